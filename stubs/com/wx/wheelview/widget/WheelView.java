/*
 * Stand-in for the wheel picker library com.wx.wheelview, outside code that no registry serves:
 * a small working replacement with only the members the guide pages use. A single-choice ListView
 * does the picking: a tap on a row selects it.
 */
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.a.a;

import java.util.List;

public class WheelView extends ListView {

    /** The skins: Holo draws lines between the rows. */
    public enum c {
        None, Holo
    }

    /**
     * The style: a background, b holo line colour, d text colour of the other rows, e text colour of
     * the selected row, f text size in pixels (0: the default size).
     */
    public static class d {
        public int a;
        public int b;
        public int d;
        public int e;
        public int f;
    }

    private a wheelAdapter;
    private List wheelData;
    private int wheelSize = 3;
    private c skin = c.None;
    private d style = new d();
    private boolean alignmentLeft;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
    }

    /** Data and adapter may come in either order. */
    public void setWheelAdapter(a adapter) {
        wheelAdapter = adapter;
        if (null != wheelData) {
            adapter.setData(wheelData);
        }
        setAdapter(adapter);
    }

    public void setWheelData(List data) {
        wheelData = data;
        if (null != wheelAdapter) {
            wheelAdapter.setData(data);
        }
    }

    /** The number of rows in view. */
    public void setWheelSize(int size) {
        wheelSize = Math.max(1, size);
        requestLayout();
    }

    /** Selects the row and scrolls it to the middle of the wheel. */
    @Override
    public void setSelection(int position) {
        setItemChecked(position, true);
        super.setSelection(Math.max(0, position - wheelSize / 2));
    }

    public void setSkin(c skin) {
        this.skin = skin;
        applyStyle();
    }

    public void setStyle(d style) {
        this.style = style;
        applyStyle();
    }

    public void setAlignmentLeft(boolean alignmentLeft) {
        this.alignmentLeft = alignmentLeft;
        invalidateViews();
    }

    /** The selected item, or null when none is selected. */
    public Object getSelectionItem() {
        int position = getCheckedItemPosition();
        if (null == wheelAdapter || position < 0 || position >= wheelAdapter.getCount()) {
            return null;
        }
        return wheelAdapter.getItem(position);
    }

    private void applyStyle() {
        setBackgroundColor(style.a);
        setDivider(c.Holo == skin ? new ColorDrawable(style.b) : null);
        setDividerHeight(c.Holo == skin ? 2 : 0);
        invalidateViews();
    }

    /** Called by the adapter for each row it draws. */
    public void styleRow(TextView row, int position) {
        row.setTextColor(isItemChecked(position) ? style.e : style.d);
        if (style.f > 0) {
            row.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.f);
        }
        row.setGravity(Gravity.CENTER_VERTICAL | (alignmentLeft ? Gravity.LEFT : Gravity.CENTER_HORIZONTAL));
        row.setMinHeight(getHeight() / wheelSize);
    }
}
