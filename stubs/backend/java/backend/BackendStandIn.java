/*
 * A stand-in for the app's backend, for runs and tests on this machine.
 *
 * A loopback HTTP server that the app reaches as its HTTP proxy: start() sets
 * http.proxyHost/http.proxyPort, so a request for any host the code names
 * (http://api.example/..., http://203.0.113.10:8811/...) arrives here. Host H and
 * path P are answered from <data>/H/P.json (200), or with {} (404) when there is no
 * such file. A PUT is kept as sent under <data>/H/P (200), as an object store
 * keeps an upload. Every request is appended to <data>/requests.log, one line each:
 * "METHOD URL" followed by " BODY" when there is a body.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BackendStandIn {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String[] PROXY_PROPERTIES = {"http.proxyHost", "http.proxyPort", "http.nonProxyHosts"};

    private final File dataDir;
    private final File logFile;
    private final long logStart;
    private final Writer log;
    private final HttpServer server;
    private final ExecutorService executor;
    private String[] previousProxy;

    private BackendStandIn(File dataDir, int port) throws IOException {
        this.dataDir = dataDir.getCanonicalFile();
        this.logFile = new File(this.dataDir, "requests.log");
        this.logStart = logFile.length();
        this.log = new OutputStreamWriter(new FileOutputStream(logFile, true), UTF8);
        this.executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            }
        });
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) {
                answer(exchange);
            }
        });
        server.setExecutor(executor);
        server.start();
    }

    /** Starts on a free loopback port and makes this JVM's HTTP traffic go through it. */
    public static BackendStandIn start(File dataDir) throws IOException {
        BackendStandIn backend = new BackendStandIn(dataDir, 0);
        backend.previousProxy = new String[PROXY_PROPERTIES.length];
        for (int i = 0; i < PROXY_PROPERTIES.length; i++) {
            backend.previousProxy[i] = System.getProperty(PROXY_PROPERTIES[i]);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.getPort()));
        System.setProperty("http.nonProxyHosts", "");
        return backend;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public File getDataDir() {
        return dataDir;
    }

    /** The lines this server has logged so far (earlier runs' lines are left out). */
    public synchronized List<String> requests() throws IOException {
        byte[] all = Files.readAllBytes(logFile.toPath());
        int from = (int) Math.min(logStart, all.length);
        String text = new String(all, from, all.length - from, UTF8);
        return text.isEmpty() ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(text.split("\n")));
    }

    public synchronized void stop() {
        server.stop(0);
        executor.shutdownNow();
        try {
            log.close();
        } catch (IOException ignored) {
        }
        if (previousProxy != null) {
            for (int i = 0; i < PROXY_PROPERTIES.length; i++) {
                if (previousProxy[i] == null) {
                    System.clearProperty(PROXY_PROPERTIES[i]);
                } else {
                    System.setProperty(PROXY_PROPERTIES[i], previousProxy[i]);
                }
            }
            previousProxy = null;
        }
    }

    private void answer(HttpExchange exchange) {
        try {
            URI uri = exchange.getRequestURI();
            String hostHeader = exchange.getRequestHeaders().getFirst("Host");
            String host = uri.getHost() != null ? uri.getHost() : stripPort(hostHeader == null ? "" : hostHeader);
            String url = uri.isAbsolute() ? uri.toString() : "http://" + hostHeader + uri.toString();
            byte[] body = readAll(exchange.getRequestBody());
            String line = exchange.getRequestMethod() + " " + url;
            if (body.length > 0) {
                line += " " + describe(body, exchange.getRequestHeaders().getFirst("Content-Type"));
            }
            logLine(line);
            if ("PUT".equals(exchange.getRequestMethod()) && store(host, uri.getPath(), body)) {
                exchange.sendResponseHeaders(200, -1);
                return;
            }

            // Every method other than a stored PUT, POST and DELETE included, is answered like a
            // GET from the matching .json file. The query string plays no part in the lookup, so
            // ?a=1 and ?a=2 on the same path get the same answer.
            File file = new File(dataDir, host.toLowerCase(Locale.ROOT) + uri.getPath() + ".json").getCanonicalFile();
            boolean found = file.isFile() && file.getPath().startsWith(dataDir.getPath() + File.separator);
            byte[] answer = found ? Files.readAllBytes(file.toPath()) : "{}".getBytes(UTF8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            // The status is 200 when the file is found and 404 when it is not, whatever the
            // method. A 404 still carries the body {} unless the request is a HEAD.
            exchange.sendResponseHeaders(found ? 200 : 404, head ? -1 : answer.length);
            if (!head) {
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    /** Keeps an uploaded object under <data>/host/path; false for a path outside the data folder. */
    private boolean store(String host, String path, byte[] body) throws IOException {
        File file = new File(dataDir, host.toLowerCase(Locale.ROOT) + path).getCanonicalFile();
        if (!file.getPath().startsWith(dataDir.getPath() + File.separator)) {
            return false;
        }
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body);
        return true;
    }

    private synchronized void logLine(String line) throws IOException {
        log.write(line);
        log.write('\n');
        log.flush();
    }

    /** A textual body as sent (line breaks written as \n), anything else as its length. */
    private static String describe(byte[] body, String contentType) {
        String type = contentType == null ? "" : contentType.toLowerCase(Locale.ROOT);
        boolean text = type.contains("x-www-form-urlencoded") || type.startsWith("text/")
                || type.contains("json") || type.contains("xml");
        if (type.isEmpty()) {
            text = true;
            for (byte b : body) {
                if (b >= 0 && b < 32 && b != '\t' && b != '\r' && b != '\n') {
                    text = false;
                }
            }
        }
        if (!text) {
            return "<" + body.length + " bytes>";
        }
        return new String(body, UTF8).replace("\r\n", "\\n").replace("\n", "\\n").replace("\r", "\\n");
    }

    private static String stripPort(String host) {
        if (host.startsWith("[")) {
            int end = host.indexOf(']');
            return end > 0 ? host.substring(1, end) : host;
        }
        int colon = host.indexOf(':');
        return colon >= 0 ? host.substring(0, colon) : host;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toByteArray();
    }

    /** Serves args[0] on port args[1] (default: a free one) until killed. */
    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: java backend.BackendStandIn <data folder> [port]");
            System.exit(2);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        BackendStandIn backend = new BackendStandIn(new File(args[0]), port);
        System.out.println("Backend stand-in serving " + backend.getDataDir() + " on 127.0.0.1:" + backend.getPort());
        System.out.println("Point a JVM at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + backend.getPort()
                + " -Dhttp.nonProxyHosts=   (or curl -x http://127.0.0.1:" + backend.getPort() + " URL)");
    }
}
