/*
 * Dialog that asks for a password to join the Wi-Fi network whose SSID it shows. The constructor
 * sets the layout, looks up the views and then wires the listeners; initListeners relies on the
 * fields that initViews fills. Connect is enabled only while the password has at least 8
 * characters, and the eye toggle switches the input type. Cancel and connect are passed to a
 * DialogActionListener, and the dialog closes only when that listener returns true.
 */
package org.torteren.guide.brand.xiaomi.wlan;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.torteren.guide.dialog.GuideDialog;
import org.torteren.guide.util.InputValidator;
import org.torteren.guidelib.R;

/**
 * 连接无线网络的弹框
 */
public class WlanConnectDialog extends GuideDialog implements View.OnClickListener {
    private TextView ssidView;
    private View passwordToggleLayout;
    private ImageView passwordToggleIcon;
    private EditText passwordEdit;
    private Button cancelButton;
    private Button connectButton;
    private DialogActionListener listener;

    private Context context;
    private String ssid;
    /**
     * Starts false, so the first tap on the toggle takes the first branch; each tap flips it.
     */
    private boolean passwordVisible = false;

    public WlanConnectDialog(Context context, String ssid) {
        // Passes 0 as the theme id, leaving the theme to the GuideDialog constructor.
        this(context, 0, ssid);
    }

    public WlanConnectDialog(Context context, int themeResId, String ssid) {
        super(context, themeResId);
        this.context = context;
        this.ssid = ssid;
        // Must come before initViews, because findViewById searches the content view set here.
        setContentView(R.layout.dialog_xiaomi_wlan_conn);
        initViews();
        initListeners();
        this.ssidView.setText(ssid);
    }

    private void initViews() {
        ssidView = (TextView) findViewById(R.id.dialog_wlan_ssid_tv);
        passwordToggleLayout = findViewById(R.id.dialog_wlan_visible_password_click_layout);
        passwordToggleIcon = (ImageView) findViewById(R.id.dialog_wlan_visible_password_iv);
        passwordEdit = (EditText) findViewById(R.id.dialog_wlan_password_et);
        cancelButton = (Button) findViewById(R.id.dialog_wlan_cancel_btn);
        connectButton = (Button) findViewById(R.id.dialog_wlan_conn_btn);
    }

    private void initListeners() {
        passwordToggleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap swaps the icon and the input type together, so the icon always matches
                // the branch last taken.
                if (!passwordVisible) {
                    passwordVisible = true;
                    passwordToggleIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_xiaomi_wlan_dialog_et_visible_password));
                    // 明文显示密码
                    passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    passwordVisible = false;
                    passwordToggleIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_xiaomi_wlan_dialog_et_hide_password));
                    // 隐藏密码
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: "1234567" has 7 characters, so connect is greyed and disabled;
                // "12345678" has 8, so connect is enabled. Deleting back to 7 disables it again.
                if (!InputValidator.isEmpty(s.toString()) && s.length() >= 8) {
                    connectButton.setTextColor(context.getResources().getColor(R.color.guide_xiaomi_dialog_wlan_conn_enable));
                    connectButton.setEnabled(true);
                } else {
                    connectButton.setTextColor(context.getResources().getColor(R.color.guide_xiaomi_dialog_wlan_conn_disable));
                    connectButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        cancelButton.setOnClickListener(this);
        connectButton.setOnClickListener(this);
    }

    public void setListener(final DialogActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.dialog_wlan_cancel_btn == id) {
            // Nothing happens when no listener is set or the listener returns false; the listener
            // decides whether the dialog closes.
            if (null != listener && listener.onCancel(this)) {
                // The isShowing check keeps dismiss from running if the dialog is already gone by
                // the time the listener returns.
                if (isShowing()) dismiss();
            }
        } else if (R.id.dialog_wlan_conn_btn == id) {
            // The password is read as typed at the moment of the click.
            if (null != listener && listener.onConnect(this, passwordEdit.getText().toString())) {
                if (isShowing()) dismiss();
            }
        }
    }

    /**
     * Each callback returns true to let the dialog dismiss itself and false to keep it open.
     */
    public interface DialogActionListener {
        boolean onCancel(final WlanConnectDialog dialog);
        boolean onConnect(final WlanConnectDialog dialog, final String password);
    }
}
