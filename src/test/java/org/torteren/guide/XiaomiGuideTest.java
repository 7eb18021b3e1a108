/*
 * Drives the other brand's guide from its welcome page to the end: the language list, the Wi-Fi
 * list and per-network detail page, the use clause with its agreement pages, and the settings
 * pages before the finish. The helpers reach the Wi-Fi page with two next presses, or the clause
 * page with its agree box ticked. Each test then asserts page classes, visible views and the Wi-Fi
 * configurations left in the shadow manager. Going back is tested both through the on-screen back
 * button and through onBackPressed.
 */
package org.torteren.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.torteren.guide.GuideTestSupport.*;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.net.wifi.SupplicantState;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.torteren.guide.brand.xiaomi.fragment.*;
import org.torteren.guide.brand.xiaomi.wlan.WlanConnectDialog;
import org.torteren.guide.model.WlanInfo;
import org.torteren.guidelib.R;

@RunWith(RobolectricTestRunner.class)
public class XiaomiGuideTest {

	/**
	 * Starts on the shared four networks and presses next twice, past the welcome and language
	 * pages, as welcomeAndLanguage confirms.
	 */
	private static GuideActivity toWlan() {
		fourNetworks();
		GuideActivity a = start("xiaomi");
		click(a, R.id.btn_next);
		click(a, R.id.btn_next);
		return a;
	}

	private static GuideActivity toClause() {
		GuideActivity a = toWlan();
		click(a, R.id.btn_next);
		// The box is ticked with setChecked, and the clause test expects this to leave next
		// enabled.
		box(a, R.id.use_clause_agree_cb).setChecked(true);
		return a;
	}

	private static CompoundButton box(Activity a, int id) {
		return (CompoundButton) a.findViewById(id);
	}

	private static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/**
	 * Uses the activity's own back handling instead of the on-screen button, then runs idle() so
	 * the page change is done before the caller checks the page.
	 */
	private static void back(Activity a) {
		a.onBackPressed();
		idle();
	}

	@Test
	public void welcomeAndLanguage() {
		GuideActivity a = start("xiaomi");
		click(a, R.id.btn_next);
		assertEquals(LanguageFragment.class, page(a).getClass());
		// The language list opens with position 1 checked, and next accepts it as it stands.
		assertEquals(1, ((ListView) a.findViewById(R.id.picker_view)).getCheckedItemPosition());
		click(a, R.id.btn_next);
		assertEquals(WlanFragment.class, page(a).getClass());
		// The on-screen back button and the system back each return one page.
		click(a, R.id.back_btn);
		assertEquals(LanguageFragment.class, page(a).getClass());
		back(a);
		assertEquals(WelcomeFragment.class, page(a).getClass());
	}

	@Test
	public void wlanNextWhenConnectedElseSkip() {
		GuideActivity a = toWlan();
		assertTrue(shown(a, R.id.tv_title));
		ListAdapter list = ((ListView) a.findViewById(R.id.wlan_list)).getAdapter();
		// Rows carry these status codes in list order: Home and Office first, then Cafe and
		// Secure.
		int[] states = {1000, 1003, 2000, 2001};
		for (int i = 0; i < 4; i++) {
			assertEquals(states[i], ((WlanInfo) list.getItem(i)).getStatus());
		}
		// While the network is connected, the page offers next and hides skip.
		assertTrue(shown(a, R.id.btn_next) && !shown(a, R.id.btn_skip));
		click(a, R.id.btn_next);
		assertEquals(UseClauseFragment.class, page(a).getClass());

		// After the supplicant state is set to DISCONNECTED and the page is shown again, skip
		// replaces next, so the buttons follow the connection each time the page returns.
		shadowOf(wifiManager().getConnectionInfo()).setSupplicantState(SupplicantState.DISCONNECTED);
		back(a);
		assertTrue(shown(a, R.id.btn_skip) && !shown(a, R.id.btn_next));
		click(a, R.id.btn_skip);
		assertEquals(UseClauseFragment.class, page(a).getClass());
	}

	@Test
	public void wlanTapJoinsNetworks() throws Exception {
		GuideActivity a = toWlan();
		// Row 1, Office, is enabled under its existing id at once. Row 2, Cafe, needs a new
		// configuration, so the test waits until it is added and saved.
		row(a, R.id.wlan_list, 1).performClick();
		assertEquals(officeId, wifi().getLastEnabledNetwork().first.intValue());
		row(a, R.id.wlan_list, 2).performClick();
		waitFor(() -> config("Cafe") != null && wifi().wasConfigurationSaved());
		assertEquals(config("Cafe").networkId, wifi().getLastEnabledNetwork().first.intValue());

		// Row 3, Secure, opens the password dialog: 7 characters keep connect disabled, and the
		// visibility row turns the password transformation off and back on. With 8 characters,
		// connect closes the dialog, and the new quoted key becomes the last network enabled.
		row(a, R.id.wlan_list, 3).performClick();
		WlanConnectDialog d = (WlanConnectDialog) ShadowDialog.getLatestDialog();
		EditText pw = d.findViewById(R.id.dialog_wlan_password_et);
		View connect = d.findViewById(R.id.dialog_wlan_conn_btn);
		pw.setText("1234567");
		assertFalse(connect.isEnabled());
		d.findViewById(R.id.dialog_wlan_visible_password_click_layout).performClick();
		assertFalse(pw.getTransformationMethod() instanceof PasswordTransformationMethod);
		d.findViewById(R.id.dialog_wlan_visible_password_click_layout).performClick();
		assertTrue(pw.getTransformationMethod() instanceof PasswordTransformationMethod);
		pw.setText("12345678");
		connect.performClick();
		assertFalse(d.isShowing());
		waitFor(() -> config("Secure") != null);
		assertEquals("\"12345678\"", config("Secure").preSharedKey);
		assertEquals(config("Secure").networkId, wifi().getLastEnabledNetwork().first.intValue());

		// The detail button inside a row opens that network's detail page instead of connecting.
		row(a, R.id.wlan_list, 0).findViewById(R.id.item_wlan_detail_btn).performClick();
		idle();
		assertEquals(WlanDetailFragment.class, page(a).getClass());
	}

	@Test
	public void detailRowsSwitchesAndDelete() {
		GuideActivity a = toWlan();
		row(a, R.id.wlan_list, 0).findViewById(R.id.item_wlan_detail_btn).performClick();
		idle();
		// Home's detail page shows its IP and status rows, and the IP is expected to read
		// 192.168.1.10.
		assertTrue(shown(a, R.id.wlan_detail_ip_layout) && shown(a, R.id.wlan_detail_status_info_layout));
		assertEquals("192.168.1.10", ((TextView) a.findViewById(R.id.wlan_detail_ip_tv)).getText().toString());
		// Both switch values are recorded before toggling, because confirm must keep the flipped
		// values, and Office's detail page later shows them.
		boolean auto = box(a, R.id.wlan_detail_auto_conn_switch).isChecked();
		boolean manual = box(a, R.id.wlan_detail_manual_hotspot_switch).isChecked();
		box(a, R.id.wlan_detail_auto_conn_switch).toggle();
		box(a, R.id.wlan_detail_manual_hotspot_switch).toggle();
		click(a, R.id.wlan_detail_confirm_btn);
		assertEquals(WlanFragment.class, page(a).getClass());

		// Row 3, Secure, gets a reduced detail page, with the auto-connect, delete and IP rows all
		// hidden.
		row(a, R.id.wlan_list, 3).findViewById(R.id.item_wlan_detail_btn).performClick();
		idle();
		assertFalse(shown(a, R.id.wlan_detail_auto_conn_layout) || shown(a, R.id.wlan_detail_delete_network_btn)
				|| shown(a, R.id.wlan_detail_ip_layout));
		click(a, R.id.wlan_detail_cancel_btn);

		row(a, R.id.wlan_list, 1).findViewById(R.id.item_wlan_detail_btn).performClick();
		idle();
		assertEquals(!auto, box(a, R.id.wlan_detail_auto_conn_switch).isChecked());
		assertEquals(!manual, box(a, R.id.wlan_detail_manual_hotspot_switch).isChecked());
		// Office has neither status nor IP rows. Delete asks for confirmation in a popup, and
		// confirming there removes the configuration and returns to the list.
		assertFalse(shown(a, R.id.wlan_detail_status_info_layout) || shown(a, R.id.wlan_detail_ip_layout));
		click(a, R.id.wlan_detail_delete_network_btn);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.wlan_popup_confirm_btn).performClick();
		idle();
		assertNull(config("Office"));
		assertEquals(WlanFragment.class, page(a).getClass());
	}

	@Test
	public void useClauseAgreeBoxAndAgreements() {
		GuideActivity a = toClause();
		// The box ticked by toClause enables next; clicking it again unticks it and disables next.
		assertTrue(a.findViewById(R.id.btn_next).isEnabled());
		box(a, R.id.use_clause_agree_cb).performClick();
		assertFalse(a.findViewById(R.id.btn_next).isEnabled());
		// Opening the agreement page and coming back leaves the box unticked.
		click(a, R.id.use_clause_agreement_click_layout);
		assertEquals(HtmlFragment.class, page(a).getClass());
		click(a, R.id.back_btn);
		assertFalse(box(a, R.id.use_clause_agree_cb).isChecked());
		// The policy page is closed with system back, which also returns to the clause page.
		click(a, R.id.use_clause_policy_click_layout);
		back(a);
		assertEquals(UseClauseFragment.class, page(a).getClass());
		box(a, R.id.use_clause_agree_cb).performClick();
		click(a, R.id.btn_next);
		assertEquals(NetworkCommunicationFragment.class, page(a).getClass());
	}

	@Test
	public void lastPagesToTheEnd() {
		GuideActivity a = toClause();
		click(a, R.id.btn_next);
		// Each switch value is recorded before toggling, so the test can check that it survives
		// going back a page and forward again.
		boolean free = box(a, R.id.network_communication_free_network_switch).isChecked();
		box(a, R.id.network_communication_free_network_switch).toggle();
		click(a, R.id.btn_next);
		boolean pos = box(a, R.id.other_setting_position_service_switch).isChecked();
		box(a, R.id.other_setting_position_service_switch).toggle();
		click(a, R.id.back_btn);
		assertEquals(!free, box(a, R.id.network_communication_free_network_switch).isChecked());
		click(a, R.id.btn_next);
		assertEquals(!pos, box(a, R.id.other_setting_position_service_switch).isChecked());
		click(a, R.id.btn_next);
		// Picking the row at index 3 checks only its radio, so the five rows act as one group.
		click(a, R.id.personalise_style_3_click_layout);
		int[] radios = {R.id.personalise_style_0_radio, R.id.personalise_style_1_radio,
				R.id.personalise_style_2_radio, R.id.personalise_style_3_radio, R.id.personalise_style_4_radio};
		for (int i = 0; i < 5; i++) {
			assertEquals(i == 3, box(a, radios[i]).isChecked());
		}
		// The finished page ends the guide: next finishes the activity and disables its component.
		click(a, R.id.btn_next);
		assertEquals(SettingFinishedFragment.class, page(a).getClass());
		click(a, R.id.btn_next);
		assertTrue(a.isFinishing());
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, a.getPackageManager()
				.getComponentEnabledSetting(new ComponentName(a, GuideActivity.class)));
	}
}
