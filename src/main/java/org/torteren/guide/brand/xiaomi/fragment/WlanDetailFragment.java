/*
 * Shows the details of one Wi-Fi network passed in as a WlanInfo argument and offers to remove its
 * saved configuration. newInstance stores the WlanInfo in the arguments bundle, and onCreateView
 * reads it back and looks up the views. bindListeners then fills the rows and hides the ones the
 * network's status code does not use. Both footer buttons, and every way of closing the delete
 * popup, lead back to WlanFragment through onBack. The two switch states live in static fields, so
 * all instances share them and each new view is restored from them.
 */
package org.torteren.guide.brand.xiaomi.fragment;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import org.torteren.guide.model.WlanInfo;
import org.torteren.guide.util.WindowFlags;
import org.torteren.guide.util.WifiUtils;
import org.torteren.guidelib.R;

public class WlanDetailFragment extends XiaoMiBaseFragment implements
		View.OnClickListener {
	private TextView titleText;
	private Button cancelButton;
	private Button confirmButton;
	private Button deleteNetworkButton;
	private RelativeLayout autoConnLayout;
	private Switch autoConnSwitch;
	/**
	 * Static, so the last switch position outlives this instance and bindListeners reads it back
	 * the next time the page is built; it starts switched on.
	 */
	private static boolean autoConnChecked = true;
	private RelativeLayout manualHotspotLayout;
	private Switch manualHotspotSwitch;
	/**
	 * Shared the same way as autoConnChecked; it starts switched off.
	 */
	private static boolean manualHotspotChecked = false;

	private RelativeLayout statusInfoLayout;
	private TextView statusInfoText;
	private RelativeLayout signalLayout;
	private TextView signalText;
	private RelativeLayout linkSpeedLayout;
	private TextView linkSpeedText;
	private RelativeLayout capabilitiesLayout;
	private TextView capabilitiesText;
	private RelativeLayout ipLayout;
	private TextView ipText;
	private RelativeLayout netmaskLayout;
	private TextView netmaskText;
	private RelativeLayout gatewayLayout;
	private TextView gatewayText;

	private View shadowView;

	private WifiManager wifiManager;
	private WlanInfo wlanInfo;

	/**
	 * The key "wlan_info" must match the one read in onCreateView; with a different key wlanInfo
	 * comes back null and bindListeners fails on getSsid.
	 */
	public static final WlanDetailFragment newInstance(WlanInfo wlanInfo) {
		WlanDetailFragment f = new WlanDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("wlan_info", wlanInfo);
		f.setArguments(bundle);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_xiaomi_wlan_detail,
				container, false);
		// wifiManager is used only by the delete popup's confirm action.
		wifiManager = (WifiManager) getActivity().getSystemService(
				Context.WIFI_SERVICE);
		// Must be set before bindListeners, which reads wlanInfo to fill every row and to choose
		// which rows to hide.
		wlanInfo = getArguments().getParcelable("wlan_info");
		initViews(root);
		bindListeners();
		return root;
	}

	private void initViews(View rootView) {
		titleText = (TextView) rootView.findViewById(R.id.wlan_detail_title_tv);
		cancelButton = (Button) rootView
				.findViewById(R.id.wlan_detail_cancel_btn);
		confirmButton = (Button) rootView
				.findViewById(R.id.wlan_detail_confirm_btn);
		deleteNetworkButton = (Button) rootView
				.findViewById(R.id.wlan_detail_delete_network_btn);
		autoConnLayout = (RelativeLayout) rootView
				.findViewById(R.id.wlan_detail_auto_conn_layout);
		autoConnSwitch = (Switch) rootView
				.findViewById(R.id.wlan_detail_auto_conn_switch);
		manualHotspotLayout = (RelativeLayout) rootView
				.findViewById(R.id.wlan_detail_manual_hotspot_layout);
		manualHotspotSwitch = (Switch) rootView
				.findViewById(R.id.wlan_detail_manual_hotspot_switch);

		statusInfoLayout = (RelativeLayout) rootView
				.findViewById(R.id.wlan_detail_status_info_layout);
		statusInfoText = (TextView) rootView
				.findViewById(R.id.wlan_detail_status_info_tv);
		signalLayout = (RelativeLayout) rootView
				.findViewById(R.id.wlan_detail_waft_layout);
		signalText = (TextView) rootView.findViewById(R.id.wlan_detail_waft_tv);
		linkSpeedLayout = (RelativeLayout) rootView
				.findViewById(R.id.wlan_detail_link_speed_layout);
		linkSpeedText = (TextView) rootView
				.findViewById(R.id.wlan_detail_link_speed_tv);
		capabilitiesLayout = (RelativeLayout) rootView
				.findViewById(R.id.wlan_detail_capabilities_layout);
		capabilitiesText = (TextView) rootView
				.findViewById(R.id.wlan_detail_capabilities_tv);
		ipLayout = (RelativeLayout) rootView
				.findViewById(R.id.wlan_detail_ip_layout);
		ipText = (TextView) rootView.findViewById(R.id.wlan_detail_ip_tv);
		netmaskLayout = (RelativeLayout) rootView
				.findViewById(R.id.wlan_detail_netmask_layout);
		netmaskText = (TextView) rootView
				.findViewById(R.id.wlan_detail_netmask_tv);
		gatewayLayout = (RelativeLayout) rootView
				.findViewById(R.id.wlan_detail_gateway_layout);
		gatewayText = (TextView) rootView
				.findViewById(R.id.wlan_detail_gateway_tv);

		shadowView = rootView.findViewById(R.id.wlan_detail_shadow);
	}

	private void bindListeners() {
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		deleteNetworkButton.setOnClickListener(this);
		// The switches are set from the static fields before their listeners are attached, so
		// restoring them does not trigger a write-back.
		autoConnSwitch.setChecked(autoConnChecked);
		manualHotspotSwitch.setChecked(manualHotspotChecked);
		autoConnSwitch
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton view,
							boolean isChecked) {
						autoConnChecked = autoConnSwitch.isChecked();
					}
				});
		manualHotspotSwitch
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton view,
							boolean isChecked) {
						manualHotspotChecked = manualHotspotSwitch.isChecked();
					}
				});

		// The title is the SSID followed by a fixed suffix, e.g. SSID "Home" gives "Home 网络详情".
		titleText.setText(wlanInfo.getSsid() + " 网络详情");

		// hide the special items based on wlan status
		switch (wlanInfo.getStatus()) {
		// Status -1000 and 1003 keep only the signal and security rows besides the switches and
		// delete button; the status, speed and address rows are hidden.
		case -1000:
		case 1003:
			statusInfoLayout.setVisibility(View.GONE);
			linkSpeedLayout.setVisibility(View.GONE);
			ipLayout.setVisibility(View.GONE);
			netmaskLayout.setVisibility(View.GONE);
			gatewayLayout.setVisibility(View.GONE);

			signalText.setText(WifiUtils.getSignalText(wlanInfo.getLevel()));
			capabilitiesText.setText(WifiUtils.getSecurityText(WifiUtils
					.getSecurityType(wlanInfo.getCapabilities())));
			break;
		// 1000 and 1001 hide nothing and fill every row, including IP, netmask and gateway.
		case 1000:
		case 1001:
			statusInfoText.setText(wlanInfo.getStatusText());
			signalText.setText(WifiUtils.getSignalText(wlanInfo.getLevel()));
			linkSpeedText.setText(wlanInfo.getLinkSpeed());
			capabilitiesText.setText(WifiUtils.getSecurityText(WifiUtils
					.getSecurityType(wlanInfo.getCapabilities())));
			ipText.setText(wlanInfo.getIpAddress());
			netmaskText.setText(wlanInfo.getNetmask());
			gatewayText.setText(wlanInfo.getGateway());
			break;
		// 1002 shows status, signal, link speed and security but hides the three address rows.
		case 1002:
			ipLayout.setVisibility(View.GONE);
			netmaskLayout.setVisibility(View.GONE);
			gatewayLayout.setVisibility(View.GONE);

			statusInfoText.setText(wlanInfo.getStatusText());
			signalText.setText(WifiUtils.getSignalText(wlanInfo.getLevel()));
			linkSpeedText.setText(wlanInfo.getLinkSpeed());
			capabilitiesText.setText(WifiUtils.getSecurityText(WifiUtils
					.getSecurityType(wlanInfo.getCapabilities())));
			break;
		// 2000 and 2001 show only signal and security; the switches, the other rows and the delete
		// button are all hidden, so no removal can start from this page.
		case 2000:
		case 2001:
			autoConnLayout.setVisibility(View.GONE);
			manualHotspotLayout.setVisibility(View.GONE);
			statusInfoLayout.setVisibility(View.GONE);
			linkSpeedLayout.setVisibility(View.GONE);
			ipLayout.setVisibility(View.GONE);
			netmaskLayout.setVisibility(View.GONE);
			gatewayLayout.setVisibility(View.GONE);
			deleteNetworkButton.setVisibility(View.GONE);

			signalText.setText(WifiUtils.getSignalText(wlanInfo.getLevel()));
			capabilitiesText.setText(WifiUtils.getSecurityText(WifiUtils
					.getSecurityType(wlanInfo.getCapabilities())));
			break;
		// Any other status code leaves the page at once by forwarding back to the list.
		default:
			onBack();
			break;
		}
	}

	@Override
	public boolean onBack() {
		forwardSendPage(new WlanFragment());
		return true;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Cancel and confirm both just return to the list; neither writes anything, since the
		// switch states are already kept in the static fields.
		if (R.id.wlan_detail_cancel_btn == id) {// cancel button
			onBack();
		} else if (R.id.wlan_detail_confirm_btn == id) {// confirm button
			onBack();
		} else if (R.id.wlan_detail_delete_network_btn == id) {// delete button
			showDeletePopup();
		}
	}

	/**
	 * Its own cancel and confirm buttons are local to the popup layout and separate from the
	 * page's buttons of the same names.
	 */
	private void showDeletePopup() {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View root = inflater.inflate(
				R.layout.popup_xiaomi_wlan_detail_delete_network, null);
		Button cancelButton = (Button) root
				.findViewById(R.id.wlan_popup_cancel_btn);
		Button confirmButton = (Button) root
				.findViewById(R.id.wlan_popup_confirm_btn);

		// The last argument makes the popup focusable; the width fills the parent and the height
		// comes from a dimension resource.
		final PopupWindow popupWindow = new PopupWindow(root,
				ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(
						R.dimen.guide_xiaomi_popup_wlan_detail_delete_network_h),
				true);
		popupWindow.setTouchable(true);
		// Returning false lets every touch go on to the popup's normal handling.
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		// Any dismissal, whether by cancel, by confirm or otherwise, runs onBack, so the page is
		// always left once the popup closes.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				onBack();
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow.isShowing())
					popupWindow.dismiss();
			}
		});
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disconnects, disables and removes the network by the id carried in wlanInfo,
				// then persists the configuration list; the window flags are reapplied before the
				// dismiss, which in turn navigates back.
				wifiManager.disconnect();
				wifiManager.disableNetwork(wlanInfo.getNetworkId());
				wifiManager.removeNetwork(wlanInfo.getNetworkId());
				wifiManager.saveConfiguration();

				WindowFlags.applyFlags(getActivity().getWindow());
				if (popupWindow.isShowing())
					popupWindow.dismiss();
			}
		});

		// The shadow is shown just before the popup opens; it is not hidden here because the
		// dismissal replaces the whole page.
		shadowView.setVisibility(View.VISIBLE);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.transparent));
		// Placed at the bottom centre with no offset.
		popupWindow.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
				0, 0);
	}
}
