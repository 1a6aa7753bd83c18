package com.fenvolia.common;

import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.NetworkCapabilities;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * A snapshot of the active network (its transports, capabilities and link), read into plain fields
 * so it can be written as JSON.
 */
public class ActiveNetworkInfo {
    private final boolean wifi;
    private final boolean cellular;
    private final boolean bluetooth;
    private final boolean ethernet;
    private final boolean vpn;
    private final boolean internet;
    private final boolean validated;
    private final boolean metered;
    private final int downstreamBandwidthKbps;
    private final int upstreamBandwidthKbps;
    private final String interfaceName;
    private final List<String> addresses = new ArrayList<>();
    private final List<String> dnsServers = new ArrayList<>();
    private final String domains;

    public ActiveNetworkInfo(NetworkCapabilities capabilities, LinkProperties linkProperties) {
        wifi = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        cellular = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
        bluetooth = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH);
        ethernet = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
        vpn = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
        internet = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        validated = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        metered = !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
        downstreamBandwidthKbps = capabilities.getLinkDownstreamBandwidthKbps();
        upstreamBandwidthKbps = capabilities.getLinkUpstreamBandwidthKbps();
        interfaceName = linkProperties.getInterfaceName();
        for (LinkAddress address : linkProperties.getLinkAddresses()) {
            addresses.add(address.getAddress().getHostAddress());
        }
        for (InetAddress dnsServer : linkProperties.getDnsServers()) {
            dnsServers.add(dnsServer.getHostAddress());
        }
        domains = linkProperties.getDomains();
    }
}
