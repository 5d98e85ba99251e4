package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's HTTP back end, which can't be had here. It loads its tables from a JSON
 * data file at start and answers GET /juyue/json.aspx?fun=NAME&... from them: JSON
 * {"meta":{"msg":"OK"},"response":[rows]}, "NO DATA" with no rows, or the text fail for a call it
 * can't serve. Writes change the tables, so later reads see them. Any other path under /juyue is
 * a file from the data file's folder (the images that Constant.DOWNLOAD names).
 * Run: BackendServer DATA_FILE PORT (it listens on 127.0.0.1).
 */
public class BackendServer {
	private static final String BASE = "/juyue";
	private final Map<String, List<JSONObject>> tables = new HashMap<String, List<JSONObject>>();
	private final File folder;
	private HttpServer server;

	public BackendServer(File data) throws IOException {
		folder = data.getAbsoluteFile().getParentFile();
		JSONObject json = JSON.parseObject(new String(Files.readAllBytes(data.toPath()),
				StandardCharsets.UTF_8));
		for (String name : json.keySet()) {
			tables.put(name, json.getJSONArray(name).toJavaList(JSONObject.class));
		}
	}

	public static void main(String[] args) throws IOException {
		int port = new BackendServer(new File(args[0])).start(Integer.parseInt(args[1]));
		System.out.println("back end stand-in on http://127.0.0.1:" + port + BASE);
	}

	/** Listens on 127.0.0.1 (port 0: any free port) and answers the port. */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(BASE + "/", this::handle);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The rows of one table as they are now. */
	public synchronized List<JSONObject> table(String name) {
		return tables.get(name);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(BASE.length());
		byte[] body;
		if (path.equals("/json.aspx")) {
			body = answer(query(exchange.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8);
		} else {
			File file = new File(folder, path);
			if (path.contains("..") || !file.isFile()) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			body = Files.readAllBytes(file.toPath());
		}
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<String, String>();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return q;
	}

	synchronized String answer(Map<String, String> q) {
		try {
			return call(q.get("fun") == null ? "" : q.get("fun"), q);
		} catch (IllegalArgumentException e) {
			return "fail";
		}
	}

	private String call(String fun, Map<String, String> q) {
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		String month = today.substring(0, 7);
		switch (fun) {
		case "getclient_login":
			return rows(users(where("clients", "clientphoto", p(q, "name")), p(q, "pwd")));
		case "getstaff_login":
			return rows(users(where("staff", "staffphoto", p(q, "name")), p(q, "pwd")));
		case "getstore_login":
			return rows(users(where("stores", "photo", p(q, "name")), p(q, "pwd")));
		case "selectstorebyphoto":
			return rows(users(where("stores", "photo", p(q, "photo")), null));
		case "registstore":
			return rows(users(Collections.singletonList(add("stores", q, "photo", "phone", "pwd", "name")), null));
		case "setAccount":
			return rows(Collections.singletonList(add("accounts", q, "store_id", "staff_id", "card_number",
					"card_type", "card_address", "zfb_name", "remarks", "del_flag")));
		case "addRoom":
			return rows(Collections.singletonList(add("rooms", q, "name", "codo", "store_id")));
		case "getCashReCharge":
			return rows(sorted(where("cash", "store_id", p(q, "store_id")), p(q, "order")));
		case "upCashStatus":
			return rows(set(where("cash", "id", p(q, "cash_id")), "status", p(q, "status")));
		case "getstoreconsumption":
			return rows(paid(where("consumption", "store_id", p(q, "store_id")), q.get("status"), ""));
		case "getclientconsumption":
			return rows(where("consumption", "client_id", p(q, "client_id")));
		case "getstoreorder":
			return rows(sorted(paid(where("consumption", "store_id", p(q, "store_id")), p(q, "status"), ""),
					p(q, "order")));
		case "getDayIncome":
		case "getMonthIncome":
			List<JSONObject> income = paid(where("consumption", "store_id", p(q, "store_id")), p(q, "status"),
					fun.equals("getDayIncome") ? today : month);
			return rows(row("money", sum(income, "money")));
		case "getStoreTatalprice":
			List<JSONObject> sales = where("consumption", "store_id", p(q, "store_id"));
			return rows(row("daymoney", sum(paid(sales, null, today), "money"), "monthmoney",
					sum(paid(sales, null, month), "money")));
		case "getstore":
			return rows(users(where("stores", "id", p(q, "store_id")), null));
		case "getTotalmoney1":
			return rows(row("daymoney", sum(paid(where("orders", "staff_id", p(q, "id")), null, today), "pay_manoy")));
		case "getTotalmoney2":
			return rows(row("monthmoney", sum(paid(where("orders", "staff_id", p(q, "id")), null, month), "pay_manoy")));
		case "getorderformbystaff1":
			return rows(paid(where("orders", "staff_id", p(q, "id")), null, today));
		case "getorderformbystaff2":
			return rows(paid(where("orders", "staff_id", p(q, "id")), null, month));
		case "getstaffincome":
			return rows(sorted(income(), "money desc"));
		case "getOrderbyPK":
			return rows(sorted(income(), p(q, "order")));
		case "getStafftype":
			return rows(tables.get("stafftypes"));
		case "getservicebyid":
			List<String> ids = Arrays.asList(p(q, "service_id").split(","));
			List<JSONObject> services = new ArrayList<JSONObject>();
			for (JSONObject service : tables.get("services")) {
				if (ids.contains(service.getString("id"))) {
					services.add(service);
				}
			}
			return rows(services);
		case "getUserImg":
			return rows(where("images", "user_id", p(q, "user_id")));
		case "setStaffTime":
			List<JSONObject> staff = where("staff", "id", p(q, "staff_id"));
			set(staff, "begin_time", p(q, "begin"));
			set(staff, "end_time", p(q, "end"));
			return rows(users(set(staff, "surchange", p(q, "money")), null));
		case "getStaffTime1":
			return rows(users(where("staff", "id", p(q, "staff_id")), null));
		default:
			throw new IllegalArgumentException(fun);
		}
	}

	private static String p(Map<String, String> q, String key) {
		if (!q.containsKey(key)) {
			throw new IllegalArgumentException(key);
		}
		return q.get(key);
	}

	private static String rows(List<JSONObject> rows) {
		JSONObject reply = new JSONObject(true);
		reply.put("meta", row("msg", rows.isEmpty() ? "NO DATA" : "OK").get(0));
		reply.put("response", rows);
		return reply.toJSONString();
	}

	private static List<JSONObject> row(String... fields) {
		JSONObject row = new JSONObject(true);
		for (int i = 0; i < fields.length; i += 2) {
			row.put(fields[i], fields[i + 1]);
		}
		return Collections.singletonList(row);
	}

	private List<JSONObject> where(String table, String field, String value) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject row : tables.get(table)) {
			if (value.equals(row.getString(field))) {
				found.add(row);
			}
		}
		return found;
	}

	/** The users whose MD5 password matches (all with pwd null), without their passwords. */
	private static List<JSONObject> users(List<JSONObject> rows, String pwd) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject row : rows) {
			if (pwd == null || pwd.equals(row.getString("pwd"))) {
				JSONObject copy = new JSONObject(new HashMap<String, Object>(row));
				copy.remove("pwd");
				found.add(copy);
			}
		}
		return found;
	}

	private JSONObject add(String table, Map<String, String> q, String... fields) {
		List<JSONObject> rows = tables.get(table);
		JSONObject row = new JSONObject(true);
		int id = 0;
		for (JSONObject old : rows) {
			id = Math.max(id, old.getIntValue("id"));
		}
		row.put("id", String.valueOf(id + 1));
		for (String field : fields) {
			row.put(field, p(q, field));
		}
		row.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		rows.add(row);
		return row;
	}

	private static List<JSONObject> set(List<JSONObject> rows, String field, String value) {
		for (JSONObject row : rows) {
			row.put(field, value);
		}
		return rows;
	}

	/** Rows whose status is in a list such as '0','1' (null: any) dated from the given prefix. */
	private static List<JSONObject> paid(List<JSONObject> rows, String status, String datePrefix) {
		List<String> statuses = status == null ? null : Arrays.asList(status.replace("'", "").split(","));
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject row : rows) {
			if ((statuses == null || statuses.contains(row.getString("status")))
					&& row.getString("create_time").startsWith(datePrefix)) {
				found.add(row);
			}
		}
		return found;
	}

	private static String sum(List<JSONObject> rows, String field) {
		BigDecimal total = BigDecimal.ZERO;
		for (JSONObject row : rows) {
			total = total.add(new BigDecimal(row.getString(field)));
		}
		return total.stripTrailingZeros().toPlainString();
	}

	/** order: 1 (as they are) or [alias.]field[ desc]; numbers sort as numbers. */
	private static List<JSONObject> sorted(List<JSONObject> rows, String order) {
		if (order.equals("1")) {
			return rows;
		}
		String[] words = order.trim().split("\\s+");
		final String field = words[0].substring(words[0].indexOf('.') + 1);
		Comparator<JSONObject> comparator = new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				String x = a.getString(field), y = b.getString(field);
				try {
					return new BigDecimal(x).compareTo(new BigDecimal(y));
				} catch (RuntimeException notNumbers) {
					return String.valueOf(x).compareTo(String.valueOf(y));
				}
			}
		};
		List<JSONObject> copy = new ArrayList<JSONObject>(rows);
		copy.sort(words.length > 1 && words[1].equalsIgnoreCase("desc") ? comparator.reversed() : comparator);
		return copy;
	}

	/** Each staff member's income: the sum of their orders, with their store and city. */
	private List<JSONObject> income() {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject staff : tables.get("staff")) {
			List<JSONObject> store = where("stores", "id", staff.getString("store_id"));
			found.add(row("staff_name", staff.getString("name"),
					"money", sum(where("orders", "staff_id", staff.getString("id")), "pay_manoy"),
					"city_name", store.isEmpty() ? "" : store.get(0).getString("city_name"),
					"store_name", store.isEmpty() ? "" : store.get(0).getString("name"),
					"user_name", staff.getString("user_name")).get(0));
		}
		return found;
	}
}
