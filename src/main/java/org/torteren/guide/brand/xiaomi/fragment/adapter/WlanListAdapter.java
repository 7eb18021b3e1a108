/*
 * Binds a list of WlanInfo entries to rows, one row per entry, and reuses a row view when the list
 * hands one back. Each row shows the SSID and, unless the network is only open or secured, its
 * status text. Taps on the row and on its detail button go to an optional listener with the row's
 * position and entry. The list can be swapped through setWlanList.
 */
package org.torteren.guide.brand.xiaomi.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import org.torteren.guide.model.WlanInfo;
import org.torteren.guidelib.R;

/**
 * WLAN list rows: SSID, the status of saved and connected networks, and a detail button.
 */
public class WlanListAdapter extends BaseAdapter {
    private final Context context;
    private List<WlanInfo> wlanList;
    private WlanListListener listener;

    public WlanListAdapter(Context context, List<WlanInfo> wlanList) {
        this.context = context;
        this.wlanList = wlanList;
    }

    /**
     * Replaces the list reference only; the caller calls notifyDataSetChanged.
     */
    public void setWlanList(List<WlanInfo> wlanList) {
        this.wlanList = wlanList;
    }

    public void setWlanListListener(WlanListListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of failing.
        return null == wlanList ? 0 : wlanList.size();
    }

    @Override
    public WlanInfo getItem(int position) {
        return wlanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            // A recycled row keeps its old texts and listeners, and each one is set again below,
            // so nothing from the former entry stays on screen.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_xiaomi_wlan, parent, false);
        }
        final WlanInfo info = getItem(position);
        ((TextView) convertView.findViewById(R.id.item_wlan_ssid_tv)).setText(info.getSsid());
        TextView statusView = (TextView) convertView.findViewById(R.id.item_wlan_status_tv);
        // Open (2000) and secured (2001) networks show no status line.
        if (2000 == info.getStatus() || 2001 == info.getStatus()) {
            statusView.setVisibility(View.GONE);
        } else {
            statusView.setText(info.getStatusText());
            statusView.setVisibility(View.VISIBLE);
        }
        // The listeners capture this call's position and entry, so a recycled row reports its new
        // entry. A null listener makes the tap do nothing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onItemClick(position, info);
                }
            }
        });
        convertView.findViewById(R.id.item_wlan_detail_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onItemDetail(position, info);
                }
            }
        });
        return convertView;
    }

    /**
     * Row taps and detail-button taps are reported separately, each with the position and the
     * entry.
     */
    public interface WlanListListener {
        void onItemClick(int position, WlanInfo wlanInfo);

        void onItemDetail(int position, WlanInfo wlanInfo);
    }
}
