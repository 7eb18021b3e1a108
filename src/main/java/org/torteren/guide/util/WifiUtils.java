package org.torteren.guide.util;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * Wi-Fi helpers shared by the brands' pages.
 */
public final class WifiUtils {

	public enum SecurityType {
		NONE, WEP, PSK, EAP
	}

	private WifiUtils() {
	}

	/** The security that a scan result's capabilities string names, such as "[WPA2-PSK-CCMP][ESS]". */
	public static SecurityType getSecurityType(String capabilities) {
		if (null == capabilities) {
			return SecurityType.NONE;
		} else if (capabilities.contains("WEP")) {
			return SecurityType.WEP;
		} else if (capabilities.contains("PSK")) {
			return SecurityType.PSK;
		} else if (capabilities.contains("EAP")) {
			return SecurityType.EAP;
		}
		return SecurityType.NONE;
	}

	public static String getSecurityText(SecurityType type) {
		switch (type) {
		case WEP:
			return "WEP";
		case PSK:
			return "WPA/WPA2 PSK";
		case EAP:
			return "802.1x EAP";
		default:
			return "无";
		}
	}

	/** Words for the signal bands: 0 to -50 dBm, to -70, to -80, and below. */
	public static String getSignalText(int level) {
		if (level >= -50) {
			return "强";
		} else if (level >= -70) {
			return "较强";
		} else if (level >= -80) {
			return "一般";
		}
		return "弱";
	}

	/** The saved configuration with this SSID, quoted or not, else null. */
	public static WifiConfiguration findConfiguration(Context context, String ssid) {
		List<WifiConfiguration> configs = getWifiManager(context).getConfiguredNetworks();
		if (null != configs && null != ssid) {
			for (WifiConfiguration config : configs) {
				if (unquote(ssid).equals(unquote(config.SSID))) {
					return config;
				}
			}
		}
		return null;
	}

	/**
	 * Keeps a joined network among the saved configurations, adding one built from the arguments
	 * when none has its SSID, so that the next scan shows it as saved or connected.
	 */
	public static void saveNetwork(Context context, String ssid, String capabilities, String password) {
		WifiManager wifiManager = getWifiManager(context);
		if (null == findConfiguration(context, ssid)) {
			wifiManager.addNetwork(WifiConnector.createConfiguration(ssid, false, getSecurityType(capabilities), password));
		}
		wifiManager.saveConfiguration();
	}

	/** The SSID without the double quotes that saved and connected networks carry. */
	public static String unquote(String ssid) {
		if (null != ssid && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
			return ssid.substring(1, ssid.length() - 1);
		}
		return ssid;
	}

	private static WifiManager getWifiManager(Context context) {
		return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}
}
