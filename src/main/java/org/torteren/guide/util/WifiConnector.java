/*
 * Builds a WifiConfiguration from an SSID, a security type and a password, adds it through
 * WifiManager, and enables it with the other networks disabled. connect returns false when
 * addNetwork gives -1 and then skips enableNetwork; otherwise it returns enableNetwork's result.
 */
package org.torteren.guide.util;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

/**
 * Joins a network: adds its configuration and enables it, disabling the others. It blocks on the
 * WifiManager, so the pages call it on a worker thread.
 */
public class WifiConnector {

	private final WifiManager wifiManager;

	public WifiConnector(WifiManager wifiManager) {
		this.wifiManager = wifiManager;
	}

	public boolean connect(String ssid, boolean hidden, WifiUtils.SecurityType type, String password) {
		int networkId = wifiManager.addNetwork(createConfiguration(ssid, hidden, type, password));
		return -1 != networkId && wifiManager.enableNetwork(networkId, true);
	}

	static WifiConfiguration createConfiguration(String ssid, boolean hidden, WifiUtils.SecurityType type,
			String password) {
		WifiConfiguration config = new WifiConfiguration();
		// WifiConfiguration takes the SSID and text keys inside double quotes, so Cafe is stored
		// as "Cafe".
		config.SSID = "\"" + ssid + "\"";
		config.hiddenSSID = hidden;
		switch (type) {
		case WEP:
			config.wepKeys[0] = "\"" + password + "\"";
			config.wepTxKeyIndex = 0;
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
			break;
		case PSK:
			config.preSharedKey = "\"" + password + "\"";
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			break;
		case EAP:
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
			break;
		default:
			// NONE gives an open network with no key.
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			break;
		}
		return config;
	}
}
