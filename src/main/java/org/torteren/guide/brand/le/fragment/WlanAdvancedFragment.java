/*
 * Advanced Wi-Fi page with an on/off switch, a keep-connected option picked from a popup, and
 * read-only MAC and IPv4 labels. The switch does not call WifiManager itself. It posts
 * msgTurnWifiOn or msgTurnWifiOff to the inherited retryHandler, and handleWifiMessage then
 * disables the switch, changes the Wi-Fi state and starts a thread that runs waitForWifiState;
 * later state messages enable the switch again. onScanListUpdated refreshes the address labels.
 * The keep-connected choice sits in static fields, so it outlives this fragment, but this class
 * only displays it.
 */
package org.torteren.guide.brand.le.fragment;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.torteren.guide.fragment.BaseWifiFragment;
import org.torteren.guide.util.InputValidator;
import org.torteren.guide.util.WindowFlags;
import org.torteren.guidelib.R;

public class WlanAdvancedFragment extends BaseWifiFragment implements View.OnClickListener {

    /**
     * The root view is kept because onClick anchors the keep-connected popup to it.
     */
    private View rootView;

    private Switch wifiSwitch;

    /** 无线网路保持连接 */
    private TextView keepConnText;

    private TextView macText;
    private TextView ipv4Text;

    /**
     * Static, so every instance shares it and it survives leaving and recreating the page. It
     * holds the displayed text of the chosen popup item.
     */
    private static String keepConnOption = "\u59cb\u7ec8";

    /**
     * 1, 2 and 3 map to the throughout, charge and never popup items, in that order. It starts at
     * 1, the same item that keepConnOption's initial text names.
     */
    private static int selectedKeepConnOption = 1;
    /**
     * Empty until a MAC address is found. onScanListUpdated retries the lookup on each update
     * while it stays empty.
     */
    private String macAddress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_le_wlan_advanced, container, false);

        // initWifiManager must come before initViews, because initViews reads
        // wifiManager.isWifiEnabled to set the switch's starting state.
        initWifiManager();
        initViews(rootView);

        return rootView;
    }

    @SuppressWarnings("deprecation")
    private void initViews(View view) {
        wifiSwitch = (Switch) view.findViewById(R.id.wlan_advanced_switch);
        keepConnText = (TextView) view.findViewById(R.id.wlan_advanced_keep_conn);
        macText = (TextView) view.findViewById(R.id.wlan_advanced_mac);
        ipv4Text = (TextView) view.findViewById(R.id.wlan_advanced_ipv4);

        keepConnText.setText(keepConnOption);
        keepConnText.setOnClickListener(this);
        view.findViewById(R.id.back_btn).setOnClickListener(this);

        // The switch is set checked before its listener is attached, so setting the starting state
        // does not post a toggle message.
        wifiSwitch.setChecked(wifiManager.isWifiEnabled());
        wifiSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The switch only queues a message; the actual change runs later in
                // handleWifiMessage on the handler.
                if (wifiSwitch.isChecked()) {
                    retryHandler.sendEmptyMessage(msgTurnWifiOn);
                } else {
                    retryHandler.sendEmptyMessage(msgTurnWifiOff);
                }
            }

        });
    }

    @Override
    public boolean onBack() {
        this.forwardSendPage(new WlanFragment());
        return true;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (R.id.back_btn == id) {
            onBack();
        } else if (R.id.wlan_advanced_keep_conn == id) {
            showKeepConnPopup(rootView);
        }
    }

    @Override
    protected void handleWifiMessage(Message msg) {
        // msgTurnWifiOn and msgTurnWifiOff come from the switch. msgWifiEnabled and msgWifiEnabling
        // re-enable it.
        switch (msg.what) {
        case msgTurnWifiOn:
            // The switch stays disabled from here until msgWifiEnabled or msgWifiEnabling arrives. A
            // second toggle can't start another change while one is in progress.
            wifiSwitch.setEnabled(false);
            wifiManager.setWifiEnabled(true);
            WindowFlags.applyFlags(getActivity().getWindow());

            // The wait runs on a new thread, so handleWifiMessage returns straight away instead of
            // holding the handler's thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    waitForWifiState(true);
                }
            }).start();
            break;

        case msgWifiEnabled:
            wifiSwitch.setEnabled(true);
            break;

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

        case msgWifiEnabling:
            wifiSwitch.setEnabled(true);
            break;

        default:
            break;
        }
    }

    @Override
    protected void onScanListUpdated() {
        // Connection info is read again on every update, so the IPv4 label follows the current
        // connection.
        wifiInfo = wifiManager.getConnectionInfo();
        if (null != wifiInfo) {
            // The MAC lookup only runs until it has produced a non-empty value.
            if (InputValidator.isEmpty(macAddress)) {
                loadMacAddress();
            }

            @SuppressWarnings("deprecation")
            int ipAddress = wifiInfo.getIpAddress();
            // getIpAddress returns 0 when no address is assigned. In that case the label keeps
            // whatever it showed before.
            if (ipAddress != 0) {
                ipv4Text.setText((ipAddress & 0xff) + "." + (ipAddress >> 8 & 0xff) + "." + (ipAddress >> 16 & 0xff)
                        + "." + (ipAddress >> 24 & 0xff));
            }
        } else {
            // This is the only case that sets the label to the unavailable text; a known wifiInfo
            // with address 0 leaves the label as it was.
            ipv4Text.setText("\u4e0d\u53ef\u7528");
        }
    }

    /**
     * Tries WifiInfo.getMacAddress first. If that is empty, it reads the hardware address of
     * network interfaces whose names start with "wlan", because
     * NetworkInterface.getHardwareAddress only exists from API 9. The label is only written with a
     * non-empty value.
     */
    private void loadMacAddress() {
        macAddress = wifiInfo.getMacAddress();
        if (InputValidator.isEmpty(macAddress)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
                // 2.2版本不会读取wlan的Mac地址 2.3才会
            } else {
                Enumeration<NetworkInterface> interfaces;
                try {
                    interfaces = NetworkInterface.getNetworkInterfaces();
                    // The loop does not stop at the first match: each wlan-prefixed interface with
                    // an address overwrites macAddress and the label, so the last one wins.
                    while (interfaces.hasMoreElements()) {
                        NetworkInterface nif = interfaces.nextElement();
                        if (nif.getName().startsWith("wlan")) {
                            // getHardwareAddress can return null, for example for an interface
                            // with no hardware address; such interfaces are skipped.
                            byte[] bytes = nif.getHardwareAddress();
                            if (bytes != null) {
                                macAddress = bytesToMac(bytes);
                                if(!InputValidator.isEmpty(macAddress)) {
                                    macText.setText(macAddress);
                                }
                            }
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }
            }
        } else {
            macText.setText(macAddress);
        }
    }

    /**
     * Bytes are signed in Java, so negative values get 256 added. For example -16 becomes 240,
     * which is "f0". A byte below 0x10 gets a leading zero, so {0x0a, -16} becomes "0a:f0".
     */
    private static String bytesToMac(byte[] bytes) {
        StringBuffer macAddrBuffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            int value = 0;
            if (bytes[i] >= 0) {
                value = bytes[i];
            } else {
                value = 256 + bytes[i];
            }
            if (value < 0x10) {
                macAddrBuffer.append("0");
            }
            macAddrBuffer.append(Integer.toHexString(value));
            // The separator only goes between bytes, so six bytes give the usual 17-character
            // form.
            if (i != bytes.length - 1) {
                macAddrBuffer.append(":");
            }
        }
        return macAddrBuffer.toString();
    }

    /**
     * Builds a new popup on each call and colours the item that matches selectedKeepConnOption as
     * selected. Picking an item closes the popup and updates both static fields and the page
     * label, while cancel only closes it.
     */
    private void showKeepConnPopup(View parent) {
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.popup_le_wlan_keep_conn, null);

            final TextView throughoutItem = (TextView) layout.findViewById(R.id.wlan_conn_keep_item_throughout);
            final TextView chargeItem = (TextView) layout.findViewById(R.id.wlan_conn_keep_item_charge);
            final TextView neverItem = (TextView) layout.findViewById(R.id.wlan_conn_keep_item_never);
            TextView cancelItem = (TextView) layout.findViewById(R.id.wlan_conn_keep_cancel);

            // The final argument makes the popup focusable, so it takes key and touch focus from
            // the page while it is shown.
            final PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);

            // An index outside 1 to 3 matches no branch, so all three items keep the colours from
            // the layout.
            if (1 == selectedKeepConnOption) {
                throughoutItem.setTextColor(getResources().getColor(R.color.guide_le_wlan_conn_keep_text_selected));
                chargeItem.setTextColor(getResources().getColor(R.color.guide_le_wlan_conn_keep_text_normal));
                neverItem.setTextColor(getResources().getColor(R.color.guide_le_wlan_conn_keep_text_normal));
            } else if (2 == selectedKeepConnOption) {
                throughoutItem.setTextColor(getResources().getColor(R.color.guide_le_wlan_conn_keep_text_normal));
                chargeItem.setTextColor(getResources().getColor(R.color.guide_le_wlan_conn_keep_text_selected));
                neverItem.setTextColor(getResources().getColor(R.color.guide_le_wlan_conn_keep_text_normal));
            } else if (3 == selectedKeepConnOption) {
                throughoutItem.setTextColor(getResources().getColor(R.color.guide_le_wlan_conn_keep_text_normal));
                chargeItem.setTextColor(getResources().getColor(R.color.guide_le_wlan_conn_keep_text_normal));
                neverItem.setTextColor(getResources().getColor(R.color.guide_le_wlan_conn_keep_text_selected));
            }

            popupWindow.setTouchable(true);
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false means the interceptor consumes nothing, so touches reach the
                    // popup's own item listeners.
                    return false;
                }
            });

            cancelItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            throughoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    selectedKeepConnOption = 1;
                    // The stored text is read back from the tapped item, so the page label always
                    // uses the same wording as the popup.
                    keepConnOption = throughoutItem.getText().toString();
                    keepConnText.setText(keepConnOption);
                }
            });

            chargeItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    selectedKeepConnOption = 2;
                    keepConnOption = chargeItem.getText().toString();
                    keepConnText.setText(keepConnOption);
                }
            });

            neverItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    selectedKeepConnOption = 3;
                    keepConnOption = neverItem.getText().toString();
                    keepConnText.setText(keepConnOption);
                }
            });

            popupWindow.setAnimationStyle(R.style.PopupBottom);
            @SuppressWarnings("deprecation")
            Drawable background = getResources().getDrawable(R.drawable.transparent);
            popupWindow.setBackgroundDrawable(background);
            // showAsDropDown places the popup below the anchor view's bottom-left corner.
            popupWindow.showAsDropDown(parent);
    }
}
