/*
 * Main Wi-Fi list page, built on the wifiManager, wifiInfo, accessPoints and scanResults that it
 * inherits from BaseWifiFragment. In the onScanListUpdated callback, a connecting or connected
 * network at index 0 is taken out of the list into a header, the rest go to WlanListAdapter, and
 * the title and next label are updated. Tapping an item either reuses a saved configuration,
 * connects without a password on a thread, or for status 2001 asks for the password in
 * WlanPasswordDialog. Every connect path calls startScanRetry so later scans show the new state.
 */
package org.torteren.guide.brand.le.fragment;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.torteren.guide.brand.le.dialog.WlanPasswordDialog;
import org.torteren.guide.brand.le.fragment.adapter.WlanListAdapter;
import org.torteren.guide.fragment.BaseWifiFragment;
import org.torteren.guide.model.WlanInfo;
import org.torteren.guide.util.WindowFlags;
import org.torteren.guide.util.WifiConnector;
import org.torteren.guide.util.WifiUtils;
import org.torteren.guidelib.R;

public class WlanFragment extends BaseWifiFragment implements View.OnClickListener, WlanListAdapter.OnItemActionListener {

    /**
     * The network shown in the header after the last scan update. It is null when the list was
     * empty, and the connected-SSID tap passes it to WlanInfoFragment.
     */
    private WlanInfo connectedInfo;

    private LinearLayout connectingLayout;
    private ImageView connectingTop;
    private TextView connectingSsid;
    private TextView connectingStatus;

    private LinearLayout connectedLayout;
    private TextView connectedSsid;

    private WlanListAdapter wifiAdapter;
    private ListView wifiListView;

    private TextView titleText;

    private TextView backButton;
    private RelativeLayout moreButton;
    private TextView nextButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs first, because the code below calls wifiManager.isWifiEnabled.
        initWifiManager();

        View view = inflater.inflate(R.layout.fragment_le_wlan, container, false);
        initViews(view);

        // The adapter gets the same accessPoints list that the base class fills. onScanListUpdated
        // hands it back with setItems after taking out the header entry.
        wifiAdapter = new WlanListAdapter(getActivity(), accessPoints);
        wifiAdapter.setListener(this);
        wifiListView.setAdapter(wifiAdapter);

        // A first refresh only runs while Wi-Fi is on; onResume also starts the scan retries.
        if (wifiManager.isWifiEnabled()) {
            this.refreshAccessPoints();
        }
        return view;
    }

    private void initViews(View view) {
        connectingLayout = (LinearLayout) view.findViewById(R.id.wlan_layout_conning);
        connectingTop = (ImageView) view.findViewById(R.id.wlan_conning_top);
        connectingSsid = (TextView) view.findViewById(R.id.wlan_conning_ssid);
        connectingStatus = (TextView) view.findViewById(R.id.wlan_conning_ssid_status);

        connectedLayout = (LinearLayout) view.findViewById(R.id.wlan_layout_conned);
        connectedSsid = (TextView) view.findViewById(R.id.wlan_connected_ssid);

        wifiListView = (ListView) view.findViewById(R.id.wlan_list);

        titleText = (TextView) view.findViewById(R.id.tv_title);
        backButton = (TextView) view.findViewById(R.id.back_btn);
        moreButton = (RelativeLayout) view.findViewById(R.id.btn_more);
        nextButton = (TextView) view.findViewById(R.id.btn_next);

        titleText.setText("\u626b\u63cf\u65e0\u7ebf\u7f51\u7edc");

        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        connectedSsid.setOnClickListener(this);

        // The layout must give connectingTop an animation-list background, or this cast throws
        // ClassCastException.
        AnimationDrawable connectingAnimation = (AnimationDrawable) connectingTop.getBackground();
        connectingAnimation.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The retries restart on every resume, so the list updates after returning from the
        // password or advanced pages.
        this.startScanRetry();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (R.id.btn_next == id) {
            this.forwardSendPage(new UseProtocolFragment());
        } else if (R.id.back_btn == id) {
            onBack();
        } else if (R.id.btn_more == id) {

            this.forwardSendPage(new WlanAdvancedFragment());
        } else if (R.id.wlan_connected_ssid == id) {
            this.forwardSendPage(WlanInfoFragment.newInstance(connectedInfo));
        }
    }

    @Override
    public boolean onBack() {
        this.forwardSendPage(new CountryFragment());
        return true;
    }

    @Override
    protected void handleWifiMessage(Message msg) {
        switch (msg.what) {
        // Unlike WlanAdvancedFragment there is no switch to lock here, so msgWifiEnabled has no
        // case and falls to default.
        case msgTurnWifiOn:
            wifiManager.setWifiEnabled(true);
            WindowFlags.applyFlags(getActivity().getWindow());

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
            // The list is emptied while Wi-Fi is coming on, before any scan has produced results.
            wifiAdapter.setItems(null);
            wifiAdapter.notifyDataSetChanged();

            break;

        default:
            break;
        }
    }

    @Override
    protected void onScanListUpdated() {
        // Entry 0 is treated as the current network; with no network found there is none.
        connectedInfo = accessPoints.isEmpty() ? null : accessPoints.get(0);

        // 1002: connecting, 1000: connected
        if (null != connectedInfo && 1002 == connectedInfo.getStatus()) {
            connectingLayout.setVisibility(View.VISIBLE);
            connectedLayout.setVisibility(View.GONE);

            // The header network is taken out of the shared list so it is not shown twice. For
            // example [A(1002), B, C] gives A in the connecting header and [B, C] in the list.
            accessPoints.remove(0);

            connectingSsid.setText(connectedInfo.getSsid());
            connectingStatus.setText(connectedInfo.getStatusText());
        } else if (null != connectedInfo && 1000 == connectedInfo.getStatus()) {
            connectingLayout.setVisibility(View.GONE);
            connectedLayout.setVisibility(View.VISIBLE);

            accessPoints.remove(0);
            connectedSsid.setText(connectedInfo.getSsid());
        } else {
            connectingLayout.setVisibility(View.GONE);
            connectedLayout.setVisibility(View.GONE);
        }

        // The adapter is given the list after the removal, so it only sees the networks that are
        // not in the header.
        wifiAdapter.setItems(accessPoints);
        wifiAdapter.notifyDataSetChanged();

        if (wifiManager.isWifiEnabled()) {
            // SupplicantState.COMPLETED means association and authentication have finished. The
            // title and next-button texts switch between two pairs depending on it.
            if (wifiInfo.getSupplicantState() == SupplicantState.COMPLETED) {
                titleText.setText("\u5df2\u8fde\u63a5\u65e0\u7ebf\u7f51\u7edc");
                nextButton.setText("\u7ee7\u7eed");
            } else {
                titleText.setText("\u9009\u62e9\u65e0\u7ebf\u7f51\u7edc");
                nextButton.setText("\u8df3\u8fc7");
            }
        }
    }

    @Override
    public void onItemClick(int position, WlanInfo info) {
        // 2001: the network needs a password, which is asked for in a dialog
        if (2001 != info.getStatus()) {

            // If the SSID has a saved configuration, it is updated and then enabled with
            // disableOthers set to true, so the device tries only this network.
            WifiConfiguration configuration = WifiUtils.findConfiguration(getActivity(), info.getSsid());

            if (null != configuration) {
                wifiManager.updateNetwork(configuration);
                wifiManager.enableNetwork(configuration.networkId, true);

                WindowFlags.applyFlags(getActivity().getWindow());
            } else {
                // The activity is captured on the main thread because the worker thread needs a
                // Context for saveNetwork.
                final Context context = getActivity();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        WifiConnector wifiConnector = new WifiConnector(wifiManager);
                        wifiConnector.connect(
                                info.getSsid(), false,
                                WifiUtils.getSecurityType(info.getCapabilities()), null);
                        WifiUtils.saveNetwork(context, info.getSsid(), info.getCapabilities(),
                                null);
                    }
                }).start();
            }

            // The scan retries restart so the header can show the connection as it progresses.
            this.startScanRetry();
        } else {
            ScanResult dialogResult = null;
            // The dialog needs the raw ScanResult, so the first one with a matching SSID is used.
            // If none matches, the tap is ignored.
            for (ScanResult result : scanResults) {
                if (result.SSID.equals(info.getSsid())) {
                    dialogResult = result;
                    break;
                }
            }

            if (null == dialogResult) {
                return;
            }

            WlanPasswordDialog passwordDialog = new WlanPasswordDialog(getActivity(), dialogResult);
            passwordDialog.setListener(new WlanPasswordDialog.PasswordDialogListener() {

                @Override
                public boolean onConnect(WlanPasswordDialog dialog, ScanResult result, final String password) {
                    final Context context = getActivity();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            WifiConnector wifiConnector = new WifiConnector(wifiManager);
                            wifiConnector.connect(
                                    info.getSsid(), false,
                                    WifiUtils.getSecurityType(info.getCapabilities()), password);
                            WifiUtils.saveNetwork(context, info.getSsid(), info.getCapabilities(),
                                    password);
                        }
                    }).start();
                    
                    WlanFragment.this.startScanRetry();

                    return true;
                }

                @Override
                public boolean onCancel(WlanPasswordDialog dialog) {
                    // Cancel does nothing but return true.
                    return true;
                }
            });

            passwordDialog.show();
        }
    }

    @Override
    public void onItemInfoClick(int position, WlanInfo info) {
        // The info button opens the details page for that network without connecting to it.
        this.forwardSendPage(WlanInfoFragment.newInstance(info));
    }
}
