package app.request;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Runs the server replacement (stubs/server/Server.java) on a free port for a test and points the
 * app at it through the app.server setting.
 */
public final class AppServer implements Closeable {
    public final String url;
    private final Process process;
    /** The setting before this server: restored on close, so later calls never fall back to the named host. */
    private final String previous;

    private AppServer(Process process, String url, String previous) {
        this.process = process;
        this.url = url;
        this.previous = previous;
    }

    public static AppServer start() throws IOException {
        String java = System.getProperty("java.home") + "/bin/java";
        Process process = new ProcessBuilder(java, "stubs/server/Server.java", "--port", "0")
                .redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        String line = out.readLine();
        if (line == null || !line.contains("http://")) {
            process.destroy();
            throw new IOException("server did not start: " + line);
        }
        Thread drain = new Thread(() -> {
            try {
                while (out.readLine() != null) {
                    // keeps the pipe from filling up
                }
            } catch (IOException ignored) {
            }
        });
        drain.setDaemon(true);
        drain.start();
        String url = line.substring(line.indexOf("http://")).replaceAll("/$", "");
        String previous = System.getProperty(ServerSetting.PROPERTY);
        System.setProperty(ServerSetting.PROPERTY, url);
        return new AppServer(process, url, previous);
    }

    /** GETs a path of the server, e.g. /admin/feedback or a download URL it gave out. */
    public byte[] get(String pathOrUrl) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(pathOrUrl.startsWith("http") ? pathOrUrl : url + pathOrUrl).openConnection();
        if (c.getResponseCode() != 200) {
            return null;
        }
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }

    @Override
    public void close() {
        if (previous == null) {
            System.clearProperty(ServerSetting.PROPERTY);
        } else {
            System.setProperty(ServerSetting.PROPERTY, previous);
        }
        process.destroy();
    }

    /** Runs the server for a whole test class: {@code @ClassRule public static final AppServer.Rule server}. */
    public static final class Rule extends org.junit.rules.ExternalResource {
        private AppServer server;

        @Override
        protected void before() throws IOException {
            server = AppServer.start();
        }

        @Override
        protected void after() {
            server.close();
        }

        public byte[] get(String pathOrUrl) throws IOException {
            return server.get(pathOrUrl);
        }
    }
}
