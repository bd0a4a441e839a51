/*
 * Stand-in for the Appia ad service (app wall, ad server, install and user tracking endpoints), for tests
 * and the example. It runs on 127.0.0.1 with the JDK's HttpServer, builds each answer from what the request
 * carries, and keeps every request it received so that a test can read it. Only the sites given to the
 * constructor have campaigns; for any other site getAds.jsp answers with an empty body.
 */
package com.welsavel.dtpaysdk.stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class AdServiceStub {

    /** One request as the service received it. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final String userAgent;

        Request(String method, String path, Map<String, String> params, String userAgent) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.userAgent = userAgent;
        }
    }

    private final HttpServer server;
    private final Set<String> sitesWithCampaigns = new HashSet<>();
    private final List<Request> received = new CopyOnWriteArrayList<>();
    private final AtomicInteger adsServed = new AtomicInteger();

    public AdServiceStub(int... sitesWithCampaigns) throws IOException {
        for (int site : sitesWithCampaigns) this.sitesWithCampaigns.add(Integer.toString(site));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::appWall);
        server.createContext("/v2/getAds.jsp", this::getAds);
        server.createContext("/v2/installAd.jsp", this::acknowledge);
        server.createContext("/v2/user/data", this::acknowledge);
        server.createContext("/v2/user/event", exchange -> {
            Request request = record(exchange);
            BillingServiceStub.send(exchange, 200, "application/json", "{\"received\":" + new Gson().toJson(request.params) + "}");
        });
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The requests received on the given path, oldest first. */
    public List<Request> requests(String path) {
        List<Request> result = new ArrayList<>();
        for (Request request : received) {
            if (request.path.equals(path)) result.add(request);
        }
        return result;
    }

    public void stop() {
        server.stop(0);
    }

    private void acknowledge(HttpExchange exchange) throws IOException {
        record(exchange);
        BillingServiceStub.send(exchange, 200, "text/plain", "OK");
    }

    private void appWall(HttpExchange exchange) throws IOException {
        Request request = record(exchange);
        String site = request.params.get("siteId");
        String offers = sitesWithCampaigns.contains(site) ? "<li>Offer 1 for site " + site + "</li>" : "";
        BillingServiceStub.send(exchange, 200, "text/html", "<html><body><h1>App wall of site " + site + "</h1><ul>"
                + offers + "</ul></body></html>");
    }

    private void getAds(HttpExchange exchange) throws IOException {
        Request request = record(exchange);
        String site = request.params.get("siteId");
        if (!sitesWithCampaigns.contains(site)) {
            BillingServiceStub.send(exchange, 200, "text/javascript", "");
            return;
        }
        String script = "var appiaRequest=" + new Gson().toJson(request.params) + ";document.write('<div>Ad "
                + adsServed.incrementAndGet() + " of site " + site + ", type " + request.params.get("adTypeId") + "</div>');";
        BillingServiceStub.send(exchange, 200, "text/javascript", script);
    }

    private Request record(HttpExchange exchange) throws IOException {
        String encoded = exchange.getRequestURI().getRawQuery();
        if ("POST".equals(exchange.getRequestMethod())) {
            try (InputStream in = exchange.getRequestBody()) {
                encoded = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                BillingServiceStub.form(encoded), exchange.getRequestHeaders().getFirst("User-Agent"));
        received.add(request);
        return request;
    }
}
