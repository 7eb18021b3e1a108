/*
 * Lets the user choose one of three sleep policies from a radio group: 1 for the forever radio, 2
 * for charge and 3 for never. selectPolicy sets the current choice without firing the listener. A
 * user change runs onCheckedChanged, which maps the checked radio to its code and passes it to
 * Listener.onSelect. Both cancel and a selection close the dialog when no listener is set or when
 * the listener returns true.
 */
package org.torteren.guide.brand.samsung.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.torteren.guide.dialog.GuideDialog;
import org.torteren.guidelib.R;

public class SleepPolicyDialog extends GuideDialog 
	implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	
	public interface Listener {
		public boolean onCancel(SleepPolicyDialog dialog);
		public boolean onSelect(SleepPolicyDialog dialog, int type);
	}
	
	private TextView cancelView;
	
	private RadioGroup group;
	
	private RadioButton foreverRadio;
	private RadioButton chargeRadio;
	private RadioButton neverRadio;
	
	private Listener listener;

	public SleepPolicyDialog(Context context) {
		this(context, 0);
	}
	
	public SleepPolicyDialog(Context context, int themeResId) {
		super(context, themeResId);
		
		setContentView(R.layout.dialog_samsung_wlan_sleep_keep);
		
		bindViews();
		bindListeners();
	}
	
	private void bindViews() {
		cancelView = (TextView) findViewById(R.id.dialog_wlan_tv_click_cancel);
		
		group = (RadioGroup) findViewById(R.id.dialog_wlan_rg_sleep_keep);
		
		foreverRadio = (RadioButton) findViewById(R.id.dialog_wlan_radio_keep_forever);
		chargeRadio = (RadioButton) findViewById(R.id.dialog_wlan_radio_keep_charge);
		neverRadio = (RadioButton) findViewById(R.id.dialog_wlan_radio_keep_never);
	}
	
	private void bindListeners() {
		cancelView.setOnClickListener(this);
		group.setOnCheckedChangeListener(this);
	}
	
	public void selectPolicy(int policy) {
		// Detaching the group listener keeps this programmatic check from running
		// onCheckedChanged, which would report a selection and could dismiss the dialog. A policy
		// other than 1, 2 or 3 leaves the current check unchanged.
		group.setOnCheckedChangeListener(null);
		switch (policy) {
		case 2:
			chargeRadio.setChecked(true);
			break;
		case 3:
			neverRadio.setChecked(true);
			break;
		case 1:
			foreverRadio.setChecked(true);
			break;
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
				// Unlike the connect and info dialogs, cancel here closes the dialog even with no
				// listener.
				if (isShowing()) {
					dismiss();
				}
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// An id matching none of the three radios, such as -1 when nothing is checked, falls back
		// to policy 1.
		final int id = group.getCheckedRadioButtonId();
		int policy = 1;
		if (R.id.dialog_wlan_radio_keep_charge == id) {
			policy = 2;
		} else if (R.id.dialog_wlan_radio_keep_forever == id) {
			policy = 1;
		} else if (R.id.dialog_wlan_radio_keep_never == id) {
			policy = 3;
		}
		if (null != listener) {
			if (listener.onSelect(this, policy) && isShowing()) {
				dismiss();
			}
		} else {
			if (isShowing()) {
				dismiss();
			}
		}
	}
}
