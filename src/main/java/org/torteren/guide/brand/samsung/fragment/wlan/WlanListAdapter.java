/*
 * Binds a list of WlanInfo entries to list rows. Inflated rows are reused through a ViewHolder
 * kept in each row's tag. Each row shows the SSID, an optional connection line and an open or
 * secured icon. Clicks and long clicks are forwarded to one ItemActionListener set by the owner.
 * setItems only replaces the list reference, so the caller must ask the list view to refresh after
 * a swap.
 */
package org.torteren.guide.brand.samsung.fragment.wlan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.torteren.guide.model.WlanInfo;
import org.torteren.guidelib.R;

/**
 * 无线网络适配器
 */
public class WlanListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Backing list, which may be null; getCount reports 0 in that case, so the list view asks for
     * no rows.
     */
    private List<WlanInfo> items;
    /**
     * Optional receiver of row actions; while it is null, clicks do nothing and long clicks are
     * not consumed.
     */
    private ItemActionListener listener;

    public WlanListAdapter(Context context, List<WlanInfo> infos) {
        this.context = context;
        items = infos;
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(final int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The position doubles as the id, so an id points to the same entry only while the list
        // order is unchanged.
        return position;
    }

    public void setItems(List<WlanInfo> infos) {
        items = infos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The entry is captured as final so the listeners created below report the entry this row
        // shows now, even after the row is recycled for another position.
        final WlanInfo info = items.get(position);
        // The index handed to the listener is one less than the adapter position: position 0 is
        // reported as -1 and position 3 as 2.
        final int index = position - 1;
        ViewHolder viewHolder;
        if (null == convertView) {
            // Inflated without a parent, so the row is not attached here; the list view attaches
            // the returned view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_samsung_wlan, null);
            viewHolder = new ViewHolder();
            viewHolder.ssidView = (TextView) convertView.findViewById(R.id.item_wlan_ssid);
            viewHolder.connInfoView = (TextView) convertView.findViewById(R.id.item_wlan_conn_info);
            viewHolder.statusView = (ImageView) convertView.findViewById(R.id.item_wlan_status);
            // Keeping the holder in the tag lets later calls with a recycled convertView skip the
            // findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.ssidView.setText(info.getSsid());
        // Both listeners are replaced on every bind, so a recycled row never fires for the entry
        // it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onItemClick(index, info);
                }
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (null != listener) {
                    listener.onItemLongClick(index, info);
                    // The long click is consumed only when a listener exists; returning false
                    // otherwise lets the event continue as an unhandled long press.
                    return true;
                }
                return false;
            }
        });

        // For status 2000 or 2001 the connection line is hidden. Any other status shows
        // getStatusText.
        if (2001 == info.getStatus() || 2000 == info.getStatus()) {
            viewHolder.connInfoView.setVisibility(View.GONE);
        } else {
            viewHolder.connInfoView.setText(info.getStatusText());
            // Visibility is set in both branches because a recycled row may still be hidden from
            // an earlier entry.
            viewHolder.connInfoView.setVisibility(View.VISIBLE);
        }

        // The icon is also chosen on every bind, so a recycled row never keeps the previous
        // entry's open or secured icon.
        if (info.isOpen()) {
            viewHolder.statusView.setBackgroundResource(R.drawable.ic_samsung_wlan_status_open);
        } else {
            viewHolder.statusView.setBackgroundResource(R.drawable.ic_samsung_wlan_status_dense);
        }
        return convertView;
    }

    public void setOnItemActionListener(ItemActionListener listener) {
        this.listener = listener;
    }

    private class ViewHolder {
        TextView ssidView;
        TextView connInfoView;
        ImageView statusView;
    }

    public interface ItemActionListener {
        void onItemClick(final int index, final WlanInfo wlanInfo);
        void onItemLongClick(final int index, final WlanInfo wlanInfo);
    }
}
