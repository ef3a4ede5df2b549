package com.briveto.msiplan.util;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Device facts the payment requests send.
 */
public class DeviceUtil {

    /**
     * The device's IPv4 address on its active network (what the pay order takes as the client
     * IP); "127.0.0.1" when it has none.
     */
    public static String getDeviceInfo(Context context) {
        try {
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            // no network interfaces
        }
        return "127.0.0.1";
    }
}
