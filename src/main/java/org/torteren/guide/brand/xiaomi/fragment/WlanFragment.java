/*
 * Lists nearby Wi-Fi networks as a setup step and connects to the one the user picks. It builds on
 * BaseWifiFragment and uses its wifiManager, accessPoints and wifiInfo. Scan results arrive in
 * onScanListUpdated, which rebinds the adapter and toggles next and skip by connection state. Item
 * clicks from WlanListAdapter either open a password dialog or connect directly on a worker
 * thread, and detail clicks open WlanDetailFragment. Back goes to LanguageFragment and next to
 * UseClauseFragment.
 */
package org.torteren.guide.brand.xiaomi.fragment;

import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.torteren.guide.brand.xiaomi.fragment.adapter.WlanListAdapter;
import org.torteren.guide.brand.xiaomi.fragment.helper.FragmentCallbacks;
import org.torteren.guide.brand.xiaomi.wlan.WlanConnectDialog;
import org.torteren.guide.model.WlanInfo;
import org.torteren.guide.util.WindowFlags;
import org.torteren.guide.util.WifiConnector;
import org.torteren.guide.util.WifiUtils;
import org.torteren.guide.fragment.BaseWifiFragment;
import org.torteren.guidelib.R;

public class WlanFragment extends BaseWifiFragment implements
		WlanListAdapter.WlanListListener, FragmentCallbacks.PageNavigationListener {

	FragmentCallbacks viewHelper;

	private ListView wlanListView;
	private WlanListAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		initWifiManager();
		View rootView = inflater.inflate(R.layout.fragment_xiaomi_wlan,
				container, false);

		viewHelper = new FragmentCallbacks(getActivity(), rootView);
		viewHelper.initTitle();
		viewHelper.showBackButton();
		viewHelper.showNextButton();
		// Next starts hidden; onScanListUpdated shows it once the supplicant reports COMPLETED.
		viewHelper.setVisible(false, viewHelper.nextButton);
		viewHelper.setNavigationListener(this);

		wlanListView = (ListView) rootView.findViewById(R.id.wlan_list);
		adapter = new WlanListAdapter(getActivity(), accessPoints);
		adapter.setWlanListListener(this);
		wlanListView.setAdapter(adapter);
		if (wifiManager.isWifiEnabled()) {
			refreshAccessPoints();
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on each resume, so each new instance starts a scan, such as the one created when
		// leaving the detail page.
		startScanRetry();
	}

	@Override
	protected void handleWifiMessage(Message msg) {
		switch (msg.what) {
		case msgTurnWifiOn:
			wifiManager.setWifiEnabled(true);
			WindowFlags.applyFlags(getActivity().getWindow());
			// waitForWifiState runs on a new thread rather than on the thread handling this
			// message; the same applies to the off case below.
			new Thread(new Runnable() {
				@Override
				public void run() {
					waitForWifiState(true);
				}
			}).start();
			break;
		case msgTurnWifiOff:
			wifiManager.setWifiEnabled(false);
			WindowFlags.applyFlags(getActivity().getWindow());
			new Thread(new Runnable() {
				@Override
				public void run() {
					waitForWifiState(false);
				}
			}).start();
			break;
		case msgWifiEnabling:
			// Passing null empties the list while Wi-Fi is still starting.
			adapter.setWlanList(null);
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onScanListUpdated() {
		// Only a COMPLETED supplicant state lets the user go on with next; any other state hides
		// and disables next and offers skip instead.
		if (SupplicantState.COMPLETED == wifiInfo.getSupplicantState()) {
			viewHelper.setVisible(true, viewHelper.nextButton);
			viewHelper.setEnabled(true, viewHelper.nextButton);
			viewHelper.setVisible(false, viewHelper.skipButton);
		} else {
			viewHelper.setVisible(false, viewHelper.nextButton);
			viewHelper.setEnabled(false, viewHelper.nextButton);
			viewHelper.setVisible(true, viewHelper.skipButton);
		}
		adapter.setWlanList(accessPoints);
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean onBack() {
		forwardSendPage(new LanguageFragment());
		return true;
	}

	@Override
	public void onBackClick() {
		onBack();
	}

	@Override
	public void onNextClick() {
		onNextPage();
	}

	@Override
	public void onNextPage() {
		forwardSendPage(new UseClauseFragment());
	}

	@Override
	public void onItemClick(int index, final WlanInfo wlanInfo) {
		// Status 2001 asks for a password first; every other status connects without one.
		if (2001 == wlanInfo.getStatus()) {
			WlanConnectDialog dialog = new WlanConnectDialog(getActivity(),
					wlanInfo.getSsid());
			dialog.setListener(new WlanConnectDialog.DialogActionListener() {
				@Override
				public boolean onCancel(WlanConnectDialog dialog) {
					return true;
				}

				@Override
				public boolean onConnect(WlanConnectDialog dialog,
						final String password) {
					// The activity is captured on the calling thread and handed to the worker,
					// which saves the network with it after connecting.
					final Context context = getActivity();
					new Thread(new Runnable() {
						@Override
						public void run() {
							WifiConnector connector = new WifiConnector(
									wifiManager);
							connector.connect(wlanInfo.getSsid(), false,
									WifiUtils.getSecurityType(wlanInfo
									.getCapabilities()), password);
							WifiUtils.saveNetwork(context,
									wlanInfo.getSsid(), wlanInfo.getCapabilities(), password);
						}
					}).start();
					// Called right after the worker starts, without waiting for the connect to
					// finish.
					startScanRetry();
					return true;
				}
			});
			dialog.show();
		} else {
			WifiConfiguration config = WifiUtils.findConfiguration(getActivity(),
					wlanInfo.getSsid());
			// A saved configuration is updated and enabled with disableOthers set, so the device
			// moves to it; without one, a connect with a null password runs on a worker thread.
			if (null != config) {
				wifiManager.updateNetwork(config);
				wifiManager.enableNetwork(config.networkId, true);
				WindowFlags.applyFlags(getActivity().getWindow());
			} else {
				final Context context = getActivity();
				new Thread(new Runnable() {
					@Override
					public void run() {
						WifiConnector connector = new WifiConnector(wifiManager);
						connector.connect(wlanInfo.getSsid(), false,
								WifiUtils.getSecurityType(wlanInfo.getCapabilities()), null);
						WifiUtils.saveNetwork(context, wlanInfo.getSsid(),
								wlanInfo.getCapabilities(), null);
					}
				}).start();
			}
			startScanRetry();
		}
	}

	@Override
	public void onItemDetail(int index, WlanInfo wlanInfo) {
		// The detail page receives the tapped WlanInfo through its arguments bundle.
		forwardSendPage(WlanDetailFragment.newInstance(wlanInfo));
	}
}
