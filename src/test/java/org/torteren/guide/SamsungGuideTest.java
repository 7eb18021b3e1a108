/*
 * Drives one brand's setup guide through its pages: the language wheel, the Wi-Fi list with the
 * dialogs its rows and overflow menu open, the Wi-Fi switch, and the run of pages that ends on the
 * launcher-mode choice. Each test starts a fresh activity on the shared four-network setup and
 * reaches the page or dialog it needs through private helpers. It then asserts page classes,
 * dialog types, view states and the Wi-Fi configurations left in the shadow manager. Helpers that
 * click inside dialogs call idle() before returning, so dismissals and follow-up dialogs have
 * already happened when the caller checks them.
 */
package org.torteren.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.torteren.guide.GuideTestSupport.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.wx.wheelview.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.torteren.guide.brand.samsung.dialog.*;
import org.torteren.guide.brand.samsung.fragment.*;
import org.torteren.guidelib.R;

@RunWith(RobolectricTestRunner.class)
public class SamsungGuideTest {

	/**
	 * Starts the guide on the shared four networks and presses start on the language page, which
	 * leaves the activity on the Wi-Fi list page, as the first test confirms.
	 */
	private static GuideActivity wlan() {
		fourNetworks();
		GuideActivity a = start("samsung");
		click(a, R.id.btn_start);
		return a;
	}

	/** Taps or long-presses the row that shows ssid and returns the dialog it opens. */
	private static Dialog tap(Activity a, String ssid, boolean longPress) {
		// Rows are matched by their SSID text rather than by index, so callers do not depend on
		// where the list places each network; the loop ends only on a match.
		for (int i = 0;; i++) {
			View row = row(a, R.id.wlan_list, i);
			if (ssid.equals(((TextView) row.findViewById(R.id.item_wlan_ssid)).getText().toString())) {
				if (longPress) {
					row.performLongClick();
				} else {
					row.performClick();
				}
				// The dialog is shown from the click handler, so pending work must run before
				// ShadowDialog reports it; the assertion rejects an earlier dialog that has
				// already been dismissed.
				idle();
				assertTrue(ShadowDialog.getLatestDialog().isShowing());
				return ShadowDialog.getLatestDialog();
			}
		}
	}

	private static void press(Dialog d, int id) {
		d.findViewById(id).performClick();
		idle();
	}

	/**
	 * The overflow menu is a PopupWindow, not part of the activity's views, so the item is looked
	 * up in the newest popup known to the application shadow; the dialog that item opens is
	 * returned.
	 */
	private static Dialog more(Activity a, int item) {
		click(a, R.id.wlan_more);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
		idle();
		return ShadowDialog.getLatestDialog();
	}

	private static boolean checked(Dialog d, int id) {
		return ((RadioButton) d.findViewById(id)).isChecked();
	}

	/**
	 * Presses next five times from the Wi-Fi page and checks the page class after each press, so
	 * the array order is the page order the guide must keep; the activity is returned on the
	 * launcher-mode page.
	 */
	private static GuideActivity launcherMode() {
		GuideActivity a = wlan();
		for (Class<?> c : new Class<?>[] { ClauseFragment.class, RegisterOperatorFragment.class,
				BaiduPositionFragment.class, WeatherFragment.class, LauncherModeFragment.class }) {
			click(a, R.id.btn_next);
			assertEquals(c, page(a).getClass());
		}
		return a;
	}

	@Test
	public void languageStartsWlanOrToastsWithNothingSelected() {
		GuideActivity a = start("samsung");
		WheelView wheel = (WheelView) a.findViewById(R.id.picker_view);
		// The wheel opens with position 2 checked. Clearing its choices leaves no language
		// selected, which the start button must refuse with the toast below while staying on the
		// first page.
		assertEquals(2, wheel.getCheckedItemPosition());
		wheel.clearChoices();
		click(a, R.id.btn_start);
		assertEquals("必须选中一个语言", ShadowToast.getTextOfLatestToast());
		assertEquals(SamSungMainFragment.class, page(a).getClass());
		// Selecting position 4 counts as a choice again, so start now reaches the Wi-Fi page.
		wheel.setSelection(4);
		click(a, R.id.btn_start);
		assertEquals(WlanFragment.class, page(a).getClass());
	}

	@Test
	public void wlanTapOpensTheDialogOfEachStateAndJoins() throws Exception {
		GuideActivity a = wlan();
		// The list is expected in this order, and only the first two rows, Home and Office, show
		// connection info.
		String[] ssids = { "Home", "Office", "Cafe", "Secure" };
		for (int i = 0; i < 4; i++) {
			View row = row(a, R.id.wlan_list, i);
			assertEquals(ssids[i], ((TextView) row.findViewById(R.id.item_wlan_ssid)).getText().toString());
			assertEquals(i < 2, row.findViewById(R.id.item_wlan_conn_info).getVisibility() == View.VISIBLE);
		}

		// Office gets the plain connect dialog; connecting must close it and enable officeId in
		// the shadow manager.
		Dialog d = tap(a, "Office", false);
		assertTrue(d instanceof NoPasswordConnDialog);
		press(d, R.id.dialog_wlan_tv_click_conn);
		assertFalse(d.isShowing());
		assertTrue(wifi().isNetworkEnabled(officeId));

		d = tap(a, "Secure", false);
		assertTrue(d instanceof PasswordConnDialog);
		// Secure asks for a password, and the test checks the boundary: 7 characters leave connect
		// disabled and 8 enable it.
		View conn = d.findViewById(R.id.dialog_wlan_tv_click_conn);
		EditText password = (EditText) d.findViewById(R.id.dialog_wlan_et_password);
		password.setText("1234567");
		assertFalse(conn.isEnabled());
		password.setText("12345678");
		assertTrue(conn.isEnabled());
		press(d, R.id.dialog_wlan_tv_click_conn);
		// The configuration appears only after some delay, so the test polls for it; the
		// passphrase is stored wrapped in double quotes, as WifiConfiguration expects.
		waitFor(() -> config("Secure") != null);
		assertEquals("\"12345678\"", config("Secure").preSharedKey);

		// Cafe also gets the no-password dialog, but its configuration has to be created first, so
		// the test waits for it before checking that it is enabled.
		d = tap(a, "Cafe", false);
		assertTrue(d instanceof NoPasswordConnDialog);
		press(d, R.id.dialog_wlan_tv_click_conn);
		waitFor(() -> config("Cafe") != null);
		assertTrue(wifi().isNetworkEnabled(config("Cafe").networkId));

		// Home opens its info dialog, and forget must remove the configuration before press
		// returns, with no waiting.
		d = tap(a, "Home", false);
		assertTrue(d instanceof NetworkInfoDialog);
		press(d, R.id.dialog_wlan_tv_click_forget);
		assertNull(config("Home"));
	}

	@Test
	public void wlanLongPressForgetsOrAsksForPasswordSwitchAndNext() throws Exception {
		GuideActivity a = wlan();
		// A long press on Home opens the saved-network dialog with its connect action gone.
		Dialog d = tap(a, "Home", true);
		assertTrue(d instanceof SavedNetworkDialog);
		assertEquals(View.GONE, d.findViewById(R.id.dialog_wlan_tv_click_conn).getVisibility());
		d.dismiss();

		// For Office, the long-press connect action closes the saved-network dialog and opens a
		// password dialog in its place.
		d = tap(a, "Office", true);
		press(d, R.id.dialog_wlan_tv_click_conn);
		assertFalse(d.isShowing());
		assertTrue(ShadowDialog.getLatestDialog() instanceof PasswordConnDialog);
		ShadowDialog.getLatestDialog().dismiss();

		// Forget from the long-press dialog removes Office and must also save the configuration
		// list, which wasConfigurationSaved records.
		d = tap(a, "Office", true);
		press(d, R.id.dialog_wlan_tv_click_forget);
		assertNull(config("Office"));
		assertTrue(wifi().wasConfigurationSaved());

		Switch s = (Switch) a.findViewById(R.id.wlan_switch);
		ListView list = (ListView) a.findViewById(R.id.wlan_list);
		// The test waits for the switch to be enabled again after each toggle before it checks the
		// manager state and whether the list is hidden or shown.
		click(a, R.id.wlan_switch);
		waitFor(s::isEnabled);
		assertFalse(wifiManager().isWifiEnabled());
		assertEquals(View.GONE, list.getVisibility());
		click(a, R.id.wlan_switch);
		waitFor(s::isEnabled);
		assertTrue(wifiManager().isWifiEnabled());
		assertEquals(View.VISIBLE, list.getVisibility());

		// Turning Wi-Fi off is refused: the wait for the new state gives up after its 10 s.
		wifi().setWifiModifiable(false);
		click(a, R.id.wlan_switch);
		// The search text starts as the method name, so the loop runs at least once. It polls all
		// thread stacks every 100 ms for at most 150 rounds, 15 s in all, which leaves room past
		// the wait's limit; the wait must then have ended on its own.
		String stacks = "waitForWifiState";
		for (int i = 0; i < 150 && stacks.contains("waitForWifiState"); i++) {
			Thread.sleep(100);
			stacks = Arrays.deepToString(Thread.getAllStackTraces().values().toArray());
		}
		assertFalse(stacks.contains("waitForWifiState"));

		// Next still leads to the clause page after the refused change.
		click(a, R.id.btn_next);
		assertEquals(ClauseFragment.class, page(a).getClass());
	}

	@Test
	public void connectingNetworkOffersNoConnectAndThePageTurnsWifiOn() {
		fourNetworks();
		// Home is reported as associating, not connected, and Wi-Fi starts off; opening the Wi-Fi
		// page must turn it back on.
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("Home");
		shadowOf(info).setNetworkId(homeId);
		shadowOf(info).setSupplicantState(SupplicantState.ASSOCIATING);
		wifi().setConnectionInfo(info);
		wifiManager().setWifiEnabled(false);
		List<ScanResult> results = new ArrayList<ScanResult>(wifiManager().getScanResults());
		results.add(results.get(2)); // "Cafe" from a second access point
		wifi().setScanResults(results);
		GuideActivity a = start("samsung");
		click(a, R.id.btn_start);
		assertTrue(wifiManager().isWifiEnabled());
		// Whether tapped or long-pressed, the associating Home offers no connect action, and a tap
		// now gives the no-password dialog instead of the info dialog.
		for (boolean longPress : new boolean[] { false, true }) {
			Dialog d = tap(a, "Home", longPress);
			assertEquals(longPress ? SavedNetworkDialog.class : NoPasswordConnDialog.class, d.getClass());
			assertEquals(View.GONE, d.findViewById(R.id.dialog_wlan_tv_click_conn).getVisibility());
			d.dismiss();
		}
		// Counting the shown dialogs around the long press proves that Cafe's duplicated scan
		// result opens exactly one dialog, and that dialog keeps its connect action visible.
		int shown = ShadowDialog.getShownDialogs().size();
		Dialog d = tap(a, "Cafe", true);
		assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
		assertTrue(d instanceof SavedNetworkDialog);
		assertEquals(View.VISIBLE, d.findViewById(R.id.dialog_wlan_tv_click_conn).getVisibility());
	}

	@Test
	public void morePopupDialogsRememberTheirChoice() {
		GuideActivity a = wlan();
		// The switch dialog opens on its disable option. Choosing enable closes it, and reopening
		// it from the menu must show enable checked, so the choice outlives the dialog instance.
		Dialog d = more(a, R.id.popup_wlan_item_switch);
		assertTrue(d instanceof WifiSwitchDialog);
		assertTrue(checked(d, R.id.dialog_wlan_radio_switch_disable));
		press(d, R.id.dialog_wlan_radio_switch_enable);
		assertFalse(d.isShowing());
		assertTrue(checked(more(a, R.id.popup_wlan_item_switch), R.id.dialog_wlan_radio_switch_enable));

		// The keep dialog works the same way: it opens on forever, and after never is picked, only
		// never is checked on the next opening.
		d = more(a, R.id.popup_wlan_item_keep);
		assertTrue(d instanceof SleepPolicyDialog);
		assertTrue(checked(d, R.id.dialog_wlan_radio_keep_forever));
		press(d, R.id.dialog_wlan_radio_keep_never);
		assertFalse(d.isShowing());
		d = more(a, R.id.popup_wlan_item_keep);
		assertTrue(checked(d, R.id.dialog_wlan_radio_keep_never));
		assertFalse(checked(d, R.id.dialog_wlan_radio_keep_forever));
	}

	@Test
	public void clausePagesLeadToLauncherModeWhichChecksOneRowAndFinishes() {
		GuideActivity a = launcherMode();
		int[] rows = { R.id.item_launcher_mode_0, R.id.item_launcher_mode_1, R.id.item_launcher_mode_2 };
		int[] boxes = { R.id.cb_launcher_mode_0, R.id.cb_launcher_mode_1, R.id.cb_launcher_mode_2 };
		// Going from the last row to the first shows that a click checks its own box and clears
		// the other two, including the box checked just before.
		for (int r = 2; r >= 0; r--) {
			click(a, rows[r]);
			for (int b = 0; b < 3; b++) {
				assertEquals(r == b, ((CheckBox) a.findViewById(boxes[b])).isChecked());
			}
		}
		// Finish must end the activity and set the guide activity's component to disabled in the
		// package manager.
		click(a, R.id.btn_finish);
		assertTrue(a.isFinishing());
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, a.getPackageManager()
				.getComponentEnabledSetting(new ComponentName(a, GuideActivity.class)));
	}
}
