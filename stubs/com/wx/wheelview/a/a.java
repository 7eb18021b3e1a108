/*
 * Stand-in for the wheel picker library com.wx.wheelview, outside code that no registry serves:
 * a small working replacement with only the members the guide pages use. This is its text adapter.
 */
package com.wx.wheelview.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws each item of the wheel as a row of text, styled by the wheel that shows it.
 */
public class a<T> extends BaseAdapter {

    private final Context context;
    private List<T> items = new ArrayList<T>();

    public a(Context context) {
        this.context = context;
    }

    public void setData(List<T> items) {
        this.items = null == items ? new ArrayList<T>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setText(String.valueOf(getItem(position)));
        if (parent instanceof WheelView) {
            ((WheelView) parent).styleRow(row, position);
        }
        return row;
    }
}
