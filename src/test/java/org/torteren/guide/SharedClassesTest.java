/*
 * Tests the shared model and Wi-Fi helpers used by both brand flows: a parcel round trip of
 * WlanInfo, its SSID lookup that ignores quotes, the security type read from a capabilities
 * string, saving and finding a configuration, and the connector that builds a configuration for
 * each security type. The Wi-Fi tests run against the shadow Wi-Fi manager, so their assertions
 * read the configurations the code under test added.
 */
package org.torteren.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.torteren.guide.GuideTestSupport.config;
import static org.torteren.guide.GuideTestSupport.wifiManager;

import android.net.wifi.WifiConfiguration;
import android.os.Parcel;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.torteren.guide.model.WlanInfo;
import org.torteren.guide.util.WifiConnector;
import org.torteren.guide.util.WifiUtils;
import org.torteren.guide.util.WifiUtils.SecurityType;

@RunWith(RobolectricTestRunner.class)
public class SharedClassesTest {

	/**
	 * Builds a WlanInfo with only its SSID set and every other field left at its default.
	 */
	private static WlanInfo info(String ssid) {
		WlanInfo info = new WlanInfo();
		info.setSsid(ssid);
		return info;
	}

	@Test
	public void wlanInfoKeepsEveryFieldThroughAParcel() {
		WlanInfo info = info("Home");
		info.setStatus(1000);
		info.setStatusText("connected");
		info.setOpen(true);
		info.setSaved(true);
		info.setLevel(-40);
		info.setLinkSpeed("72Mbps");
		info.setCapabilities("[ESS]");
		info.setNetworkId(3);
		info.setIpAddress("192.168.1.10");
		info.setNetmask("255.255.255.0");
		info.setGateway("192.168.1.1");
		Parcel parcel = Parcel.obtain();
		info.writeToParcel(parcel, 0);
		// Reading must start where writing began; without resetting the position to 0, the creator
		// would read from the end of the data just written.
		parcel.setDataPosition(0);
		WlanInfo copy = WlanInfo.CREATOR.createFromParcel(parcel);
		// Comparing two lists checks all twelve fields in one assertion, in the order they were
		// set, and a failure prints every value side by side.
		assertEquals(Arrays.asList("Home", 1000, "connected", true, true, -40, "72Mbps", "[ESS]", 3,
				"192.168.1.10", "255.255.255.0", "192.168.1.1"), Arrays.asList(copy.getSsid(), copy.getStatus(),
				copy.getStatusText(), copy.isOpen(), copy.isSaved(), copy.getLevel(), copy.getLinkSpeed(),
				copy.getCapabilities(), copy.getNetworkId(), copy.getIpAddress(), copy.getNetmask(), copy.getGateway()));
	}

	@Test
	public void findBySsidComparesWithoutQuotes() {
		WlanInfo cafe = info("Cafe");
		List<WlanInfo> list = Arrays.asList(info("Home"), cafe, info("Cafe"));
		// The list holds two Cafe entries, and assertSame on the first shows that the lookup
		// returns the earliest match; the quoted query still matches the unquoted SSID.
		assertSame(cafe, WlanInfo.findBySsid("\"Cafe\"", list));
		WlanInfo quoted = info("\"Cafe\"");
		// Quotes are ignored on the stored side as well.
		assertSame(quoted, WlanInfo.findBySsid("Cafe", Arrays.asList(quoted)));
		// A prefix is not a match, so Caf finds nothing.
		assertNull(WlanInfo.findBySsid("Caf", list));
	}

	@Test
	public void securityTypeComesFromTheCapabilities() {
		// The type follows the bracketed security token: none gives NONE, and WEP, PSK and EAP
		// tokens give the matching type, whatever follows them.
		assertEquals(SecurityType.NONE, WifiUtils.getSecurityType("[ESS]"));
		assertEquals(SecurityType.WEP, WifiUtils.getSecurityType("[WEP][ESS]"));
		assertEquals(SecurityType.PSK, WifiUtils.getSecurityType("[WPA2-PSK-CCMP][ESS]"));
		assertEquals(SecurityType.EAP, WifiUtils.getSecurityType("[WPA2-EAP-CCMP][ESS]"));
	}

	@Test
	public void savedNetworkIsFoundByItsSsidOnce() {
		// Saving the same open network twice must leave one configuration; the stored SSID is
		// quoted, while the lookup takes the bare name, and a name never saved gives null.
		WifiUtils.saveNetwork(RuntimeEnvironment.getApplication(), "Cafe", "[ESS]", null);
		WifiUtils.saveNetwork(RuntimeEnvironment.getApplication(), "Cafe", "[ESS]", null);
		assertEquals(1, wifiManager().getConfiguredNetworks().size());
		assertEquals("\"Cafe\"", WifiUtils.findConfiguration(RuntimeEnvironment.getApplication(), "Cafe").SSID);
		assertTrue(GuideTestSupport.wifi().wasConfigurationSaved());
		assertNull(WifiUtils.findConfiguration(RuntimeEnvironment.getApplication(), "Home"));
	}

	@Test
	public void connectorAddsAndEnablesTheConfigurationOfEachSecurity() {
		// One connector adds three configurations, and only the PSK one is marked hidden. The open
		// network uses KeyMgmt.NONE with no key, WEP puts the quoted key in slot 0, and PSK quotes
		// its passphrase.
		WifiConnector connector = new WifiConnector(wifiManager());
		connector.connect("Open", false, SecurityType.NONE, null);
		connector.connect("Wep", false, SecurityType.WEP, "abcde");
		connector.connect("Psk", true, SecurityType.PSK, "password");
		WifiConfiguration open = config("Open");
		WifiConfiguration wep = config("Wep");
		WifiConfiguration psk = config("Psk");
		assertTrue(open.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
		assertNull(open.preSharedKey);
		assertEquals("\"abcde\"", wep.wepKeys[0]);
		assertEquals("\"password\"", psk.preSharedKey);
		assertTrue(psk.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK));
		assertTrue(psk.hiddenSSID);
		// The PSK configuration, added last, must be the last network enabled, and the flag passed
		// with it must be true.
		assertEquals(psk.networkId, (int) GuideTestSupport.wifi().getLastEnabledNetwork().first);
		assertTrue(GuideTestSupport.wifi().getLastEnabledNetwork().second);
	}
}
