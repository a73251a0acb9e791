/*
 * Stand-in for the game's statistics server, which AndroidClass.PostInfo posts to: listens on
 * 127.0.0.1 at the given port, prints each POST's form fields and answers 200.
 * Run: java stubs/StatServer.java PORT
 */
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

public class StatServer {
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            for (String field : body.toString("UTF-8").split("&")) {
                int eq = field.indexOf('=');
                if (eq > 0) {
                    System.out.println("  " + URLDecoder.decode(field.substring(0, eq), "UTF-8")
                            + " = " + URLDecoder.decode(field.substring(eq + 1), "UTF-8"));
                }
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.out.println("StatServer listening on http://127.0.0.1:" + port);
    }
}
