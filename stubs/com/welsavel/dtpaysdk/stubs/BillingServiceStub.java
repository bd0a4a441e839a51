/*
 * Stand-in for the DTPay billing service (the server behind Constants.DTPAY_API_ENDPOINT), for tests and
 * the example. It runs on 127.0.0.1 with the JDK's HttpServer and answers as the payment API does:
 * goods records a purchase under a new reference, status tells its state, and a payment page is served at
 * the redirect. Every purchase stays unpaid: only a test's own markPaid or markFailed changes that.
 */
package com.welsavel.dtpaysdk.stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.welsavel.dtpaysdk.dtpay.BillingStatusResponse.SuccessStatus;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class BillingServiceStub {

    private final String applicationId;
    private final HttpServer server;
    private final Map<String, SuccessStatus> purchases = new ConcurrentHashMap<>();
    private final Map<String, String> products = new ConcurrentHashMap<>();
    private final AtomicInteger lastReference = new AtomicInteger(1000);

    /** Starts the service; it knows only the given application id. */
    public BillingServiceStub(String applicationId) throws IOException {
        this.applicationId = applicationId;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/staging/api/v2/billing/goods", this::goods);
        server.createContext("/staging/api/v2/billing/status", this::status);
        server.createContext("/pay/", this::paymentPage);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void markPaid(String reference) {
        purchases.replace(reference, SuccessStatus.Success);
    }

    public void markFailed(String reference) {
        purchases.replace(reference, SuccessStatus.Failed);
    }

    public void stop() {
        server.stop(0);
    }

    private void goods(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        Map<String, Object> answer = new LinkedHashMap<>();
        String product = query.getOrDefault("ProductName", "");
        if (!applicationId.equals(query.get("applicationId"))) {
            answer.put("Code", "AuthenticationFailed");
            answer.put("Message", "Unknown application id");
        } else if (product.isEmpty()) {
            answer.put("Code", "Error");
            answer.put("Message", "Product name is missing");
        } else if (!query.getOrDefault("TariffId", "").matches("[1-9][0-9]*")) {
            answer.put("Code", "Error");
            answer.put("Message", "Unknown tariff");
        } else {
            String reference = "REF" + lastReference.incrementAndGet();
            purchases.put(reference, SuccessStatus.Pending);
            products.put(reference, product);
            answer.put("Code", "Ok");
            answer.put("Reference", reference);
            answer.put("Redirect", baseUrl() + "/pay/" + reference);
        }
        send(exchange, 200, "application/json", new Gson().toJson(answer));
    }

    private void status(HttpExchange exchange) throws IOException {
        String reference = query(exchange).getOrDefault("billingReference", "");
        if (reference.isEmpty()) {
            send(exchange, 400, "text/plain", "billingReference is missing");
            return;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        SuccessStatus status = purchases.getOrDefault(reference, SuccessStatus.NotFound);
        answer.put("Status", status.ordinal());
        answer.put("Reference", reference);
        if (status != SuccessStatus.NotFound) {
            answer.put("Redirect", baseUrl() + "/pay/" + reference);
        }
        send(exchange, 200, "application/json", new Gson().toJson(answer));
    }

    private void paymentPage(HttpExchange exchange) throws IOException {
        String reference = exchange.getRequestURI().getPath().substring("/pay/".length());
        if (!purchases.containsKey(reference)) {
            send(exchange, 404, "text/plain", "No purchase " + reference);
            return;
        }
        send(exchange, 200, "text/html", "<html><body><h1>Pay for " + products.get(reference)
                + "</h1><p>Reference " + reference + ": " + purchases.get(reference) + "</p></body></html>");
    }

    static Map<String, String> query(HttpExchange exchange) {
        return form(exchange.getRequestURI().getRawQuery());
    }

    /** Decodes an application/x-www-form-urlencoded string. */
    static Map<String, String> form(String encoded) {
        Map<String, String> values = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) return values;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
