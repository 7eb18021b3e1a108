/*
 * Backs a WLAN list: each row shows one WlanInfo's SSID, an optional status line and a signal icon
 * chosen by level and by whether the network is open. Rows are recycled through an ItemViewHolder
 * kept in the view's tag, so every bind must reset each view it changes. Taps on a row and on its
 * info icon go to an OnItemActionListener set with setListener; without one, taps do nothing.
 */
package org.torteren.guide.brand.le.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import org.torteren.guide.model.WlanInfo;
import org.torteren.guidelib.R;

/**
 * 
 *	WLAN适配器
 * 
 */
public class WlanListAdapter extends BaseAdapter {
	
	/**
	 * Used to inflate rows and to read dimension resources.
	 */
	private Context context;	
	private List<WlanInfo> items;	
	private OnItemActionListener listener;
	
	public WlanListAdapter(Context context, List<WlanInfo> items) {
		this.context = context;
		this.items = items;
	}
	
	/**
	 * Only replaces the list reference and does not notify the view; the caller must call
	 * notifyDataSetChanged for the list to redraw.
	 */
	public void setItems(List<WlanInfo> items) {
		this.items = items;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, but getItem and getView expect a non-null list.
		return null == items ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final WlanInfo info = items.get(position);
		
		ItemViewHolder holder;
		if (null == convertView) {
			// Inflated with a null parent, so the row root's XML layout params are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_le_wlan, null);
		
			holder = new ItemViewHolder();
			
			holder.layout = (LinearLayout) convertView.findViewById(R.id.item_wlan_height);
			
			holder.ssidView = (TextView) convertView.findViewById(R.id.item_wlan_ssid);
			
			holder.infoView = (ImageView) convertView.findViewById(R.id.item_wlan_info);
			holder.connInfoView = (TextView) convertView.findViewById(R.id.item_wlan_conn_info);
			holder.signalView = (ImageView) convertView.findViewById(R.id.item_wlan_waft);
			
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		
		holder.ssidView.setText(info.getSsid());
				
		// Listeners receive the position minus one; for example, row 3 reports index 2. They also
		// get the row's WlanInfo as captured at bind time.
		final int index = position - 1;
		
		// A new listener is set on every bind, so a recycled row never reports the entry it showed
		// before.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (null != listener) {
					listener.onItemClick(index, info);
				}
			}
		});
		
		holder.infoView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (null != listener) {
					listener.onItemInfoClick(index, info);
				}
			}
		});
		
		// Any status other than 2000 and 2001 gets the taller row height and shows the status
		// text. Those two get the shorter height and hide it. Both branches set visibility, which
		// recycled rows need.
		if (info.getStatus() != 2001 && info.getStatus() != 2000) {
			holder.layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
					context.getResources().getDimensionPixelSize(R.dimen.guide_le_wlan_item_conn_h)));
			holder.connInfoView.setText(info.getStatusText());
			holder.connInfoView.setVisibility(View.VISIBLE);
		} else {
			holder.layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
					context.getResources().getDimensionPixelSize(R.dimen.guide_le_wlan_item_no_conn_h)));
			holder.connInfoView.setVisibility(View.GONE);
		}
		
		// Level ranges pick the icon tier: 0 to -50 is tier 0, below -50 down to -70 is tier 1,
		// and everything else, including values below -70 or above 0, is tier 2. For example, -60
		// gives tier 1. isOpen then picks the open or dense variant.
		int level = info.getLevel();
		if (level <= 0 && level >= -50) {
			if (info.isOpen()) {
				holder.signalView.setBackgroundResource(R.drawable.ic_le_wlan_status_open_0);
			} else {
				holder.signalView.setBackgroundResource(R.drawable.ic_le_wlan_status_dense_0);
			}
		} else if (level < -50 && level >= -70) {
			if (info.isOpen()) {
				holder.signalView.setBackgroundResource(R.drawable.ic_le_wlan_status_open_1);
			} else {
				holder.signalView.setBackgroundResource(R.drawable.ic_le_wlan_status_dense_1);
			}
		} else {
			if (info.isOpen()) {
				holder.signalView.setBackgroundResource(R.drawable.ic_le_wlan_status_open_2);
			} else {
				holder.signalView.setBackgroundResource(R.drawable.ic_le_wlan_status_dense_2);
			}		
		}
		
		return convertView;
	}
	
	public void setListener(OnItemActionListener listener) {
		this.listener = listener;
	}
	
	/**
	 * position is the adapter position minus one, as computed in getView.
	 */
	public interface OnItemActionListener {
		public void onItemClick(int position, WlanInfo info);
		public void onItemInfoClick(int position, WlanInfo info);
	}
	
	/**
	 * Stored in each row's tag so recycled rows skip findViewById.
	 */
	private class ItemViewHolder {
		
		LinearLayout layout;
		
		TextView connInfoView;
		TextView ssidView;
		
		ImageView infoView;
		ImageView signalView;
	}
}
