/*
 * Carries one network's display data and addressing between pages as a Parcelable. writeToParcel
 * and the Parcel constructor must handle the fields in the same order and with the same types, or
 * every later field is read wrong. Booleans travel as the ints 1 and 0. findBySsid looks an entry
 * up in a list without regard to the double quotes around an SSID.
 */
package org.torteren.guide.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.torteren.guide.util.WifiUtils;

/**
 * One scanned network as the guide pages show it. State codes: 1000 connected, 1002 connecting,
 * 1003 saved, 2000 open, 2001 secured.
 */
public class WlanInfo implements Parcelable {

	private String ssid;
	private int status;
	private String statusText;
	private boolean open;
	private boolean saved;
	private int level;
	private String linkSpeed;
	private String capabilities;
	private String frequencyText;
	/**
	 * Defaults to -1 rather than 0, because 0 can be a real network id and -1 is what
	 * WifiManager.addNetwork returns on failure.
	 */
	private int networkId = -1;
	private String ipAddress;
	private String netmask;
	private String gateway;

	public WlanInfo() {
	}

	/**
	 * Reads in exactly the order in which writeToParcel writes, so a new field must be added at
	 * the same place in both.
	 */
	private WlanInfo(Parcel in) {
		ssid = in.readString();
		status = in.readInt();
		statusText = in.readString();
		// Any non-zero int reads as true; writeToParcel only writes 1 or 0.
		open = in.readInt() != 0;
		saved = in.readInt() != 0;
		level = in.readInt();
		linkSpeed = in.readString();
		capabilities = in.readString();
		frequencyText = in.readString();
		networkId = in.readInt();
		ipAddress = in.readString();
		netmask = in.readString();
		gateway = in.readString();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(ssid);
		out.writeInt(status);
		out.writeString(statusText);
		out.writeInt(open ? 1 : 0);
		out.writeInt(saved ? 1 : 0);
		out.writeInt(level);
		out.writeString(linkSpeed);
		out.writeString(capabilities);
		out.writeString(frequencyText);
		out.writeInt(networkId);
		out.writeString(ipAddress);
		out.writeString(netmask);
		out.writeString(gateway);
	}

	@Override
	public int describeContents() {
		// None of the fields holds a file descriptor, so no contents flag is set.
		return 0;
	}

	public static final Creator<WlanInfo> CREATOR = new Creator<WlanInfo>() {
		@Override
		public WlanInfo createFromParcel(Parcel in) {
			return new WlanInfo(in);
		}

		@Override
		public WlanInfo[] newArray(int size) {
			return new WlanInfo[size];
		}
	};

	/**
	 * The first entry with this SSID, else null. Saved and connected SSIDs come in double quotes,
	 * scanned ones without, so both sides are compared without them.
	 */
	public static WlanInfo findBySsid(String ssid, List<WlanInfo> list) {
		// Example: "\"Home\"" unquotes to Home, which matches a scanned entry whose ssid is Home.
		String wanted = WifiUtils.unquote(ssid);
		for (WlanInfo info : list) {
			// A null wanted SSID matches nothing, so the method returns null. An entry with a null
			// ssid is skipped, because equals(null) is false. When SSIDs repeat, only the first
			// match is returned.
			if (wanted != null && wanted.equals(WifiUtils.unquote(info.ssid))) {
				return info;
			}
		}
		return null;
	}

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getStatusText() {
		return statusText;
	}

	public void setStatusText(String statusText) {
		this.statusText = statusText;
	}

	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	public boolean isSaved() {
		return saved;
	}

	public void setSaved(boolean saved) {
		this.saved = saved;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getLinkSpeed() {
		return linkSpeed;
	}

	public void setLinkSpeed(String linkSpeed) {
		this.linkSpeed = linkSpeed;
	}

	public String getCapabilities() {
		return capabilities;
	}

	public void setCapabilities(String capabilities) {
		this.capabilities = capabilities;
	}

	public void setFrequencyText(String frequencyText) {
		this.frequencyText = frequencyText;
	}

	public int getNetworkId() {
		return networkId;
	}

	public void setNetworkId(int networkId) {
		this.networkId = networkId;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getNetmask() {
		return netmask;
	}

	public void setNetmask(String netmask) {
		this.netmask = netmask;
	}

	public String getGateway() {
		return gateway;
	}

	public void setGateway(String gateway) {
		this.gateway = gateway;
	}
}
