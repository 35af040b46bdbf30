// Stand-in for the app's web server (UrlString's account endpoints /v1/user/*, /files/upload, /files/get/, the cloud
// album's /v1/gallery/list, matching, pushfile, deletefile; deletefile also drops the file's objects from ObjectStore): a plain
// HTTP server on loopback keeping users, codes, tokens and avatars in memory. Codes are answered in the JSON ("code"),
// no SMS or mail is sent; a code is good once and for 2 minutes. A refusal answers success "0" and msg_code, the name
// of the app's string with the message. start() binds the port of the system property app.server.address (UrlString's
// address; set by the build for the tests) or a free port, which it then writes into that property.
package com.selvino.mobileir.mobileirparts;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class AccountServer {
    public static final String PROPERTY = "app.server.address";
    /** Added to the clock that dates the codes (lets a run age them). */
    public static volatile long clockOffset;

    private static HttpServer server;
    private static final Map<String, User> users = new HashMap<>();   // "areaCode phone" or email
    private static final Map<String, User> tokens = new HashMap<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static final Map<String, Long> codeTimes = new HashMap<>();
    private static final Map<String, byte[]> files = new HashMap<>();
    private static final Random random = new Random();

    private static class User {
        String key, username, password, nickname = "", sex = "", birthday = "", portrait = "";
        final Map<String, JSONObject> gallery = new LinkedHashMap<>();   // hash -> row
    }

    /** Starts the server once; returns its host:port. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = serve(PROPERTY, AccountServer::handle);
        }
        return System.getProperty(PROPERTY);
    }

    /**
     * Serves the handler on loopback at the port the property names, or at a free one that is then
     * written into it; null when that port is served already (by another class loader).
     */
    static HttpServer serve(String property, HttpHandler handler) throws IOException {
        String address = System.getProperty(property, "");
        int port = address.startsWith("127.0.0.1:") ? Integer.parseInt(address.substring(10)) : 0;
        HttpServer created;
        try {
            created = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (BindException e) {
            return null;
        }
        created.createContext("/", handler);
        created.start();
        System.setProperty(property, "127.0.0.1:" + created.getAddress().getPort());
        return created;
    }

    /** Forgets every user, code, token and file. */
    public static synchronized void clear() {
        users.clear(); tokens.clear(); codes.clear(); codeTimes.clear(); files.clear();
        clockOffset = 0;
    }

    /** The code last sent to "areaCode phone" or to an email: what the SMS or the mail would carry. */
    public static synchronized String sentCode(String to) { return codes.get(to); }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = read(ex.getRequestBody());
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            synchronized (AccountServer.class) {
                if (path.startsWith("/files/get/")) {
                    out = files.get(path.substring(11));
                    type = "image/jpeg";
                } else {
                    String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                    Map<String, String> p = contentType.startsWith("multipart/") ? multipart(contentType, body) : form(body);
                    JSONObject answer = answer(path.substring(path.lastIndexOf('/') + 1), p);
                    out = answer == null ? null : answer.toString().getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            out = null;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
        if (out != null) ex.getResponseBody().write(out);
        ex.close();
    }

    private static JSONObject answer(String endpoint, Map<String, String> p) throws Exception {
        String areaCode = p.getOrDefault("areaCode", ""), code = p.get("code");
        User user = tokens.get(p.get("token"));
        String failure;
        switch (endpoint) {
            case "checkcode":
                return ok().put("code", newCode(areaCode + " " + p.get("phone"))).put("msg_code", "lib_common_cloud_server_result_94");
            case "mailverificationcode":
                return ok().put("code", newCode(p.get("email")));
            case "checkusername":
                return flag(users.containsKey(areaCode + " " + p.get("username")));
            case "checkemailname":
            case "checkemail":
                return flag(users.containsKey(p.get("email")));
            case "registerbyphone":
            case "registerbyemail": {
                boolean phone = endpoint.endsWith("phone");
                String name = phone ? p.get("phone") : p.get("email"), key = phone ? areaCode + " " + name : name;
                if (users.containsKey(key)) return fail(phone ? "is_registration" : "mail_is_registration");
                if (phone && (failure = useCode(key, code)) != null) return fail(failure);
                if (!p.get("password").equals(p.get("repassword"))) return fail("password_notsame");
                User u = new User();
                u.key = key; u.username = name; u.password = p.get("password");
                users.put(key, u);
                return ok();
            }
            case "login": {
                boolean phone = !areaCode.isEmpty();
                User u = users.get(phone ? areaCode + " " + p.get("username") : p.get("username"));
                if (u == null) return fail(phone ? "phone_no_register" : "mail_no_register");
                if (!u.password.equals(p.get("password"))) return fail(phone ? "mobileormail_error" : "mailormobile_error");
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, u);
                return ok().put("data", info(u).put("token", token));
            }
            case "phoneretrievepassword":
            case "mailboxretrievepassword": {
                boolean phone = endpoint.startsWith("phone");
                String key = phone ? areaCode + " " + p.get("phone") : p.get("email");
                User u = users.get(key);
                if (u == null) return fail(phone ? "un_registration" : "mail_notregisiter");
                if ((failure = useCode(key, code)) != null) return fail(failure);
                String password = p.get(phone ? "newpassword" : "password");
                if (!password.equals(p.get(phone ? "renewpassword" : "newpassword"))) return fail("password_notsame");
                u.password = password;
                return ok();
            }
            case "getinfo":
                return user == null ? fail("token_useness") : ok().put("data", info(user));
        }
        if (user == null) return fail("token_useness");
        switch (endpoint) {
            case "accountretrievepassword":
                if (!user.password.equals(p.get("password"))) return fail("password_error");
                if (!p.get("newpassword").equals(p.get("renewpassword"))) return fail("password_notsame");
                user.password = p.get("newpassword");
                return ok();
            case "phonerevisePhonenumber": {
                String key = areaCode + " " + p.get("phone");
                if (users.containsKey(key)) return fail("is_registration");
                if ((failure = useCode(key, code)) != null) return fail(failure);
                users.remove(user.key);
                user.key = key;
                user.username = p.get("phone");
                users.put(key, user);
                return ok();
            }
            case "updateinfo":
                if (p.containsKey("nickname")) user.nickname = p.get("nickname");
                if (p.containsKey("sex")) user.sex = p.get("sex");
                if (p.containsKey("birthday")) user.birthday = p.get("birthday");
                if (p.containsKey("portrait")) user.portrait = p.get("portrait");
                return ok();
            case "list":
                return ok().put("rows", new JSONArray(user.gallery.values()));
            case "matching": {   // local_hash: "a","b" -> the hashes the gallery lacks
                JSONArray missing = new JSONArray();
                for (String h : p.getOrDefault("local_hash", "").split(",")) {
                    h = h.trim().replace("\"", "");
                    if (!h.isEmpty() && !user.gallery.containsKey(h)) missing.put(h);
                }
                return ok().put("newhahs", missing);
            }
            case "pushfile": {   // numeric columns keep 0 for a value that is no number
                JSONObject row = new JSONObject().put("md5", p.get("hash")).put("mark", "").put("thumb_md5", "")
                        .put("file_ext", p.get("ext")).put("file_name", p.get("file_name")).put("name", p.get("name"))
                        .put("visName", "VIS" + p.get("name")).put("description", p.getOrDefault("description", ""))
                        .put("uploadtime", System.currentTimeMillis()).put("longtitude", 0.0).put("latitude", 0.0);
                for (String n : new String[]{"size", "shottime", "type", "palette", "emiss", "trangemax", "trangemin", "logoType", "highlowType"}) {
                    long v;
                    try { v = Long.parseLong(p.getOrDefault(n, "0")); } catch (NumberFormatException e) { v = 0; }
                    row.put(n.equals("size") ? "file_size" : n, v);
                }
                user.gallery.put(p.get("hash"), row);
                return ok();
            }
            case "deletefile": {
                boolean had = user.gallery.remove(p.get("hash")) != null;
                return flag(ObjectStore.removeAll(p.get("hash")) || had);
            }
            case "upload": {
                String mark = UUID.randomUUID().toString().replace("-", "");
                files.put(mark, p.get("file").getBytes(StandardCharsets.ISO_8859_1));
                return ok().put("data", new JSONObject().put("mark", mark));
            }
        }
        return null;
    }

    private static JSONObject ok() throws Exception { return new JSONObject().put("success", "1"); }

    private static JSONObject fail(String msgCode) throws Exception { return new JSONObject().put("success", "0").put("msg_code", msgCode); }

    private static JSONObject flag(boolean yes) throws Exception { return new JSONObject().put("success", yes ? "1" : "0"); }

    private static JSONObject info(User u) throws Exception {
        return new JSONObject().put("username", u.username).put("nickname", u.nickname).put("sex", u.sex)
                .put("birthday", u.birthday).put("portrait", u.portrait);
    }

    private static String newCode(String key) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(key, code);
        codeTimes.put(key, System.currentTimeMillis() + clockOffset);
        return code;
    }

    /** null when the code is the one sent to key within 2 minutes (it is then used up), else the refusal */
    private static String useCode(String key, String code) {
        if (code == null || !code.equalsIgnoreCase(codes.get(key))) return "passcode_error";
        if (System.currentTimeMillis() + clockOffset - codeTimes.get(key) > 120_000) return "passcode_past";
        codes.remove(key);
        return null;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString("ISO-8859-1");
    }

    private static String utf8(String latin1) { return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8); }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> p = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return p;
    }

    /** multipart/form-data fields; the "file" part keeps its bytes as ISO-8859-1 characters */
    private static Map<String, String> multipart(String contentType, String body) {
        Map<String, String> p = new HashMap<>();
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n"), name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) continue;
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(head + 4, part.length() - 2);
            p.put(key, key.equals("file") ? value : utf8(value));
        }
        return p;
    }
}
