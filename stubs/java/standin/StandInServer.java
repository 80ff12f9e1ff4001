package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A stand-in for the app's servers, which can't be reached here. One small HTTP server listens on
 * 127.0.0.1:80 and an HTTPS one on 127.0.0.1:443 (stubs/stand-in.p12: a self-signed certificate
 * for attendance-api.example, api.leaveportal.example and mdm-server.example, whose paths it serves
 * over HTTPS only); stubs/hosts points every host name the app calls at them. It starts from
 * stubs/seed.json (a head master and a teacher of one school, leave requests, grievances), keeps
 * every accepted form in memory and computes each reply from that state: status "Success" or
 * "Fail" with a message. While unreachable, it closes every connection without a reply.
 */
public class StandInServer {

    private static HttpServer http;
    private static HttpsServer https;
    private static JSONObject seed;
    private static final Map<String, List<Map<String, String>>> accepted = new HashMap<>();
    private static final List<String> requests = new ArrayList<>();
    private static final List<String> HTTPS_ONLY = List.of("/leave_approved/", "/leave_cancelled/", "/MDM_Monitor_ajax/", "/teacher_attendance/");
    private static volatile boolean unreachable;

    /**
     * Starts both servers once, and puts the state back to the seed on every call.
     */
    public static synchronized void start() throws Exception {
        seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/seed.json")), StandardCharsets.UTF_8));
        accepted.clear();
        requests.clear();
        unreachable = false;
        if (http != null) {
            return;
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", StandInServer::handle);
        http.start();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(new FileInputStream("stubs/stand-in.p12"), "stand-in".toCharArray());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "stand-in".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", StandInServer::handle);
        https.start();
    }

    /**
     * The forms accepted at a path, oldest first.
     */
    public static synchronized List<Map<String, String>> accepted(String path) {
        return accepted.computeIfAbsent(path, p -> new ArrayList<>());
    }

    /**
     * The paths of every request received, in order.
     */
    public static synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /**
     * Makes the servers unreachable, as a lost network does, or reachable again.
     */
    public static void unreachable(boolean lost) {
        unreachable = lost;
    }

    private static synchronized void handle(HttpExchange exchange) throws IOException {
        if (unreachable) {
            exchange.close();
            return;
        }
        requests.add(exchange.getRequestURI().getPath());
        Map<String, String> form = form(exchange.getRequestURI().getRawQuery());
        form.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        JSONObject reply;
        try {
            reply = !(exchange instanceof HttpsExchange) && HTTPS_ONLY.contains(exchange.getRequestURI().getPath())
                    ? result(false, "Use https") : reply(exchange.getRequestURI().getPath(), form);
        } catch (JSONException | RuntimeException e) {
            reply = result(false, "Invalid request: " + e.getMessage());
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /**
     * A url-encoded form; of a repeated field the first value counts.
     */
    private static Map<String, String> form(String encoded) {
        Map<String, String> form = new LinkedHashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                form.putIfAbsent(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static JSONObject result(boolean success, String message) {
        try {
            return new JSONObject().put("status", success ? "Success" : "Fail").put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject accept(String path, Map<String, String> form, String message) {
        accepted(path).add(form);
        return result(true, message);
    }

    /**
     * The signed-in data of a user id, or null.
     */
    private static JSONObject user(String userId) throws JSONException {
        JSONArray users = seed.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject login = users.getJSONObject(i).getJSONObject("login");
            if (login.getJSONObject("user").getString("user_id").equals(userId)) {
                return login;
            }
        }
        return null;
    }

    private static JSONObject leave(String id) throws JSONException {
        JSONArray leaves = seed.getJSONArray("leave_requests");
        for (int i = 0; i < leaves.length(); i++) {
            if (String.valueOf(leaves.getJSONObject(i).getInt("leave_request_id")).equals(id)) {
                return leaves.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject reply(String path, Map<String, String> f) throws JSONException {
        JSONObject user = user(f.get(f.containsKey("uid") ? "uid" : f.containsKey("muid") ? "muid" : "user_id"));
        switch (path) {
            case "/login/":
                JSONArray users = seed.getJSONArray("users");
                for (int i = 0; i < users.length(); i++) {
                    JSONObject u = users.getJSONObject(i);
                    if (u.getString("user_name").equals(f.get("user_name")) && u.getString("password").equals(f.get("password"))) {
                        return new JSONObject(u.getJSONObject("login").toString()).put("status", "Success").put("message", "Signed in");
                    }
                }
                return result(false, "Invalid user id or password");
            case "/add_amount/":
            case "/add_extra_fund/":
            case "/add_rice/":
                if (user == null || !f.get("cl_type").matches("[12]") || !(Double.parseDouble(f.get("rec_amount")) > 0)
                        || !f.get("rec_date").matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
                    return result(false, "Invalid receipt");
                }
                return accept(path, f, path.equals("/add_rice/") ? "Rice received is saved" : "Amount received is saved");
            case "/MDMDetails/":
                return details(f.get("uid"));
            case "/MDM_Monitor_ajax/":
                if (user == null || f.get("m_date").isEmpty() || f.get("remark").isEmpty() && f.get("buttonflag").equals("0")) {
                    return result(false, "Failed");
                }
                for (Map<String, String> day : accepted(path)) {
                    if (day.get("muid").equals(f.get("muid")) && day.get("m_date").equals(f.get("m_date"))) {
                        return result(false, "MDM of " + f.get("m_date") + " is already saved");
                    }
                }
                if (f.get("buttonflag").equals("1") && (f.get("image").isEmpty() || f.get("mmenu").isEmpty()
                        || f.get("class_type").split(",").length != f.get("t_stu").split(",").length)) {
                    return result(false, "Failed");
                }
                return accept(path, f, "MDM data saved");
            case "/approve_leave/":
            case "/my_leave/":
                return leaves(path, f.get("user_id"), user);
            case "/leave_approved/":
            case "/leave_cancelled/":
            case "/request_leave_cancel/":
                JSONObject request = leave(f.get("levAid"));
                if (request == null || request.getInt("leave_status") != 1) {
                    return result(false, "Leave request is not pending");
                }
                if (path.equals("/request_leave_cancel/")) {
                    JSONArray kept = new JSONArray();
                    JSONArray all = seed.getJSONArray("leave_requests");
                    for (int i = 0; i < all.length(); i++) {
                        if (all.getJSONObject(i) != request) {
                            kept.put(all.getJSONObject(i));
                        }
                    }
                    seed.put("leave_requests", kept);
                    return accept(path, f, "Leave request cancelled");
                }
                request.put("leave_status", path.equals("/leave_approved/") ? 2 : 3);
                return accept(path, f, path.equals("/leave_approved/") ? "Leave approved" : "Leave rejected");
            case "/student_attendance/":
                if (user == null || f.get("classid").isEmpty() || f.get("classid").split(",").length != f.get("att_count").split(",").length) {
                    return result(false, "Invalid attendance");
                }
                return accept(path, f, "Student attendance saved");
            case "/teacher_attendance/":
                if (user == null || f.get("teach_uid").split(",").length != f.get("teach_status").split(",").length) {
                    return result(false, "teach_uid and teach_status differ in length");
                }
                return accept(path, f, "Teacher attendance saved");
            case "/my_grievance/":
                JSONArray mine = new JSONArray();
                JSONArray grievances = seed.getJSONArray("grievances");
                for (int i = 0; i < grievances.length(); i++) {
                    if (grievances.getJSONObject(i).getString("user_id").equals(f.get("user_id"))) {
                        mine.put(grievances.getJSONObject(i));
                    }
                }
                return new JSONObject().put("grievance", mine);
            default:
                return result(false, "Unknown path " + path);
        }
    }

    /**
     * approve_leave: the other users' requests of the head master's school; my_leave: the user's own.
     */
    private static JSONObject leaves(String path, String userId, JSONObject user) throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray all = seed.getJSONArray("leave_requests");
        for (int i = 0; user != null && i < all.length(); i++) {
            JSONObject r = all.getJSONObject(i);
            JSONObject school = user.getJSONObject("school");
            if (path.equals("/my_leave/") ? r.getString("user_id").equals(userId)
                    : user.getJSONObject("user").getString("role").equals("1") && !r.getString("user_id").equals(userId)
                    && r.getString("school_id").equals(school.getString("schoolid"))) {
                list.put(new JSONObject(r.toString()).put("apply_leave_requestedon", r.getString("requestedon"))
                        .put("block", school.getString("block_name")).put("cluster", school.getString("cluster_name"))
                        .put("school", school.getString("school_name")).put("notify_schoolid", r.getString("school_id"))
                        .put("leave_request_uid", r.getString("user_id")).put("auth_status", "1"));
            }
        }
        return new JSONObject().put(path.equals("/my_leave/") ? "my_leave" : "leave_request", list);
    }

    /**
     * MDM account of a user: what was received per class, the synced meal days, and for each class
     * type what is available (received less spent).
     */
    private static JSONObject details(String uid) throws JSONException {
        double[][] available = new double[3][3];
        JSONObject r = new JSONObject();
        String[][] receipts = {{"/add_rice/", "grain_amount"}, {"/add_amount/", "amount"}, {"/add_extra_fund/", "extra_fund"}};
        for (int k = 0; k < 3; k++) {
            JSONArray list = new JSONArray();
            for (Map<String, String> f : accepted(receipts[k][0])) {
                if (f.get("user_id").equals(uid)) {
                    list.put(new JSONObject().put("class_type", f.get("cl_type")).put(receipts[k][1], f.get("rec_amount")).put("recieved_date", f.get("rec_date")));
                    available[Integer.parseInt(f.get("cl_type"))][k] += Double.parseDouble(f.get("rec_amount"));
                }
            }
            r.put(receipts[k][1], list);
        }
        JSONArray spent = new JSONArray();
        for (Map<String, String> f : accepted("/MDM_Monitor_ajax/")) {
            if (f.get("muid").equals(uid) && f.get("buttonflag").equals("1")) {
                String[] classes = f.get("class_type").split(","), students = f.get("t_stu").split(","), rice = f.get("rice").split(","),
                        amount = f.get("amount").split(","), extra = f.get("examount").split(",");
                for (int i = 0; i < classes.length; i++) {
                    spent.put(new JSONObject().put("date", f.get("m_date")).put("class_type", classes[i]).put("student", students[i])
                            .put("rice", rice[i]).put("amount", amount[i]).put("extra_fund", extra[i]));
                    int c = Integer.parseInt(classes[i]);
                    available[c][0] -= Double.parseDouble(rice[i]);
                    available[c][1] -= Double.parseDouble(amount[i]);
                    available[c][2] -= Double.parseDouble(extra[i]);
                }
            }
        }
        r.put("mdm_fund_spent", spent);
        JSONArray funds = new JSONArray();
        for (int c = 1; c <= 2; c++) {
            funds.put(new JSONObject().put("class_type", c).put("rice", String.format(Locale.ROOT, "%.2f", available[c][0]))
                    .put("amount", String.format(Locale.ROOT, "%.2f", available[c][1])).put("extra_amount_available", String.format(Locale.ROOT, "%.2f", available[c][2])));
        }
        return r.put("fund_available", funds);
    }
}
