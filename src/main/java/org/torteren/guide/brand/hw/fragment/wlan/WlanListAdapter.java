/*
 * Backs a list of WLAN networks in which row 0 is an on/off switch and each later row shows one
 * WlanInfo, so adapter positions are list indexes shifted by one. getView inflates a new row on
 * every call. The switch row is drawn from the wlanOn and switchEnabled fields. Taps on either
 * kind of row go to the single OnWlanActionListener given to setListener. setSwitchEnabled
 * refreshes the list at once, while setWlanItems only swaps the list and leaves the refresh to the
 * caller.
 */
package org.torteren.guide.brand.hw.fragment.wlan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import java.util.List;

import org.torteren.guide.model.WlanInfo;
import org.torteren.guidelib.R;

public class WlanListAdapter extends BaseAdapter {

    private Context context;
    /**
     * May be null, in which case getCount reports only the switch row.
     */
    private List<WlanInfo> wlanItems;

    /**
     * switchEnabled sets the switch's enabled state and also decides whether a toggle is reported;
     * wlanOn is the state drawn on the switch, and it is updated when the user toggles it.
     */
    private boolean switchEnabled = true;
    private boolean wlanOn = false;

    public WlanListAdapter(Context context, List<WlanInfo> wlanItems, boolean wlanOn) {
        this.context = context;
        this.wlanItems = wlanItems;
        this.wlanOn = wlanOn;
    }

    @Override
    public int getCount() {
        // A null list still yields one row, the switch.
        if (null == wlanItems) {
            return 1;
        }

        // Example: three networks give a count of 4, with positions 1 to 3 mapping to list indexes
        // 0 to 2.
        return wlanItems.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 is the switch row, which has no data item.
        if (0 == position) {
            return null;
        }

        return wlanItems.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSwitchEnabled(boolean enabled) {
        this.switchEnabled = enabled;
        // Redraws the rows so the switch row picks up the new enabled state.
        notifyDataSetChanged();
    }

    public void setWlanItems(List<WlanInfo> wlanItems) {
        // Does not call notifyDataSetChanged, so the new items appear only after the caller does.
        this.wlanItems = wlanItems;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        if (0 == position) {
            v = LayoutInflater.from(context).inflate(R.layout.item_hw_wlan_control, null);
            SwitchHolder switchHolder = new SwitchHolder();
            switchHolder.switchView = (Switch) v.findViewById(R.id.item_switch_wlan);
            // Clearing the listener first keeps setChecked(wlanOn) from being reported as a user
            // toggle.
            switchHolder.switchView.setOnCheckedChangeListener(null);
            switchHolder.switchView.setChecked(wlanOn);
            switchHolder.switchView.setEnabled(switchEnabled);
            switchHolder.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Remembers the new state so the next rebuild of this row draws the switch the
                    // same way.
                    wlanOn = isChecked;

                    // While switchEnabled is false, a toggle still updates wlanOn but is not
                    // passed to the listener.
                    if (switchEnabled && null != listener) {
                        listener.onWlanSwitched(isChecked);
                    }
                }
            });
        } else {
            // Network rows sit one past their list index.
            final WlanInfo wlanInfo = wlanItems.get(position - 1);

            v = LayoutInflater.from(context).inflate(R.layout.item_hw_wlan, null);
            ItemHolder itemHolder = new ItemHolder();
            itemHolder.nameView = (TextView) v.findViewById(R.id.item_name);
            itemHolder.statusView = (TextView) v.findViewById(R.id.item_status);
            itemHolder.signalView = (ImageView) v.findViewById(R.id.item_waft);

            itemHolder.nameView.setText(wlanInfo.getSsid());
            itemHolder.statusView.setText(wlanInfo.getStatusText());

            // This is the list index, not the adapter position, and it is what onItemClicked
            // receives.
            final int index = position - 1;
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onItemClicked(index, wlanInfo);
                    }
                }
            });

            // Buckets the level into five icons: 0 for 0 down to -50, 1 for -51 to -70, 2 for -71
            // to -80, 3 for -81 to -100, and 4 for anything else. Open networks use the open_
            // icons and all others the dense_ icons. Example: -65 fails the first test and passes
            // the second, giving open_1 or dense_1.
            int rssi = wlanInfo.getLevel();
            if (0 >= rssi && rssi >= -50) {
                if (wlanInfo.isOpen()) {
                    itemHolder.signalView.setBackgroundResource(R.drawable.ic_hw_wlan_status_open_0);
                } else {
                    itemHolder.signalView.setBackgroundResource(R.drawable.ic_hw_wlan_status_dense_0);
                }
            } else if (rssi < -50 && rssi >= -70) {
                if (wlanInfo.isOpen()) {
                    itemHolder.signalView.setBackgroundResource(R.drawable.ic_hw_wlan_status_open_1);
                } else {
                    itemHolder.signalView.setBackgroundResource(R.drawable.ic_hw_wlan_status_dense_1);
                }
            } else if (rssi < -70 && rssi >= -80) {
                if (wlanInfo.isOpen()) {
                    itemHolder.signalView.setBackgroundResource(R.drawable.ic_hw_wlan_status_open_2);
                } else {
                    itemHolder.signalView.setBackgroundResource(R.drawable.ic_hw_wlan_status_dense_2);
                }
            } else if (rssi < -80 && rssi >= -100) {
                if (wlanInfo.isOpen()) {
                    itemHolder.signalView.setBackgroundResource(R.drawable.ic_hw_wlan_status_open_3);
                } else {
                    itemHolder.signalView.setBackgroundResource(R.drawable.ic_hw_wlan_status_dense_3);
                }
            } else {
                // Reached for levels above 0 or below -100.
                if (wlanInfo.isOpen()) {
                    itemHolder.signalView.setBackgroundResource(R.drawable.ic_hw_wlan_status_open_4);
                } else {
                    itemHolder.signalView.setBackgroundResource(R.drawable.ic_hw_wlan_status_dense_4);
                }
            }
        }

        return v;
    }

    private class SwitchHolder {

        Switch switchView;
    }

    private class ItemHolder {

        TextView nameView;
        TextView statusView;
        ImageView signalView;
    }

    /**
     * One listener serves the switch row and every network row; while it is null, taps and toggles
     * are ignored.
     */
    private OnWlanActionListener listener;

    public void setListener(OnWlanActionListener listener) {
        this.listener = listener;
    }

    /**
     * onItemClicked gets the list index (adapter position minus one) and that item; onWlanSwitched
     * gets the switch's new checked state.
     */
    public interface OnWlanActionListener {

        public void onItemClicked(int position, WlanInfo wlanInfo);

        public void onWlanSwitched(boolean enabled);
    }
}
