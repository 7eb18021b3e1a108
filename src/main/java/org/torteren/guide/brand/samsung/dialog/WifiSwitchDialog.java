/*
 * Lets the user turn WLAN on or off with two radio buttons and reports the choice as a boolean.
 * selectSwitch marks the current state with the group listener detached, so only user changes
 * reach onCheckedChanged, which calls Listener.onSelect. Cancel and a selection both dismiss the
 * dialog when no listener is set or when the listener returns true.
 */
package org.torteren.guide.brand.samsung.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.torteren.guide.dialog.GuideDialog;
import org.torteren.guidelib.R;

public class WifiSwitchDialog extends GuideDialog 
	implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	
	public interface Listener {
		public boolean onCancel(WifiSwitchDialog dialog);
		public boolean onSelect(WifiSwitchDialog dialog, boolean enabled);
	}
	
	private TextView cancelView;
	
	private RadioGroup group;
	
	private RadioButton enableRadio;
	private RadioButton disableRadio;
	
	private Listener listener;

	public WifiSwitchDialog(Context context) {
		this(context, 0);
	}
	
	public WifiSwitchDialog(Context context, int themeResId) {
		super(context, themeResId);
		
		setContentView(R.layout.dialog_samsung_wlan_switch);
		
		bindViews();
		bindListeners();
	}
	
	private void bindViews() {
		cancelView = (TextView) findViewById(R.id.dialog_wlan_tv_click_cancel);
		
		group = (RadioGroup) findViewById(R.id.dialog_wlan_rg_enable_switch);
		
		enableRadio = (RadioButton) findViewById(R.id.dialog_wlan_radio_switch_enable);
		disableRadio = (RadioButton) findViewById(R.id.dialog_wlan_radio_switch_disable);
	}
	
	private void bindListeners() {
		cancelView.setOnClickListener(this);
		group.setOnCheckedChangeListener(this);
	}
	
	public void selectSwitch(boolean enabled) {
		// Removing the listener first stops this check from reporting a selection and dismissing
		// the dialog; it is restored afterwards.
		group.setOnCheckedChangeListener(null);
		if (enabled) {
			enableRadio.setChecked(true);
		} else {
			disableRadio.setChecked(true);
		}
		group.setOnCheckedChangeListener(this);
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
			} else {
				// Cancel dismisses the dialog even without a listener.
				if (isShowing()) {
					dismiss();
				}
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		final int id = group.getCheckedRadioButtonId();
		// Any checked id other than the enable radio, including -1 when nothing is checked, gives
		// false.
		boolean enabled = false;
		if (R.id.dialog_wlan_radio_switch_enable == id) {
			enabled = true;
		} else if (R.id.dialog_wlan_radio_switch_disable == id) {
			enabled = false;
		}
		if (null != listener) {
			if (listener.onSelect(this, enabled) && isShowing()) {
				dismiss();
			}
		} else {
			if (isShowing()) {
				dismiss();
			}
		}
	}
}
