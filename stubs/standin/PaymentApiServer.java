// Stand-in for the payment API server: a plain HTTP server on loopback, on a port chosen at start,
// that answers the pay call from what it receives. The path, the Authorization header and the
// body's paymentMode.type decide: PAY_PAGE gives a redirect URL (a page that this server serves),
// UPI_INTENT an intent URL, UPI_COLLECT a collect answer, any other type a 400 with its message; no
// Bearer or O-Bearer token gives a bare 401, another path a 404.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentApiServer implements AutoCloseable {
    private final HttpServer server;
    public final String baseUrl;

    public PaymentApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
        baseUrl = "http://localhost:" + server.getAddress().getPort();
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String token = authorization != null && authorization.matches("(O-)?Bearer \\S+")
                ? authorization.substring(authorization.indexOf(' ') + 1) : "";
        int code = 200;
        String reply;
        try {
            if (exchange.getRequestMethod().equals("GET") && path.startsWith("/pay/")) {
                reply = "<html><body>Pay page " + path.substring(5) + "</body></html>";
            } else if (!path.endsWith("/v2/sdk/pay")) {
                code = 404;
                reply = "No such API: " + path;
            } else if (token.isEmpty()) {
                code = 401;
                reply = "";
            } else {
                JSONObject mode = new JSONObject(body).optJSONObject("paymentMode");
                String type = mode == null ? "" : mode.optString("type");
                switch (type) {
                    case "PAY_PAGE":
                        reply = new JSONObject().put("redirectUrl", baseUrl + "/pay/" + token).toString();
                        break;
                    case "UPI_INTENT":
                        reply = new JSONObject().put("intentUrl", "upi://pay?tr=" + token + "&am=" + mode.optLong("amount")).toString();
                        break;
                    case "UPI_COLLECT":
                        reply = new JSONObject().put("paymentModeType", "UPI_COLLECT").put("vpa", mode.optString("vpa")).toString();
                        break;
                    default:
                        code = 400;
                        reply = "Unsupported payment mode: " + type;
                }
            }
        } catch (JSONException e) {
            code = 400;
            reply = "Malformed body: " + e.getMessage();
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
