/*
 * STAND-IN, for tests only: not the SDK's real server (a billing/analytics service that is not rebuilt here).
 * A small HTTP server on this machine's loopback, at the port the SDK's settings name, that does what the SDK asks of its server:
 *   POST /sdk/api/regclient  body: the AES text of the device info; answers the AES text of {"status":100,"client_id":"<a fresh number>"}
 *   POST /sdk/api/log/pay    body: a pay log; answers {"status":0,"result":"ok"}, or status 1 when its client_id is not one it gave out
 *   GET  /                   the ping: answers 200
 * It keeps what it was sent, for the tests to read.
 */
package com.telteren.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class SFoxServerStandIn implements Closeable
{
    private static final byte[] KEY = "AES_KEY_16_BYTES".getBytes(StandardCharsets.UTF_8);

    public final List<String> registrations = new CopyOnWriteArrayList<>();
    public final List<String> clientIds = new CopyOnWriteArrayList<>();
    public final List<String> payLogs = new CopyOnWriteArrayList<>();
    public final AtomicInteger pings = new AtomicInteger();

    private final AtomicLong lastId = new AtomicLong(100000);
    private final HttpServer server;

    public SFoxServerStandIn(int port) throws IOException
    {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/sdk/api/regclient", this::register);
        server.createContext("/sdk/api/log/pay", this::payLog);
        server.createContext("/", exchange -> {
            pings.incrementAndGet();
            answer(exchange, 200, "ok");
        });
        server.start();
    }

    private void register(HttpExchange exchange) throws IOException
    {
        String deviceInfo;
        try {
            deviceInfo = aes(Cipher.DECRYPT_MODE, read(exchange));
            new JSONObject(deviceInfo);
        } catch (Exception e) {
            answer(exchange, 400, String.valueOf(e));
            return;
        }
        registrations.add(deviceInfo);
        String clientId = String.valueOf(lastId.incrementAndGet());
        clientIds.add(clientId);
        try {
            answer(exchange, 200, aes(Cipher.ENCRYPT_MODE, new JSONObject().put("status", 100).put("client_id", clientId).toString()));
        } catch (Exception e) {
            answer(exchange, 500, String.valueOf(e));
        }
    }

    private void payLog(HttpExchange exchange) throws IOException
    {
        String body = read(exchange);
        payLogs.add(body);
        String clientId;
        try {
            clientId = new JSONObject(body).optString("client_id");
        } catch (Exception e) {
            answer(exchange, 400, String.valueOf(e));
            return;
        }
        answer(exchange, 200, clientIds.contains(clientId) ? "{\"status\":0,\"result\":\"ok\"}" : "{\"status\":1,\"error\":\"unknown client\"}");
    }

    private static String aes(int mode, String text) throws Exception
    {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
    }

    private static String read(HttpExchange exchange) throws IOException
    {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException
    {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close()
    {
        server.stop(0);
    }
}
