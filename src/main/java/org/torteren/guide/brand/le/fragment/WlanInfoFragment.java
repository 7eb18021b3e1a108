/*
 * Shows the details of one WLAN entry and lets the user connect, forget, ignore or disconnect it.
 * newInstance stores the entry in the fragment arguments, and onCreateView reads it back.
 * onCreateView then binds the views and uses the entry's status code to pick which action row is
 * visible. onClick turns each button into WifiManager calls, then changes page through
 * forwardSendPage. The entry and the WifiManager set in onCreateView are shared with onClick and
 * forgetNetwork, so clicks rely on the view having been created first.
 */
package org.torteren.guide.brand.le.fragment;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.torteren.guide.model.WlanInfo;
import org.torteren.guide.util.WifiUtils;
import org.torteren.guide.util.WindowFlags;
import org.torteren.guide.fragment.BaseFragment;
import org.torteren.guidelib.R;

/**
 * 
 * 网络信息
 * 
 */
public class WlanInfoFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * The "wlan_info" key must match the one onCreateView reads; a fragment built with the plain
	 * constructor has no arguments and fails there.
	 */
	public static final WlanInfoFragment newInstance(WlanInfo info) {
		WlanInfoFragment fragment = new WlanInfoFragment();
		Bundle args = new Bundle();
		args.putParcelable("wlan_info", info);
		fragment.setArguments(args);
		return fragment;
	}

	private TextView titleView;

	private TextView statusView;
	private TextView signalView;
	private TextView typeView;

	private RelativeLayout speedLayout;
	private TextView speedView;
	private RelativeLayout ipv4Layout;
	private TextView ipv4View;

	private LinearLayout noConnectLayout;
	private TextView forgetView;
	private TextView connView;

	private LinearLayout connectedLayout;
	private TextView ignoreView;
	private TextView disconnectView;

	
	/**
	 * Read from the arguments in onCreateView and null until then.
	 */
	private WlanInfo info;
	private WifiManager wifiManager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_le_wlan_info, container,
				false);

		// Kept for the click handlers, which make every connect, disable and remove call through
		// it.
		this.wifiManager = (WifiManager) getActivity().getSystemService(
				Context.WIFI_SERVICE);

		this.info = getArguments().getParcelable("wlan_info");

		// Must run before any setText below, because the view fields stay null until bound.
		bindViews(view);

		titleView.setText(info.getSsid());

		// For status 2000 or 2001 the forget button is hidden; the other buttons are left as the
		// status check below sets them.
		if (2000 == info.getStatus()
				|| 2001 == info.getStatus()) {
			forgetView.setVisibility(View.GONE);
		}

		// Status 1000 gets the ignore/disconnect row. Any other status also hides the speed and
		// IPv4 rows and shows connect/forget instead. Speed and IP text are still filled in below
		// even when their rows are hidden.
		if (1000 == info.getStatus()) {
			this.connectedLayout.setVisibility(View.VISIBLE);
			this.noConnectLayout.setVisibility(View.GONE);
		} else {
			this.speedLayout.setVisibility(View.GONE);
			this.ipv4Layout.setVisibility(View.GONE);
			this.connectedLayout.setVisibility(View.GONE);
			this.noConnectLayout.setVisibility(View.VISIBLE);
		}

		statusView.setText(info.getStatusText());
		// Signal text comes from the level. Security text is derived in two steps from the
		// capabilities string: first a type, then its label.
		signalView.setText(WifiUtils.getSignalText(info.getLevel()));
		typeView.setText(WifiUtils.getSecurityText(WifiUtils.getSecurityType(info.getCapabilities())));

		speedView.setText(info.getLinkSpeed());
		ipv4View.setText(info.getIpAddress());

		return view;
	}

	private void bindViews(View view) {
		this.titleView = (TextView) view.findViewById(R.id.tv_title);
		this.statusView = (TextView) view.findViewById(R.id.wlan_info_status);
		this.signalView = (TextView) view.findViewById(R.id.wlan_info_waft);
		this.typeView = (TextView) view.findViewById(R.id.wlan_info_type);
		this.speedLayout = (RelativeLayout) view
				.findViewById(R.id.wlan_info_layout_speed);
		this.speedView = (TextView) view.findViewById(R.id.wlan_info_speed);
		this.ipv4Layout = (RelativeLayout) view
				.findViewById(R.id.wlan_info_layout_ipv4);
		this.ipv4View = (TextView) view.findViewById(R.id.wlan_info_ipv4);
		this.noConnectLayout = (LinearLayout) view
				.findViewById(R.id.layout_wlan_info_no_connect);
		this.forgetView = (TextView) view
				.findViewById(R.id.wlan_info_click_forget);
		this.connView = (TextView) view.findViewById(R.id.wlan_info_click_conn);
		this.connectedLayout = (LinearLayout) view
				.findViewById(R.id.layout_wlan_info_connected);

		this.ignoreView = (TextView) view
				.findViewById(R.id.wlan_info_click_igonre);
		this.disconnectView = (TextView) view
				.findViewById(R.id.wlan_info_click_disconnect);

		// The back button is looked up but not stored; its only job is to route clicks to onClick.
		view.findViewById(R.id.back_btn).setOnClickListener(this);
		forgetView.setOnClickListener(this);
		connView.setOnClickListener(this);

		ignoreView.setOnClickListener(this);
		disconnectView.setOnClickListener(this);
	}

	/**
	 * Always navigates to a new WlanFragment and returns true to report the back press as handled.
	 */
	@Override
	public boolean onBack() {
		forwardSendPage(new WlanFragment());
		return true;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.back_btn) {
			onBack();
		} else if (R.id.wlan_info_click_conn == id) {
			// Status 1003 reconnects through a saved configuration matched by SSID, without asking
			// for a password, and returns to the list even if none is found. Any other status
			// opens the password page for this entry.
			if (1003 == info.getStatus()) {
				WifiConfiguration conf = WifiUtils.findConfiguration(
						getActivity(), info.getSsid());
				if (null != conf) {
					wifiManager.updateNetwork(conf);
					// With true as the second argument, the system tries to connect to this
					// network and disables the others.
					wifiManager.enableNetwork(conf.networkId, true);
				}
				forwardSendPage(new WlanFragment());
			} else {
				forwardSendPage(WlanConnPasswordFragment.newInstance(info));
			}
		} else if (R.id.wlan_info_click_forget == id) {
			forgetNetwork();
			onBack();
		} else if (R.id.wlan_info_click_igonre == id) {
			// Ignore disconnects and disables the network, removes its saved configuration, then
			// goes back. Disconnect below only disables and disconnects, so its saved
			// configuration stays.
			wifiManager.disconnect();
			wifiManager.disableNetwork(info.getNetworkId());
			forgetNetwork();
			onBack();
		} else if (R.id.wlan_info_click_disconnect == id) {
			wifiManager.disableNetwork(info.getNetworkId());
			wifiManager.disconnect();
			onBack();
		}
	}

	/**
	 * Removes the saved network by the entry's id, persists the change with saveConfiguration,
	 * then clears the window's screen flags through WindowFlags. Both forget and ignore call this
	 * before onBack.
	 */
	private void forgetNetwork() {
		wifiManager.removeNetwork(info.getNetworkId());
		wifiManager.saveConfiguration();
		WindowFlags.clearScreenFlags(getActivity().getWindow());
	}
}
