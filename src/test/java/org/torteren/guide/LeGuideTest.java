/*
 * Walks the Le guide page by page under Robolectric, with fourNetworks run before every test. It
 * covers the language and country wheels, the WLAN list and its info, the password and advanced
 * pages, the agreements, other services, font and view size, and the last page. Each test reaches
 * its page by pressing next a fixed number of times through open, then checks views found by id
 * and the shadow WifiManager. Joins run on worker threads, so those tests use waitFor instead of a
 * single idle.
 */
package org.torteren.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.torteren.guide.GuideTestSupport.*;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.net.wifi.SupplicantState;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wx.wheelview.widget.WheelView;

import java.net.InetAddress;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.torteren.guide.brand.le.LeFragmentFactory;
import org.torteren.guide.brand.le.fragment.*;
import org.torteren.guide.model.WlanInfo;
import org.torteren.guidelib.R;

@RunWith(RobolectricTestRunner.class)
public class LeGuideTest {

	/**
	 * This is the current test's activity. is, text and info all read it, so open must run first.
	 */
	private GuideActivity a;

	@Before
	public void networks() {
		fourNetworks();
	}

	/** Starts the guide and presses next n times: 2 is the WLAN page, 7 the last page. */
	private GuideActivity open(int n) {
		// Each call starts a new activity, so the count of next presses always begins at the first
		// page.
		a = start("le");
		for (int i = 0; i < n; i++) {
			click(a, R.id.btn_next);
		}
		return a;
	}

	private void is(Class<?> c) {
		assertEquals(c, page(a).getClass());
	}

	private String text(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private void info(int row) {
		// Binds the row fresh from the adapter and taps its info button rather than the row
		// itself, because a row tap starts a join.
		row(a, R.id.wlan_list, row).findViewById(R.id.item_wlan_info).performClick();
		idle();
	}

	@Test
	public void languageWheelNeedsAChoice() {
		open(0);
		WheelView wheel = a.findViewById(R.id.picker_view);
		// With no choice made, next must refuse to move on: one toast is shown and the page stays
		// LeMainFragment.
		wheel.clearChoices();
		click(a, R.id.btn_next);
		assertEquals(1, ShadowToast.shownToastCount());
		is(LeMainFragment.class);
		// Checking an item, here index 3, lets next move on to the country page.
		wheel.setItemChecked(3, true);
		click(a, R.id.btn_next);
		is(CountryFragment.class);
	}

	@Test
	public void countryWheelGoesToWlanAndBack() {
		open(1);
		((WheelView) a.findViewById(R.id.picker_view)).clearChoices();
		click(a, R.id.btn_next);
		assertEquals(1, ShadowToast.shownToastCount());
		is(CountryFragment.class);
		((WheelView) a.findViewById(R.id.picker_view)).setItemChecked(0, true);
		click(a, R.id.btn_next);
		is(WlanFragment.class);
		// Back from WLAN returns to the country page. Back from country gives a LanguageFragment,
		// a different class from the LeMainFragment the guide opened with.
		click(a, R.id.back_btn);
		is(CountryFragment.class);
		click(a, R.id.back_btn);
		is(LanguageFragment.class);
	}

	@Test
	public void wlanListShowsConnectedInHeaderThenSavedOpenSecured() {
		open(2);
		// Home's supplicant state is COMPLETED, so it appears in the connected header and is left
		// out of the list.
		assertEquals(View.VISIBLE, a.findViewById(R.id.wlan_layout_conned).getVisibility());
		assertEquals("Home", text(R.id.wlan_connected_ssid));
		ListView list = a.findViewById(R.id.wlan_list);
		String[] ssids = {"Office", "Cafe", "Secure"};
		// Office at -60 dBm still comes before Cafe at -55, so the state, not the signal, sets the
		// order: saved, then open, then secured.
		int[] states = {1003, 2000, 2001};
		assertEquals(3, list.getAdapter().getCount());
		for (int i = 0; i < 3; i++) {
			WlanInfo w = (WlanInfo) list.getAdapter().getItem(i);
			assertEquals(ssids[i], w.getSsid());
			assertEquals(states[i], w.getStatus());
		}
		click(a, R.id.btn_more);
		is(WlanAdvancedFragment.class);
		click(a, R.id.back_btn);
		// Tapping the connected SSID in the header opens that network's info page, titled with its
		// SSID.
		click(a, R.id.wlan_connected_ssid);
		is(WlanInfoFragment.class);
		assertEquals("Home", text(R.id.tv_title));
		click(a, R.id.back_btn);
		click(a, R.id.btn_next);
		is(UseProtocolFragment.class);
	}

	@Test
	public void wlanHeaderWhileConnectingAndNothingOnEmptyScan() {
		// ASSOCIATING instead of COMPLETED turns Home into a connecting network, shown in the
		// connecting header instead of the connected one.
		shadowOf(wifiManager().getConnectionInfo()).setSupplicantState(SupplicantState.ASSOCIATING);
		open(2);
		assertEquals(View.VISIBLE, a.findViewById(R.id.wlan_layout_conning).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.wlan_layout_conned).getVisibility());
		assertEquals("Home", text(R.id.wlan_conning_ssid));
		// Home is still left out of the list while it is connecting, so three rows remain.
		assertEquals(3, ((ListView) a.findViewById(R.id.wlan_list)).getAdapter().getCount());

		// An empty scan answer must clear both headers as well as the list; idle delivers that
		// answer to the page.
		wifi().setScanResults(new ArrayList<>());
		wifiManager().startScan();
		idle();
		assertEquals(View.GONE, a.findViewById(R.id.wlan_layout_conning).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.wlan_layout_conned).getVisibility());
		assertEquals(0, ((ListView) a.findViewById(R.id.wlan_list)).getAdapter().getCount());
	}

	@Test
	public void joiningFromTheList() throws Exception {
		open(2);
		// Office is saved, so a tap enables its existing id without asking for a password.
		row(a, R.id.wlan_list, 0).performClick();
		idle();
		assertEquals(officeId, (int) wifi().getLastEnabledNetwork().first);

		// Cafe is open, so it is joined on a worker thread and its configuration is saved, which
		// is why waitFor is used.
		row(a, R.id.wlan_list, 1).performClick();
		waitFor(() -> wifi().wasConfigurationSaved());
		assertTrue(wifi().wasConfigurationSaved() && wifi().isNetworkEnabled(config("Cafe").networkId));

		// Secure is secured and not saved, so a dialog asks for a password.
		row(a, R.id.wlan_list, 2).performClick();
		idle();
		Dialog d = ShadowDialog.getLatestDialog();
		EditText pw = d.findViewById(R.id.wlan_conn_et_passwords);
		View connect = d.findViewById(R.id.wlan_btn_conn);
		// Seven characters keep the connect button disabled and eight enable it; eight is the
		// shortest passphrase WPA-PSK accepts.
		pw.setText("1234567");
		assertFalse(connect.isEnabled());
		pw.setText("12345678");
		assertTrue(connect.isEnabled());
		connect.performClick();
		assertFalse(d.isShowing());
		waitFor(() -> null != config("Secure") && wifi().isNetworkEnabled(config("Secure").networkId));
		// The stored key is the password inside double quotes, as createConfiguration builds it.
		assertEquals("\"12345678\"", config("Secure").preSharedKey);
	}

	@Test
	public void networkInfoPage() throws Exception {
		open(2);
		click(a, R.id.wlan_connected_ssid);
		// Home at -40 dBm is in the band of -50 and above, so getSignalText picks its first word.
		// The PSK capabilities give WPA/WPA2 PSK, and 72Mbps comes from the link speed of 72 set
		// in fourNetworks.
		assertEquals("已连接", text(R.id.wlan_info_status));
		assertEquals("强", text(R.id.wlan_info_waft));
		assertEquals("WPA/WPA2 PSK", text(R.id.wlan_info_type));
		assertEquals("72Mbps", text(R.id.wlan_info_speed));
		assertEquals("192.168.1.10", text(R.id.wlan_info_ipv4));
		assertEquals(View.VISIBLE, a.findViewById(R.id.wlan_info_layout_ipv4).getVisibility());
		// Disconnect returns to the list and disables Home's network. Ignore then removes Home's
		// saved configuration.
		click(a, R.id.wlan_info_click_disconnect);
		is(WlanFragment.class);
		assertFalse(wifi().isNetworkEnabled(homeId));
		click(a, R.id.wlan_connected_ssid);
		click(a, R.id.wlan_info_click_igonre);
		assertNull(config("Home"));

		// With Home forgotten, row 0 is Office. Its info page can connect it, which enables the
		// saved id, or forget it.
		info(0);
		assertEquals("Office", text(R.id.tv_title));
		click(a, R.id.wlan_info_click_conn);
		is(WlanFragment.class);
		assertEquals(officeId, (int) wifi().getLastEnabledNetwork().first);
		info(0);
		click(a, R.id.wlan_info_click_forget);
		is(WlanFragment.class);
		assertNull(config("Office"));
	}

	@Test
	public void passwordPage() throws Exception {
		open(2);
		info(2);
		// An unsaved network has nothing to forget, so the forget button is hidden.
		assertEquals(View.GONE, a.findViewById(R.id.wlan_info_click_forget).getVisibility());
		click(a, R.id.wlan_info_click_conn);
		is(WlanConnPasswordFragment.class);
		// Cancelling the password page goes back to the info page of the same network.
		click(a, R.id.wlan_conn_cancel_conn);
		is(WlanInfoFragment.class);
		assertEquals("Secure", text(R.id.tv_title));
		click(a, R.id.wlan_info_click_conn);

		EditText pw = a.findViewById(R.id.wlan_conn_et_passwords);
		View clear = a.findViewById(R.id.wlan_conn_clean_password);
		// Each click switches between plain and masked text, so two clicks return to masked.
		click(a, R.id.wlan_conn_hide_password);
		assertFalse(pw.getTransformationMethod() instanceof PasswordTransformationMethod);
		click(a, R.id.wlan_conn_hide_password);
		assertTrue(pw.getTransformationMethod() instanceof PasswordTransformationMethod);
		pw.setText("1234567");
		assertFalse(a.findViewById(R.id.wlan_conn_confirm_conn).isEnabled());
		// The clear button shows only while the field has text.
		assertEquals(View.VISIBLE, clear.getVisibility());
		clear.performClick();
		assertEquals("", pw.getText().toString());
		assertEquals(View.GONE, clear.getVisibility());
		pw.setText("secret99");
		click(a, R.id.wlan_conn_confirm_conn);
		is(WlanFragment.class);
		waitFor(() -> null != config("Secure") && wifi().isNetworkEnabled(config("Secure").networkId));
		assertEquals("\"secret99\"", config("Secure").preSharedKey);
		assertTrue(wifi().wasConfigurationSaved());
	}

	@Test
	public void advancedPage() throws Exception {
		// The advanced page reads the address and the MAC from the connection info, so both are
		// set before the page opens.
		shadowOf(wifiManager().getConnectionInfo()).setInetAddress(InetAddress.getByName("192.168.1.10"));
		shadowOf(wifiManager().getConnectionInfo()).setMacAddress("0a:1b:2c:3d:4e:5f");
		open(2);
		click(a, R.id.btn_more);
		assertEquals("192.168.1.10", text(R.id.wlan_advanced_ipv4));
		assertEquals("0a:1b:2c:3d:4e:5f", text(R.id.wlan_advanced_mac));
		View wlan = a.findViewById(R.id.wlan_advanced_switch);
		// The switch turns Wi-Fi off and then on. waitFor allows for the switch staying disabled
		// until each change ends.
		for (boolean on : new boolean[] {false, true}) {
			wlan.performClick();
			idle();
			assertEquals(on, wifiManager().isWifiEnabled());
			waitFor(() -> wlan.isEnabled());
			assertTrue(wlan.isEnabled());
		}

		int[] items = {R.id.wlan_conn_keep_item_throughout, R.id.wlan_conn_keep_item_charge, R.id.wlan_conn_keep_item_never};
		int selected = a.getColor(R.color.guide_le_wlan_conn_keep_text_selected);
		// The order 1, 2, 0 makes each pick differ from the one before it.
		for (int i : new int[] {1, 2, 0}) {
			click(a, R.id.wlan_advanced_keep_conn);
			PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			TextView item = p.getContentView().findViewById(items[i]);
			item.performClick();
			// Picking an item closes the popup and shows that item's text on the row.
			assertFalse(p.isShowing());
			assertEquals(item.getText().toString(), text(R.id.wlan_advanced_keep_conn));
			click(a, R.id.wlan_advanced_keep_conn);
			p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			// When reopened, the popup gives the selected color only to the chosen item.
			for (int j = 0; j < 3; j++) {
				int color = ((TextView) p.getContentView().findViewById(items[j])).getCurrentTextColor();
				assertEquals(i == j, color == selected);
			}
			p.getContentView().findViewById(R.id.wlan_conn_keep_cancel).performClick();
			assertFalse(p.isShowing());
		}
	}

	@Test
	public void useProtocolOpensBothAgreements() throws Exception {
		open(3);
		int[] rows = {R.id.use_protocol_rl_protocol, R.id.use_protocol_rl_privacy};
		// The protocol row loads the _tow file and the privacy row loads the other. Opening each
		// asset also checks that the file exists.
		String[] files = {"letvprivacy_index_tow.html", "letvprivacy_index.html"};
		for (int i = 0; i < 2; i++) {
			click(a, rows[i]);
			is(HtmlFragment.class);
			WebView web = a.findViewById(R.id.html_content_wv);
			assertEquals("file:///android_asset/" + files[i], shadowOf(web).getLastLoadedUrl());
			a.getAssets().open(files[i]).close();
			// The first page is left with its finish button and the second with back; both return
			// to the agreements page.
			click(a, i == 0 ? R.id.btn_finish : R.id.back_btn);
			is(UseProtocolFragment.class);
		}
		click(a, R.id.btn_next);
		is(OtherServicesFragment.class);
		click(a, R.id.back_btn);
		// The first back goes from other services to agreements, and the second goes from
		// agreements to WLAN.
		click(a, R.id.back_btn);
		is(WlanFragment.class);
	}

	@Test
	public void otherServicesRowsToggleTheirBoxes() {
		open(4);
		CheckBox location = a.findViewById(R.id.other_services_cb_location);
		CheckBox experience = a.findViewById(R.id.other_services_cb_experience);
		// The starting states are read rather than assumed; each row click flips only its own box.
		boolean l = location.isChecked();
		boolean e = experience.isChecked();
		click(a, R.id.other_services_rl_location);
		assertEquals(!l, location.isChecked());
		assertEquals(e, experience.isChecked());
		click(a, R.id.other_services_rl_experience);
		assertEquals(!e, experience.isChecked());
		click(a, R.id.other_services_rl_location);
		assertEquals(l, location.isChecked());
		click(a, R.id.btn_next);
		is(FontSizeFragment.class);
	}

	/** On a screen denser than mdpi, so that a size applied twice by the density shows. */
	@Test
	@Config(qualifiers = "xhdpi")
	public void fontSizeRowsResizeAndCheckOnlyTheirBox() {
		// Each row sets both sample sizes from its dimen resources and leaves exactly one box
		// checked.
		open(5);
		int[] rows = {R.id.font_size_rl_11, R.id.font_size_rl_12, R.id.font_size_rl_13, R.id.font_size_rl_14, R.id.font_size_rl_15};
		int[] boxes = {R.id.font_size_cb_11dp, R.id.font_size_cb_12dp, R.id.font_size_cb_13dp, R.id.font_size_cb_14dp, R.id.font_size_cb_15dp};
		int[] titles = {R.dimen.guide_le_font_size_title_11, R.dimen.guide_le_font_size_title_12, R.dimen.guide_le_font_size_title_13, R.dimen.guide_le_font_size_title_14, R.dimen.guide_le_font_size_title_15};
		int[] contents = {R.dimen.guide_le_font_size_content_11, R.dimen.guide_le_font_size_content_12, R.dimen.guide_le_font_size_content_13, R.dimen.guide_le_font_size_content_14, R.dimen.guide_le_font_size_content_15};
		TextView title = a.findViewById(R.id.font_size_sample_title);
		TextView content = a.findViewById(R.id.font_size_sample_content);
		for (int i = 0; i < 5; i++) {
			click(a, rows[i]);
			// A delta of 0 means the pixel sizes must match exactly.
			assertEquals(a.getResources().getDimensionPixelSize(titles[i]), title.getTextSize(), 0);
			assertEquals(a.getResources().getDimensionPixelSize(contents[i]), content.getTextSize(), 0);
			for (int j = 0; j < 5; j++) {
				assertEquals(i == j, ((CheckBox) a.findViewById(boxes[j])).isChecked());
			}
		}
		click(a, R.id.btn_next);
		is(ViewSizeFragment.class);
	}

	@Test
	public void viewSizeStandardOrEnlarged() {
		open(6);
		int press = a.getColor(R.color.guide_le_view_size_press);
		TextView def = a.findViewById(R.id.view_size_tv_def);
		TextView big = a.findViewById(R.id.view_size_tv_enlarge);
		// Only the chosen option's text takes the press color.
		click(a, R.id.view_size_select_enlarge);
		assertEquals(press, big.getCurrentTextColor());
		assertFalse(press == def.getCurrentTextColor());
		click(a, R.id.view_size_select_def);
		assertEquals(press, def.getCurrentTextColor());
		assertFalse(press == big.getCurrentTextColor());
		click(a, R.id.btn_next);
		is(StartLeWorldFragment.class);
	}

	@Test
	public void lastPageFinishesTheGuide() {
		open(7);
		click(a, R.id.btn_next);
		// Next on the last page finishes the activity and disables GuideActivity through the
		// package manager.
		assertTrue(a.isFinishing());
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				a.getPackageManager().getComponentEnabledSetting(new ComponentName(a, GuideActivity.class)));
	}

	@Test
	public void createFragmentByTag() {
		LeFragmentFactory f = new LeFragmentFactory();
		WlanInfo w = new WlanInfo();
		// The tags wcpf and wcif build pages from a WlanInfo, and wcif keeps it as the wlan_info
		// parcelable argument. wf needs no argument, and an unknown tag gives null.
		assertEquals(WlanConnPasswordFragment.class, f.createFragment("wcpf", w).getClass());
		assertEquals(WlanInfoFragment.class, f.createFragment("wcif", w).getClass());
		assertEquals(w, f.createFragment("wcif", w).getArguments().getParcelable("wlan_info"));
		assertEquals(WlanFragment.class, f.createFragment("wf").getClass());
		assertNull(f.createFragment("x", w));
	}
}
