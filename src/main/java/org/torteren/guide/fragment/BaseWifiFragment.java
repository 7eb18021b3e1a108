/*
 * Builds the list of nearby Wi-Fi access points that subclass screens show, merging scan results
 * with saved network configurations and the current connection. While the fragment is resumed, a
 * broadcast receiver rebuilds the list on each scan result and starts the next scan. retryHandler
 * can also repeat the rebuild on a timer for a bounded number of tries, and it passes every other
 * message code to the subclass. waitForWifiState polls the adapter state and reports progress
 * through that same handler. Subclasses must call initWifiManager before onResume, and they draw
 * the list in onScanListUpdated.
 */
package org.torteren.guide.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.torteren.guide.model.WlanInfo;
import org.torteren.guide.util.InputValidator;
import org.torteren.guide.util.WifiUtils;

public abstract class BaseWifiFragment extends BaseFragment {

	protected WifiManager wifiManager;
	protected WifiInfo wifiInfo;

	protected List<WlanInfo> accessPoints;
	protected List<ScanResult> scanResults;
	protected List<WifiConfiguration> configuredNetworks;
	
	/**
	 * Message codes for retryHandler. waitForWifiState posts msgWifiEnabling, msgWifiEnabled,
	 * msgWifiDisabled and msgStateDone, and every code except msgRetryScan goes to
	 * handleWifiMessage.
	 */
	protected final int msgTurnWifiOn = 99;
	protected final int msgTurnWifiOff = -99;
	protected final int msgStateDone = 90;
	protected final int msgWifiEnabled = 101;
	protected final int msgWifiEnabling = 102;
	protected final int msgWifiDisabled = 103;

	/**
	 * With these values a retry run refreshes at once, then four more times 1.5 s apart, about 6 s
	 * in all.
	 */
	protected final int msgRetryScan = 10000;
	protected final long retryDelayMs = 1500;
	protected final int maxRetries = 5;
	protected int remainingRetries = maxRetries;
	protected final int maxStatePolls = 50;
	
	/**
	 * Must run before onResume, which calls wifiManager.startScan.
	 */
	protected void initWifiManager(){
        wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
	} 
	
	@Override
	public void onResume() {
		super.onResume();
		// The receiver is registered before the scan starts, so results from this first scan are
		// not missed.
		IntentFilter filter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		getActivity().registerReceiver(scanResultReceiver, filter);
		wifiManager.startScan();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Unregistering ends the scan loop. It must pair with the registration in onResume,
		// because unregistering a receiver that is not registered throws IllegalArgumentException.
		getActivity().unregisterReceiver(scanResultReceiver);
	}
	
    private BroadcastReceiver scanResultReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
            {
            	// The list is rebuilt only when Wi-Fi is on, but a new scan is always requested,
            	// so the loop keeps going while the fragment is resumed.
            	if(wifiManager.isWifiEnabled()){
            		refreshAccessPoints();
            	}
            	wifiManager.startScan();
            }
        }
    };
    
    /**
     * The list is built in a local variable and stored in the field only when complete, then
     * onScanListUpdated is called. If getScanResults returns null, the list is empty.
     */
    protected void refreshAccessPoints(){
		scanResults = wifiManager.getScanResults();
		configuredNetworks = wifiManager.getConfiguredNetworks();
		wifiInfo = wifiManager.getConnectionInfo();
		List<WlanInfo> accessPoints = new ArrayList<WlanInfo>();
		if(null != scanResults){
			for(ScanResult result: scanResults){
				WlanInfo ap = new WlanInfo();
				ap.setSsid(result.SSID);
				// 过滤掉SSID为空的和已经被添加过的节点
				if(InputValidator.isBlank(result.SSID) || null != WlanInfo.findBySsid(result.SSID, accessPoints)){
					continue;
				}
				WifiUtils.SecurityType secType = WifiUtils.getSecurityType(result.capabilities);
				if(WifiUtils.SecurityType.NONE == secType){
					ap.setStatusText("开放");
					ap.setStatus(2000);
					// 开放网络可以尝试直接连接, 因此不进行不必要的密码验证
					ap.setOpen(true);
				}
				else{
					ap.setStatus(2001);
					ap.setStatusText("加密");
					ap.setOpen(false);
				}
				ap.setCapabilities(result.capabilities);
				ap.setLevel(result.level);
				ap.setSaved(false);
				// Integer division trims the value first: 2437 gives 24 and then "2.4GHz", and
				// 5180 gives 51 and then "5.1GHz".
				ap.setFrequencyText((result.frequency/100/10d)+"GHz");
				accessPoints.add(ap);
			}
			// 过滤已经存在的接入点
			if(null != configuredNetworks){
				String connectedSsid = getConnectedSsid();
				// The connected network is moved to index 0 and insertPosition becomes 1. Each
				// other saved network is inserted at insertPosition, so saved networks found later
				// land ahead of earlier ones.
				int insertPosition = 0;
				for(WifiConfiguration item: configuredNetworks){
					WlanInfo ap = WlanInfo.findBySsid(item.SSID, accessPoints);
					if(null != ap){
						ap.setSaved(true);
						accessPoints.remove(ap);
						ap.setNetworkId(item.networkId);
						// A network id of -1 means no network is assigned, so a matching SSID
						// alone does not mark the entry as connected.
						if(item.SSID.equals(connectedSsid) && -1 != wifiInfo.getNetworkId()){
							ap.setStatusText(getSupplicantStateText());
							if(SupplicantState.COMPLETED == wifiInfo.getSupplicantState()){
								ap.setStatus(1000);
								int ip = wifiManager.getDhcpInfo().ipAddress;
								int mask = wifiManager.getDhcpInfo().netmask;
								int gateway = wifiManager.getDhcpInfo().gateway;
								String ip_s = "0.0.0.0";
								String mask_s = "0.0.0.0";
								String gateway_s = "0.0.0.0";
								if(ip != 0){
									ip_s = intToIpAddress(ip);
								}
								if(mask != 0){
									mask_s = intToIpAddress(mask);
								}
								if(gateway != 0){
									gateway_s = intToIpAddress(gateway);
								}
								
								ap.setIpAddress(ip_s);
								ap.setNetmask(mask_s);
								ap.setGateway(gateway_s);
							}else{
								ap.setStatus(1002);
							}
							ap.setLinkSpeed(wifiInfo.getLinkSpeed() + "Mbps");
							accessPoints.add(0, ap);
							insertPosition = 1;
						}else{
							ap.setStatus(1003);
							ap.setStatusText("已保存");
							accessPoints.add(insertPosition, ap);
						}
					}
				}
			}
		}
		this.accessPoints = accessPoints;
		onScanListUpdated();
    }
    
	private String intToIpAddress(int i) {
		return ((i) & 0xFF ) + "." + ((i >> 8 ) & 0xFF) + "." + ((i >> 16 ) & 0xFF) + "." + ( i >> 24 & 0xFF);
	}
    
    protected abstract void onScanListUpdated();
    protected abstract void handleWifiMessage(Message msg);
    
    protected String getConnectedSsid(){
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		return wifiInfo != null ? wifiInfo.getSSID() : null;
    }
    

	/**
	 * Reads fresh connection info and updates the wifiInfo field. States that are not listed give
	 * an empty string.
	 */
	protected String getSupplicantStateText(){
		wifiInfo =  wifiManager.getConnectionInfo();
		SupplicantState state = wifiInfo.getSupplicantState();
		String msg = "";
		switch (state) {
			case ASSOCIATED: msg = "获取IP中"; break;
			case ASSOCIATING: msg = "正在连接"; break;
			case COMPLETED: msg = "已连接"; break;
			case DISCONNECTED: msg = "断开连接"; break;
			case DORMANT: msg = "休眠"; break;
			case FOUR_WAY_HANDSHAKE: msg = "获取IP中"; break;
			case GROUP_HANDSHAKE: msg = "获取IP中"; break;
			case INACTIVE: msg = "闲置"; break;
			case INTERFACE_DISABLED: msg = "禁用"; break;
			case INVALID: msg = "无效的"; break;
			case SCANNING: msg = "扫描网络"; break;
			case UNINITIALIZED: msg = "未初始化"; break;
			default:
				break;
		}
		return msg;
	}
	
	/**
	 * The counter is reset after posting. When this runs on the handler's own thread, the message
	 * is handled after the method returns, so the first refresh sees a full count.
	 */
	protected void startScanRetry(){    	
    	retryHandler.removeMessages(msgRetryScan);
    	retryHandler.sendEmptyMessage(msgRetryScan);
    	remainingRetries = maxRetries;
	}
	
    protected Handler retryHandler= new Handler(){
        @Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case msgRetryScan:
				// When the count reaches zero, the next message stops the cycle instead of posting
				// another.
				if(remainingRetries>0){
					refreshAccessPoints();
					sendEmptyMessageDelayed(msgRetryScan, retryDelayMs);
					remainingRetries--;
				}else{
					removeMessages(msgRetryScan);
				}
				break;
			default:
				handleWifiMessage(msg);
			}
		}
	};
	
	/**
	 * Blocks the calling thread, polling every 200 ms until the target state is reached, the
	 * state is UNKNOWN or maxStatePolls polls (10 s) have passed. msgStateDone is always sent last.
	 */
	protected void waitForWifiState(boolean enabling){
		boolean running = true;
		int polls = 0;
    	// polls counts every check, including the one that ends the loop.
    	while (running && polls++ < maxStatePolls) {
    		switch (wifiManager.getWifiState()) {
	    		case WifiManager.WIFI_STATE_DISABLED:
	    			// This is posted on every poll while the adapter stays disabled, not just
	    			// once.
	    			retryHandler.sendEmptyMessage(msgWifiEnabling);
					// 当WIFI尚未可用时，发送WIFI正在开启的消息。
	    			if(!enabling){
	    				running = false;
	    			}
					break;
	    		case WifiManager.WIFI_STATE_DISABLING:
					break;
	    		case WifiManager.WIFI_STATE_ENABLED:
	    			retryHandler.sendEmptyMessage(msgWifiEnabled);
	    			// 当WIFI已经可用，则可以直接返回计算
	    			if(enabling){
	    				running = false;
	    			}
					break;
	    		case WifiManager.WIFI_STATE_ENABLING:
					break;
	    		// UNKNOWN ends the wait whether enabling or disabling.
	    		case WifiManager.WIFI_STATE_UNKNOWN:
	    			retryHandler.sendEmptyMessage(msgWifiDisabled);
	    			running = false;
					break;
			}
    		// The sleep also runs after the poll that ended the loop, which adds one 200 ms delay
    		// before msgStateDone. An interrupt is printed and polling goes on.
    		try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
    	}
    	retryHandler.sendEmptyMessage(msgStateDone);
	}
}
