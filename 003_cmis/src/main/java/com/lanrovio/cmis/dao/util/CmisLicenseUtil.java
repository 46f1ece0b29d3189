/*
 * Supports license enforcement: a license is loaded through LicenseVerify, its validity period is
 * checked, and its permitted MAC addresses are read from the license's extended info. getLocalMAC
 * gathers the MACs of this host's interfaces that carry IPv4 addresses, and checkLicenseMAC passes
 * when any licensed MAC appears in that list. Matching is exact string equality, so licensed MACs
 * must use the upper-case, hyphen-separated form that getMACByIp produces.
 */
package com.lanrovio.cmis.dao.util;

import com.obmerex.emp.core.EMPConstance;
import com.obmerex.emp.core.EMPException;
import com.obmerex.emp.log.EMPLog;
import com.yuchenglicense.LicenseVerify;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class CmisLicenseUtil {
	public static final String PLAT_LIC_NAME = "classpath:ytec-cmis-plat.lic";
    public static final String[] MAC_KEYS = {"MAC", "MAC地址"};
    public static final String MAC_SEPARATOR = "-";
    public static final String LIC_MACS_SPLIT_REGEX = "\\|";
	
	public static LicenseVerify getLicense(String filePath) {
		return new LicenseVerify(filePath);
	}
	
	public static boolean checkLicenseTime(LicenseVerify licenseVerify) {
		return licenseVerify.licenseValid();
	}
	
	// A license without MAC addresses is not bound to any server.
	public static boolean checkLicenseMAC(List<String> licMacList, List<String> serverMacList) {
		if(licMacList == null || licMacList.size() == 0) {
			return true;
		}
		// The license names MACs but none were found locally, so no binding can be satisfied.
		if(serverMacList == null || serverMacList.size() == 0) {
			return false;
		}
		for (String licMac : licMacList) {
			if(serverMacList.contains(licMac)) {
				return true;
			}
		}
		return false;
	}
	
	public static List<String> getLicenseMAC(LicenseVerify licenseVerify) throws EMPException {
		List<String> macList = new ArrayList<String>();
        HashMap expendInfo = licenseVerify.getExpendInfo();
        String macRealKey = null;
        Set expendKeySet = expendInfo.keySet();
        // Find the extended-info key holding the MAC list, ignoring case and surrounding blanks
        for (Object expendKey : expendKeySet) {
        	for (String macKey : MAC_KEYS) {
				// If several keys match, the last one visited in the HashMap's iteration order
				// wins.
				if(macKey.equalsIgnoreCase(expendKey.toString().trim())) {
					macRealKey = expendKey.toString();
				}
			}
		}
        if(macRealKey == null) {
        	return macList;
        }
        Object configMacs = expendInfo.get(macRealKey);
        if(configMacs != null) {
        	// The pipe is escaped because split takes a regex; "AA-BB|CC-DD" yields two entries,
        	// kept untrimmed.
        	String[] macs = configMacs.toString().split(LIC_MACS_SPLIT_REGEX);
        	for (String mac : macs) {
        		macList.add(mac);
			}
        }
        return macList;
	}
	
	public static List<String> getLocalMAC() throws EMPException {
		List<String> macs = new ArrayList<String>();
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces.hasMoreElements()) {
				NetworkInterface ni = interfaces.nextElement();
				Enumeration<InetAddress> addresss = ni.getInetAddresses();
				while (addresss.hasMoreElements()) {
					InetAddress ip = addresss.nextElement();
					if (ip instanceof Inet4Address) {
						// An interface with several IPv4 addresses contributes its MAC once per
						// address, so duplicates can occur.
						String mac = getMACByIp(ip);
						EMPLog.log(EMPConstance.EMP_CORE, EMPLog.INFO, 0, "Local Server MAC: " + ip.getHostAddress() + " -> " + mac);
						if (mac != null && !"".equals(mac.trim())) {
							macs.add(mac);
						}
					}
				}
			}
			return macs;
		} catch (Exception e) {
			// Any failure, including a SocketException from enumerating interfaces, is wrapped
			// rather than returning a partial list.
			throw new EMPException(e);
		}
	}

	// Formats the hardware address as upper-case hex pairs joined by "-"
	private static String getMACByIp(InetAddress ip) throws SocketException {
		byte[] mac = (NetworkInterface.getByInetAddress(ip)).getHardwareAddress();
		if (mac == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < mac.length; i++) {
			if (i != 0) {
				sb.append(MAC_SEPARATOR);
			}
			String s = Integer.toHexString(mac[i] & 0xFF);
			// Adding 0 to the string pads single hex digits: byte 0x0A gives "a", then "0a", and
			// finally "0A".
			sb.append(s.length() == 1 ? 0 + s : s);
		}
		return sb.toString().toUpperCase();
	}
}
