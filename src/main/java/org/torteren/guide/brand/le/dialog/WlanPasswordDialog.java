/*
 * Asks for the password of one scanned network, lets the user show or hide the password and clear
 * it, and reports Connect or Cancel to a PasswordDialogListener. Connect is enabled only for at
 * least 8 characters of input. A button closes the dialog only when the listener returns true.
 */
package org.torteren.guide.brand.le.dialog;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.torteren.guide.dialog.GuideDialog;
import org.torteren.guide.util.InputValidator;
import org.torteren.guidelib.R;

public class WlanPasswordDialog extends GuideDialog implements View.OnClickListener {

    private Context context;
    /**
     * With no listener set, Cancel and Connect do nothing, and the dialog stays open.
     */
    private PasswordDialogListener listener;
    private ScanResult result;
    private TextView ssidView;
    private EditText passwordField;
    private Button hidePasswordButton;
    private Button clearPasswordButton;
    private Button cancelButton;
    private Button connectButton;

    public WlanPasswordDialog(Context context, ScanResult result) {
        // Passes theme 0 on to GuideDialog.
        this(context, 0, result);
    }

    public WlanPasswordDialog(Context context, int theme, ScanResult result) {
        super(context, theme);
        this.context = context;
        this.result = result;
        // The content view must be set before bindViews, and bindViews must run before
        // setupListeners and the title text, because both use the views it looks up.
        setContentView(R.layout.dialog_le_wlan_conn);
        bindViews();
        setupListeners();
        // The prompt wraps result.SSID in typographic quotation marks.
        this.ssidView.setText("请输入\u201c" + result.SSID + "\u201d的密码");
    }

    private void bindViews() {
        this.ssidView = (TextView) findViewById(R.id.wlan_conn_ssid);
        this.passwordField = (EditText) findViewById(R.id.wlan_conn_et_passwords);
        this.hidePasswordButton = (Button) findViewById(R.id.wlan_conn_hide_password);
        this.clearPasswordButton = (Button) findViewById(R.id.wlan_conn_clean_password);
        this.cancelButton = (Button) findViewById(R.id.wlan_btn_cancel);
        this.connectButton = (Button) findViewById(R.id.wlan_btn_conn);
    }

    private void setupListeners() {
        this.hidePasswordButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only the shown type (the password variation without the text class) switches to
                // the hidden text password and the "hide" icon. Any other type, including the one
                // the layout starts with, becomes the shown type on the first tap.
                if (InputType.TYPE_TEXT_VARIATION_PASSWORD == passwordField.getInputType()) {
                    hidePasswordButton.setBackgroundResource(R.drawable.btn_le_wlan_et_hide_password);
                    passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    hidePasswordButton.setBackgroundResource(R.drawable.btn_le_wlan_et_visible_password);
                    passwordField.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        this.clearPasswordButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clearing fires onTextChanged, which disables Connect and hides this button
                // again.
                passwordField.setText("");
            }
        });
        this.passwordField.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: 7 characters keep Connect greyed and disabled, and 8 characters enable
                // it and switch it to the enabled color.
                if (InputValidator.isEmpty(s.toString()) || s.length() < 8) {
                    connectButton.setTextColor(context.getResources().getColor(
                        R.color.guide_samsung_dialog_wlan_conn_disable));
                    connectButton.setEnabled(false);
                } else {
                    connectButton.setTextColor(context.getResources().getColor(
                        R.color.guide_samsung_dialog_wlan_conn_enable));
                    connectButton.setEnabled(true);
                }
                if (!InputValidator.isEmpty(s.toString()) && s.length() > 0) {
                    // The clear button is shown only while there is text.
                    clearPasswordButton.setVisibility(View.VISIBLE);
                } else {
                    clearPasswordButton.setVisibility(View.GONE);
                }

            }

            public void afterTextChanged(Editable s) {
            }
        });
        // Cancel and Connect share onClick below, which tells them apart by view id.
        this.cancelButton.setOnClickListener(this);
        this.connectButton.setOnClickListener(this);
    }

    public void setListener(PasswordDialogListener listener) {
        this.listener = listener;
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.wlan_btn_cancel) {
            if (null != this.listener) {
                // The listener's return value decides whether the dialog closes; isShowing keeps
                // dismiss from running if the dialog is no longer shown.
                if (this.listener.onCancel(this) && isShowing()) {
                    dismiss();
                }
            }
        } else if (id == R.id.wlan_btn_conn) {
            if (null != this.listener) {
                // Passes the scan result given to the constructor and the password text as typed.
                if (this.listener.onConnect(this, this.result, this.passwordField.getText().toString()) && isShowing()) {
                    dismiss();
                }
            }
        }
    }

    /**
     * Both methods return whether the dialog should close.
     */
    public interface PasswordDialogListener {

        public boolean onConnect(WlanPasswordDialog dialog, ScanResult result, String password);

        public boolean onCancel(WlanPasswordDialog dialog);
    }
}
