package org.torteren.guide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

/**
 * Starts the guide as the program does and gives Robolectric's WifiManager four networks:
 * "Home" (saved and connected), "Office" (saved), "Cafe" (open) and "Secure" (secured).
 */
public final class GuideTestSupport {

	public static final String PSK = "[WPA2-PSK-CCMP][ESS]";

	public static int homeId;
	public static int officeId;

	private GuideTestSupport() {
	}

	public static GuideActivity start(String manufacturer) {
		ShadowBuild.setManufacturer(manufacturer);
		GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
		idle();
		return activity;
	}

	public static Fragment page(Activity activity) {
		return activity.getFragmentManager().findFragmentById(android.R.id.content);
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/** Taps row i of a list as its adapter binds it. */
	public static View row(Activity activity, int listId, int i) {
		ListView list = (ListView) activity.findViewById(listId);
		return list.getAdapter().getView(i, null, list);
	}

	/**
	 * Runs the main looper's due tasks. Robolectric answers each scan at once and the Wi-Fi pages
	 * start the next scan on each answer, so that loop never idles: it is cut after 100 tasks.
	 */
	public static void idle() {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		for (int i = 0; i < 100 && !looper.isIdle(); i++) {
			looper.runOneTask();
		}
	}

	/** Runs the looper until the worker threads that join networks have reached the WifiManager. */
	public static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			idle();
		}
	}

	public static WifiManager wifiManager() {
		return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
	}

	public static ShadowWifiManager wifi() {
		return shadowOf(wifiManager());
	}

	public static WifiConfiguration config(String ssid) {
		for (WifiConfiguration c : wifiManager().getConfiguredNetworks()) {
			if (c.SSID.equals("\"" + ssid + "\"")) {
				return c;
			}
		}
		return null;
	}

	public static void fourNetworks() {
		WifiManager manager = wifiManager();
		manager.setWifiEnabled(true);
		homeId = manager.addNetwork(saved("Home"));
		officeId = manager.addNetwork(saved("Office"));
		List<ScanResult> results = new ArrayList<ScanResult>();
		results.add(scan("Home", PSK, -40));
		results.add(scan("Office", PSK, -60));
		results.add(scan("Cafe", "[ESS]", -55));
		results.add(scan("Secure", PSK, -75));
		wifi().setScanResults(results);
		WifiInfo info = ShadowWifiInfo.newInstance();
		ShadowWifiInfo shadowInfo = shadowOf(info);
		shadowInfo.setSSID("Home");
		shadowInfo.setNetworkId(homeId);
		shadowInfo.setSupplicantState(SupplicantState.COMPLETED);
		shadowInfo.setLinkSpeed(72);
		wifi().setConnectionInfo(info);
		DhcpInfo dhcp = new DhcpInfo();
		dhcp.ipAddress = 0x0A01A8C0; // 192.168.1.10
		dhcp.netmask = 0x00FFFFFF;
		dhcp.gateway = 0x0101A8C0;
		wifi().setDhcpInfo(dhcp);
	}

	private static WifiConfiguration saved(String ssid) {
		WifiConfiguration config = new WifiConfiguration();
		config.SSID = "\"" + ssid + "\"";
		config.preSharedKey = "\"password\"";
		config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
		return config;
	}

	private static ScanResult scan(String ssid, String capabilities, int level) {
		ScanResult result = new ScanResult();
		result.SSID = ssid;
		result.capabilities = capabilities;
		result.level = level;
		result.frequency = 2437;
		return result;
	}
}
