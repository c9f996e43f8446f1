// Stand-in for the backend that receives read confirmations of push messages: a small HTTP server
// on the host and port of the confirmation URL (127.0.0.1) that records each body POSTed to it.
package backend;

import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class ConfirmationServer implements Closeable {

    public final BlockingQueue<String> received = new LinkedBlockingQueue<>();

    private final HttpServer server;

    public ConfirmationServer(String url) throws IOException {
        final URI uri = URI.create(url);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext(uri.getPath(), exchange -> {
            final String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            final boolean post = exchange.getRequestMethod().equals("POST");
            exchange.sendResponseHeaders(post ? 204 : 405, -1);
            exchange.close();
            if (post) {
                received.add(body);
            }
        });
        server.start();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
