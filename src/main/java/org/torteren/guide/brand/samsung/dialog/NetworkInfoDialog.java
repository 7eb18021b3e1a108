/*
 * Shows a saved network's SSID, security type, link speed and IP address, with cancel and forget
 * buttons. The constructor sets the layout, binds views and listeners, then fills in the text from
 * the WlanInfo. onClick passes each button to the Listener. The dialog dismisses itself only when
 * the callback returns true while the dialog is showing, and with no listener both buttons do
 * nothing.
 */
package org.torteren.guide.brand.samsung.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.torteren.guide.dialog.GuideDialog;
import org.torteren.guide.model.WlanInfo;
import org.torteren.guide.util.WifiUtils;
import org.torteren.guidelib.R;

public class NetworkInfoDialog extends GuideDialog implements View.OnClickListener {
	
	/**
	 * Return true from either callback to have the dialog dismiss itself; returning false leaves
	 * it open.
	 */
	public interface Listener {
		public boolean onForget(NetworkInfoDialog dialog, WlanInfo info);
		public boolean onCancel(NetworkInfoDialog dialog);
	}
	
	private TextView ssidView;
	private TextView speedView;
	private TextView capabilitiesView;
	private TextView ipView;
	
	private TextView cancelView;
	private TextView forgetView;
	
	private Listener listener;
	private WlanInfo info;

	public NetworkInfoDialog(Context context, WlanInfo info) {
		this(context, 0, info);
	}
	
	/**
	 * The layout must be set before bindViews so the views can be found.
	 */
	public NetworkInfoDialog(Context context, int themeResId, WlanInfo info) {
		super(context, themeResId);
		this.info = info;
		
		setContentView(R.layout.dialog_samsung_wlan_info);
		
		bindViews();
		bindListeners();
		
		ssidView.setText(this.info.getSsid());
		// The security label is derived in two steps from the capabilities string: WifiUtils maps
		// it first to a type, then to a label.
		capabilitiesView.setText(WifiUtils.getSecurityText(WifiUtils.getSecurityType(this.info.getCapabilities())));	
		speedView.setText(info.getLinkSpeed());
		ipView.setText(info.getIpAddress());
	}
	
	private void bindViews() {
		ssidView = (TextView) findViewById(R.id.dialog_wlan_tv_ssid);
		capabilitiesView = (TextView) findViewById(R.id.dialog_wlan_tv_capabilities);
		
		speedView = (TextView) findViewById(R.id.dialog_wlan_tv_waft);
		ipView = (TextView) findViewById(R.id.dialog_wlan_tv_ip);
		
		cancelView = (TextView) findViewById(R.id.dialog_wlan_tv_click_cancel);
		forgetView = (TextView) findViewById(R.id.dialog_wlan_tv_click_forget);
	}
	
	private void bindListeners() {
		forgetView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
	}
	
	public void setListener(Listener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onClick(View view) {
		final int id = view.getId();
		if (id == R.id.dialog_wlan_tv_click_cancel) {
			if (null != listener) {
				// The isShowing check avoids dismissing a dialog that the listener has already
				// closed itself.
				if (listener.onCancel(this) && isShowing()) {
					dismiss();
				}
			}
		} else if (id == R.id.dialog_wlan_tv_click_forget) {
			if (null != listener) {
				// The WlanInfo given to the constructor is passed back, so the listener knows
				// which network to forget.
				if (listener.onForget(this, info) && isShowing()) {
					dismiss();
				}
			}
		}
	}
}
