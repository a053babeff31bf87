package cc.game.apicenter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * Stand-in for the config server behind ServerUrls.apiHost: a small HTTP server on 127.0.0.1 that
 * answers POST /apicenter/v3.config.load/&lt;sign&gt; with the QQ group and help pages of its own
 * settings below, in the shape that ConfigLoader reads.
 */
public final class ConfigServer {
    public String group = "612345789";
    public String subjectIds = "/s?wd=help,/s?wd=archive";

    private HttpServer server;

    /** Starts on a free port of 127.0.0.1 and returns the host to put in ServerUrls.apiHost. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apicenter/v3.config.load/", this::answer);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        byte[] body = new byte[0];
        int status = 405;
        if ("POST".equals(exchange.getRequestMethod())) {
            try {
                JSONObject results = new JSONObject()
                        .put("simSubjectIds", subjectIds)
                        .put("simulatorGameCommunicationGroup", group);
                JSONObject answer = new JSONObject().put("v3.config.load",
                        new JSONObject().put("isSuccess", true).put("results", results));
                body = answer.toString().getBytes("UTF-8");
                status = 200;
            } catch (Exception e) {
                status = 500;
            }
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }
}
