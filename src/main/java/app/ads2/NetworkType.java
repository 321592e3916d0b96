package app.ads2;

/**
 * The kind of network the device is on, as the bid request reports it.
 */
public enum NetworkType {
    NT_NO,
    NT_ETHERNET,
    NT_VPN,
    NT_WIFI,
    NT_2G,
    NT_3G,
    NT_4G,
    NT_5G,
    NT_UNKNOWN
}
