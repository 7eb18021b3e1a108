/*
 * Tests the WLAN list adapter of the hw brand package, whose row 0 is a Wi-Fi switch and whose
 * later rows are the networks. Each test builds a bare activity and ListView and records every
 * listener call as a string in events. The recorded list is compared as a whole, so the test
 * checks both what was reported and what was not.
 */
package org.torteren.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.torteren.guide.brand.hw.fragment.wlan.WlanListAdapter;
import org.torteren.guide.model.WlanInfo;
import org.torteren.guidelib.R;

@RunWith(RobolectricTestRunner.class)
public class HwWlanListAdapterTest {

	/**
	 * Holds one entry per listener call, in order, so any unexpected call makes the final equals
	 * fail.
	 */
	private final List<String> events = new ArrayList<String>();

	private WlanListAdapter adapter;
	private ListView list;

	private View row(int position) {
		return adapter.getView(position, null, list);
	}

	private void show(List<WlanInfo> networks) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new ListView(activity);
		adapter = new WlanListAdapter(activity, networks, true);
		adapter.setListener(new WlanListAdapter.OnWlanActionListener() {
			@Override
			public void onItemClicked(int position, WlanInfo wlanInfo) {
				events.add("item " + position + " " + wlanInfo.getSsid());
			}

			@Override
			public void onWlanSwitched(boolean enabled) {
				events.add("switch " + enabled);
			}
		});
		list.setAdapter(adapter);
	}

	@Test
	public void rowZeroIsTheSwitchReportedOnlyWhileEnabled() {
		show(null);
		// A null list still gives the switch row, so the count is 1.
		assertEquals(1, adapter.getCount());
		Switch wlanSwitch = (Switch) row(0).findViewById(R.id.item_switch_wlan);
		assertTrue(wlanSwitch.isChecked());
		wlanSwitch.setChecked(false);
		// After setSwitchEnabled(false), toggling a freshly bound switch must not be reported;
		// only the earlier "switch false" is recorded.
		adapter.setSwitchEnabled(false);
		((Switch) row(0).findViewById(R.id.item_switch_wlan)).setChecked(true);
		assertEquals(Arrays.asList("switch false"), events);
	}

	@Test
	public void networkRowsShowTheirNetworkAndReportTheirIndex() {
		WlanInfo home = new WlanInfo();
		home.setSsid("Home");
		home.setStatusText("connected");
		WlanInfo cafe = new WlanInfo();
		cafe.setSsid("Cafe");
		show(Arrays.asList(home, cafe));
		View row = row(1);
		assertEquals("Home", ((TextView) row.findViewById(R.id.item_name)).getText().toString());
		assertEquals("connected", ((TextView) row.findViewById(R.id.item_status)).getText().toString());
		// Row 2 holds list entry 1, and the listener gets that list index, not the row position.
		row(2).performClick();
		assertEquals(Arrays.asList("item 1 Cafe"), events);
	}
}
