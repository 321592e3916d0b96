/*
 * Looks up the device's hardware MAC address from three sources in turn: the wlan0 interface, the
 * interface that owns the first non-loopback IPv4 address on an up interface, and WifiManager's
 * connection info. After each source the value is checked with isValidMac, and the first that
 * passes is returned. If none passes, the result is an empty string. Each source's exceptions are
 * caught and turned into the placeholder, so one failing source only moves the search to the next.
 */
package app.analytics;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class MacAddressUtil {

    /**
     * excludeList may be empty or hold nulls, which are skipped. Matching is exact and
     * case-sensitive, so an excluded "AA:BB:..." does not reject "aa:bb:...".
     */
    public static boolean isValidMac(String mac, String... excludeList) {
        if (TextUtils.isEmpty(mac)) {
            return false;
        }

        // placeholder value returned by the OS for redacted / unavailable MACs
        if ("02:00:00:00:00:00".equals(mac)) {
            return false;
        }

        if (excludeList.length != 0) {
            for (String excluded : excludeList) {
                if (excluded != null) {
                    if (excluded.equals(mac)) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    public static String getMacAddress(Context context, String... excludeList) {
        // Starts as the placeholder, so when no wlan0 interface yields bytes the check below fails
        // and the next source runs.
        String mac = "02:00:00:00:00:00";

        try {
            Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();

            while (true) {
                if (!enumeration.hasMoreElements()) {
                    break;
                }

                NetworkInterface networkInterface = enumeration.nextElement();

                if (networkInterface != null) {
                    if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                        byte[] hardwareBytes = networkInterface.getHardwareAddress();

                        if (hardwareBytes != null) {
                            if (hardwareBytes.length > 0) {
                                StringBuilder builder = new StringBuilder();

                                for (byte b : hardwareBytes) {
                                    // For a Byte argument %02x prints two lowercase hex digits of
                                    // the unsigned value. For example, bytes 0x00, 0x1A, 0xFF
                                    // become "00:1a:ff:".
                                    builder.append(String.format("%02x:", Byte.valueOf(b)));
                                }

                                // Cuts the trailing colon; break stops at the first wlan0 with a
                                // non-empty address.
                                mac = builder.substring(0, builder.length() - 1);
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any error leaves the placeholder, so the check fails and the second source runs.
            mac = "02:00:00:00:00:00";
        }

        if (isValidMac(mac, excludeList)) {
            return mac;
        }

        try {
            // Stays null when no up interface has a non-loopback IPv4 address, and then mac keeps
            // the value from the first source.
            InetAddress localIp = null;

            Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();

            outer:
            while (true) {
                if (!enumeration.hasMoreElements()) {
                    break;
                }

                NetworkInterface networkInterface = enumeration.nextElement();

                // Only interfaces that are up are searched.
                if (!networkInterface.isUp()) {
                    continue;
                }

                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();

                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();

                    if (!address.isLoopbackAddress()) {
                        // skip IPv6 addresses - prefer IPv4
                        if (address.getHostAddress().indexOf(':') < 0) {
                            localIp = address;
                            // The labelled break leaves both loops at the first IPv4 address
                            // found.
                            break outer;
                        }
                    }
                }
            }

            if (localIp != null) {
                // Goes back from the chosen address to the interface bound to it, whose hardware
                // address is then formatted the same way as above.
                NetworkInterface matchedInterface = NetworkInterface.getByInetAddress(localIp);

                if (matchedInterface != null) {
                    byte[] hardwareBytes = matchedInterface.getHardwareAddress();

                    if (hardwareBytes == null || hardwareBytes.length <= 0) {
                        // A missing or empty hardware address becomes the placeholder, so the
                        // check fails and the Wi-Fi source runs.
                        mac = "02:00:00:00:00:00";
                    } else {
                        StringBuilder builder = new StringBuilder();

                        for (byte b : hardwareBytes) {
                            builder.append(String.format("%02x:", Byte.valueOf(b)));
                        }

                        mac = builder.substring(0, builder.length() - 1);
                    }
                }
            }
        } catch (SocketException socketException) {
            socketException.printStackTrace();
            mac = "02:00:00:00:00:00";
        } catch (Exception e) {
            e.printStackTrace();
            mac = "02:00:00:00:00:00";
        }

        if (isValidMac(mac, excludeList)) {
            return mac;
        }

        try {
            // Third source, used only when both interface lookups gave an invalid value.
            WifiManager wifiManager = (WifiManager) context
                    .getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);

            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();

                if (wifiInfo != null) {
                    String wifiMac = wifiInfo.getMacAddress();
                    // An empty result is ignored, so mac keeps the rejected value from the earlier
                    // source and the final check fails again.
                    if (!TextUtils.isEmpty(wifiMac)) {
                        mac = wifiMac;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isValidMac(mac, excludeList)) {
            return mac;
        }

        // An empty string, not null, means no source gave a valid address.
        return "";
    }
}
