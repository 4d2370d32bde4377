/*
 * Stand-in for the pay server (a billing service) used by the tests and the start run.
 * It listens on 127.0.0.1 only, on an ephemeral port, and keeps its orders in memory.
 */
package payserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public final class PayServer {

    private static final String SALT = "SALT_PLACEHOLDER";

    private final HttpServer server;
    private final ExecutorService executor;
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final AtomicInteger tradeCounter = new AtomicInteger();

    public static final class Order {
        public final String token, seckey;
        public String productName, amount, supportBank;
        public String merDisplayName = "测试商户";
        public String cardPayType = "移动,联通,电信";
        public String logName = "player01";
        public String balance = "100";
        public String hasPayPwd = "Y";
        public String payPwd = "abc123";
        public String loginPwd = "login123";
        public boolean paid;
        /** The key answers are signed with: the seckey, unless a test sets another to forge them. */
        public String recordKey;
        public volatile Map<String, String> lastPay;

        Order(String token, String seckey, String productName, String amount, String supportBank) {
            this.token = token;
            this.seckey = seckey;
            this.recordKey = seckey;
            this.productName = productName;
            this.amount = amount;
            this.supportBank = supportBank;
        }
    }

    private PayServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        executor = Executors.newFixedThreadPool(2, r -> {
            Thread t = new Thread(r, "pay-server");
            t.setDaemon(true);
            return t;
        });
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public static PayServer start() throws IOException {
        return new PayServer();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public Order addOrder(String token, String seckey, String productName, String amount,
            String supportBank) {
        Order order = new Order(token, seckey, productName, amount, supportBank);
        orders.put(token, order);
        return order;
    }

    // ---- request handling ----

    private void handle(HttpExchange exchange) {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            if ("GET".equals(method) && "/wap/pay".equals(path)) {
                sendHtml(exchange, "WAP 支付",
                        "<button onclick=\"Android.paySuccess()\">确认支付</button>");
            } else if ("GET".equals(method) && "/qcoin".equals(path)) {
                sendHtml(exchange, "360币充值", "<p>360币充值</p>");
            } else if ("POST".equals(method)
                    && path.matches("/securePay/(getOrder|payOrder|initQidPaypwd)")) {
                String action = path.substring("/securePay/".length());
                sendJson(exchange, 200, securePay(action, readForm(exchange)));
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        } catch (Exception e) {
            try {
                sendJson(exchange, 500, answer("9999", "服务器错误: " + e));
            } catch (Exception ignored) {
                // the connection is gone
            }
        } finally {
            exchange.close();
        }
    }

    /** Finds the order, checks the sign and hands the request to its action. */
    private JSONObject securePay(String action, Map<String, String> fields) throws Exception {
        Order order = orders.get(fields.get("token"));
        if (order == null) {
            return answer("1001", "订单不存在");
        }
        if (action.equals("payOrder")) {
            order.lastPay = new HashMap<>(fields);
        }
        if (!validSign(fields, order.seckey)) {
            return answer("1002", "签名验证失败");
        }
        return switch (action) {
            case "getOrder" -> getOrder(order);
            case "payOrder" -> payOrder(order, fields);
            default -> initQidPaypwd(order, fields);
        };
    }

    private JSONObject getOrder(Order order) throws Exception {
        Map<String, String> record = new TreeMap<>();
        record.put("support_bank", order.supportBank);
        record.put("product_name", order.productName);
        record.put("rec_amount", order.amount);
        record.put("mer_display_name", order.merDisplayName);
        record.put("card_pay_type", order.cardPayType);
        record.put("logName", order.logName);
        record.put("balance", order.balance);
        record.put("haspaypwd", order.hasPayPwd);
        record.put("needLogin", "N");
        record.put("logged", "Y");
        record.put("ts", String.valueOf(System.currentTimeMillis()));
        return answer("0000", "成功", record, order.recordKey);
    }

    private JSONObject payOrder(Order order, Map<String, String> fields) throws Exception {
        String bankCode = fields.getOrDefault("bank_code", "");
        if (!Arrays.asList(order.supportBank.split(",")).contains(bankCode)) {
            return answer("1003", "不支持的支付方式");
        }
        switch (bankCode) {
            case "MOBILE_ZFB", "WAP_ZFB", "MOBILE_PAYPALM", "CREDIT_EXPRESS", "DEBIT_EXPRESS",
                    "MOBILE_UNPAY":
                return pluginOrder(order, bankCode);
            case "JCARD", "MOBILE_CARD", "QIHUCARD":
                return realPayment(order, "支付失败，卡内余额不足");
            case "MOBILE_QCOIN":
                String payPwd = unsalt(decrypt(fields.get("paypwd"), order.seckey));
                if (!"Y".equals(order.hasPayPwd) || order.payPwd == null
                        || !order.payPwd.equals(payPwd)) {
                    return answer("8805", "支付密码错误");
                }
                if (new BigDecimal(order.balance.trim()).compareTo(
                        new BigDecimal(order.amount.trim())) < 0) {
                    return answer("2003", "360币余额不足");
                }
                return realPayment(order, "支付失败");
            default:
                return answer("1003", "不支持的支付方式");
        }
    }

    private JSONObject pluginOrder(Order order, String bankCode) throws Exception {
        String code = newTradeCode(order);
        Map<String, String> record = new TreeMap<>();
        record.put("paydata", switch (bankCode) {
            case "MOBILE_ZFB" -> "partner=\"stub\"&out_trade_no=\"" + code + "\"&subject=\""
                    + order.productName + "\"&total_fee=\"" + order.amount + "\"";
            case "WAP_ZFB" -> url() + "/wap/pay?trade=" + code;
            case "MOBILE_UNPAY" -> "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                    + "<upomp><merchantOrderId>" + code + "</merchantOrderId>"
                    + "<merchantOrderAmt>" + order.amount + "</merchantOrderAmt></upomp>";
            default -> "orders=" + code + "&amount=" + order.amount + "&mode=" + bankCode;
        });
        if (bankCode.equals("WAP_ZFB")) {
            record.put("wap_return_url", url() + "/wap/return");
        }
        record.put("mer_trade_code", code);
        return answer("0000", "下单成功", record, order.recordKey);
    }

    private JSONObject realPayment(Order order, String failMessage) throws Exception {
        if (!order.paid) {
            return answer("2001", failMessage);
        }
        String code = newTradeCode(order);
        Map<String, String> record = new TreeMap<>();
        record.put("mer_trade_code", code);
        JSONObject answer = answer("0000", "支付成功", record, order.recordKey);
        answer.put("mer_trade_code", code);
        return answer;
    }

    private JSONObject initQidPaypwd(Order order, Map<String, String> fields) throws Exception {
        String loginPwd = decrypt(fields.get("loginpwd"), order.seckey);
        if (loginPwd == null || !loginPwd.equals(order.loginPwd)) {
            return answer("2002", "登录密码错误");
        }
        String payPwd = unsalt(decrypt(fields.get("paypwd"), order.seckey));
        if (payPwd == null) {
            return answer("8805", "支付密码错误");
        }
        order.payPwd = payPwd;
        order.hasPayPwd = "Y";
        return answer("0000", "设置成功");
    }

    private String newTradeCode(Order order) {
        return "T" + order.token + "-" + tradeCounter.incrementAndGet();
    }

    // ---- answers, signing and crypto ----

    private static JSONObject answer(String code, String message) throws Exception {
        JSONObject answer = new JSONObject();
        answer.put("result_code", code);
        answer.put("result_msg", message);
        return answer;
    }

    private static JSONObject answer(String code, String message, Map<String, String> record,
            String seckey) throws Exception {
        record.put("sign", sign(record, seckey));
        JSONObject answer = answer(code, message);
        answer.put("record", new JSONObject(record));
        return answer;
    }

    private static boolean validSign(Map<String, String> fields, String seckey) throws Exception {
        String sign = fields.get("sign");
        return sign != null && sign.equals(sign(fields, seckey));
    }

    /** MD5 of the fields other than sign, sorted by key, as k1=v1&k2=v2, followed by seckey. */
    private static String sign(Map<String, String> fields, String seckey) throws Exception {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(fields).entrySet()) {
            if ("sign".equals(e.getKey())) {
                continue;
            }
            text.append(text.length() > 0 ? "&" : "")
                    .append(e.getKey()).append('=').append(e.getValue());
        }
        text.append(seckey);
        byte[] digest = MessageDigest.getInstance("MD5")
                .digest(text.toString().getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    /** AES/CBC/PKCS5Padding, key = seckey[0..16), IV = seckey[16..); null if unreadable. */
    private static String decrypt(String value, String seckey) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            byte[] key = seckey.substring(0, 16).getBytes(StandardCharsets.UTF_8);
            byte[] iv = seckey.substring(16).getBytes(StandardCharsets.UTF_8);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                    new IvParameterSpec(iv));
            byte[] plain = cipher.doFinal(Base64.getDecoder().decode(value));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static String unsalt(String value) {
        return value == null || !value.startsWith(SALT) ? null : value.substring(SALT.length());
    }

    // ---- HTTP plumbing ----

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.isEmpty() ? new String[0] : body.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static void sendJson(HttpExchange exchange, int status, JSONObject body)
            throws IOException {
        send(exchange, status, "application/json; charset=utf-8", body.toString());
    }

    private static void sendHtml(HttpExchange exchange, String title, String content)
            throws IOException {
        send(exchange, 200, "text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\">"
                + "<title>" + title + "</title></head><body>" + content + "</body></html>");
    }

    private static void send(HttpExchange exchange, int status, String contentType, String body)
            throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
