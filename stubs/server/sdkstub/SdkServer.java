package sdkstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in for the SDK's own HTTP server, which is not part of this project and cannot be had
 * here. It speaks what com.games.net.HttpUtil sends: a POST body of gzip over Base64 (UTF-8) JSON,
 * answered the same way with "code" (1 = ok) and "msg". Users, SMS codes, sub-accounts, orders,
 * balances and coupons live in memory. SMS codes are printed on the console instead of being sent.
 * Home/* pages answer a plain HTML page.
 *
 * Run alone (port 8080 unless -Dport says otherwise):
 * mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=sdkstub.SdkServer
 */
public class SdkServer {
	/** App/info fields: name, discount, version_code, ismust, update_log, url. */
	public final JsonObject app = new JsonObject();
	/** The AppBean feature switches sent as App/info's ext; unset ones keep the SDK's defaults. */
	public final JsonObject switches = new JsonObject();

	final HttpServer http;
	final List<User> users = new ArrayList<>();
	final Map<String, String> smsCodes = new LinkedHashMap<>();
	final Map<String, String> issuedFastIds = new LinkedHashMap<>();
	final List<JsonObject> orders = new ArrayList<>();
	final Random random = new Random();
	int nextUid = 1001, nextUsid = 1, nextFastId = 880001, nextOrder = 1, nextCoupon = 1;

	static class User {
		int uid, usid, gender, ptb;
		long logintime;
		String mobile, password, fastid, qq, qqkey, wechat, wechatkey, nickname, token, mobileValid;
		final List<JsonObject> smalls = new ArrayList<>();
		final List<JsonObject> coupons = new ArrayList<>();
	}

	/** A refused request: answered with code 0 and the message. */
	static class Failure extends RuntimeException {
		Failure(String msg) {
			super(msg);
		}
	}

	public SdkServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		app.addProperty("name", "测试游戏");
		app.addProperty("discount", 1.0);
		app.addProperty("version_code", 0);
		app.addProperty("ismust", 0);
		app.addProperty("update_log", "");
		app.addProperty("url", "");
	}

	public static void main(String[] args) throws IOException {
		SdkServer server = new SdkServer(Integer.getInteger("port", 8080));
		server.start();
		System.out.println("SDK stub server at " + server.getBaseUrl());
	}

	public void start() {
		http.start();
	}

	public void stop() {
		http.stop(0);
	}

	/** The value for the gamesdk.baseUrl setting. */
	public String getBaseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	/** The SMS code last sent to a number, as a phone would show it. */
	public synchronized String smsCode(String mobile) {
		return smsCodes.get(mobile);
	}

	/** What the payment provider's notification does: the order becomes paid. */
	public synchronized void markPaid(String orderid) {
		order(orderid).addProperty("status", 1);
	}

	/** An account made earlier, on another device; returns its uid. */
	public synchronized int addUser(String mobile, String password) {
		User u = newUser();
		u.mobile = mobile;
		u.password = password;
		return u.uid;
	}

	public synchronized void setBalance(int uid, int cents) {
		user(uid).ptb = cents;
	}

	public synchronized void addCoupon(int uid, String title, int money, long validDate) {
		JsonObject c = new JsonObject();
		c.addProperty("id", nextCoupon++);
		c.addProperty("title", title);
		c.addProperty("money", money);
		c.addProperty("valid_date", validDate);
		user(uid).coupons.add(c);
	}

	void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		int api = path.indexOf("/Api/");
		byte[] out;
		if (api < 0) {
			String page = path.substring(path.lastIndexOf('/') + 1);
			out = ("<html><head><title>" + page + "</title></head><body>" + page + "</body></html>")
					.getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		} else {
			JsonObject reply;
			try {
				JsonObject req = JsonParser.parseString(decode(ex.getRequestBody())).getAsJsonObject();
				synchronized (this) {
					reply = route(path.substring(api + 5).replace(".html", ""), req);
				}
			} catch (Failure f) {
				reply = result(0, f.getMessage());
			} catch (RuntimeException e) {
				reply = result(0, "请求错误: " + e);
			}
			out = encode(reply.toString());
		}
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	static String decode(InputStream body) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (InputStream in = new GZIPInputStream(body)) {
			in.transferTo(bytes);
		}
		return new String(Base64.getMimeDecoder().decode(bytes.toByteArray()), StandardCharsets.UTF_8);
	}

	static byte[] encode(String json) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (GZIPOutputStream gz = new GZIPOutputStream(bytes)) {
			gz.write(Base64.getEncoder().encode(json.getBytes(StandardCharsets.UTF_8)));
		}
		return bytes.toByteArray();
	}

	JsonObject route(String route, JsonObject req) {
		switch (route) {
			case "App/info": return appInfo();
			case "User/checkMobile": return checkMobile(req);
			case "Tools/SMSSendRegister": return sendSms(req);
			case "Tools/CheckSmsValid":
				checkSms(req);
				return result(1, "验证成功");
			case "User/register": return register(req);
			case "User/ObtainFastId": return obtainFastId();
			case "User/login": return reply(login(auth(req)), 1);
			case "User/smsValidLogin": return smsLogin(req);
			case "User/setUserInfo": return setUserInfo(req);
			case "Small/small": return list(auth(req).smalls);
			case "Small/addSmall":
				addSmall(auth(req));
				return result(1, "添加成功");
			case "Small/loginSmall": return loginSmall(req);
			case "Pay/order": return order(req);
			case "Pay/orderList": return orderList(req);
			case "Pay/orderStatus": return orderStatus(req);
			case "Pay/ptb": {
				JsonObject r = result(1, "ok");
				r.addProperty("amount", auth(req).ptb);
				return r;
			}
			case "Pay/coupons": return list(auth(req).coupons);
			default: throw new Failure("未知接口: " + route);
		}
	}

	JsonObject appInfo() {
		JsonObject r = result(1, "ok");
		for (Map.Entry<String, JsonElement> e : app.entrySet()) {
			r.add(e.getKey(), e.getValue());
		}
		r.addProperty("ext", switches.toString());
		return r;
	}

	JsonObject checkMobile(JsonObject req) {
		String mobile = mobile(req);
		return find(u -> mobile.equals(u.mobile)) != null ? result(2, "已注册，请输入密码") : result(1, "新号码");
	}

	JsonObject sendSms(JsonObject req) {
		String mobile = mobile(req);
		String code = String.format("%04d", random.nextInt(10000));
		smsCodes.put(mobile, code);
		System.out.println("[sdk-stub] SMS code for " + mobile + ": " + code);
		return result(1, "验证码已发送");
	}

	String checkSms(JsonObject req) {
		String mobile = mobile(req);
		String code = smsCodes.get(mobile);
		if (code == null || !code.equals(str(req, "valid"))) {
			throw new Failure("验证码错误");
		}
		return mobile;
	}

	JsonObject register(JsonObject req) {
		String type = str(req, "type");
		if (type.equals("mobile")) {
			String mobile = checkSms(req);
			if (find(u -> mobile.equals(u.mobile)) != null) {
				throw new Failure("该手机号已注册");
			}
			User u = newUser();
			u.mobile = mobile;
			u.password = password(str(req, "password"));
			smsCodes.remove(mobile);
			return reply(login(u), 1);
		}
		if (type.equals("fastid")) {
			String fastid = str(req, "fastid");
			if (find(u -> fastid.equals(u.fastid)) != null) {
				return reply(login(auth(req)), 1);
			}
			if (!str(req, "password").equals(issuedFastIds.remove(fastid))) {
				throw new Failure("账号不存在");
			}
			User u = newUser();
			u.fastid = fastid;
			u.password = str(req, "password");
			return reply(login(u), 1);
		}
		if (type.equals("qq") || type.equals("wechat")) {
			boolean qq = type.equals("qq");
			String id = str(req, type);
			User known = find(u -> id.equals(qq ? u.qq : u.wechat));
			if (known != null) {
				return reply(login(auth(req)), 2);
			}
			User u = newUser();
			if (qq) {
				u.qq = id;
				u.qqkey = str(req, "qqkey");
			} else {
				u.wechat = id;
				u.wechatkey = str(req, "wechatkey");
			}
			JsonObject ext = JsonParser.parseString(str(req, type + "ext")).getAsJsonObject();
			u.nickname = ext.has("nickname") ? ext.get("nickname").getAsString() : null;
			return reply(login(u), 1);
		}
		throw new Failure("不支持的注册方式");
	}

	JsonObject obtainFastId() {
		String fastid = String.valueOf(nextFastId++);
		String password = Integer.toString(100000 + random.nextInt(900000), 36);
		issuedFastIds.put(fastid, password);
		JsonObject r = result(1, "ok");
		r.addProperty("fastid", fastid);
		r.addProperty("password", password);
		return r;
	}

	JsonObject smsLogin(JsonObject req) {
		String mobile = checkSms(req);
		User u = find(x -> mobile.equals(x.mobile));
		if (u == null) {
			throw new Failure("用户不存在");
		}
		smsCodes.remove(mobile);
		u.mobileValid = Long.toString(random.nextLong() & Long.MAX_VALUE, 36);
		return reply(login(u), 1);
	}

	JsonObject setUserInfo(JsonObject req) {
		User u = auth(req);
		if (req.has("new_password")) {
			u.password = password(str(req, "new_password"));
		}
		if (req.has("nickname")) {
			String nickname = str(req, "nickname");
			if (nickname.length() < 2 || nickname.length() > 25) {
				throw new Failure("昵称长度需在2到25之间");
			}
			u.nickname = nickname;
		}
		if (req.has("gender")) {
			u.gender = req.get("gender").getAsInt();
		}
		return reply(u, 1);
	}

	JsonObject loginSmall(JsonObject req) {
		User u = auth(req);
		int usid = req.get("usid").getAsInt();
		for (JsonObject s : u.smalls) {
			if (s.get("usid").getAsInt() == usid) {
				s.addProperty("lastlogintime", now());
				u.usid = usid;
				return result(1, "ok");
			}
		}
		throw new Failure("小号不存在");
	}

	JsonObject order(JsonObject req) {
		User u = auth(req);
		int amount = req.get("amount").getAsInt();
		if (amount <= 0) {
			throw new Failure("金额错误");
		}
		double discount = app.get("discount").getAsDouble();
		int due = (int) (amount * discount);
		int couponId = req.has("coupon") ? req.get("coupon").getAsInt() : 0;
		if (couponId != 0) {
			JsonObject coupon = null;
			for (JsonObject c : u.coupons) {
				if (c.get("id").getAsInt() == couponId) {
					coupon = c;
				}
			}
			long valid = coupon == null ? 0 : coupon.get("valid_date").getAsLong();
			if (coupon == null || (valid != 0 && valid < now())) {
				throw new Failure("代金券不可用");
			}
			u.coupons.remove(coupon);
			due = Math.max(0, due - coupon.get("money").getAsInt());
		}
		int fromPtb = req.has("ptb") && req.get("ptb").getAsInt() == 1 ? Math.min(u.ptb, due) : 0;
		u.ptb -= fromPtb;
		String orderid = String.format("SDK%08d", nextOrder++);
		String payType = str(req, "pay_type");
		JsonObject o = new JsonObject();
		o.addProperty("uid", u.uid);
		o.addProperty("orderid", orderid);
		o.addProperty("order_amount", amount);
		o.addProperty("transaction_amount", due);
		o.addProperty("pay_amount", due - fromPtb);
		o.addProperty("pay_type", payType);
		o.addProperty("roleid", str(req, "roleid"));
		o.addProperty("serverid", str(req, "serverid"));
		o.addProperty("discount", discount);
		o.addProperty("gcuid", couponId);
		o.addProperty("productname", str(req, "name"));
		o.addProperty("productdesc", str(req, "description"));
		o.addProperty("agent", str(req, "agent"));
		o.addProperty("gameid", req.has("gameid") ? req.get("gameid").getAsInt() : 0);
		o.addProperty("gamename", app.get("name").getAsString());
		o.addProperty("status", due == fromPtb ? 1 : 0);
		o.addProperty("pay_task", due == fromPtb ? "None" : payType + "://pay?orderid=" + orderid);
		o.addProperty("create_time", now());
		orders.add(o);
		JsonObject r = result(1, "下单成功");
		r.addProperty("orderid", orderid);
		r.add("pay_amount", o.get("pay_amount"));
		r.add("pay_task", o.get("pay_task"));
		return r;
	}

	JsonObject orderList(JsonObject req) {
		User u = auth(req);
		int page = req.get("page").getAsInt(), limit = req.get("limit").getAsInt();
		List<JsonObject> mine = new ArrayList<>();
		for (int i = orders.size() - 1; i >= 0; i--) {
			if (orders.get(i).get("uid").getAsInt() == u.uid) {
				mine.add(orders.get(i));
			}
		}
		int from = Math.min(mine.size(), (page - 1) * limit);
		return list(mine.subList(from, Math.min(mine.size(), from + limit)));
	}

	JsonObject orderStatus(JsonObject req) {
		User u = auth(req);
		JsonObject o = order(str(req, "orderid"));
		if (o.get("uid").getAsInt() != u.uid) {
			throw new Failure("订单不存在");
		}
		JsonObject r = o.deepCopy();
		r.addProperty("code", 1);
		r.addProperty("msg", "ok");
		return r;
	}

	/** The user that the request's login fields (CommonUtils.putLoginParams) name. */
	User auth(JsonObject req) {
		String type = req.has("type") ? str(req, "type") : "";
		User u;
		String secret, given;
		switch (type) {
			case "fastid":
				u = find(x -> str(req, "fastid").equals(x.fastid));
				secret = u == null ? null : u.password;
				given = str(req, "password");
				break;
			case "mobile":
				u = find(x -> str(req, "mobile").equals(x.mobile));
				secret = u == null ? null : u.password;
				given = str(req, "password");
				break;
			case "sms":
				u = find(x -> str(req, "mobile").equals(x.mobile));
				secret = u == null ? null : u.mobileValid;
				given = str(req, "mobile_valid");
				break;
			case "qq":
				u = find(x -> str(req, "qq").equals(x.qq));
				secret = u == null ? null : u.qqkey;
				given = str(req, "qqkey");
				break;
			case "wechat":
				u = find(x -> str(req, "wechat").equals(x.wechat));
				secret = u == null ? null : u.wechatkey;
				given = str(req, "wechatkey");
				break;
			default:
				throw new Failure("请先登录");
		}
		if (u == null) {
			throw new Failure("用户不存在");
		}
		if (secret == null || !secret.equals(given)) {
			throw new Failure("密码错误");
		}
		return u;
	}

	User newUser() {
		User u = new User();
		u.uid = nextUid++;
		addSmall(u);
		u.usid = u.smalls.get(0).get("usid").getAsInt();
		users.add(u);
		return u;
	}

	void addSmall(User u) {
		if (u.smalls.size() >= 10) {
			throw new Failure("小号数量已达上限");
		}
		JsonObject s = new JsonObject();
		s.addProperty("usid", nextUsid++);
		s.addProperty("name", "小号" + (u.smalls.size() + 1));
		s.addProperty("cdt", now());
		s.addProperty("lastlogintime", 0);
		u.smalls.add(s);
	}

	User login(User u) {
		u.logintime = now();
		u.token = Long.toString(random.nextLong() & Long.MAX_VALUE, 36);
		return u;
	}

	/** The user's fields as UserBean reads them; the password and login keys are not sent back. */
	JsonObject reply(User u, int code) {
		JsonObject r = result(code, "ok");
		r.addProperty("uid", u.uid);
		r.addProperty("usid", u.usid);
		r.addProperty("logintime", u.logintime);
		r.addProperty("sign", md5(u.uid + ":" + u.logintime + ":" + u.token));
		r.addProperty("token", u.token);
		r.addProperty("nickname", u.nickname);
		r.addProperty("gender", u.gender);
		r.addProperty("mobile", u.mobile);
		r.addProperty("fastid", u.fastid);
		r.addProperty("mobile_valid", u.mobileValid);
		return r;
	}

	User find(java.util.function.Predicate<User> test) {
		for (User u : users) {
			if (test.test(u)) {
				return u;
			}
		}
		return null;
	}

	User user(int uid) {
		User u = find(x -> x.uid == uid);
		if (u == null) {
			throw new Failure("用户不存在");
		}
		return u;
	}

	/** An order as the server keeps it. */
	public synchronized JsonObject order(String orderid) {
		for (JsonObject o : orders) {
			if (o.get("orderid").getAsString().equals(orderid)) {
				return o;
			}
		}
		throw new Failure("订单不存在");
	}

	static String mobile(JsonObject req) {
		String mobile = str(req, "mobile");
		if (!mobile.matches("1\\d{10}")) {
			throw new Failure("请输入正确的手机号码");
		}
		return mobile;
	}

	static String password(String password) {
		if (password.length() < 6) {
			throw new Failure("密码长度需要6位及以上");
		}
		return password;
	}

	static String str(JsonObject req, String key) {
		JsonElement e = req.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	static JsonObject list(List<JsonObject> items) {
		JsonObject r = result(1, "ok");
		JsonArray data = new JsonArray();
		items.forEach(data::add);
		r.add("data", data);
		return r;
	}

	static JsonObject result(int code, String msg) {
		JsonObject r = new JsonObject();
		r.addProperty("code", code);
		r.addProperty("msg", msg);
		return r;
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	static String md5(String text) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, d));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
