// API server stand-in: an HTTP server on 127.0.0.1 (free port), in-process, answering the app's API paths from an
// in-memory Store. Seed files: every *.json in data/ ({"modules": [RouteModule class names], "store": {...}}).
// Each answer carries an X-Tt-Logid header (the request id). JSON answers give the seed data's media addresses on the
// app's host (https://api.example/img/..., /video/...) on the server's own address, which a player that asks the host a
// URL names (ExoPlayer's HTTP source) reaches too.
package com.ss.android.ugc.aweme.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public final class ApiServer {
    /** Folder of the seed files; default stubs/com/ss/android/ugc/aweme/server/data under the working directory. */
    public static final String DATA_PROPERTY = "aweme.api.data";
    static final String DATA_DIR = "stubs/com/ss/android/ugc/aweme/server/data";
    private static final Pattern MEDIA_ADDRESS = Pattern.compile("https://api\\.example/(img|video)/");

    private static ApiServer instance;

    private final HttpServer http;
    private volatile Store store;
    private volatile Routes routes;

    private ApiServer(HttpServer http) {
        this.http = http;
    }

    /**
     * Starts the server once (later calls reuse it), loads a fresh store and the routes from the seed files,
     * and points the network stand-ins at it (system property aweme.api.server).
     */
    public static synchronized ApiServer start() throws IOException {
        if (instance == null) {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            ApiServer server = new ApiServer(http);
            http.createContext("/", server::serve);
            http.start();
            instance = server;
        }
        instance.load();
        System.setProperty(ServerAddress.PROPERTY, instance.url());
        return instance;
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.http.stop(0);
            instance = null;
            System.clearProperty(ServerAddress.PROPERTY);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    private void load() throws IOException {
        File dir = new File(System.getProperty(DATA_PROPERTY, DATA_DIR));
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IOException("no seed folder " + dir.getAbsolutePath());
        }
        Arrays.sort(files);
        Store fresh = new Store();
        Routes table = new Routes();
        for (File file : files) {
            JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            if (seed.has("store")) {
                fresh.seed(seed.getAsJsonObject("store"));
            }
            if (seed.has("modules")) {
                for (JsonElement name : seed.getAsJsonArray("modules")) {
                    module(name.getAsString()).register(table);
                }
            }
        }
        store = fresh;
        routes = table;
    }

    private static RouteModule module(String className) throws IOException {
        try {
            return (RouteModule) Class.forName(className, true, ApiServer.class.getClassLoader())
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IOException("bad route module " + className, e);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Response response;
        try (InputStream in = exchange.getRequestBody()) {
            byte[] body = in.readAllBytes();
            Map<String, String> pathParams = new HashMap<>();
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            Handler handler = routes.find(method, path, pathParams);
            if (handler == null) {
                response = Response.text(404, "no route for " + method + " " + path);
            } else {
                Request request = new Request(method, path, exchange.getRequestURI().getRawQuery(),
                        exchange.getRequestHeaders(), body, pathParams);
                response = handler.handle(request, store);
            }
        } catch (Exception e) {
            response = Response.text(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.getResponseHeaders().set("X-Tt-Logid", Long.toHexString(System.nanoTime()));
        for (String cookie : response.setCookies) {
            exchange.getResponseHeaders().add("Set-Cookie", cookie);
        }
        byte[] body = response.body;
        if (response.contentType.startsWith("application/json")) {
            body = MEDIA_ADDRESS.matcher(new String(body, StandardCharsets.UTF_8)).replaceAll(url() + "/$1/")
                    .getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(response.httpStatus, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
