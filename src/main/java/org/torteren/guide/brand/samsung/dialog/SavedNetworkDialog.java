/*
 * Offers connect or forget for a saved network found in a scan, showing only its SSID. Both
 * buttons go to the Listener, and the dialog closes itself only when the callback returns true and
 * it is still showing. hideForgetButton and hideConnButton let a caller remove either option after
 * construction.
 */
package org.torteren.guide.brand.samsung.dialog;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.View;
import android.widget.TextView;

import org.torteren.guide.dialog.GuideDialog;
import org.torteren.guidelib.R;

public class SavedNetworkDialog extends GuideDialog implements View.OnClickListener {
	
	public interface Listener {
		/**
		 * Unlike onConnect, onForget gets no ScanResult, so the caller must already know which
		 * network the dialog is for.
		 */
		public boolean onForget(SavedNetworkDialog dialog);
		public boolean onConnect(SavedNetworkDialog dialog, ScanResult result);
	}
	
	private TextView ssidView;
	
	private TextView forgetView;
	private TextView connView;
	
	private Listener listener;
	private ScanResult result;

	public SavedNetworkDialog(Context context, ScanResult result) {
		this(context, 0, result);
	}
	
	public SavedNetworkDialog(Context context, int themeResId, ScanResult result) {
		super(context, themeResId);
		this.result = result;
		
		// The layout must be set before bindViews so findViewById can resolve the views.
		setContentView(R.layout.dialog_samsung_wlan);
		
		bindViews();
		bindListeners();
		
		ssidView.setText(result.SSID);
	}
	
	private void bindViews() {
		ssidView = (TextView) findViewById(R.id.dialog_wlan_tv_ssid);
		
		connView = (TextView) findViewById(R.id.dialog_wlan_tv_click_conn);
		forgetView = (TextView) findViewById(R.id.dialog_wlan_tv_click_forget);
	}
	
	private void bindListeners() {
		forgetView.setOnClickListener(this);
		connView.setOnClickListener(this);
	}
	
	public void setListener(Listener listener) {
		this.listener = listener;
	}
	
	public void hideForgetButton() {
		forgetView.setVisibility(View.GONE);	
	}
	
	public void hideConnButton() {
		connView.setVisibility(View.GONE);
	}
	
	@Override
	public void onClick(View view) {
		final int id = view.getId();
		if (id == R.id.dialog_wlan_tv_click_forget) {
			if (null != listener) {
				// With no listener set, neither button does anything.
				if (listener.onForget(this) && isShowing()) {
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
