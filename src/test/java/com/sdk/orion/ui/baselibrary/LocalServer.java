/*
 * The constructor starts a JDK HttpServer on a free port, routes the JVM's HTTP proxy to it, and
 * sets the SDK's environment and base URL. It must therefore be built before the SDK calls it
 * should catch. stop shuts the server and clears the proxy properties but leaves the SDK settings
 * as they are.
 */
package com.sdk.orion.ui.baselibrary;

import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.Urls;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's server for a test: answers every request with one body, keeps the requests naming
 * {@code topic}; reached through the JVM proxy properties, with the SDK on its test host.
 */
public class LocalServer {
    /**
     * A copy-on-write list, because the server thread appends while the test thread polls its
     * size.
     */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public LocalServer(String topic, String answer) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The URI and body are joined by a space and URL-decoded together, so a topic can
            // match text in either the query or the body.
            String request = URLDecoder.decode(exchange.getRequestURI() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8");
            // Requests without the topic are answered but not kept, so status polls and other
            // calls don't shift the indexes the tests read.
            if (request.contains(topic)) {
                requests.add(request);
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        Constant.setEnvironment(2);
        Urls.changeBaseUrl(0);
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }
}
