// Stand-in for the app's backend: its data and the answers of api.php, index.php and the activities host.
package server;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.ToLongFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The seed data (stubs/server/seed.json, read relative to the working directory) plus what the
 * calls make while the server runs: users, SMS codes, orders, collections, comments, pictures,
 * draws and feedback. Every reply is {ret, msg, data}; refusals the user sees use ret above 1000,
 * a missing or unknown token 4007.
 */
final class Api {

    static final class Refusal extends Exception {
        final int ret;

        Refusal(int ret, String msg) {
            super(msg);
            this.ret = ret;
        }
    }

    static final class User {
        String name, phone, pwd;
        int integral;
        final List<Fav> favs = new ArrayList<>();
    }

    /** A collected product (type 0) or seller (type 1). */
    static final class Fav {
        int type, id;
        long time;
    }

    static final class Order {
        String id, price;
        User user;
        int pid, num, status, total;
        long buyTime, express;
    }

    static final class Comment {
        int id, pid;
        String nick, content;
        long time;
        double total;
        JSONArray stars;
        final List<String> pics = new ArrayList<>();
    }

    private static final Pattern UPLOAD = Pattern.compile("/upload/(\\d{1,9})\\.jpg");

    /** "http://" plus the Host of the request being answered; relative picture paths are made absolute with it. */
    String host = "http://127.0.0.1";
    JSONObject latest = o("new_vcode", 1, "new_vname", "1.0", "url", "/index.php?mod=misc&code=downloadapp",
            "description", "首个版本", "size", "3.2M");
    /** Codes still valid per phone, and the last code sent per phone. */
    final Map<String, String> codes = new HashMap<>(), sent = new HashMap<>();

    private final JSONObject seed;
    private final Map<Integer, JSONObject> sellers = new LinkedHashMap<>(), products = new LinkedHashMap<>();
    private final Map<Integer, String> catNames = new HashMap<>(), areaNames = new HashMap<>();
    private final Map<Integer, Integer> catParent = new HashMap<>(), areaParent = new HashMap<>();
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Comment> comments = new ArrayList<>();
    private final Map<Integer, byte[]> uploads = new HashMap<>();
    private final Map<Integer, User> uploaders = new HashMap<>();
    private final Map<Integer, Map<User, String>> draws = new HashMap<>();
    private final List<String> feedback = new ArrayList<>();
    private final Random random = new Random();
    private final long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    private long lastStamp;
    private int nextPic, nextOrder = 1;

    Api() {
        try {
            seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), "UTF-8"));
            tree(list(seed, "categories"), catNames, catParent);
            tree(list(seed, "areas"), areaNames, areaParent);
            for (JSONObject s : list(seed, "sellers")) {
                sellers.put(s.getInt("id"), s);
            }
            for (JSONObject p : list(seed, "products")) {
                products.put(p.getInt("pid"), p);
            }
            for (JSONObject u : list(seed, "users")) {
                User user = new User();
                user.name = u.getString("name");
                user.phone = u.getString("phone");
                user.pwd = u.getString("pwd");
                user.integral = u.optInt("integral");
                users.add(user);
            }
            // the seed lists comments oldest first, so newer comments get higher ids
            for (JSONObject c : list(seed, "comments")) {
                Comment comment = new Comment();
                comment.id = comments.size() + 1;
                comment.pid = c.getInt("pid");
                comment.nick = c.getString("user");
                comment.total = c.getDouble("total");
                comment.content = c.getString("content");
                comment.time = now() - c.optInt("days") * 86400L;
                JSONArray pics = c.optJSONArray("pics");
                for (int i = 0; pics != null && i < pics.length(); i++) {
                    comment.pics.add(pics.getString(i));
                }
                comments.add(comment);
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read stubs/server/seed.json", e);
        }
    }

    private static void tree(List<JSONObject> items, Map<Integer, String> names, Map<Integer, Integer> parent) {
        for (JSONObject item : items) {
            names.put(item.optInt("id"), item.optString("name"));
            for (JSONObject sub : list(item, "subs")) {
                names.put(sub.optInt("id"), sub.optString("name"));
                parent.put(sub.optInt("id"), item.optInt("id"));
            }
        }
    }

    /** Answers one call, named mod&code[&op] (or "activity" for the activities host). */
    JSONObject call(String name, StubServer.Req r) {
        JSONObject d = new JSONObject();
        try {
            switch (name) {
                case "account&getverifycode": sendCode(r, false); break;
                case "account&checkphone": sendCode(r, true); break;
                case "account&register": register(r, d); break;
                case "account&login": login(r, d); break;
                case "account&mobilelogin": mobileLogin(r, d); break;
                case "account&username": userName(r); break;
                case "account&password": password(r); break;
                case "account&userinfo": userInfo(r, d); break;
                case "me&phone": changePhone(r); break;
                case "me&buy": buy(r, d); break;
                case "me&order": orderList(r, d); break;
                case "me&order&detail": orderDetail(r, d); break;
                case "me&prize": prize(r, d); break;
                case "me&collection&submit": collect(r); break;
                case "me&collection&product": collections(r, d, 0); break;
                case "me&collection&seller": collections(r, d, 1); break;
                case "seller&order&confirm": confirm(r, d); break;
                case "seller&lists": sellerList(r, d); break;
                case "seller&detail": sellerDetail(r, d); break;
                case "seller&map": map(r, d); break;
                case "product&lists": productList(r, d); break;
                case "product&like": nearby(r, d); break;
                case "product&detail": productDetail(r, d); break;
                case "comment&getstars": stars(r, d); break;
                case "comment&lists": commentList(r, d); break;
                case "comment&upload": upload(r, d); break;
                case "comment&submit": review(r, d); break;
                case "catalog&area": d.put("areas", catalog(true)); break;
                case "catalog&lists": d.put("categories", catalog(false)); break;
                case "feedback&submit": feedback(r); break;
                case "app&update": update(r, d); break;
                case "activity": activities(r, d); break;
                default: throw new Refusal(4, "unknown call " + name);
            }
            return o("ret", 0, "msg", "", "data", d);
        } catch (Refusal e) {
            return o("ret", e.ret, "msg", e.getMessage(), "data", new JSONObject());
        } catch (Exception e) {
            e.printStackTrace();
            return o("ret", 4, "msg", String.valueOf(e), "data", new JSONObject());
        }
    }

    // ---- account

    private void sendCode(StubServer.Req r, boolean newPhoneOnly) throws Refusal {
        String phone = phone(r, "phone");
        if (newPhoneOnly && byPhone(phone) != null) {
            throw new Refusal(1002, "该手机号已注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        sent.put(phone, code);
        // the SMS gateway stand-in: the code goes to the log
        System.out.println("[sms] " + phone + " 验证码 " + code);
    }

    private void register(StubServer.Req r, JSONObject d) throws Exception {
        String phone = phone(r, "phone");
        if (byPhone(phone) != null) {
            throw new Refusal(1002, "该手机号已注册");
        }
        checkCode(phone, r.field("dx_code"));
        String pwd = notEmpty(r.field("pwd"), 1009, "请输入密码");
        codes.remove(phone);
        User u = newUser(phone);
        u.pwd = pwd;
        auth(u, d);
    }

    private void login(StubServer.Req r, JSONObject d) throws Exception {
        String name = r.field("name"), pwd = r.field("pwd");
        for (User u : users) {
            if ((u.name.equals(name) || u.phone.equals(name)) && !u.pwd.isEmpty() && u.pwd.equals(pwd)) {
                auth(u, d);
                return;
            }
        }
        throw new Refusal(1004, "用户名或密码错误");
    }

    /** Logs in by SMS code; the first use of a phone makes its account (with no password yet). */
    private void mobileLogin(StubServer.Req r, JSONObject d) throws Exception {
        String phone = phone(r, "phone");
        checkCode(phone, r.field("dx_code"));
        codes.remove(phone);
        User u = byPhone(phone);
        auth(u != null ? u : newUser(phone), d);
    }

    private void userName(StubServer.Req r) throws Refusal {
        User u = user(r);
        String name = notEmpty(r.field("new_name"), 1001, "请输入用户名").trim();
        for (User other : users) {
            if (other != u && (other.name.equals(name) || other.phone.equals(name))) {
                throw new Refusal(1005, "该用户名已被使用");
            }
        }
        u.name = name;
    }

    private void password(StubServer.Req r) throws Refusal {
        User u = user(r);
        if (!u.pwd.equals(r.field("old_pwd") == null ? "" : r.field("old_pwd"))) {
            throw new Refusal(1007, "原密码错误");
        }
        u.pwd = notEmpty(r.field("new_pwd"), 1009, "请输入新密码");
    }

    private void userInfo(StubServer.Req r, JSONObject d) throws Exception {
        User u = user(r);
        int consumed = 0, open = 0;
        for (Order o : orders) {
            if (o.user == u) {
                if (o.status == 1) consumed++; else open++;
            }
        }
        d.put("user", o("name", u.name, "phone", u.phone, "order_num_yet", consumed, "order_num_no", open,
                "collection_num", u.favs.size(), "integral", u.integral));
    }

    /** Both phones need their own SMS code; the new phone must not belong to an account. */
    private void changePhone(StubServer.Req r) throws Refusal {
        User u = user(r);
        String oldPhone = r.field("old_phone");
        if (!u.phone.equals(oldPhone)) {
            throw new Refusal(1006, "原手机号不正确");
        }
        String newPhone = phone(r, "new_phone");
        if (byPhone(newPhone) != null) {
            throw new Refusal(1002, "该手机号已注册");
        }
        checkCode(oldPhone, r.field("old_code"));
        checkCode(newPhone, r.field("new_code"));
        codes.remove(oldPhone);
        codes.remove(newPhone);
        u.phone = newPhone;
    }

    private User newUser(String phone) {
        User u = new User();
        u.name = phone;
        u.phone = phone;
        u.pwd = "";
        users.add(u);
        return u;
    }

    private void auth(User u, JSONObject d) throws JSONException {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        d.put("auth", o("name", u.name, "token", token));
    }

    private User user(StubServer.Req r) throws Refusal {
        User u = tokens.get(r.field("token"));
        if (u == null) {
            throw new Refusal(4007, "请先登录");
        }
        return u;
    }

    private User byPhone(String phone) {
        for (User u : users) {
            if (u.phone.equals(phone)) return u;
        }
        return null;
    }

    private void checkCode(String phone, String code) throws Refusal {
        if (code == null || !code.equals(codes.get(phone))) {
            throw new Refusal(1003, "验证码错误");
        }
    }

    private static String phone(StubServer.Req r, String key) throws Refusal {
        String phone = r.field(key);
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Refusal(1008, "请输入正确的手机号");
        }
        return phone;
    }

    private static String notEmpty(String value, int ret, String msg) throws Refusal {
        if (value == null || value.trim().isEmpty()) {
            throw new Refusal(ret, msg);
        }
        return value;
    }

    // ---- orders, draws, collections

    private void buy(StubServer.Req r, JSONObject d) throws Exception {
        User u = user(r);
        JSONObject p = product(r.intField("pid", -1));
        int num = r.intField("buy_num", 0);
        if (num < 1 || num > 99) {
            throw new Refusal(1001, "购买数量不正确");
        }
        if ("prize".equals(p.optString("type"))) {
            throw new Refusal(1018, "抽奖商品不能购买");
        }
        Order o = new Order();
        o.id = String.valueOf(2014000000L + nextOrder++);
        o.user = u;
        o.pid = p.getInt("pid");
        o.num = num;
        o.price = String.format(Locale.US, "%.2f", Double.parseDouble(p.getString("nowprice")) * num);
        o.buyTime = stamp();
        orders.add(o);
        d.put("order_id", o.id);
    }

    private void orderList(StubServer.Req r, JSONObject d) throws Exception {
        User u = user(r);
        int status = r.intField("status", 0);
        List<Order> rows = new ArrayList<>();
        for (Order o : orders) {
            if (o.user == u && o.status == status) rows.add(o);
        }
        JSONArray out = new JSONArray();
        for (Order o : anchored(rows, x -> x.buyTime, r, d)) {
            JSONObject p = products.get(o.pid);
            out.put(o("id", o.id, "pid", o.pid, "name", p.getString("name"), "logo", abs(p.getString("logo")),
                    "total_price", o.price, "product_num", o.num, "buy_time", o.buyTime, "total", o.total, "status", o.status));
        }
        d.put("orders", out);
    }

    private void orderDetail(StubServer.Req r, JSONObject d) throws Exception {
        Order o = order(user(r), r.field("order_id"));
        JSONObject p = products.get(o.pid);
        d.put("order_details", o("product", productJson(p), "meal", p.optString("meal", seed.getString("meal")),
                "telephone", sellerOf(p).getJSONArray("telephones").getString(0), "total_price", o.price,
                "product_num", o.num, "express_time", o.express));
    }

    /** The seller types the shop password on the user's phone; the order becomes consumed. */
    private void confirm(StubServer.Req r, JSONObject d) throws Exception {
        Order o = order(user(r), r.field("order_id"));
        if (o.status == 1) {
            throw new Refusal(1012, "该订单已消费");
        }
        if (!sellerOf(products.get(o.pid)).getString("pwd").equals(r.field("pwd"))) {
            throw new Refusal(1013, "商家密码错误");
        }
        o.status = 1;
        o.express = now();
        d.put("express_time", o.express);
    }

    private Order order(User u, String id) throws Refusal {
        for (Order o : orders) {
            if (o.user == u && o.id.equals(id)) return o;
        }
        throw new Refusal(1011, "订单不存在");
    }

    /** Joins the draw of a prize product: status 0 with a new number, 1 with the number already held. */
    private void prize(StubServer.Req r, JSONObject d) throws Exception {
        User u = user(r);
        JSONObject p = product(r.intField("pid", -1));
        if (!"prize".equals(p.optString("type"))) {
            throw new Refusal(1017, "该商品不是抽奖商品");
        }
        Map<User, String> joined = draws.computeIfAbsent(p.getInt("pid"), k -> new LinkedHashMap<>());
        String number = joined.get(u);
        d.put("status", number == null ? 0 : 1);
        if (number == null) {
            number = String.format("%03d%05d", p.getInt("pid"), joined.size() + 1);
            joined.put(u, number);
        }
        d.put("number", number);
    }

    private void collect(StubServer.Req r) throws Refusal {
        User u = user(r);
        int type = r.intField("type", -1), id = r.intField("id", -1);
        if (type == 0) product(id); else if (type == 1) seller(id); else throw new Refusal(1001, "收藏类型不正确");
        Fav found = null;
        for (Fav f : u.favs) {
            if (f.type == type && f.id == id) found = f;
        }
        if (r.intField("action", 1) == 0) {
            u.favs.remove(found);
        } else if (found == null) {
            Fav f = new Fav();
            f.type = type;
            f.id = id;
            f.time = stamp();
            u.favs.add(f);
        }
    }

    private void collections(StubServer.Req r, JSONObject d, int type) throws Exception {
        List<Fav> rows = new ArrayList<>();
        for (Fav f : user(r).favs) {
            if (f.type == type) rows.add(f);
        }
        JSONArray out = new JSONArray();
        for (Fav f : anchored(rows, x -> x.time, r, d)) {
            out.put((type == 0 ? productJson(products.get(f.id)) : sellerJson(sellers.get(f.id))).put("collection_time", f.time));
        }
        d.put(type == 0 ? "products" : "sellers", out);
    }

    // ---- products and sellers

    private void productList(StubServer.Req r, JSONObject d) throws Exception {
        int cat = r.intField("catid", 0), area = r.intField("area", 0);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject p : products.values()) {
            JSONObject s = sellerOf(p);
            // catid -1 is "new today": products that started today
            boolean inCat = cat == -1 ? begin(p) >= today : under(catParent, s.getInt("catid"), cat);
            if (inCat && under(areaParent, s.getInt("area"), area)
                    && matches(r.field("key"), p.getString("name"), p.getString("intro"), s.getString("name"))) {
                rows.add(productJson(p));
            }
        }
        sort(rows, r, true);
        d.put("products", paged(rows, r, d));
    }

    /** The ten products nearest to lon/lat. */
    private void nearby(StubServer.Req r, JSONObject d) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject p : products.values()) {
            rows.add(productJson(p));
        }
        sort(rows, r, true);
        d.put("products", new JSONArray(rows.subList(0, Math.min(10, rows.size()))));
    }

    private void productDetail(StubServer.Req r, JSONObject d) throws Exception {
        JSONObject p = product(r.intField("pid", -1));
        d.put("product_details", o("begintime", begin(p), "overtime", begin(p) + p.optInt("valid", 90) * 86400L,
                "meal", p.optString("meal", seed.getString("meal")), "purchase_notes", p.optString("notes", seed.getString("notes")),
                "type", p.optString("type", "normal"), "pics", absAll(p.getJSONArray("pics")),
                "seller", sellerJson(sellerOf(p)), "comments", newest(commentsOf(0, p.getInt("pid")), 3),
                "product", productJson(p)));
    }

    private void sellerList(StubServer.Req r, JSONObject d) throws Exception {
        int cat = r.intField("catid", 0), area = r.intField("area", 0);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject s : sellers.values()) {
            if (under(catParent, s.getInt("catid"), cat) && under(areaParent, s.getInt("area"), area)
                    && matches(r.field("key"), s.getString("name"), s.getString("address"), catNames.get(s.getInt("catid")))) {
                rows.add(sellerJson(s));
            }
        }
        sort(rows, r, false);
        d.put("sellers", paged(rows, r, d));
    }

    private void sellerDetail(StubServer.Req r, JSONObject d) throws Exception {
        JSONObject s = seller(r.intField("sellerid", -1));
        JSONArray list = new JSONArray();
        for (JSONObject p : products.values()) {
            if (p.getInt("sid") == s.getInt("id")) list.put(productJson(p));
        }
        d.put("seller_details", o("about", s.getString("about"), "pics", absAll(s.getJSONArray("pics")),
                "products", list, "comments", newest(commentsOf(1, s.getInt("id")), 3)));
    }

    /**
     * The sellers within one range of the centre, grouped by a 3 x 3 grid over that box. Close in
     * (zoom 15 and up), or when a group sits on one spot, a group lists its sellers; otherwise it
     * gives only its count and extent, and the app zooms to it.
     */
    private void map(StubServer.Req r, JSONObject d) throws Exception {
        double lon = r.doubleField("lon"), lat = r.doubleField("lat");
        double lonR = Math.max(1e-6, Math.abs(r.doubleField("lon_range"))), latR = Math.max(1e-6, Math.abs(r.doubleField("lat_range")));
        int cat = r.intField("catid", 0), zoom = r.intField("zoom", 12);
        Map<Integer, List<JSONObject>> cells = new TreeMap<>();
        for (JSONObject s : sellers.values()) {
            double x = s.getDouble("lon") - lon, y = s.getDouble("lat") - lat;
            if (Math.abs(x) <= lonR && Math.abs(y) <= latR && under(catParent, s.getInt("catid"), cat)) {
                int cell = Math.min(2, (int) ((y + latR) / (2 * latR) * 3)) * 3 + Math.min(2, (int) ((x + lonR) / (2 * lonR) * 3));
                cells.computeIfAbsent(cell, k -> new ArrayList<>()).add(s);
            }
        }
        JSONArray groups = new JSONArray();
        for (List<JSONObject> group : cells.values()) {
            double cx = 0, cy = 0, rx = 0, ry = 0;
            for (JSONObject s : group) {
                cx += s.getDouble("lon") / group.size();
                cy += s.getDouble("lat") / group.size();
            }
            for (JSONObject s : group) {
                rx = Math.max(rx, Math.abs(s.getDouble("lon") - cx));
                ry = Math.max(ry, Math.abs(s.getDouble("lat") - cy));
            }
            JSONArray list = new JSONArray();
            if (zoom >= 15 || group.size() == 1 || rx < 0.002 && ry < 0.002) {
                for (JSONObject s : group) list.put(sellerJson(s));
            }
            groups.put(o("count", group.size(), "lon", cx, "lat", cy, "lat_radius", Math.max(ry, 0.001),
                    "lon_radius", Math.max(rx, 0.001), "sellers", list));
        }
        d.put("seller_groups", groups);
    }

    private JSONObject productJson(JSONObject p) throws JSONException {
        int pid = p.getInt("pid");
        JSONObject s = sellerOf(p);
        List<Comment> list = commentsOf(0, pid);
        int sold = p.optInt("sold") + (draws.containsKey(pid) ? draws.get(pid).size() : 0);
        for (Order o : orders) {
            if (o.pid == pid) sold += o.num;
        }
        return o("pid", pid, "name", p.getString("name"), "logo", abs(p.getString("logo")), "intro", p.getString("intro"),
                "price", p.getString("price"), "nowprice", p.getString("nowprice"), "total", rating(list),
                "comment_num", list.size(), "order_num", sold, "lon", s.getDouble("lon"), "lat", s.getDouble("lat"));
    }

    private JSONObject sellerJson(JSONObject s) throws JSONException {
        List<Comment> list = commentsOf(1, s.getInt("id"));
        return o("id", s.getInt("id"), "name", s.getString("name"), "logo", abs(s.getString("logo")), "total", rating(list),
                "comment_num", list.size(), "category_name", catNames.get(s.getInt("catid")),
                "area", areaNames.get(s.getInt("area")), "lon", s.getDouble("lon"), "lat", s.getDouble("lat"),
                "address", s.getString("address"), "telephones", s.getJSONArray("telephones"));
    }

    private JSONObject product(int pid) throws Refusal {
        JSONObject p = products.get(pid);
        if (p == null) throw new Refusal(1010, "商品不存在");
        return p;
    }

    private JSONObject seller(int id) throws Refusal {
        JSONObject s = sellers.get(id);
        if (s == null) throw new Refusal(1020, "商家不存在");
        return s;
    }

    private JSONObject sellerOf(JSONObject p) {
        return sellers.get(p.optInt("sid"));
    }

    private long begin(JSONObject p) {
        return today - p.optInt("days") * 86400L;
    }

    /** Id 0 means all; otherwise the id itself or one of its sub-entries. */
    private static boolean under(Map<Integer, Integer> parent, int id, int want) {
        return want == 0 || id == want || Integer.valueOf(want).equals(parent.get(id));
    }

    private static boolean matches(String key, String... texts) {
        if (key == null || key.trim().isEmpty()) return true;
        for (String t : texts) {
            if (t != null && t.toLowerCase().contains(key.trim().toLowerCase())) return true;
        }
        return false;
    }

    /**
     * Orders of R.array.product_order_list (0 smart: nearest then id, 1 cheapest, 2 dearest,
     * 3 best selling, 4 best rated, 5 nearest) and seller_order_list (0 smart, 1 best rated,
     * 2 nearest, 3 most comments). Distances count only when lon/lat is known.
     */
    private static void sort(List<JSONObject> rows, StubServer.Req r, boolean product) {
        double lon = r.doubleField("lon"), lat = r.doubleField("lat");
        int order = r.intField("order", 0);
        Comparator<JSONObject> near = Comparator.comparingDouble(j -> lon == 0 && lat == 0 ? 0 : distance(lon, lat, j.optDouble("lon"), j.optDouble("lat")));
        Comparator<JSONObject> c;
        if (product) {
            c = order == 1 ? by("nowprice") : order == 2 ? by("nowprice").reversed() : order == 3 ? by("order_num").reversed()
                    : order == 4 ? by("total").reversed() : near;
        } else {
            c = order == 1 ? by("total").reversed() : order == 3 ? by("comment_num").reversed() : near;
        }
        rows.sort(c.thenComparingInt(j -> j.optInt(product ? "pid" : "id")));
    }

    private static Comparator<JSONObject> by(String key) {
        return Comparator.comparingDouble(j -> j.optDouble(key));
    }

    private static double distance(double lon1, double lat1, double lon2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 12742000 * Math.asin(Math.sqrt(a));
    }

    /** page (1-based) of length rows; hasnext while rows remain after it. Nothing found is a refusal. */
    private static JSONArray paged(List<JSONObject> rows, StubServer.Req r, JSONObject d) throws Exception {
        if (rows.isEmpty()) throw new Refusal(1021, "没有找到相关内容");
        int length = Math.max(1, r.intField("length", 10)), from = (Math.max(1, r.intField("page", 1)) - 1) * length;
        d.put("hasnext", from + length < rows.size() ? 1 : 0);
        return new JSONArray(rows.subList(Math.min(from, rows.size()), Math.min(from + length, rows.size())));
    }

    /**
     * Newest first by key: pageflag 0 the first rows, 1 the rows newer than pagetime, 2 the rows
     * older than pagetime; reqnum (requnum for comments) rows, hasnext while more remain.
     */
    private static <T> List<T> anchored(List<T> rows, ToLongFunction<T> key, StubServer.Req r, JSONObject d) throws JSONException {
        int flag = r.intField("pageflag", 0), n = Math.max(1, r.intField("reqnum", r.intField("requnum", 10)));
        long anchor = r.longField("pagetime");
        List<T> picked = new ArrayList<>();
        for (T row : rows) {
            long k = key.applyAsLong(row);
            if (flag == 0 || flag == 1 && k > anchor || flag == 2 && k < anchor) picked.add(row);
        }
        picked.sort(Comparator.comparingLong(key).reversed());
        d.put("hasnext", picked.size() > n ? 1 : 0);
        return picked.subList(0, Math.min(n, picked.size()));
    }

    // ---- comments and reviews

    private void stars(StubServer.Req r, JSONObject d) throws Exception {
        int cat = sellerOf(product(r.intField("pid", -1))).getInt("catid");
        JSONObject sets = seed.getJSONObject("star_sets");
        JSONArray ids = sets.optJSONArray(String.valueOf(catParent.getOrDefault(cat, cat)));
        ids = ids != null ? ids : sets.getJSONArray("0");
        JSONArray out = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            for (JSONObject star : list(seed, "stars")) {
                if (star.getInt("id") == ids.getInt(i)) out.put(star);
            }
        }
        d.put("stars", out);
    }

    private void commentList(StubServer.Req r, JSONObject d) throws Exception {
        int type = r.intField("type", 0), id = r.intField("id", -1);
        if (type == 0) product(id); else seller(id);
        JSONArray out = new JSONArray();
        for (Comment c : anchored(commentsOf(type, id), x -> x.id, r, d)) {
            out.put(commentJson(c));
        }
        if (out.length() == 0 && r.intField("pageflag", 0) == 0) throw new Refusal(6001, "暂无评价");
        d.put("comments", out);
    }

    private void upload(StubServer.Req r, JSONObject d) throws Exception {
        User u = user(r);
        byte[] pic = r.files.get("pic");
        if (pic == null || pic.length == 0) {
            throw new Refusal(1001, "请选择图片");
        }
        int id = ++nextPic;
        uploads.put(id, pic);
        uploaders.put(id, u);
        d.put("id", id);
    }

    /** An uploaded picture by its path /upload/{id}.jpg, null for any other path. */
    byte[] upload(String path) {
        Matcher m = UPLOAD.matcher(path);
        return m.matches() ? uploads.get(Integer.parseInt(m.group(1))) : null;
    }

    /** Reviews a consumed order once: stores the comment, rates the order and earns points (10, 15 with photos). */
    private void review(StubServer.Req r, JSONObject d) throws Exception {
        User u = user(r);
        JSONObject data;
        try {
            data = new JSONObject(r.field("data") == null ? "" : r.field("data"));
        } catch (JSONException e) {
            throw new Refusal(1001, "评价数据格式错误");
        }
        Order o = order(u, data.optString("order_id"));
        if (o.status != 1) {
            throw new Refusal(1014, "订单消费后才能评价");
        }
        if (o.total != 0) {
            throw new Refusal(1015, "该订单已评价");
        }
        int total = data.optInt("total");
        if (total < 1 || total > 5) {
            throw new Refusal(1016, "请为商品打分");
        }
        Comment c = new Comment();
        JSONArray pics = data.optJSONArray("pics");
        for (int i = 0; pics != null && i < pics.length(); i++) {
            if (uploaders.get(pics.optInt(i)) != u) {
                throw new Refusal(1019, "图片不存在，请重新上传");
            }
            c.pics.add("/upload/" + pics.optInt(i) + ".jpg");
        }
        c.id = comments.isEmpty() ? 1 : comments.get(comments.size() - 1).id + 1;
        c.pid = o.pid;
        c.nick = u.name;
        c.time = now();
        c.total = total;
        c.content = data.optString("content");
        c.stars = data.optJSONArray("stars");
        comments.add(c);
        o.total = total;
        int earned = c.pics.isEmpty() ? 10 : 15;
        u.integral += earned;
        d.put("integral", earned);
    }

    /** Comments of a product (type 0) or of every product of a seller (type 1). */
    private List<Comment> commentsOf(int type, int id) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments) {
            if (type == 0 ? c.pid == id : sellerOf(products.get(c.pid)).optInt("id") == id) list.add(c);
        }
        return list;
    }

    private JSONArray newest(List<Comment> list, int n) throws JSONException {
        list.sort(Comparator.comparingInt((Comment c) -> c.id).reversed());
        JSONArray out = new JSONArray();
        for (Comment c : list.subList(0, Math.min(n, list.size()))) {
            out.put(commentJson(c));
        }
        return out;
    }

    private JSONObject commentJson(Comment c) {
        return o("id", c.id, "nickname", c.nick, "comment_time", String.valueOf(c.time), "total", String.valueOf(c.total),
                "content", c.content, "pics", absAll(new JSONArray(c.pics)));
    }

    /** The average rating to one decimal, "0" without comments. */
    private static String rating(List<Comment> list) {
        double sum = 0;
        for (Comment c : list) sum += c.total;
        return list.isEmpty() ? "0" : String.valueOf(Math.round(sum / list.size() * 10) / 10.0);
    }

    // ---- catalogue, feedback, update, activities

    /** An "all" entry (id 0) first; a parent with sub-entries lists itself first among them as "全部...". */
    private JSONArray catalog(boolean area) throws JSONException {
        JSONArray out = new JSONArray();
        out.put(o("id", 0, "name", area ? "全城" : "全部分类", "product_num", count(area, 0)));
        for (JSONObject item : list(seed, area ? "areas" : "categories")) {
            int id = item.getInt("id");
            JSONObject entry = o("id", id, "name", item.getString("name"), "product_num", count(area, id));
            List<JSONObject> subs = list(item, "subs");
            if (!subs.isEmpty()) {
                JSONArray list = new JSONArray().put(o("id", id, "name", "全部" + item.getString("name"), "product_num", count(area, id)));
                for (JSONObject sub : subs) {
                    list.put(o("id", sub.getInt("id"), "name", sub.getString("name"), "product_num", count(area, sub.getInt("id"))));
                }
                entry.put(area ? "sub_areas" : "sub_categories", list);
            }
            out.put(entry);
        }
        return out;
    }

    private int count(boolean area, int id) {
        int n = 0;
        for (JSONObject p : products.values()) {
            JSONObject s = sellerOf(p);
            if (area ? under(areaParent, s.optInt("area"), id) : under(catParent, s.optInt("catid"), id)) n++;
        }
        return n;
    }

    private void feedback(StubServer.Req r) throws Refusal {
        String content = notEmpty(r.field("content"), 1001, "请填写反馈内容");
        User u = tokens.get(r.field("token"));
        feedback.add((u == null ? "" : u.name + ": ") + content);
        System.out.println("[feedback] " + feedback.get(feedback.size() - 1));
    }

    private void update(StubServer.Req r, JSONObject d) throws JSONException {
        boolean need = latest.getInt("new_vcode") > r.intField("vcode", 0);
        d.put("is_need_update", need ? 1 : 0);
        if (need) {
            d.put("update", new JSONObject(latest.toString()).put("url", abs(latest.getString("url"))));
        }
    }

    /** type and status 0 mean all; an activity's status is 0 not started, 1 running, 2 ended. */
    private void activities(StubServer.Req r, JSONObject d) throws Exception {
        int type = r.intField("type", 0), status = r.intField("status", 0);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : list(seed, "activities")) {
            long begin = today + a.getInt("begin") * 86400L, end = today + a.getInt("end") * 86400L + 86399;
            JSONObject item = o("dateline", today - a.getInt("days") * 86400L + 9 * 3600 + a.getInt("aid") * 60,
                    "url", abs("/plugin.php?id=site_activity:view&aid=" + a.getInt("aid")), "title", a.getString("title"),
                    "logo", abs(a.getString("logo")), "begin_time", begin, "end_time", end, "num", a.getInt("num"),
                    "sponsor", a.getString("sponsor"), "initiator", a.getString("initiator"),
                    "status", now() < begin ? 0 : now() > end ? 2 : 1);
            if ((type == 0 || a.getInt("type") == type) && (status == 0 || item.getInt("status") == status)) rows.add(item);
        }
        d.put("activitys", new JSONArray(anchored(rows, a -> a.optLong("dateline"), r, d)));
    }

    // ---- pages

    /** The HTML pages of index.php and the activity pages; null when there is no such page. */
    String page(StubServer.Req r) throws JSONException {
        String mod = r.field("mod"), code = r.field("code");
        if ("site_activity:view".equals(r.field("id"))) {
            for (JSONObject a : list(seed, "activities")) {
                if (a.getInt("aid") == r.intField("aid", -1)) {
                    return html(a.getString("title"), img(a.getString("logo")) + p("主办：" + a.getString("sponsor"))
                            + p("发起：" + a.getString("initiator")) + p(a.getInt("num") + "人参与"));
                }
            }
        } else if ("product".equals(mod) && "detailhtml".equals(code) || r.field("view") != null) {
            JSONObject p = products.get(r.intField(r.field("view") != null ? "view" : "pid", -1));
            if (p != null) {
                JSONObject s = sellerOf(p);
                StringBuilder body = new StringBuilder(p(p.getString("intro")) + p("¥" + p.getString("nowprice") + " 原价¥" + p.getString("price")));
                JSONArray pics = p.getJSONArray("pics");
                for (int i = 0; i < pics.length(); i++) body.append(img(pics.getString(i)));
                body.append(p("有效消费时间：" + p.optString("meal", seed.getString("meal"))))
                        .append(p("购买须知：" + p.optString("notes", seed.getString("notes"))))
                        .append(p(s.getString("name") + "，" + s.getString("address")));
                return html(p.getString("name"), body.toString());
            }
        } else if ("shops".equals(mod) && "view".equals(code)) {
            JSONObject s = sellers.get(r.intField("sellerid", -1));
            if (s != null) {
                StringBuilder body = new StringBuilder(img(s.getString("logo")) + p(s.getString("about")) + p(s.getString("address")));
                for (JSONObject p : products.values()) {
                    if (p.getInt("sid") == s.getInt("id")) body.append(p(p.getString("name") + " ¥" + p.getString("nowprice")));
                }
                return html(s.getString("name"), body.toString());
            }
        } else if ("misc".equals(mod) && "downloadapp".equals(code)) {
            return html("下载客户端", p("最新版本 " + latest.getString("new_vname") + "（" + latest.getString("size") + "）")
                    + p(latest.getString("description")));
        }
        return null;
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }

    private static String p(String text) {
        return "<p>" + esc(text) + "</p>";
    }

    private String img(String path) {
        return "<img src=\"" + esc(abs(path)) + "\" width=\"100%\"/>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- helpers

    private String abs(String path) {
        return path.startsWith("http") ? path : host + path;
    }

    private JSONArray absAll(JSONArray paths) {
        JSONArray out = new JSONArray();
        for (int i = 0; i < paths.length(); i++) out.put(abs(paths.optString(i)));
        return out;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Now, but later than the previous stamp, so buy and collection times can anchor pages. */
    private long stamp() {
        lastStamp = Math.max(now(), lastStamp + 1);
        return lastStamp;
    }

    private static List<JSONObject> list(JSONObject obj, String key) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray array = obj.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) out.add(array.optJSONObject(i));
        return out;
    }

    static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject();
        try {
            for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return j;
    }
}
