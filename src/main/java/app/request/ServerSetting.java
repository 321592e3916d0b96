package app.request;

/**
 * Points the app's server addresses at another host: when the system property "app.server" is set
 * (e.g. http://127.0.0.1:8787), a URL built from a hard-coded base keeps its path but takes that
 * scheme, host and port. Without the property the URL is returned unchanged.
 */
public final class ServerSetting {
    public static final String PROPERTY = "app.server";

    private ServerSetting() {
    }

    public static String rebase(String url) {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        if (url == null) {
            return server + "/";
        }
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return server + (url.startsWith("/") ? url : "/" + url);
        }
        int path = url.indexOf('/', scheme + 3);
        return server + (path < 0 ? "/" : url.substring(path));
    }
}
