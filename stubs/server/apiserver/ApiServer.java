// Stand-in for the school platform's API server: answers every RequestUtill call from a small seeded school (seed.json), in memory.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import javax.imageio.ImageIO;

public class ApiServer {
	private static final Charset UTF8 = StandardCharsets.UTF_8, LATIN1 = StandardCharsets.ISO_8859_1;
	private static final Pattern TIME = Pattern.compile("@([tnd])(-?\\d+)(?: (\\d\\d):(\\d\\d))?");
	private static final String[] COLORS = {"#2EA7E0", "#F39800", "#E32425", "#22AC38", "#8957A1", "#FFD200"};

	interface Endpoint {
		JsonObject run(Map<String, String> p, JsonObject me) throws Exception;
	}

	private final HttpServer http;
	private final String root, base, seed;
	private final JsonObject db;
	private final Map<String, byte[]> files = new HashMap<>();
	private final Map<String, Endpoint> api = new HashMap<>();
	private int seq = 10000;

	/** Fresh copy of the seed on a free loopback port; points the app at it (student.api.url). */
	public static ApiServer start() {
		try {
			return new ApiServer();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private ApiServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		root = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
		base = root + "api/";
		try (InputStream in = ApiServer.class.getResourceAsStream("/apiserver/seed.json")) {
			seed = new String(read(in), UTF8);
		}
		db = conv(JsonParser.parseString(seed.replace("@/", root))).getAsJsonObject();
		Endpoint[] handlers = {this::login, this::commission, this::lessonsMonth, this::lessonWeek, this::classList, this::classList,
				this::microCourse, this::lookInfo, this::classList, this::attenceDetail, this::lessonDetail, this::course,
				this::album, (p, me) -> evalDetails(p, me, "stuEvals"), (p, me) -> evalDetails(p, me, "evals"), this::teacherList, this::evaluatTeacherInfo,
				this::teacherEvaluatEdit, this::evaluatInfo, this::opinion, this::auditList, this::auditDetails,
				this::reApply, this::addClassApply, this::paper, this::test, this::paperStatus, this::upLoadPaper,
				this::pgContent, this::wrongQuestion, this::wrongQuesCount, (p, me) -> addWrong(p, me, "1"), (p, me) -> addWrong(p, me, "0"), this::upload,
				this::video, this::reportList};
		String[] names = ("login commission lessonsMonth lessonWeek classList microClassList microCourse lookInfo attence "
				+ "attenceDetail lessonDetail course album opinionDetails opinionTeacherDetails teacherList evaluatTeacherInfo "
				+ "teacherEvaluatEdit evaluatInfo opinion auditList auditDetails reApply addClassApply paper test paperStatus "
				+ "upLoadPaper pgContent wrongQuestion wrongQuesCount addWrongQuestion addLocWrongQuestion upload video reportList").split(" ");
		for (int i = 0; i < names.length; i++)
			api.put(names[i], handlers[i]);
		http.createContext("/", this::handle);
		http.start();
		System.setProperty("student.api.url", base);
	}

	/** Base API URL, ending with "/". */
	public String url() {
		return base;
	}

	public void stop() {
		http.stop(0);
	}

	/** The live store (seed plus every change since start). */
	public JsonObject data() {
		return db;
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange x) throws IOException {
		String path = x.getRequestURI().getPath(), type = "application/json;charset=utf-8";
		Map<String, String> p = new HashMap<>();
		form(x.getRequestURI().getRawQuery(), p);
		String ct = x.getRequestHeaders().getFirst("Content-Type");
		byte[] body = read(x.getRequestBody());
		if (ct != null && ct.startsWith("multipart/"))
			multipart(new String(body, LATIN1), ct.substring(ct.indexOf("boundary=") + 9), p);
		else
			form(new String(body, UTF8), p);
		byte[] out;
		int code = 200;
		synchronized (this) {
			if (path.startsWith("/api/")) {
				Endpoint h = api.get(path.substring(5));
				JsonObject me = get("students", p.containsKey("userId") ? p.get("userId") : p.get("uid")), r;
				try {
					r = h == null ? null : me == null && !path.endsWith("/login") ? fail("用户不存在，请重新登录") : h.run(p, me);
				} catch (Exception e) {
					r = fail("参数错误");
				}
				if (r == null)
					code = 404;
				out = (r == null ? fail("接口不存在") : r).toString().getBytes(UTF8);
			} else if (path.startsWith("/file/")) {
				String name = path.substring(6);
				out = files.containsKey(name) ? files.get(name) : seed.contains("@/file/" + name + "\"") ? make(name) : null;
				type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
				String u = root + "file/" + name;
				courseFiles().filter(f -> is(f, "fileUrl", u)).forEach(f -> f.addProperty("downloadCount", String.valueOf(n(f, "downloadCount") + 1)));
			} else {
				String html = html(path, p);
				out = html == null ? null : html.getBytes(UTF8);
				type = "text/html;charset=utf-8";
			}
		}
		if (out == null) {
			code = 404;
			out = "not found".getBytes(UTF8);
		}
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(code, out.length);
		x.getResponseBody().write(out);
		x.close();
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int k; (k = in.read(buf)) > 0; )
			b.write(buf, 0, k);
		return b.toByteArray();
	}

	private static void form(String raw, Map<String, String> p) throws IOException {
		if (raw != null && !raw.isEmpty())
			for (String kv : raw.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0)
					p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
			}
	}

	/** Form fields into p; an uploaded file as p["file"] (bytes as ISO-8859-1 text) and p["file.name"]. */
	private static void multipart(String body, String boundary, Map<String, String> p) {
		for (String part : body.split("--" + Pattern.quote(boundary))) {
			int i = part.indexOf("\r\n\r\n");
			if (i < 0)
				continue;
			String head = new String(part.substring(0, i).getBytes(LATIN1), UTF8), value = part.substring(i + 4, part.length() - 2);
			Matcher m = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?").matcher(head);
			if (!m.find())
				continue;
			if (m.group(2) != null)
				p.put(m.group(1) + ".name", m.group(2));
			p.put(m.group(1), m.group(2) != null ? value : new String(value.getBytes(LATIN1), UTF8));
		}
	}

	/** Bytes of a file named in the seed: a drawn picture for images, a small text otherwise. */
	private static byte[] make(String name) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		if (!name.matches(".*\\.(png|jpg)"))
			return ("file " + name).getBytes(UTF8);
		BufferedImage img = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 600, 400);
		g.setColor(new Color(0x2EA7E0));
		g.drawString(name, 20, 30);
		g.drawRect(10, 10, 580, 380);
		g.dispose();
		ImageIO.write(img, name.endsWith("png") ? "png" : "jpg", b);
		return b.toByteArray();
	}

	// ---------------------------------------------------------------- seed times

	/** "@t-7 09:00" -> epoch ms of that day/time, "@n-30" -> now -30 min, "@d-7[ 09:00]" -> that date as text. */
	private static JsonElement conv(JsonElement e) {
		if (e.isJsonObject())
			for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet())
				x.setValue(conv(x.getValue()));
		else if (e.isJsonArray())
			for (int i = 0; i < e.getAsJsonArray().size(); i++)
				e.getAsJsonArray().set(i, conv(e.getAsJsonArray().get(i)));
		else if (e.getAsJsonPrimitive().isString()) {
			Matcher m = TIME.matcher(e.getAsString());
			if (m.matches()) {
				int k = Integer.parseInt(m.group(2));
				if (m.group(1).equals("n"))
					return new JsonPrimitive(System.currentTimeMillis() + k * 60000L);
				Calendar c = day(k);
				if (m.group(3) != null)
					c.add(Calendar.MINUTE, Integer.parseInt(m.group(3)) * 60 + Integer.parseInt(m.group(4)));
				if (m.group(1).equals("t"))
					return new JsonPrimitive(c.getTimeInMillis());
				return new JsonPrimitive(new SimpleDateFormat(m.group(3) == null ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm").format(c.getTime()));
			}
		}
		return e;
	}

	private static Calendar day(int d) {
		Calendar c = Calendar.getInstance();
		c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		c.set(Calendar.MILLISECOND, 0);
		c.add(Calendar.DATE, d);
		return c;
	}

	// ---------------------------------------------------------------- store helpers

	private JsonArray arr(String k) {
		if (!db.has(k))
			db.add(k, new JsonArray());
		return db.getAsJsonArray(k);
	}

	private static Stream<JsonObject> objs(JsonArray a) {
		return a == null ? Stream.empty() : StreamSupport.stream(a.spliterator(), false).map(JsonElement::getAsJsonObject);
	}

	private Stream<JsonObject> all(String k) {
		return objs(arr(k));
	}

	private JsonObject get(String k, String id) {
		return all(k).filter(o -> Objects.equals(id, id(o))).findFirst().orElse(null);
	}

	private static String s(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	private static long n(JsonObject o, String k) {
		String v = s(o, k);
		return v == null || v.isEmpty() ? 0 : Long.parseLong(v);
	}

	private static String id(JsonObject o) {
		return s(o, "objectId");
	}

	private static boolean is(JsonObject o, String k, Object v) {
		return String.valueOf(v).equals(s(o, k));
	}

	private static boolean in(JsonObject o, String k, Object v) {
		return o != null && o.has(k) && StreamSupport.stream(o.getAsJsonArray(k).spliterator(), false).anyMatch(e -> e.getAsString().equals(String.valueOf(v)));
	}

	private static int num(String v, int def) {
		return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim());
	}

	private String next() {
		return String.valueOf(++seq);
	}

	private JsonObject add(String k, JsonObject o) {
		o.addProperty("objectId", next());
		arr(k).add(o);
		return o;
	}

	private static JsonObject ok() {
		JsonObject o = new JsonObject();
		o.addProperty("flag", 1);
		o.addProperty("msg", "");
		o.addProperty("isLastPage", 1);
		return o;
	}

	private static JsonObject ok(String k, JsonElement v) {
		JsonObject o = ok();
		o.add(k, v);
		return o;
	}

	private static JsonObject fail(String msg) {
		JsonObject o = ok();
		o.addProperty("flag", 0);
		o.addProperty("msg", msg);
		return o;
	}

	private static JsonArray ja(Stream<? extends JsonElement> s) {
		JsonArray a = new JsonArray();
		s.forEach(a::add);
		return a;
	}

	private static JsonObject paged(Map<String, String> p, Stream<? extends JsonElement> s) {
		List<? extends JsonElement> l = s.collect(Collectors.toList());
		int size = num(p.get("pageSize"), 15), from = Math.min((num(p.get("pageNum"), 1) - 1) * size, l.size()), to = Math.min(from + size, l.size());
		JsonObject o = ok("list", ja(l.subList(from, to).stream()));
		o.addProperty("isLastPage", to >= l.size() ? 1 : 0);
		return o;
	}

	// ---------------------------------------------------------------- school helpers

	private Stream<JsonObject> myClasses(JsonObject me) {
		return all("classes").filter(c -> in(c, "students", id(me)));
	}

	/** The record's class, when the student is in it. */
	private JsonObject myClass(String classId, JsonObject me) {
		JsonObject c = get("classes", classId);
		return in(c, "students", id(me)) ? c : null;
	}

	private boolean mine(JsonObject o, JsonObject me) {
		return o != null && myClass(s(o, "classId"), me) != null;
	}

	private JsonObject myLesson(Map<String, String> p, JsonObject me) {
		JsonObject l = get("lessons", p.get("lessonId"));
		return mine(l, me) ? l : null;
	}

	private Stream<JsonObject> lessons(JsonObject c) {
		return all("lessons").filter(l -> is(l, "classId", id(c))).sorted(Comparator.comparingLong(l -> n(l, "startTime")));
	}

	private Stream<JsonObject> teachers(JsonObject c) {
		return all("teachers").filter(t -> in(c, "teachers", id(t)));
	}

	private Stream<JsonObject> courseFiles() {
		return all("courses").flatMap(k -> objs(k.getAsJsonArray("materialList")));
	}

	/** 0 not started, 1 in class, 2 over. */
	private static int over(JsonObject l) {
		long t = System.currentTimeMillis();
		return t > n(l, "endTime") ? 2 : t >= n(l, "startTime") ? 1 : 0;
	}

	private static String att(JsonObject l, String u) {
		JsonObject a = l.getAsJsonObject("att");
		return a != null && a.has(u) ? a.get(u).getAsString() : "0";
	}

	private JsonObject myEval(String k, JsonObject l, JsonObject me) {
		return all(k).filter(e -> is(e, "studentId", id(me)) && is(e, "lessonId", id(l))).findFirst().orElse(null);
	}

	private static float avg(JsonObject e, String... keys) {
		float t = 0;
		for (String k : keys)
			t += e.get(k).getAsFloat();
		return t / keys.length;
	}

	private JsonObject lessonOut(JsonObject l) {
		JsonObject o = l.deepCopy();
		o.remove("att");
		o.remove("materials");
		o.addProperty("className", s(get("classes", s(l, "classId")), "className"));
		o.addProperty("isOver", over(l));
		return o;
	}

	/** A class with every count the class lists show (BeClass, BeAttence, BeTeacherEvaluate, BeClassDetail). */
	private JsonObject classOut(JsonObject c, JsonObject me) {
		JsonObject o = c.deepCopy();
		List<JsonObject> ls = lessons(c).collect(Collectors.toList());
		List<JsonObject> fs = all("courses").filter(k -> is(k, "classId", id(c))).flatMap(k -> objs(k.getAsJsonArray("materialList"))).collect(Collectors.toList());
		o.addProperty("countLesson", ls.size());
		o.addProperty("overLesson", ls.stream().filter(l -> over(l) == 2).count());
		o.addProperty("attenceCount", ls.stream().filter(l -> att(l, id(me)).equals("1")).count() + "/" + ls.size());
		o.addProperty("evaluateCount", ls.stream().filter(l -> myEval("stuEvals", l, me) != null).count());
		o.addProperty("noEvaluateCount", ls.stream().filter(l -> over(l) == 2 && myEval("evals", l, me) == null).count());
		o.addProperty("teacherNames", teachers(c).map(t -> s(t, "realName")).collect(Collectors.joining("、")));
		o.addProperty("stuCount", c.getAsJsonArray("students").size());
		o.addProperty("countMicroKwng", fs.size());
		o.addProperty("countVideo", fs.stream().filter(f -> is(f, "fileType", 5)).count());
		o.addProperty("countPaper", fs.stream().filter(f -> is(f, "fileType", 7)).count());
		return o;
	}

	private static String status(JsonObject q, JsonObject me) {
		JsonObject st = q.getAsJsonObject("st");
		return me != null && st.has(id(me)) ? st.get(id(me)).getAsString() : "0";
	}

	private JsonObject paperOut(JsonObject q, JsonObject me) {
		JsonObject o = q.deepCopy();
		o.remove("st");
		o.remove("sc");
		o.remove("q");
		o.addProperty("paperId", id(q));
		o.addProperty("paperStatus", status(q, me));
		o.addProperty("questionNum", q.getAsJsonObject("q").size());
		JsonObject sc = q.getAsJsonObject("sc");
		if (sc != null && sc.has(id(me)) && status(q, me).equals("3"))
			o.add("score", sc.get(id(me)));
		return o;
	}

	private Stream<JsonObject> myPapers(JsonObject me, String kind) {
		return all("papers").filter(q -> is(q, "kind", kind) && mine(q, me));
	}

	private JsonObject auditOut(JsonObject a) {
		JsonObject o = a.deepCopy(), u = get("students", s(a, "userId"));
		for (String k : new String[]{"realName", "phone", "age", "sex", "avator"})
			o.add(k, u.get(k));
		o.addProperty("className", s(get("classes", s(a, "classId")), "className"));
		return o;
	}

	private static JsonObject todo(String type, String name, String title, String fid) {
		JsonObject o = new JsonObject();
		o.addProperty("objectId", type + fid);
		o.addProperty("type", type);
		o.addProperty("typeName", name);
		o.addProperty("title", title);
		o.addProperty("foreignId", fid);
		return o;
	}

	private JsonObject lessonsIn(JsonObject me, Calendar c, int field, int amount) {
		long from = c.getTimeInMillis();
		c.add(field, amount);
		return ok("list", ja(myClasses(me).flatMap(this::lessons).filter(l -> n(l, "startTime") >= from && n(l, "startTime") < c.getTimeInMillis()).map(this::lessonOut)));
	}

	// ---------------------------------------------------------------- API

	private JsonObject login(Map<String, String> p, JsonObject me) {
		JsonObject u = all("students").filter(o -> is(o, "userName", p.get("account"))).findFirst().orElse(null);
		if (u == null || !u.has("password") || !is(u, "password", p.get("password")))
			return fail("账号或密码错误");
		JsonObject o = u.deepCopy();
		o.remove("password");
		o.remove("parents");
		o.addProperty("classCount", myClasses(u).count());
		return ok("info", o);
	}

	/** To-dos: unanswered homework and tests, finished lessons not yet evaluated, notices. */
	private JsonObject commission(Map<String, String> p, JsonObject me) {
		List<JsonObject> l = new ArrayList<>();
		myPapers(me, "zy").filter(q -> status(q, me).compareTo("2") < 0).forEach(q -> l.add(todo("zybz", "作业", s(q, "name"), id(q))));
		myPapers(me, "cp").filter(q -> status(q, me).compareTo("2") < 0).forEach(q -> l.add(todo("cp", "测评", s(q, "name"), id(q))));
		myClasses(me).flatMap(this::lessons).filter(x -> over(x) == 2 && myEval("evals", x, me) == null)
				.forEach(x -> l.add(todo("pjjs", "评价教师", s(lessonOut(x), "className") + " 第" + s(x, "lessonNum") + "次课", id(x))));
		all("notices").filter(x -> mine(x, me)).forEach(x -> l.add(todo("tz", "通知", s(x, "title"), id(x))));
		return ok("list", ja(l.stream()));
	}

	/** Lessons of a month: 0 this month, -1 the one before ... */
	private JsonObject lessonsMonth(Map<String, String> p, JsonObject me) {
		Calendar c = day(0);
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.MONTH, num(p.get("month"), 0));
		return lessonsIn(me, c, Calendar.MONTH, 1);
	}

	/** Lessons of the week (Monday first) holding "time" (yyyy-MM-dd or ms), moved by "week" weeks. */
	private JsonObject lessonWeek(Map<String, String> p, JsonObject me) throws Exception {
		String t = p.get("time");
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = day(0);
		c.setTime(f.parse(t.matches("\\d+") ? f.format(Long.parseLong(t)) : t));
		c.add(Calendar.DATE, num(p.get("week"), 0) * 7 - (c.get(Calendar.DAY_OF_WEEK) + 5) % 7);
		return lessonsIn(me, c, Calendar.DATE, 7);
	}

	private JsonObject classList(Map<String, String> p, JsonObject me) {
		return paged(p, myClasses(me).map(c -> classOut(c, me)));
	}

	private JsonObject microCourse(Map<String, String> p, JsonObject me) {
		if (myClass(p.get("classId"), me) == null)
			return fail("班级不存在");
		return paged(p, all("courses").filter(k -> is(k, "classId", p.get("classId"))).map(k -> {
			JsonObject o = k.deepCopy();
			objs(o.getAsJsonArray("materialList")).filter(f -> is(f, "fileType", 7))
					.forEach(f -> f.addProperty("questionNum", get("papers", s(f, "fileUrl")).getAsJsonObject("q").size()));
			return o;
		}));
	}

	/** Who has seen a lesson material. */
	private JsonObject lookInfo(Map<String, String> p, JsonObject me) {
		for (JsonObject l : all("lessons").collect(Collectors.toList()))
			for (JsonObject m : objs(l.getAsJsonArray("materials")).flatMap(m -> Stream.concat(Stream.of(m), objs(m.getAsJsonArray("list")))).collect(Collectors.toList()))
				if (is(m, "objectId", p.get("id")) && mine(l, me)) {
					JsonObject c = get("classes", s(l, "classId")), o = ok();
					JsonArray list = ja(all("students").filter(u -> in(c, "students", id(u))).map(u -> {
						JsonObject x = new JsonObject();
						x.add("objectId", u.get("objectId"));
						x.add("name", u.get("realName"));
						x.add("avator", u.get("avator"));
						x.addProperty("lookOver", in(m, "seen", id(u)) ? 1 : 0);
						return x;
					}));
					long seen = objs(list).filter(x -> is(x, "lookOver", 1)).count();
					o.add("name", m.get("materialName"));
					o.add("addTime", m.get("addTime"));
					o.addProperty("allStudentCount", list.size());
					o.addProperty("lookOverCount", seen);
					o.addProperty("notLookCount", list.size() - seen);
					o.add("list", list);
					return o;
				}
		return fail("课件不存在");
	}

	private JsonObject attenceDetail(Map<String, String> p, JsonObject me) {
		JsonObject c = myClass(p.get("classId"), me), o = ok(), typeCounts = new JsonObject();
		if (c == null)
			return fail("班级不存在");
		List<JsonObject> ls = lessons(c).collect(Collectors.toList());
		String[] countKeys = {"cqCount", "kkCount", "qqCount", "tkCount", "cdCount", "ztCount"};
		for (int i = 0; i < countKeys.length; i++) {
			String a = String.valueOf(i + 1);
			typeCounts.addProperty(countKeys[i], ls.stream().filter(l -> att(l, id(me)).equals(a)).count());
		}
		o.add("info", classOut(c, me));
		o.add("typeCountInfo", typeCounts);
		o.add("list", ja(ls.stream().map(l -> {
			JsonObject x = lessonOut(l);
			x.addProperty("attence", att(l, id(me)));
			return x;
		})));
		return o;
	}

	/** A lesson's materials, in-class practice (list1), homework (list2) and the student's evaluation of it. */
	private JsonObject lessonDetail(Map<String, String> p, JsonObject me) {
		JsonObject l = myLesson(p, me), o = ok();
		if (l == null)
			return fail("课程不存在");
		JsonObject e = myEval("evals", l, me);
		o.addProperty("isEvaluate", e == null ? "0" : "1");
		o.addProperty("score", e == null ? 0 : avg(e, "mannernScore", "standardScore", "atmosphereScore", "targetedScore"));
		o.addProperty("lessonOver", over(l) == 2 ? "1" : "0");
		o.add("list", ja(objs(l.getAsJsonArray("materials")).map(m -> {
			JsonObject x = m.deepCopy();
			Stream.concat(Stream.of(x), objs(x.getAsJsonArray("list"))).forEach(y -> y.add("materialId", y.get("objectId")));
			return x;
		})));
		o.add("list1", ja(myPapers(me, "sxl").filter(q -> is(q, "lessonId", id(l))).map(q -> paperOut(q, me))));
		o.add("list2", ja(myPapers(me, "zy").filter(q -> is(q, "lessonId", id(l))).map(q -> paperOut(q, me))));
		return o;
	}

	private JsonObject course(Map<String, String> p, JsonObject me) {
		JsonObject c = myClass(p.get("classId"), me);
		if (c == null)
			return fail("班级不存在");
		JsonObject o = ok("info", classOut(c, me));
		o.add("list", ja(lessons(c).map(this::lessonOut)));
		return o;
	}

	private JsonObject album(Map<String, String> p, JsonObject me) {
		if (myClass(p.get("classId"), me) == null)
			return fail("班级不存在");
		return paged(p, all("albums").filter(a -> is(a, "classId", p.get("classId"))));
	}

	/** A class's lessons with the teachers' evaluations of the student (stuEvals) or the student's of the teachers (evals). */
	private JsonObject evalDetails(Map<String, String> p, JsonObject me, String k) {
		JsonObject c = myClass(p.get("classId"), me);
		if (c == null)
			return fail("班级不存在");
		JsonObject o = ok("info", classOut(c, me));
		o.add("list", ja(lessons(c).map(l -> {
			JsonObject x = lessonOut(l), e = myEval(k, l, me);
			float sc = e == null ? -1 : k.equals("stuEvals") ? avg(e, "disciplineScore", "initiativeScore", "activityScore")
					: avg(e, "mannernScore", "standardScore", "atmosphereScore", "targetedScore");
			x.addProperty("evaluateScore", sc);
			x.addProperty("score", sc);
			x.addProperty("lessonOver", over(l) == 2 ? "1" : "0");
			x.addProperty("isOver", String.valueOf(over(l)));
			return x;
		})));
		return o;
	}

	/** The lesson and its teachers, and whether the student has evaluated it (evaOver). */
	private JsonObject teacherList(Map<String, String> p, JsonObject me) {
		JsonObject l = myLesson(p, me);
		if (l == null)
			return fail("课程不存在");
		JsonObject o = ok("info", lessonOut(l));
		o.add("list", ja(teachers(get("classes", s(l, "classId")))));
		o.addProperty("evaOver", myEval("evals", l, me) == null ? "0" : "1");
		return o;
	}

	private JsonObject evaluatTeacherInfo(Map<String, String> p, JsonObject me) {
		JsonObject l = myLesson(p, me), e;
		if (l == null)
			return fail("课程不存在");
		if ((e = myEval("evals", l, me)) != null)
			return ok("info", e);
		e = new JsonObject();
		e.add("lessonId", l.get("objectId"));
		e.add("classId", l.get("classId"));
		return ok("info", e);
	}

	private JsonObject teacherEvaluatEdit(Map<String, String> p, JsonObject me) {
		JsonObject l = myLesson(p, me), e = new JsonObject();
		if (l == null)
			return fail("课程不存在");
		if (over(l) != 2)
			return fail("课程还未结束，不能评价");
		if (myEval("evals", l, me) != null)
			return fail("你已评价过本次课");
		if (!in(get("classes", s(l, "classId")), "teachers", p.get("teacherId")))
			return fail("教师不存在");
		String content = p.containsKey("content") ? p.get("content").trim() : "";
		if (content.length() > 200)
			return fail("评价内容不能超过200字");
		for (String k : new String[]{"mannernScore", "standardScore", "atmosphereScore", "targetedScore"}) {
			float v = Float.parseFloat(p.getOrDefault(k, "0"));
			if (v < 1 || v > 5)
				return fail("请完成全部评分");
			e.addProperty(k, v);
		}
		e.add("studentId", me.get("objectId"));
		e.add("lessonId", l.get("objectId"));
		e.add("classId", l.get("classId"));
		e.addProperty("teacherId", p.get("teacherId"));
		e.addProperty("content", content);
		e.addProperty("addTime", System.currentTimeMillis());
		return ok("info", add("evals", e));
	}

	private JsonObject evaluatInfo(Map<String, String> p, JsonObject me) {
		JsonObject l = myLesson(p, me), e = l == null ? null : myEval("stuEvals", l, me);
		return e == null ? fail("教师还未评价") : ok("info", e);
	}

	/** Feedback about the app. */
	private JsonObject opinion(Map<String, String> p, JsonObject me) {
		String c = p.containsKey("content") ? p.get("content").trim() : "";
		if (c.isEmpty() || c.length() > 200)
			return fail("意见内容应为1到200字");
		JsonObject o = new JsonObject();
		o.add("userId", me.get("objectId"));
		o.addProperty("content", c);
		o.addProperty("addTime", System.currentTimeMillis());
		add("feedback", o);
		return ok();
	}

	private JsonObject auditList(Map<String, String> p, JsonObject me) {
		return ok("list", ja(all("applies").filter(a -> is(a, "userId", id(me)))
				.sorted(Comparator.comparingLong(a -> -n(a, "addTime"))).map(this::auditOut)));
	}

	private JsonObject auditDetails(Map<String, String> p, JsonObject me) {
		JsonObject a = get("applies", p.get("id"));
		if (a == null || !is(a, "userId", id(me)))
			return fail("申请不存在");
		JsonObject o = ok("info", auditOut(a));
		o.add("list", me.get("parents"));
		return o;
	}

	private JsonObject reApply(Map<String, String> p, JsonObject me) {
		JsonObject a = get("applies", p.get("id"));
		if (a == null || !is(a, "userId", id(me)))
			return fail("申请不存在");
		if (!is(a, "status", 2))
			return fail("只有未通过的申请可以再次申请");
		a.addProperty("status", "0");
		a.addProperty("addTime", System.currentTimeMillis());
		return ok("info", auditOut(a));
	}

	/** Apply to join the class whose code is classNo. */
	private JsonObject addClassApply(Map<String, String> p, JsonObject me) {
		String no = p.containsKey("classNo") ? p.get("classNo").trim() : "";
		JsonObject c = all("classes").filter(x -> !no.isEmpty() && no.equalsIgnoreCase(s(x, "classNo"))).findFirst().orElse(null), a;
		if (c == null)
			return fail("班级码不存在");
		if (in(c, "students", id(me)))
			return fail("你已经在该班级中");
		if (all("applies").anyMatch(x -> is(x, "userId", id(me)) && is(x, "classId", id(c)) && is(x, "status", 0)))
			return fail("已申请该班级，请等待审核");
		a = new JsonObject();
		a.add("userId", me.get("objectId"));
		a.add("classId", c.get("objectId"));
		a.addProperty("status", "0");
		a.addProperty("addTime", System.currentTimeMillis());
		return ok("info", auditOut(add("applies", a)));
	}

	/** Homework by class and lesson. */
	private JsonObject paper(Map<String, String> p, JsonObject me) {
		return ok("list", ja(myClasses(me).map(c -> {
			JsonObject o = classOut(c, me);
			o.add("lessonList", ja(lessons(c).map(l -> {
				JsonObject x = lessonOut(l);
				x.add("paperList", ja(myPapers(me, "zy").filter(q -> is(q, "lessonId", id(l))).map(q -> paperOut(q, me))));
				return x;
			}).filter(x -> x.getAsJsonArray("paperList").size() > 0)));
			return o;
		}).filter(o -> o.getAsJsonArray("lessonList").size() > 0)));
	}

	/** Tests by class: type 0 not submitted, 1 submitted. */
	private JsonObject test(Map<String, String> p, JsonObject me) {
		boolean done = "1".equals(p.get("type"));
		return ok("list", ja(myClasses(me).map(c -> {
			JsonObject o = new JsonObject();
			o.add("objectId", c.get("objectId"));
			o.add("className", c.get("className"));
			o.add("paperList", ja(myPapers(me, "cp").filter(q -> is(q, "classId", id(c)) && status(q, me).compareTo("2") >= 0 == done)
					.map(q -> paperOut(q, me))));
			return o;
		}).filter(o -> o.getAsJsonArray("paperList").size() > 0)));
	}

	private JsonObject paperStatus(Map<String, String> p, JsonObject me) {
		JsonObject q = get("papers", p.get("paperId"));
		return mine(q, me) ? ok("info", paperOut(q, me)) : fail("试卷不存在");
	}

	/** Submit a paper: it waits for marking (status 2). */
	private JsonObject upLoadPaper(Map<String, String> p, JsonObject me) {
		JsonObject q = get("papers", p.get("paperId"));
		if (!mine(q, me))
			return fail("试卷不存在");
		if (status(q, me).compareTo("2") >= 0)
			return fail("试卷已提交");
		q.getAsJsonObject("st").addProperty(id(me), 2);
		return ok("info", paperOut(q, me));
	}

	/** A marked answer: its marks, score and voice comment. */
	private JsonObject pgContent(Map<String, String> p, JsonObject me) {
		JsonObject d = get("details", p.get("detailId"));
		return d != null && is(d, "userId", id(me)) ? ok("info", d) : fail("批改记录不存在");
	}

	/** Wrong questions grouped by paper and online/offline, newest first. */
	private JsonObject wrongQuestion(Map<String, String> p, JsonObject me) {
		Map<String, JsonObject> g = new LinkedHashMap<>();
		all("wrongs").filter(w -> is(w, "userId", id(me))).sorted(Comparator.comparingLong(w -> -n(w, "addTime"))).forEach(w -> {
			JsonObject o = g.get(s(w, "paperId") + s(w, "isOnline"));
			if (o == null) {
				g.put(s(w, "paperId") + s(w, "isOnline"), o = new JsonObject());
				o.add("objectId", w.get("paperId"));
				o.add("paperId", w.get("paperId"));
				o.add("classPaperId", w.get("paperId"));
				o.add("paperName", get("papers", s(w, "paperId")).get("name"));
				o.add("isOnline", w.get("isOnline"));
				o.add("addTime", w.get("addTime"));
			}
			o.addProperty("questionCount", n(o, "questionCount") + 1);
		});
		return paged(p, g.values().stream());
	}

	/** Share of each knowledge point among the student's wrong questions. */
	private JsonObject wrongQuesCount(Map<String, String> p, JsonObject me) {
		Map<String, Long> k = all("wrongs").filter(w -> is(w, "userId", id(me)))
				.collect(Collectors.groupingBy(w -> s(get("papers", s(w, "paperId")).getAsJsonObject("q"), s(w, "questionId")), LinkedHashMap::new, Collectors.counting()));
		long total = k.values().stream().mapToLong(Long::longValue).sum();
		List<JsonObject> l = new ArrayList<>();
		k.forEach((name, c) -> {
			JsonObject o = new JsonObject();
			o.addProperty("knowledgeName", name);
			o.addProperty("count", c);
			o.addProperty("rate", String.format("%.2f", c * 100.0 / total));
			o.addProperty("color", COLORS[l.size() % COLORS.length]);
			l.add(o);
		});
		return ok("list", ja(l.stream()));
	}

	/** Add a question of a paper to the wrong-question book: online (imageUrl) or offline (stem photos, answer photo). */
	private JsonObject addWrong(Map<String, String> p, JsonObject me, String online) {
		JsonObject q = get("papers", p.get("cid")), w = new JsonObject();
		if (!mine(q, me) || !q.getAsJsonObject("q").has(String.valueOf(p.get("qid"))))
			return fail("试题不存在");
		if (online.equals("0") && p.getOrDefault("firstStem", p.getOrDefault("secondStem", "")).isEmpty())
			return fail("题干是必选项！");
		if (all("wrongs").anyMatch(x -> is(x, "userId", id(me)) && is(x, "paperId", id(q)) && is(x, "questionId", p.get("qid")) && is(x, "isOnline", online)))
			return fail("该题已在错题本中");
		w.add("userId", me.get("objectId"));
		w.add("paperId", q.get("objectId"));
		w.addProperty("questionId", p.get("qid"));
		w.addProperty("isOnline", online);
		for (String k : new String[]{"imageUrl", "firstStem", "secondStem"})
			if (p.containsKey(k))
				w.addProperty(k, p.get(k));
		w.addProperty("addTime", System.currentTimeMillis());
		return ok("info", add("wrongs", w));
	}

	/** Keep an uploaded file; it is served back at the returned URL. */
	private JsonObject upload(Map<String, String> p, JsonObject me) {
		String f = p.get("file"), name = p.getOrDefault("file.name", "");
		if (f == null || f.isEmpty())
			return fail("文件为空");
		String file = next() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
		files.put(file, f.getBytes(LATIN1));
		JsonObject o = new JsonObject();
		o.add("userId", me.get("objectId"));
		o.addProperty("name", name);
		o.addProperty("originalUrl", root + "file/" + file);
		o.addProperty("thumbUrl", root + "file/" + file);
		return ok("info", add("uploads", o));
	}

	/** Media behind a QR code. */
	private JsonObject video(Map<String, String> p, JsonObject me) {
		JsonObject m = get("media", p.get("mId")), o = ok();
		if (m == null)
			return fail("资源不存在");
		for (Map.Entry<String, JsonElement> e : m.entrySet())
			o.add(e.getKey(), e.getValue());
		return o;
	}

	/** Reports of a type: 1 class, 2 test, 3 final. */
	private JsonObject reportList(Map<String, String> p, JsonObject me) {
		return paged(p, all("reports").filter(r -> is(r, "userId", id(me)) && is(r, "type", p.get("type"))).map(r -> {
			JsonObject o = r.deepCopy();
			o.addProperty("webViewUrl", root + "report.html?id=" + id(r));
			return o;
		}));
	}

	// ---------------------------------------------------------------- pages

	private String html(String path, Map<String, String> p) {
		JsonObject me = get("students", p.get("uid")), q = get("papers", p.containsKey("pid") ? p.get("pid") : p.get("cid")), x;
		StringBuilder b = new StringBuilder();
		switch (path) {
			case "/doQuestion/initView":
			case "/doQuestion/initViewShow":
			case "/doQuestion/lesson":
				if (q == null)
					return null;
				String st = status(q, me);
				b.append("<p>").append(new String[]{"未答题", "未提交", "待批改", "已批改"}[Integer.parseInt(st)]).append("</p><ol>");
				q.getAsJsonObject("q").entrySet().forEach(e -> b.append("<li>").append(e.getValue().getAsString()).append("</li>"));
				b.append("</ol>");
				all("details").filter(d -> is(d, "paperId", id(q)) && me != null && is(d, "userId", id(me)) && st.equals("3")).forEach(d ->
						b.append("<p><a href=\"javascript:app.correctQuestion('").append(id(d)).append("')\">批改 ").append(s(d, "score")).append("/").append(s(d, "totalScore")).append("</a></p>"));
				b.append("<script>var a={};function imgAnswer(q,u){a[q]=u}function mp3Answer(q,u){a[q]=u}function testAnswer(){return ")
						.append(q.getAsJsonObject("q").size()).append("-Object.keys(a).length}function submitAllAnswer(){app.submitPaper()}</script>");
				return doc(s(q, "name"), b);
			case "/doQuestion/errorBook":
				if (q == null || me == null)
					return null;
				all("wrongs").filter(w -> is(w, "paperId", id(q)) && is(w, "userId", id(me)))
						.forEach(w -> b.append("<p>").append(s(q.getAsJsonObject("q"), s(w, "questionId"))).append(is(w, "isOnline", 1) ? "（在线）" : "（离线）").append("</p>"));
				return doc(s(q, "name") + " 错题", b);
			case "/doQuestion/saveQuestion":
				if (q == null || !q.getAsJsonObject("q").has(String.valueOf(p.get("qid"))))
					return null;
				return doc(s(q, "name"), b.append("<p>").append(s(q.getAsJsonObject("q"), p.get("qid"))).append("</p>"));
			case "/notice.html":
				return (x = get("notices", p.get("id"))) == null ? null : doc(s(x, "title"), b.append("<p>").append(s(x, "content")).append("</p>"));
			case "/report.html":
				return (x = get("reports", p.get("id"))) == null ? null
						: doc(s(x, "name"), b.append("<p>").append(s(x, "lesson_num")).append(" ").append(s(x, "show_time")).append(" ").append(x.has("score") ? s(x, "score") + "分" : "").append("</p>"));
		}
		return null;
	}

	private static String doc(String title, StringBuilder body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
	}
}
