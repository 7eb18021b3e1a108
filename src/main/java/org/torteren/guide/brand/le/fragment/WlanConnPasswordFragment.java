/*
 * Password-entry page for one network, which newInstance passes in as a WlanInfo argument. A
 * TextWatcher keeps the confirm button enabled only while the text is at least 8 characters, and
 * the clear button shown only while there is any text. Confirming starts a thread that connects
 * through WifiConnector and saves the network with WifiUtils, then forwards to WlanFragment at
 * once without waiting for the result. Cancel and back both return to WlanInfoFragment for the
 * same network.
 */
package org.torteren.guide.brand.le.fragment;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import org.torteren.guide.fragment.BaseFragment;
import org.torteren.guide.model.WlanInfo;
import org.torteren.guide.util.InputValidator;
import org.torteren.guide.util.WifiConnector;
import org.torteren.guide.util.WifiUtils;
import org.torteren.guidelib.R;

public class WlanConnPasswordFragment extends BaseFragment implements View.OnClickListener {
    private TextView titleText;
    private Button hidePasswordButton, cleanPasswordButton;
    private ImageButton confirmButton;
    private EditText passwordEdit;

    private WifiManager wifiManager;

    private WlanInfo wlanInfo;
    private Context context;

    /**
     * The WlanInfo is stored under "wlan_info" in the arguments so it is restored with the
     * fragment. onCreateView reads it from there, so the page must be created through this method
     * and not the bare constructor.
     */
    public static final WlanConnPasswordFragment newInstance(WlanInfo wlanInfo) {
        WlanConnPasswordFragment fragment = new WlanConnPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("wlan_info", wlanInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_le_wlan_conn_password, container, false);

        // getArguments is only non-null when the fragment was built through newInstance.
        wlanInfo = getArguments().getParcelable("wlan_info");
        wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);

        initViews(view);

        // The title is built from the network's SSID, so wlanInfo must already have been read from
        // the arguments above.
        titleText.setText("\u8bf7\u8f93\u5165\u201d" + wlanInfo.getSsid() + "\u201d\u7684\u5bc6\u7801");
        // The activity is kept in a field because the worker thread started on confirm calls
        // saveNetwork after forwardSendPage may already have replaced this page.
        context = getActivity();

        // Asks for the soft keyboard to be shown, and the field takes focus so typing can start
        // straight away.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        passwordEdit.requestFocus();
        return view;
    }

    private void initViews(View view) {
        titleText = (TextView) view.findViewById(R.id.wlan_conn_title_name);
        hidePasswordButton = (Button) view.findViewById(R.id.wlan_conn_hide_password);
        cleanPasswordButton = (Button) view.findViewById(R.id.wlan_conn_clean_password);
        confirmButton = (ImageButton) view.findViewById(R.id.wlan_conn_confirm_conn);
        passwordEdit = (EditText) view.findViewById(R.id.wlan_conn_et_passwords);

        view.findViewById(R.id.wlan_conn_cancel_conn).setOnClickListener(this);
        hidePasswordButton.setOnClickListener(this);
        cleanPasswordButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Eight characters is the minimum length of a WPA passphrase. For example
                // "1234567" leaves confirm disabled, while "12345678" enables it.
                if (InputValidator.isEmpty(s.toString()) || s.length() < 8) {
                    confirmButton.setEnabled(false);
                } else {
                    confirmButton.setEnabled(true);
                }

                // The clear button is only visible while the field holds at least one character.
                if (InputValidator.isEmpty(s.toString()) || s.length() <= 0) {
                    cleanPasswordButton.setVisibility(View.GONE);
                } else {
                    cleanPasswordButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public boolean onBack() {
        this.forwardSendPage(WlanInfoFragment.newInstance(wlanInfo));
        return true;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (R.id.wlan_conn_cancel_conn == id) {
            this.onBack();
        } else if (R.id.wlan_conn_confirm_conn == id) {
            final String password = passwordEdit.getText().toString();
            // The length rule is checked again on click, so the connect thread only starts with a
            // password of 8 or more characters.
            if (!InputValidator.isEmpty(password) && password.length() >= 8) {
                // The connect and save calls run on a new thread, and password is a final local so
                // the thread can capture it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        WifiConnector wifiConnector = new WifiConnector(wifiManager);
                        wifiConnector.connect(wlanInfo.getSsid(), false, WifiUtils.getSecurityType(wlanInfo.getCapabilities()),
                                password);
                        WifiUtils.saveNetwork(context, wlanInfo.getSsid(),
                                wlanInfo.getCapabilities(), password);
                    }
                }).start();

                // Navigation does not wait for the connect thread; the list page picks up the
                // connection state from its own scans.
                this.forwardSendPage(new WlanFragment());
            }
        } else if (R.id.wlan_conn_hide_password == id) {
            // The two branches switch the input type between the bare password-variation value and
            // TYPE_CLASS_TEXT combined with it, and swap the button drawable to match.
            if (InputType.TYPE_TEXT_VARIATION_PASSWORD == passwordEdit.getInputType()) {
                hidePasswordButton.setBackgroundResource(R.drawable.btn_le_wlan_et_hide_password);
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                hidePasswordButton.setBackgroundResource(R.drawable.btn_le_wlan_et_visible_password);
                passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        } else if (R.id.wlan_conn_clean_password == id) {
            // Setting empty text fires the TextWatcher, which then disables confirm and hides the
            // clear button.
            passwordEdit.setText("");
        }
    }
}
