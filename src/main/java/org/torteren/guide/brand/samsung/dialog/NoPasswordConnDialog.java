/*
 * Asks whether to join a scanned network that needs no password, showing its SSID and a security
 * label taken from the ScanResult. Taps on cancel and connect go to the Listener, whose boolean
 * result decides whether the dialog closes. hideConnButton can remove the connect option after
 * construction.
 */
package org.torteren.guide.brand.samsung.dialog;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.View;
import android.widget.TextView;

import org.torteren.guide.dialog.GuideDialog;
import org.torteren.guide.util.WifiUtils;
import org.torteren.guidelib.R;

public class NoPasswordConnDialog extends GuideDialog implements View.OnClickListener {
	
	public interface Listener {
		public boolean onCancel(NoPasswordConnDialog dialog);
		/**
		 * The ScanResult passed here is the one given to the constructor.
		 */
		public boolean onConnect(NoPasswordConnDialog dialog, ScanResult result);
	}
	
	private TextView ssidView;
	private TextView capabilitiesView;
	
	private TextView cancelView;
	private TextView connView;
	
	private Listener listener;
	private ScanResult result;

	public NoPasswordConnDialog(Context context, ScanResult result) {
		this(context, 0, result);
	}
	
	/**
	 * The layout must be set before the views are bound.
	 */
	public NoPasswordConnDialog(Context context, int themeResId, ScanResult result) {
		super(context, themeResId);
		this.result = result;
		
		setContentView(R.layout.dialog_samsung_wlan_conn_no_password);
		
		bindViews();
		bindListeners();
		
		ssidView.setText(result.SSID);
		// The security label is derived through WifiUtils from the scan result's raw capabilities
		// string.
		capabilitiesView.setText(WifiUtils.getSecurityText(WifiUtils.getSecurityType(result.capabilities)));
	}
	
	private void bindViews() {
		ssidView = (TextView) findViewById(R.id.dialog_wlan_tv_ssid);
		capabilitiesView = (TextView) findViewById(R.id.dialog_wlan_tv_capabilities);
		
		cancelView = (TextView) findViewById(R.id.dialog_wlan_tv_click_cancel);
		connView = (TextView) findViewById(R.id.dialog_wlan_tv_click_conn);
	}
	
	private void bindListeners() {
		cancelView.setOnClickListener(this);
		connView.setOnClickListener(this);
	}
	
	public void setListener(Listener listener) {
		this.listener = listener;
	}
	
	/**
	 * Call after construction. The button disappears, but its click handling stays bound.
	 */
	public void hideConnButton() {
		connView.setVisibility(View.GONE);
	}
	
	@Override
	public void onClick(View view) {
		final int id = view.getId();
		if (id == R.id.dialog_wlan_tv_click_cancel) {
			if (null != listener) {
				// Dismisses only when the listener returns true and the dialog is still showing;
				// with no listener the tap is ignored.
				if (listener.onCancel(this) && isShowing()) {
					dismiss();
				}
			}
		} else if (id == R.id.dialog_wlan_tv_click_conn) {
			if (null != listener) {
				if (listener.onConnect(this, result) && isShowing()) {
					dismiss();
				}
			}
		}
	}
}
