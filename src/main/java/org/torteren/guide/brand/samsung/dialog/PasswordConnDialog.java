/*
 * Collects a password for a scanned secured network and passes it, with the ScanResult, to the
 * Listener on connect. The constructor sets the layout, binds views, and wires the show-password
 * box, the text watcher and the buttons, then shows the SSID. The text watcher keeps the connect
 * button enabled only for passwords of at least eight characters. onClick passes each tap to the
 * listener and closes the dialog only when the callback returns true while it is showing.
 */
package org.torteren.guide.brand.samsung.dialog;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.torteren.guide.dialog.GuideDialog;
import org.torteren.guide.util.InputValidator;
import org.torteren.guidelib.R;

public class PasswordConnDialog extends GuideDialog implements View.OnClickListener{
	
	public interface Listener {
		public boolean onCancel(PasswordConnDialog dialog);
		/**
		 * password is the field's full text at click time, passed as is.
		 */
		public boolean onConnect(PasswordConnDialog dialog, ScanResult result, String password);
	}
	
	/**
	 * Kept for the color lookups in the text watcher.
	 */
	private Context context;
	
	private TextView ssidView;
	
	private TextView cancelView;
	private TextView connView;
	
	private EditText passwordView;
	
	private CheckBox showPasswordBox;
	
	private Listener listener;
	private ScanResult result;

	public PasswordConnDialog(Context context, ScanResult result) {
		this(context, 0, result);
	}
	
	public PasswordConnDialog(Context context, int themeResId, ScanResult result) {
		super(context, themeResId);
		this.context = context;
		this.result = result;
		
		// The layout must be set before bindViews; otherwise findViewById finds none of the views.
		setContentView(R.layout.dialog_samsung_wlan_conn);
		
		bindViews();
		bindListeners();
		
		ssidView.setText(result.SSID);
	}
	
	private void bindViews() {
		ssidView = (TextView) findViewById(R.id.dialog_wlan_tv_ssid);
		
		passwordView = (EditText) findViewById(R.id.dialog_wlan_et_password);
		
		showPasswordBox = (CheckBox) findViewById(R.id.dialog_wlan_cb_show_password);
		
		cancelView = (TextView) findViewById(R.id.dialog_wlan_tv_click_cancel);
		connView = (TextView) findViewById(R.id.dialog_wlan_tv_click_conn);
	}
	
	private void bindListeners() {
		// Toggling the box switches the field between two input type combinations; the text
		// already typed is kept.
		showPasswordBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (showPasswordBox.isChecked()) {
					passwordView.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
				} else {
					passwordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
			}
		});
		
		passwordView.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence text, int start, int before, int count) {
				// Connect is enabled only for a password of at least 8 characters. It starts out
				// in whatever state the layout gives it.
				if (!InputValidator.isEmpty(text.toString()) && text.length() >= 8) {
					// Color and enabled state are always changed together, so the button looks the
					// way it behaves.
					connView.setTextColor(context.getResources().getColor(R.color.guide_samsung_dialog_wlan_conn_enable));
					connView.setEnabled(true);
				} else {
					connView.setTextColor(context.getResources().getColor(R.color.guide_samsung_dialog_wlan_conn_disable));
					connView.setEnabled(false);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence text, int start, int count, int after) {				
			}
			
			@Override
			public void afterTextChanged(Editable s) {				
			}
		});
		
		cancelView.setOnClickListener(this);
		connView.setOnClickListener(this);
	}
	
	public void setListener(Listener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onClick(View view) {
		final int id = view.getId();
		if (id == R.id.dialog_wlan_tv_click_cancel) {
			if (null != listener) {
				if (listener.onCancel(this) && isShowing()) {
					dismiss();
				}
			}
		} else if (id == R.id.dialog_wlan_tv_click_conn) {
			if (null != listener) {
				// A disabled button takes no clicks, so once text has been typed this runs only
				// with eight or more characters.
				if (listener.onConnect(this, result, passwordView.getText().toString()) && isShowing()) {
					dismiss();
				}
			}
		}
	}
}
