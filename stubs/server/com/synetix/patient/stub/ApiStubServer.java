/*
 * Loads the JSON data once and keeps it in memory, then serves every path through one handler on a
 * daemon thread pool. The handler records each request and reads its body before routing by path
 * and method. Appointment reads and confirms lock the appointment map, and a confirm changes the
 * stored object, so later GETs return it confirmed.
 */
package com.synetix.patient.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's three web services (appointments, My Visit cards, blog), which can't be
 * reached here: serves their paths on loopback from api-stub-data.json (stubs/data, on the test
 * class path).
 * - GET  /rest/patientschedules/{code}          the appointment (404 for an unknown code)
 * - POST /rest/patientschedules/{code}/confirm  200; the appointment is confirmed from then on
 * - GET  /patient-engagement/Cards.json         the My Visit cards, as a JSON array
 * - GET  /rest/v1.1/sites/blog.health.example/posts?number=N&fields=a,b  {"posts": [...]}: the
 *   N newest posts (all when number is missing), with only the named fields when fields is given
 * An appointment's date is today plus its daysFromNow, at its time, worked out at start in the
 * default time zone, so "soon" ones stay ahead of every run. setDown(true) answers 503 to every
 * request until setDown(false). Run main to serve on a port (default 8089).
 */
public class ApiStubServer {
    private static final String APPOINTMENTS = "/rest/patientschedules/";
    private static final String CARDS = "/patient-engagement/Cards.json";
    private static final String POSTS = "/rest/v1.1/sites/blog.health.example/posts";

    private final Gson mGson = new Gson();
    private final Map<String, JsonObject> mAppointments = new LinkedHashMap<>();
    private final JsonArray mCards;
    private final List<JsonObject> mPosts = new ArrayList<>();
    private final List<String> mRequests = Collections.synchronizedList(new ArrayList<String>());
    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private volatile boolean mDown;

    private ApiStubServer(final int port) throws IOException {
        final JsonObject data;
        try (InputStream in = ApiStubServer.class.getResourceAsStream("/api-stub-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        for (JsonElement element : data.getAsJsonArray("appointments")) {
            final JsonObject entry = element.getAsJsonObject();
            final JsonObject appointment = entry.getAsJsonObject("appointment");
            final String[] time = entry.get("time").getAsString().split(":");
            final Calendar date = Calendar.getInstance();
            date.add(Calendar.DATE, entry.get("daysFromNow").getAsInt());
            date.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
            date.set(Calendar.MINUTE, Integer.parseInt(time[1]));
            date.set(Calendar.SECOND, Integer.parseInt(time[2]));
            appointment.addProperty("appointmentdatetime", format.format(date.getTime()));
            mAppointments.put(appointment.get("appointmentCode").getAsString(), appointment);
        }
        mCards = data.getAsJsonArray("cards");
        for (JsonElement post : data.getAsJsonArray("posts")) {
            mPosts.add(post.getAsJsonObject());
        }
        mPosts.sort((a, b) -> b.get("date").getAsString().compareTo(a.get("date").getAsString()));

        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mExecutor = Executors.newCachedThreadPool(r -> {
            final Thread thread = new Thread(r, "api-stub-server");
            thread.setDaemon(true);
            return thread;
        });
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::handle);
    }

    /**
     * Starts a server on 127.0.0.1 at the port, or at any free port for 0.
     */
    public static ApiStubServer start(final int port) throws IOException {
        final ApiStubServer server = new ApiStubServer(port);
        server.mServer.start();
        return server;
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    /**
     * While down, every request gets 503.
     */
    public void setDown(final boolean down) {
        mDown = down;
    }

    /**
     * The requests served so far, oldest first, as "METHOD path" plus "?query" when there is one.
     */
    public List<String> getRequests() {
        synchronized (mRequests) {
            return new ArrayList<>(mRequests);
        }
    }

    private void handle(final HttpExchange exchange) throws IOException {
        final String method = exchange.getRequestMethod();
        final String path = exchange.getRequestURI().getPath();
        final String query = exchange.getRequestURI().getRawQuery();
        mRequests.add(method + " " + path + (query == null ? "" : "?" + query));
        exchange.getRequestBody().readAllBytes();
        if (mDown) {
            send(exchange, 503, "{\"error\":\"service unavailable\"}");
        } else if ("GET".equals(method) && CARDS.equals(path)) {
            send(exchange, 200, mGson.toJson(mCards));
        } else if ("GET".equals(method) && POSTS.equals(path)) {
            send(exchange, 200, posts(query));
        } else if (path.startsWith(APPOINTMENTS)) {
            final String rest = path.substring(APPOINTMENTS.length());
            final boolean confirm = rest.endsWith("/confirm");
            final String code = confirm ? rest.substring(0, rest.length() - "/confirm".length()) : rest;
            synchronized (mAppointments) {
                final JsonObject appointment = mAppointments.get(code);
                if (appointment == null || !method.equals(confirm ? "POST" : "GET")) {
                    send(exchange, 404, "{\"error\":\"not found\"}");
                    return;
                }
                if (confirm) {
                    appointment.addProperty("confirmed", true);
                }
                send(exchange, 200, mGson.toJson(appointment));
            }
        } else {
            send(exchange, 404, "{\"error\":\"not found\"}");
        }
    }

    private String posts(final String query) {
        final Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                final int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        final int number = params.containsKey("number") ? Integer.parseInt(params.get("number")) : mPosts.size();
        final List<String> fields = params.containsKey("fields")
                ? Arrays.asList(params.get("fields").split(",")) : null;
        final JsonArray posts = new JsonArray();
        for (JsonObject post : mPosts.subList(0, Math.min(number, mPosts.size()))) {
            final JsonObject served = new JsonObject();
            for (Map.Entry<String, JsonElement> field : post.entrySet()) {
                if (fields == null || fields.contains(field.getKey())) {
                    served.add(field.getKey(), field.getValue());
                }
            }
            posts.add(served);
        }
        final JsonObject response = new JsonObject();
        response.add("posts", posts);
        return mGson.toJson(response);
    }

    private static void send(final HttpExchange exchange, final int status, final String body)
            throws IOException {
        final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(final String[] args) throws IOException {
        final ApiStubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("API stub server on " + server.getBaseUrl());
    }
}
