/*
 * Wi-Fi setup step of the guide: a switch turns the radio on or off, a list fed by WlanListAdapter
 * shows scanned networks, and item taps open dialogs to connect to, inspect or forget them. It
 * shares wifiManager, accessPoints, scanResults and retryHandler with BaseWifiFragment, so
 * initWifiManager must run before anything else. Switch changes are posted to retryHandler and
 * handled in handleWifiMessage, which disables the switch, changes the radio and waits for the new
 * state on a worker thread. Connections run WifiConnector and then WifiUtils.saveNetwork on a
 * worker thread, and fresh scan data reaches the list through onScanListUpdated. Next goes to
 * ClauseFragment.
 */
package org.torteren.guide.brand.samsung.fragment;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import org.torteren.guide.brand.samsung.dialog.NetworkInfoDialog;
import org.torteren.guide.brand.samsung.dialog.NoPasswordConnDialog;
import org.torteren.guide.brand.samsung.dialog.PasswordConnDialog;
import org.torteren.guide.brand.samsung.dialog.SavedNetworkDialog;
import org.torteren.guide.brand.samsung.dialog.SleepPolicyDialog;
import org.torteren.guide.brand.samsung.dialog.WifiSwitchDialog;
import org.torteren.guide.brand.samsung.fragment.wlan.WlanListAdapter;
import org.torteren.guide.model.WlanInfo;
import org.torteren.guide.util.WifiConnector;
import org.torteren.guide.util.WifiUtils;
import org.torteren.guide.util.WindowFlags;
import org.torteren.guide.fragment.BaseWifiFragment;
import org.torteren.guidelib.R;

public class WlanFragment extends BaseWifiFragment implements View.OnClickListener, WlanListAdapter.ItemActionListener {
    private ImageView topImage;
    private TextView moreButton, switchStatusText;
    private LinearLayout nextButton;
    private Switch wifiSwitch;
    private ListView wifiList;
    private WlanListAdapter wifiAdapter;

    /**
     * Choice from WifiSwitchDialog, false until the user picks; it lives only in this fragment and
     * seeds the dialog the next time it opens.
     */
    private boolean autoConnectEnabled;
    /**
     * Sleep-policy index, starting at 1, passed to SleepPolicyDialog.selectPolicy and replaced by
     * its onSelect; nothing in this class applies it to the system.
     */
    private int keepOption = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must come first: wifiManager is read below and in every handler of this class.
        initWifiManager();

        View fragmentView = inflater.inflate(R.layout.fragment_samsung_wlan, container, false);

        topImage = (ImageView) fragmentView.findViewById(R.id.wlan_top);
        moreButton = (TextView) fragmentView.findViewById(R.id.wlan_more);
        switchStatusText = (TextView) fragmentView.findViewById(R.id.wlan_switch_text);
        wifiSwitch = (Switch) fragmentView.findViewById(R.id.wlan_switch);
        wifiList = (ListView) fragmentView.findViewById(R.id.wlan_list);
        nextButton = (LinearLayout) fragmentView.findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        // The listener only posts msgTurnWifiOn or msgTurnWifiOff; the radio change itself happens
        // in handleWifiMessage when the handler processes the message.
        wifiSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The list is shown or hidden at once, without waiting for the new state.
                if (wifiSwitch.isChecked()) {
                    switchStatusText.setText("开");
                    retryHandler.sendEmptyMessage(msgTurnWifiOn);
                    wifiList.setVisibility(View.VISIBLE);
                } else {
                    switchStatusText.setText("关");
                    retryHandler.sendEmptyMessage(msgTurnWifiOff);
                    wifiList.setVisibility(View.GONE);
                }
            }
        });

        // The adapter starts with the base class's accessPoints list, which onScanListUpdated
        // hands to it again after each scan.
        wifiAdapter = new WlanListAdapter(getActivity(), accessPoints);
        wifiAdapter.setOnItemActionListener(this);
        wifiList.setAdapter(wifiAdapter);

        // Turns Wi-Fi on directly rather than through msgTurnWifiOn, so the switch is not disabled
        // and no wait thread starts for this start-up change.
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }

        // 获取网络列表
        refreshAccessPoints();
        wifiList.setVisibility(View.VISIBLE);

        // The top image's background must be an AnimationDrawable in the layout, or this cast
        // throws ClassCastException.
        AnimationDrawable anim = (AnimationDrawable) topImage.getBackground();
        anim.start();

        return fragmentView;
    }

    @Override
    public boolean onBack() {
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_next) {
            forwardSendPage(new ClauseFragment());
        } else if (id == R.id.wlan_more) {
            showMorePopup(v);
        }
    }

    @Override
    protected void handleWifiMessage(Message msg) {
        // While a change is pending the switch stays disabled. Only msgStateDone, msgWifiEnabled
        // and msgWifiEnabling enable it again.
        switch (msg.what) {
            // waitForWifiState runs on a new thread so the UI thread stays free, and the switch
            // stays disabled until an enabling message arrives. applyFlags is re-applied to the
            // activity window after every radio or network change in this class.
            case msgTurnWifiOn:
                wifiSwitch.setEnabled(false);
                wifiManager.setWifiEnabled(true);
                WindowFlags.applyFlags(getActivity().getWindow());
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        waitForWifiState(true);
                    }
                }).start();
                break;
            case msgStateDone:
                wifiSwitch.setEnabled(true);
                break;
            // Mirror of msgTurnWifiOn, with the radio turned off and waitForWifiState(false) on
            // the worker thread.
            case msgTurnWifiOff:
                wifiSwitch.setEnabled(false);
                wifiManager.setWifiEnabled(false);
                WindowFlags.applyFlags(getActivity().getWindow());
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        waitForWifiState(false);
                    }
                }).start();
                break;
            case msgWifiEnabled: {
                wifiSwitch.setEnabled(true);
                break;
            }
            // Passing null empties the list until the next scan refills it through
            // onScanListUpdated.
            case msgWifiEnabling: {
                wifiSwitch.setEnabled(true);
                wifiAdapter.setItems(null);
                wifiAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onScanListUpdated() {
        // Called when the base class has new scan data; the same accessPoints list is set again
        // and the ListView is redrawn.
        wifiAdapter.setItems(accessPoints);
        wifiAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position, WlanInfo wlanInfo) {
        if (null == wlanInfo) {
            return;
        }

        final String wifiName = wlanInfo.getSsid();
        boolean isSaved = wlanInfo.isSaved();

        // Unsaved network: the first scan result with the same SSID picks the dialog. Status 2000
        // gives NoPasswordConnDialog with its connect button shown, and any other status gives
        // PasswordConnDialog. With no matching SSID in scanResults, nothing opens.
        if (!isSaved) {
            for (final ScanResult scanResult : scanResults) {
                if (scanResult.SSID.equals(wifiName)) {
                    if (2000 == wlanInfo.getStatus()) {
                        showConnectDialog(scanResult, false);
                    } else {
                        showPasswordDialog(scanResult);
                    }
                    break;
                }
            }
            return;
        }

        // Saved network: 1000 opens NetworkInfoDialog, 1002 and 1003 open NoPasswordConnDialog
        // with the connect button hidden or shown, and any other status does nothing. For example,
        // a saved item with status 1002 whose SSID is in scanResults gets the dialog without
        // Connect.
        switch (wlanInfo.getStatus()) {
            case 1000: {
                NetworkInfoDialog dialog = new NetworkInfoDialog(getActivity(), wlanInfo);
                dialog.setListener(new NetworkInfoDialog.Listener() {
                    @Override
                    public boolean onForget(NetworkInfoDialog dialog, WlanInfo wlanInfo) {
                        forgetNetwork(wlanInfo);
                        return true;
                    }

                    @Override
                    public boolean onCancel(NetworkInfoDialog dialog) {
                        return true;
                    }
                });
                dialog.show();
                break;
            }
            case 1002: {
                for (final ScanResult scanResult : scanResults) {
                    if (scanResult.SSID.equals(wifiName)) {
                        showConnectDialog(scanResult, true);
                        break;
                    }
                }
                break;
            }
            case 1003: {
                for (final ScanResult scanResult : scanResults) {
                    if (scanResult.SSID.equals(wifiName)) {
                        showConnectDialog(scanResult, false);
                        break;
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onItemLongClick(int position, WlanInfo wlanInfo) {
        String wifiName = wlanInfo.getSsid();
        boolean isSaved = wlanInfo.isSaved();

        // As in onItemClick, the first scan result with this SSID opens the dialog.
        for (ScanResult scanResult : scanResults) {
            if (!scanResult.SSID.equals(wifiName)) {
                continue;
            }

            // Saved networks with status 1000 or 1002 get the dialog with Connect hidden, and 1003
            // gets both buttons; other saved statuses show nothing, and unsaved networks always
            // get both buttons. hideForget is false at every call here.
            if (isSaved) {
                switch (wlanInfo.getStatus()) {
                    case 1000:
                        showWifiItemDialog(scanResult, wlanInfo, true, false);
                        break;
                    case 1002:
                        showWifiItemDialog(scanResult, wlanInfo, true, false);
                        break;
                    case 1003:
                        showWifiItemDialog(scanResult, wlanInfo, false, false);
                        break;
                }
            } else {
                showWifiItemDialog(scanResult, wlanInfo, false, false);
            }
            break;
        }
    }

    /**
     * Opens SavedNetworkDialog for one scan result. hideConn wins over hideForget because of the
     * else-if, so at most one button is hidden. Forgetting uses wlanInfo's network id, and
     * connecting closes this dialog before asking for a password.
     */
    private void showWifiItemDialog(ScanResult scanResult, final WlanInfo wlanInfo, boolean hideConn, boolean hideForget) {
        SavedNetworkDialog dialog = new SavedNetworkDialog(getActivity(), scanResult);
        dialog.setListener(new SavedNetworkDialog.Listener() {
            @Override
            public boolean onForget(SavedNetworkDialog dialog) {
                forgetNetwork(wlanInfo);
                return true;
            }

            @Override
            public boolean onConnect(SavedNetworkDialog dialog, ScanResult scanResult) {
                // The isShowing check avoids dismissing a dialog that is already closed.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                // 显示密码对话框
                showPasswordDialog(scanResult);
                return true;
            }
        });
        if (hideConn) {
            dialog.hideConnButton();
        } else if (hideForget) {
            dialog.hideForgetButton();
        }
        dialog.show();
    }

    /**
     * Asks for a password and connects on a worker thread, running WifiConnector.connect and then
     * WifiUtils.saveNetwork in that order on the same thread.
     */
    private void showPasswordDialog(final ScanResult result) {
        PasswordConnDialog dialog = new PasswordConnDialog(getActivity(), result);
        dialog.setListener(new PasswordConnDialog.Listener() {
            @Override
            public boolean onConnect(PasswordConnDialog dialog, final ScanResult scanResult, final String password) {
                // The activity is captured on the UI thread before the worker starts, so the
                // thread does not call getActivity itself.
                final Context context = getActivity();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        new WifiConnector(wifiManager).connect(scanResult.SSID, false, WifiUtils.getSecurityType(scanResult.capabilities), password);
                        WifiUtils.saveNetwork(context, scanResult.SSID, scanResult.capabilities, password);
                    }
                }).start();

                // Runs right after the thread starts, without waiting for the connection to
                // finish; later scan data arrives through onScanListUpdated.
                refreshAccessPoints();
                return true;
            }

            @Override
            public boolean onCancel(PasswordConnDialog dialog) {
                return true;
            }
        });
        dialog.show();
    }

    /**
     * Connects without a password. hideConn hides the connect button, which onItemClick uses for
     * saved networks with status 1002.
     */
    private void showConnectDialog(final ScanResult result, boolean hideConn) {
        NoPasswordConnDialog dialog = new NoPasswordConnDialog(getActivity(), result);
        dialog.setListener(new NoPasswordConnDialog.Listener() {
            @Override
            public boolean onConnect(NoPasswordConnDialog dialog, final ScanResult scanResult) {
                // An existing configuration for this SSID is updated and enabled right away on the
                // UI thread, and enableNetwork with true also tries to connect. With none, a
                // worker connects with a null password and then saves the network.
                WifiConfiguration config = WifiUtils.findConfiguration(getActivity(), scanResult.SSID);
                if (null == config) {
                    // 没有配置
                    final Context context = getActivity();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            new WifiConnector(wifiManager).connect(scanResult.SSID, false, WifiUtils.getSecurityType(scanResult.capabilities), null);
                            WifiUtils.saveNetwork(context, scanResult.SSID, scanResult.capabilities, null);
                        }
                    }).start();
                } else {
                    wifiManager.updateNetwork(config);
                    wifiManager.enableNetwork(config.networkId, true);
                    WindowFlags.applyFlags(getActivity().getWindow());
                }
                refreshAccessPoints();
                return true;
            }

            @Override
            public boolean onCancel(NoPasswordConnDialog dialog) {
                return true;
            }
        });
        if (hideConn) {
            dialog.hideConnButton();
        }
        dialog.show();
    }

    /**
     * disconnect comes first, so the current connection drops even when the forgotten network is a
     * different one; saveConfiguration then persists the removal.
     */
    private void forgetNetwork(final WlanInfo wlanInfo) {
        // 先断开已连接的网络，然后删除连接，更新Wifi列表
        wifiManager.disconnect();
        wifiManager.removeNetwork(wlanInfo.getNetworkId());
        wifiManager.saveConfiguration();
        refreshAccessPoints();
        WindowFlags.applyFlags(getActivity().getWindow());
    }

    /**
     * Shows a drop-down under the anchor with two items. Each item closes the popup before opening
     * its dialog, seeded from autoConnectEnabled or keepOption, and the dialogs' onSelect only
     * writes those fields back.
     */
    private void showMorePopup(final View anchor) {
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_samsung_wlan, null);

        TextView switchItem = (TextView) popupView.findViewById(R.id.popup_wlan_item_switch);
        TextView keepItem = (TextView) popupView.findViewById(R.id.popup_wlan_item_keep);

        // The last argument makes the popup focusable; the touch interceptor returns false, so
        // touches are passed on normally.
        final PopupWindow popup = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popup.setTouchable(true);
        popup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        switchItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popup.isShowing()) {
                    popup.dismiss();
                }

                WifiSwitchDialog dialog = new WifiSwitchDialog(getActivity());
                dialog.setListener(new WifiSwitchDialog.Listener() {
                    @Override
                    public boolean onSelect(WifiSwitchDialog dialog, boolean isOn) {
                        autoConnectEnabled = isOn;
                        return true;
                    }

                    @Override
                    public boolean onCancel(WifiSwitchDialog dialog) {
                        return true;
                    }
                });
                dialog.selectSwitch(autoConnectEnabled);
                dialog.show();
            }
        });

        keepItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popup.isShowing()) {
                    popup.dismiss();
                }

                SleepPolicyDialog dialog = new SleepPolicyDialog(getActivity());
                dialog.setListener(new SleepPolicyDialog.Listener() {
                    @Override
                    public boolean onSelect(SleepPolicyDialog dialog, int selectedPolicy) {
                        keepOption = selectedPolicy;
                        return true;
                    }

                    @Override
                    public boolean onCancel(SleepPolicyDialog dialog) {
                        return true;
                    }
                });
                dialog.selectPolicy(keepOption);
                dialog.show();
            }
        });

        // The transparent background is set before showAsDropDown so it is in place when the popup
        // first appears.
        popup.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent));
        popup.showAsDropDown(anchor);
    }
}
