// Stand-in for the album's object store (Aliyun OSS, reached by OSSHelper through the OSS SDK, and the public bucket
// URLs the cloud screens load): a plain HTTP server on loopback answering path-style PUT / GET / HEAD / DELETE of
// /<bucket>/<key>, objects kept in memory. Any signature is accepted; every bucket name shares one set of objects
// (the screens name `album-bucket` and `guideir`). Processing queries (x-oss-process thumbnails, video snapshots) are
// not made: the whole object is answered. start() binds the port of the system property app.oss.address (OSSHelper's
// address; set by the build for the tests) or a free port, which it then writes into that property.
package com.selvino.mobileir.mobileirparts;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class ObjectStore {
    public static final String PROPERTY = "app.oss.address";
    private static HttpServer server;
    private static final Map<String, byte[]> objects = new HashMap<>();
    private static final Map<String, Long> times = new HashMap<>();

    /** Starts the store once; returns its host:port. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = AccountServer.serve(PROPERTY, ObjectStore::handle);
        }
        return System.getProperty(PROPERTY);
    }

    public static synchronized byte[] get(String key) { return objects.get(key); }

    public static synchronized void clear() { objects.clear(); times.clear(); }

    /** Drops the objects named key + "." + any extension (what the app server does when a file is deleted); true if any was there. */
    public static synchronized boolean removeAll(String name) {
        boolean any = objects.keySet().removeIf(k -> k.startsWith(name + "."));
        times.keySet().removeIf(k -> k.startsWith(name + "."));
        return any;
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        String key = path.indexOf('/') < 0 ? "" : path.substring(path.indexOf('/') + 1).replaceFirst("^/+", "");
        String method = ex.getRequestMethod();
        byte[] body = ex.getRequestBody().readAllBytes(), data;
        long time;
        synchronized (ObjectStore.class) {
            // Range and If-None-Match headers are not read: a GET always answers the whole object
            // with 200, where OSS answers 206 for a range and 304 when the ETag matches.
            if (method.equals("PUT")) {
                objects.put(key, body);
                times.put(key, System.currentTimeMillis());
            }
            data = objects.get(key);
            time = times.getOrDefault(key, 0L);
            if (method.equals("DELETE")) {
                objects.remove(key);
                times.remove(key);
            }
        }
        ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString().replace("-", ""));
        if (method.equals("DELETE")) {
            ex.sendResponseHeaders(204, -1);
        } else if (data == null) {
            byte[] err = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>NoSuchKey</Code><Message>The specified key does not exist.</Message>"
                    + "<RequestId>0</RequestId><HostId>" + ex.getLocalAddress().getHostString() + "</HostId><Key>" + key + "</Key></Error>").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/xml");
            ex.sendResponseHeaders(404, method.equals("HEAD") ? -1 : err.length);
            if (!method.equals("HEAD")) ex.getResponseBody().write(err);
        } else {
            ex.getResponseHeaders().set("ETag", "\"" + md5(data) + "\"");
            if (method.equals("PUT")) {
                ex.sendResponseHeaders(200, -1);
            } else {
                SimpleDateFormat rfc822 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                rfc822.setTimeZone(TimeZone.getTimeZone("GMT"));
                ex.getResponseHeaders().set("Last-Modified", rfc822.format(new Date(time)));
                ex.getResponseHeaders().set("Content-Type", key.endsWith(".jpg") ? "image/jpeg" : key.endsWith(".mp4") ? "video/mp4" : "application/octet-stream");
                if (method.equals("HEAD")) {
                    ex.getResponseHeaders().set("Content-Length", String.valueOf(data.length));
                    ex.sendResponseHeaders(200, -1);
                } else {
                    ex.sendResponseHeaders(200, data.length);
                    ex.getResponseBody().write(data);
                }
            }
        }
        ex.close();
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) s.append(String.format("%02X", b));
            return s.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
