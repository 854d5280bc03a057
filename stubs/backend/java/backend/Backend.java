/*
 * A small stand-in for the dealer's web services, written for this app from the calls it
 * makes. It listens on 127.0.0.1 and routes by path only, since stubs/hosts
 * maps all of the app's host names to this machine:
 *   POST /1.11/iPhoneService.asmx/<Method>, /1.6/iPhoneService.asmx/<Method>,
 *        /SucheService.asmx/<Method>    JSON calls, answered {"d": {...}}
 *   GET  /dealer/keyvisual.php          key visual page with the data file's links
 *   GET  /app/<name>_android.html       the four info pages
 *   GET  /piwik.php                     tracking hits (recorded)
 *   GET  /img?f=...                     the one shipped image, whatever the query
 *   GET  /cms/<DocumentId>.html         CMS detail pages
 *   GET  /pdf/<DocumentId>.pdf          the shipped PDF, for PdfDownloads items
 * Every answer is computed from the request and the data file (stubs/backend/data.json). URLs
 * handed out use the request's Host header, so they work by host name or by 127.0.0.1:port.
 */
package backend;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.*;
import com.google.gson.stream.JsonReader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Backend {

	private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
	private static final Pattern SERVICE = Pattern.compile("/(?:(1\\.11|1\\.6)/iPhoneService|SucheService)\\.asmx/([^/]+)", Pattern.CASE_INSENSITIVE);
	private static final Pattern INFO_PAGE = Pattern.compile("/app/(\\w+)_android\\.html");
	private static final Pattern CMS_PAGE = Pattern.compile("/cms/(\\d+)\\.html");
	private static final Pattern PDF = Pattern.compile("/pdf/(\\d+)\\.pdf");
	private static final String HTML = "text/html; charset=utf-8";
	private static final String TEXT = "text/plain; charset=utf-8";
	private static final byte[] GIF = Base64.getDecoder().decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7");

	private static final List<String> LOCATION_LISTS = List.of("StandorteTeam", "StandorteFahrzeugsuche", "StandorteKontakt");
	private static final List<String> ADDRESS_KEYS = List.of("Name", "Firma", "Straße", "PLZ", "Ort", "Telefon", "Telefax", "EMail", "Web",
			"Öffnungszeiten_Verkauf", "Öffnungszeiten_Teilevertrieb", "Öffnungszeiten_Schautag", "Öffnungszeiten_Service", "Bild_iPhone");
	private static final List<String> MEMBER_KEYS = List.of("Name", "Bereich", "Berufsbezeichnung", "EMail_Adresse", "Telefon", "Telefax", "Mobiltelefon", "Bild");
	private static final List<String> OFFER_AMOUNTS = List.of("Instalment", "AdvancePayment", "FinalPayment", "SpecialPayment");
	private static final List<String> CO2_CLASSES = List.of("A+", "A", "B", "C", "D", "E", "F", "G");

	/** The records, kept in the system properties so that every copy of this class in the JVM
	 *  (Robolectric loads one per sandbox) sees those of the copy that serves. */
	@SuppressWarnings("unchecked")
	private static final Map<String, Object> SHARED = (Map<String, Object>) System.getProperties()
			.computeIfAbsent("backend.records", k -> new ConcurrentHashMap<String, Object>());

	private static HttpServer server;
	private static JsonObject data;
	private static Path dir;
	private static String imageBase64;
	private static final Map<Integer, Model> models = new HashMap<>();

	/** Where a model id belongs; group is null for a manufacturer without model groups. */
	private record Model(JsonObject manufacturer, JsonObject group, JsonObject model) {
		int manufacturerId() { return manufacturer.get("id").getAsInt(); }
		int groupId() { return group == null ? -1 : group.get("id").getAsInt(); }
		String name() { return str(model, "name"); }
	}

	private interface Call {
		JsonObject answer(JsonObject request, String base);
	}

	private static final Map<String, Call> CALLS = Map.ofEntries(
			Map.entry("1.11/gettyp", Backend::getTyp),
			Map.entry("1.11/getactivedocumentids", Backend::getActiveDocumentIds),
			Map.entry("1.11/getcms2content", Backend::getCms2Content),
			Map.entry("1.11/getmanufacturer", Backend::getManufacturer),
			Map.entry("1.11/getkfzmodellgroupbyhersteller", Backend::getKfzModellGroupByHersteller),
			Map.entry("1.11/getkfzlistcount", (req, base) -> obj("HasError", false, "ItemCount", search(req).size())),
			Map.entry("1.11/getkfzlist", Backend::getKfzList),
			Map.entry("1.11/getkfz", Backend::getKfz),
			Map.entry("1.11/getteamgroups", Backend::getTeamGroups),
			Map.entry("1.11/getteamlist", Backend::getTeamList),
			Map.entry("1.11/getteammember", Backend::getTeamMember),
			Map.entry("1.11/getaddress", Backend::getAddress),
			Map.entry("1.11/sendcustommail", (req, base) -> mail("mails", req)),
			Map.entry("1.11/sendinquirymail", (req, base) -> mail("inquiries", req)),
			Map.entry("1.6/getfinancialproducts", Backend::getFinancialProducts),
			Map.entry("suche/listgroupsbykuerzelid", Backend::listGroupsByKuerzelId),
			Map.entry("suche/listsearchableitems", Backend::listSearchableItems),
			Map.entry("suche/listsearchableequipment", Backend::listSearchableEquipment));

	private Backend() {
	}

	// ---- start and records --------------------------------------------------------------------

	/** Starts the server once; does nothing if the port is served already by an earlier start in this JVM. */
	public static synchronized void start() {
		if (server != null)
			return;
		try {
			Path file = Paths.get(System.getProperty("backend.data", "stubs/backend/data.json"));
			data = JsonParser.parseString(Files.readString(file, UTF_8)).getAsJsonObject();
			dir = file.toAbsolutePath().getParent();
			imageBase64 = Base64.getEncoder().encodeToString(Files.readAllBytes(dir.resolve(str(data, "image"))));
			for (JsonObject man : objects(data, "manufacturers")) {
				for (JsonObject group : objects(man, "groups"))
					for (JsonObject model : objects(group, "models"))
						models.put(model.get("id").getAsInt(), new Model(man, group, model));
				for (JsonObject model : objects(man, "models"))
					models.put(model.get("id").getAsInt(), new Model(man, null, model));
			}
			HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.getInteger("backend.port", 80)), 0);
			s.createContext("/", Backend::handle);
			s.setExecutor(Executors.newFixedThreadPool(8, r -> {
				Thread t = new Thread(r, "backend");
				t.setDaemon(true);
				return t;
			}));
			s.start();
			server = s;
		} catch (BindException e) {
			// served already
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Each SendCustomMail request body, attachments included, in arrival order. */
	public static List<JsonObject> mails() {
		return parsed("mails");
	}

	/** Each SendInquiryMail request body. */
	public static List<JsonObject> inquiries() {
		return parsed("inquiries");
	}

	/** Each JSON call as {"method": name as in the URL, "body": the request object}. */
	public static List<JsonObject> requests() {
		return parsed("requests");
	}

	/** The raw query string of each piwik.php hit. */
	public static List<String> trackingHits() {
		return Collections.unmodifiableList(records("tracking"));
	}

	/** Clears the records and turns failMails off. */
	public static void reset() {
		for (String name : List.of("mails", "inquiries", "requests", "tracking"))
			records(name).clear();
		failMails(false);
	}

	/** Makes SendCustomMail and SendInquiryMail answer HasError true. */
	public static void failMails(boolean fail) {
		SHARED.put("failMails", fail);
	}

	@SuppressWarnings("unchecked")
	private static List<String> records(String name) {
		return (List<String>) SHARED.computeIfAbsent(name, k -> new CopyOnWriteArrayList<String>());
	}

	private static List<JsonObject> parsed(String name) {
		List<JsonObject> out = new ArrayList<>();
		for (String s : records(name))
			out.add(JsonParser.parseString(s).getAsJsonObject());
		return Collections.unmodifiableList(out);
	}

	// ---- HTTP -----------------------------------------------------------------------------------

	private static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String host = ex.getRequestHeaders().getFirst("Host");
			String base = "http://" + (host != null ? host : ex.getLocalAddress().getHostString() + ":" + ex.getLocalAddress().getPort());
			String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
			JsonObject pages = data.getAsJsonObject("pages");
			Matcher m;
			JsonObject c;
			if ((m = SERVICE.matcher(path)).matches()) {
				json(ex, m.group(1) != null ? m.group(1) : "suche", m.group(2), body, base);
			} else if (path.equalsIgnoreCase("/dealer/keyvisual.php")) {
				send(ex, 200, HTML, keyvisual(base));
			} else if ((m = INFO_PAGE.matcher(path)).matches() && has(pages, m.group(1))) {
				JsonObject page = pages.getAsJsonObject(m.group(1));
				send(ex, 200, HTML, page(str(page, "title"), "<h1>" + esc(str(page, "title")) + "</h1>\n<p>" + esc(str(page, "text")) + "</p>\n"));
			} else if (path.equalsIgnoreCase("/piwik.php")) {
				String query = ex.getRequestURI().getRawQuery();
				records("tracking").add(query != null ? query : "");
				send(ex, 200, "image/gif", GIF);
			} else if (path.equals("/img")) {
				send(ex, 200, str(data, "image").endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(dir.resolve(str(data, "image"))));
			} else if ((m = CMS_PAGE.matcher(path)).matches() && (c = cmsItem(Integer.parseInt(m.group(1)))) != null && !isPdf(c)) {
				send(ex, 200, HTML, cmsPage(c, base));
			} else if ((m = PDF.matcher(path)).matches() && (c = cmsItem(Integer.parseInt(m.group(1)))) != null && isPdf(c)) {
				send(ex, 200, "application/pdf", Files.readAllBytes(dir.resolve(str(data, "pdf"))));
			} else {
				send(ex, 404, TEXT, "Nicht gefunden: " + path);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, TEXT, String.valueOf(e));
		} finally {
			ex.close();
		}
	}

	private static void json(HttpExchange ex, String service, String method, String body, String base) throws IOException {
		JsonObject request = requestObject(body);
		records("requests").add(GSON.toJson(obj("method", method, "body", request)));
		Call call = CALLS.get(service + "/" + method.toLowerCase(Locale.ROOT));
		if (call == null) {
			send(ex, 404, TEXT, "Unbekannte Methode: " + method);
			return;
		}
		String answer = GSON.toJson(obj("d", call.answer(request, base)));
		// .NET writes dates as "\/Date(ms)\/"
		send(ex, 200, "application/json; charset=utf-8", answer.replace("\"/Date(", "\"\\/Date(").replace(")/\"", ")\\/\""));
	}

	/** The one object inside {request: {...}}, {requestTyp: {...}} or {"request": {...}}. */
	private static JsonObject requestObject(String body) {
		if (body.isBlank())
			return new JsonObject();
		JsonReader reader = new JsonReader(new StringReader(body));
		reader.setStrictness(Strictness.LENIENT);
		for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(reader).getAsJsonObject().entrySet())
			if (e.getValue().isJsonObject())
				return e.getValue().getAsJsonObject();
		return new JsonObject();
	}

	private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
		send(ex, status, type, text.getBytes(UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length);
		ex.getResponseBody().write(bytes);
	}

	// ---- CMS, locations, team, mails (iPhoneService 1.11) ---------------------------------------

	/** GetTyp: "Typs" asks for a CMS list, "Typ" for a location list. */
	private static JsonObject getTyp(JsonObject req, String base) {
		if (has(req, "Typs"))
			return cmsList(req, base);
		JsonArray items = new JsonArray();
		if (LOCATION_LISTS.contains(str(req, "Typ")))
			for (JsonObject l : objects(data, "locations"))
				items.add(obj("Headline", str(l, "name"), "Subline", str(l, "kuerzel")));
		return obj("HasError", false, "ItemCount", items.size(), "Items", items);
	}

	private static JsonObject cmsList(JsonObject req, String base) {
		List<JsonObject> items = cms(strings(req.get("Typs")));
		JsonArray out = new JsonArray();
		for (JsonObject c : page(items, req)) {
			int doc = c.get("DocumentId").getAsInt();
			boolean image = flag(c, "image");
			out.add(obj("DocumentId", doc, "Id", c.get("Id"), "Date", date(c.get("Date").getAsLong()),
					"Headline", text(c, "Headline"), "Subline", text(c, "Subline"),
					"ContentUrl", base + (isPdf(c) ? "/pdf/" + doc + ".pdf" : "/cms/" + doc + ".html"),
					"ImageUrl", image ? base + "/img?f=cms" + doc + ".png" : "",
					"ContactEmail", text(c, "ContactEmail"), "ContactPhone", text(c, "ContactPhone"), "TemplateId", c.get("TemplateId"),
					"ImageBase64", image && flag(req, "PictureAsBase64") ? imageBase64 : ""));
		}
		return obj("HasError", false, "ItemCount", items.size(), "ActiveDocumentIds", documentIds(items), "Items", out);
	}

	private static JsonObject getActiveDocumentIds(JsonObject req, String base) {
		JsonArray typs = new JsonArray();
		for (JsonElement t : array(req, "Typs")) {
			String typ = t.isJsonObject() ? str(t.getAsJsonObject(), "Typ") : t.getAsString();
			typs.add(obj("Typ", typ, "ActiveDocumentIds", documentIds(cms(List.of(typ)))));
		}
		return obj("HasError", false, "Typs", typs);
	}

	/** The calendar record of an event, by ContentId (the item's Id). */
	private static JsonObject getCms2Content(JsonObject req, String base) {
		for (JsonObject c : objects(data, "cms"))
			if (has(c, "event") && c.get("Id").getAsInt() == num(req, "ContentId", -1))
				return obj("HasError", false, "Item", obj("Id", c.get("Id"), "TemplateId", c.get("TemplateId"), "Content", c.get("event")));
		return obj("HasError", true, "Item", null);
	}

	/** Items of the given types, newest first. */
	private static List<JsonObject> cms(Collection<String> typs) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject c : objects(data, "cms"))
			if (typs.contains(str(c, "Typ")))
				out.add(c);
		out.sort(Comparator.comparingLong((JsonObject c) -> c.get("Date").getAsLong()).reversed());
		return out;
	}

	private static JsonObject cmsItem(int documentId) {
		for (JsonObject c : objects(data, "cms"))
			if (c.get("DocumentId").getAsInt() == documentId)
				return c;
		return null;
	}

	private static boolean isPdf(JsonObject c) {
		return "PdfDownloads".equals(str(c, "Typ"));
	}

	private static JsonArray documentIds(List<JsonObject> items) {
		JsonArray ids = new JsonArray();
		for (JsonObject c : items)
			ids.add(c.get("DocumentId"));
		return ids;
	}

	private static JsonObject location(String kuerzel) {
		for (JsonObject l : objects(data, "locations"))
			if (str(l, "kuerzel").equals(kuerzel))
				return l;
		return null;
	}

	private static JsonObject getTeamGroups(JsonObject req, String base) {
		JsonObject l = location(str(req, "Kuerzel"));
		JsonArray groups = new JsonArray();
		for (JsonObject t : l == null ? List.<JsonObject>of() : objects(l, "team"))
			groups.add(str(t, "group"));
		return obj("Groups", groups, "HasError", l == null);
	}

	/** All members of a location's group (the app asks with StartIndex 0 and no page size). */
	private static JsonObject getTeamList(JsonObject req, String base) {
		JsonObject l = location(str(req, "Kuerzel"));
		JsonArray items = new JsonArray();
		for (JsonObject t : l == null ? List.<JsonObject>of() : objects(l, "team"))
			if (str(t, "group").equals(str(req, "GroupName")))
				for (JsonObject m : objects(t, "members"))
					items.add(obj("DocumentId", m.get("Id"), "Id", m.get("Id"), "Date", date(data.get("teamDate").getAsLong()),
							"Headline", text(m, "Name"), "Subline", text(m, "Berufsbezeichnung"), "ContentUrl", "",
							"ImageUrl", has(m, "Bild") ? base + "/img?f=" + str(m, "Bild") : "",
							"ContactEmail", text(m, "EMail_Adresse"), "ContactPhone", text(m, "Telefon"),
							"TemplateId", data.get("teamTemplateId"), "ImageBase64", imageBase64));
		return obj("HasError", false, "ItemCount", items.size(), "Items", items);
	}

	private static JsonObject getTeamMember(JsonObject req, String base) {
		for (JsonObject l : objects(data, "locations"))
			for (JsonObject t : objects(l, "team"))
				for (JsonObject m : objects(t, "members"))
					if (m.get("Id").getAsInt() == num(req, "ContentId", -1)) {
						JsonObject member = new JsonObject();
						for (String key : MEMBER_KEYS)
							member.add(key, m.get(key));
						return obj("HasError", false, "Member", member, "PictureUrl", base + "/img?f=");
					}
		return obj("HasError", true, "Member", null, "PictureUrl", null);
	}

	private static JsonObject getAddress(JsonObject req, String base) {
		JsonObject l = location(str(req, "Kuerzel"));
		if (l == null)
			return obj("HasError", true, "Address", null, "PictureUrl", null);
		JsonObject address = new JsonObject();
		for (String key : ADDRESS_KEYS)
			address.add(key, l.getAsJsonObject("address").get(key));
		return obj("HasError", false, "Address", address, "PictureUrl", base + "/img?f=");
	}

	private static JsonObject mail(String kind, JsonObject req) {
		records(kind).add(GSON.toJson(req));
		return obj("HasError", Boolean.TRUE.equals(SHARED.get("failMails")));
	}

	// ---- manufacturers and vehicles -------------------------------------------------------------

	/** The manufacturers without a vehicle for sale ("All") and those with one ("Available"): the app
	 *  lists the two one after the other. Each has at least one model group. */
	private static JsonObject getManufacturer(JsonObject req, String base) {
		Set<Integer> available = availableManufacturers();
		JsonArray all = new JsonArray();
		JsonArray availableItems = new JsonArray();
		for (JsonObject man : objects(data, "manufacturers")) {
			JsonArray groups = new JsonArray();
			for (JsonObject g : objects(man, "groups"))
				groups.add(obj("ModelGroupeId", g.get("id"), "ModelGroup", g.get("name"), "Modell", keyValues(objects(g, "models"))));
			if (groups.isEmpty()) // the app's own sentinel for "no model groups"
				groups.add(obj("ModelGroupeId", -1, "ModelGroup", "all", "Modell", keyValues(objects(man, "models"))));
			JsonObject item = obj("HerstellerId", man.get("id"), "Hersteller", man.get("name"), "ModelGroupItems", groups);
			if (available.contains(man.get("id").getAsInt()))
				availableItems.add(item);
			else
				all.add(item);
		}
		return obj("HasError", false, "ManufacturerItemsAll", all, "ManufacturerItemsAvailable", availableItems);
	}

	private static JsonObject getKfzModellGroupByHersteller(JsonObject req, String base) {
		Set<Integer> available = availableManufacturers();
		JsonArray out = new JsonArray();
		for (JsonObject man : objects(data, "manufacturers")) {
			if (flag(req, "OnlyAvailable") && !available.contains(man.get("id").getAsInt()))
				continue;
			List<JsonObject> all = new ArrayList<>(objects(man, "models"));
			for (JsonObject g : objects(man, "groups"))
				all.addAll(objects(g, "models"));
			out.add(obj("Hersteller", man.get("name"), "HerstellerId", man.get("id"), "Modell", all.isEmpty() ? null : keyValues(all)));
		}
		return obj("HasError", false, "GroupModell", out);
	}

	private static JsonArray keyValues(List<JsonObject> models) {
		JsonArray out = new JsonArray();
		for (JsonObject m : models)
			out.add(obj("Key", m.get("id"), "Value", m.get("name")));
		return out;
	}

	/** Manufacturers that have a vehicle for sale. */
	private static Set<Integer> availableManufacturers() {
		Set<Integer> out = new HashSet<>();
		for (JsonObject v : objects(data, "vehicles"))
			if (!flag(v, "sold"))
				out.add(model(v).manufacturerId());
		return out;
	}

	private static Model model(JsonObject v) {
		return models.get(v.get("modelId").getAsInt());
	}

	private static JsonObject vehicle(int id) {
		for (JsonObject v : objects(data, "vehicles"))
			if (v.get("id").getAsInt() == id)
				return v;
		return null;
	}

	private static JsonObject getKfzList(JsonObject req, String base) {
		List<JsonObject> hits = search(req);
		JsonArray ids = new JsonArray();
		for (JsonObject v : hits)
			ids.add(v.get("id"));
		JsonArray items = new JsonArray();
		for (JsonObject v : page(hits, req)) {
			int id = v.get("id").getAsInt();
			String ez = str(v, "ez");
			boolean picture = num(v, "pictures", 0) > 0;
			items.add(obj("Id", id, "Headline", title(v),
					"Subline", String.format(Locale.GERMANY, "%,d € | %s | %,d km | %d kW", v.get("price").getAsInt(),
							ez != null ? "EZ " + ez.substring(5, 7) + "/" + ez.substring(0, 4) : name("usage", v.get("usage").getAsInt()),
							v.get("mileage").getAsInt(), v.get("kw").getAsInt()),
					"ImageUrl", picture ? base + "/img?f=kfz" + id + "_1.png" : "",
					"IsSold", flag(v, "sold"),
					"Located", has(v, "located") ? date(day(str(v, "located"))) : null,
					"ImageBase64", picture && flag(req, "PictureAsBase64") ? imageBase64 : ""));
		}
		return obj("HasError", false, "ItemCount", hits.size(), "VehicleIds", flag(req, "GetAllVehicleIds") ? ids : null, "Items", items);
	}

	/** The vehicles a GetKfzList/GetKfzListCount request selects, sorted as asked. */
	private static List<JsonObject> search(JsonObject q) {
		List<Integer> ids = ints(q.get("VehicleIds"));
		List<Integer> actions = ints(q.get("ActionIds"));
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject v : objects(data, "vehicles")) {
			boolean selected;
			if (ids != null)
				selected = ids.contains(v.get("id").getAsInt()); // favourites, sold ones too
			else if (actions != null)
				selected = !flag(v, "sold") && !Collections.disjoint(actions, list(ints(v.get("actions"))));
			else if (has(q, "SearchAgentGuid"))
				selected = false; // the data has no search agents
			else
				selected = (flag(q, "ShowSold") || !flag(v, "sold")) && matches(v, q);
			if (selected)
				out.add(v);
		}
		Comparator<JsonObject> order = switch (has(q, "SortField") ? str(q, "SortField").toLowerCase(Locale.ROOT) : "") {
			case "preis" -> Comparator.comparingInt(v -> v.get("price").getAsInt());
			case "kw" -> Comparator.comparingInt(v -> v.get("kw").getAsInt());
			case "km" -> Comparator.comparingInt(v -> v.get("mileage").getAsInt());
			case "ez" -> Comparator.comparing(v -> text(v, "ez"));
			case "herstellermodellzusatz" -> Comparator.comparing(Backend::title);
			default -> Comparator.comparingInt(v -> 0);
		};
		order = order.thenComparingInt(v -> v.get("id").getAsInt());
		out.sort("desc".equalsIgnoreCase(str(q, "SortDirection")) ? order.reversed() : order);
		return out;
	}

	/** The filters of the car search (protocol.md §5.14). */
	private static boolean matches(JsonObject v, JsonObject q) {
		Model m = model(v);
		List<Integer> groups = ints(q.get("ModellGroupIds"));
		String ez = str(v, "ez");
		String kuerzel = str(q, "StandortKuerzel");
		int mileage = v.get("mileage").getAsInt();
		int price = v.get("price").getAsInt();
		return oneOf(q, "ManufacturerId", m.manufacturerId())
				&& oneOf(q, "ModelId", v.get("modelId").getAsInt())
				&& (groups == null || groups.contains(-1) || groups.contains(m.groupId()))
				&& oneOf(q, "UsageTypeId", v.get("usage").getAsInt())
				&& oneOf(q, "UsageTypeIds", v.get("usage").getAsInt())
				&& oneOf(q, "TypIds", v.get("body").getAsInt())
				&& oneOf(q, "FuelId", v.get("fuel").getAsInt())
				&& oneOf(q, "GearIds", v.get("gear").getAsInt())
				&& oneOf(q, "ColorIds", v.get("color").getAsInt())
				&& num(q, "MileageMin", Integer.MIN_VALUE) <= mileage && mileage <= num(q, "MileageMax", Integer.MAX_VALUE)
				&& num(q, "PriceMin", Integer.MIN_VALUE) <= price && price <= num(q, "PriceMax", Integer.MAX_VALUE)
				&& (!has(q, "DateOfFirstRegistrationMin") || ez != null && ez.compareTo(str(q, "DateOfFirstRegistrationMin")) >= 0)
				&& (!has(q, "DateOfFirstRegistrationMax") || ez != null && ez.compareTo(str(q, "DateOfFirstRegistrationMax")) <= 0)
				&& (!flag(q, "VatDeductible") || flag(v, "vat"))
				&& (!flag(q, "ColorIsMetallic") || flag(v, "metallic"))
				&& list(ints(v.get("equipment"))).containsAll(list(ints(q.get("EquipmentList"))))
				&& (kuerzel == null || Arrays.asList(kuerzel.split(",")).contains(str(v, "kuerzel")));
	}

	/** True if the request has no such key, or its number or list of numbers holds the value. */
	private static boolean oneOf(JsonObject q, String key, int value) {
		List<Integer> wanted = ints(q.get(key));
		return wanted == null || wanted.contains(value);
	}

	private static String title(JsonObject v) {
		return str(model(v).manufacturer(), "name") + " " + model(v).name() + " " + text(v, "extension");
	}

	/** The full vehicle (protocol.md §5.16); every key is present. */
	private static JsonObject getKfz(JsonObject req, String base) {
		JsonObject v = vehicle(num(req, "KfzId", -1));
		if (v == null)
			return obj("HasError", true, "Kfz", null);
		Model m = model(v);
		int id = v.get("id").getAsInt();
		int kw = v.get("kw").getAsInt();
		JsonObject location = location(str(v, "kuerzel"));
		JsonArray consumption = array(v, "consumption");

		List<String> equipment = new ArrayList<>();
		Map<String, List<String>> standard = new LinkedHashMap<>();
		for (JsonObject e : objects(data, "equipment"))
			if (list(ints(v.get("equipment"))).contains(e.get("id").getAsInt())) {
				standard.computeIfAbsent(str(e, "group"), g -> new ArrayList<>()).add(str(e, "name"));
				equipment.add(str(e, "name"));
			}
		List<String> extras = strings(v.get("extras"));
		equipment.addAll(extras);

		JsonArray media = new JsonArray();
		for (int i = 1; i <= num(v, "pictures", 0); i++) {
			String file = "kfz" + id + "_" + i + ".png";
			boolean inline = flag(req, "AllPictureAsBase64") || i == 1 && flag(req, "FirstPictureAsBase64");
			media.add(obj("Type", 0, "Id", id * 100 + i, "Description", "Bild " + i, "DownloadUrl", base + "/img?f=" + file,
					"FileName", file, "MediaAsBase64", inline ? imageBase64 : null));
		}
		if (has(v, "youtube"))
			media.add(obj("Type", 5, "Id", id * 100 + 99, "Description", "Video", "DownloadUrl", base + "/img?f=video_" + str(v, "youtube") + ".png",
					"FileName", str(v, "youtube"), "MediaAsBase64", null));

		JsonArray technical = new JsonArray();
		technical.add(section("Motor und Antrieb",
				"Leistung", kw + " kW (" + Math.round(kw * 1.35962) + " PS)",
				"Hubraum", has(v, "ccm") ? String.format(Locale.GERMANY, "%,d cm³", v.get("ccm").getAsInt()) : null,
				"Kraftstoff", name("fuel", v.get("fuel").getAsInt()),
				"Getriebe", name("gear", v.get("gear").getAsInt()),
				"Antrieb", str(v, "drive")));
		technical.add(section("Verbrauch und Emission",
				"Verbrauch kombiniert", litres(consumption, 0),
				"Verbrauch außerorts", litres(consumption, 1),
				"Verbrauch innerorts", litres(consumption, 2),
				"CO2-Emission kombiniert", has(v, "co2") ? v.get("co2").getAsInt() + " g/km" : null,
				"Effizienzklasse", str(v, "co2Class")));

		JsonObject k = obj(
				"Id", id,
				"AdditionalInformations", List.of(obj("Key", "email", "StringValue", v.get("email"), "BooleanValue", null),
						obj("Key", "phone", "StringValue", v.get("phone"), "BooleanValue", null),
						obj("Key", "IsPorscheApproved", "StringValue", null, "BooleanValue", flag(v, "porscheApproved"))),
				"Manufacturer", obj("Id", m.manufacturerId(), "Name", str(m.manufacturer(), "name")),
				"Model", obj("Id", v.get("modelId"), "Name", m.name()), "ModelExtension", text(v, "extension"),
				"ConsumerPrice", obj("TotalPrice", v.get("price"), "PriceOnRequest", false, "VatDeductible", flag(v, "vat")),
				"Body", named("body", v, "body"), "DriveMechanism", v.get("drive"), "PreviousUsageType", named("usage", v, "usage"),
				"KW", kw, "CubicCapacity", v.get("ccm"), "Mileage", v.get("mileage"), "DateOfFirstRegistration", dateObject(str(v, "ez")),
				"FuelConsumptionCombined", consumption.size() > 0 ? consumption.get(0) : null,
				"FuelConsumptionSuburban", consumption.size() > 1 ? consumption.get(1) : null,
				"FuelConsumptionUrban", consumption.size() > 2 ? consumption.get(2) : null,
				"CO2EmissionCombined", v.get("co2"),
				"Co2EfficiencyClass", has(v, "co2Class") ? obj("Id", CO2_CLASSES.indexOf(str(v, "co2Class")) + 1, "Name", str(v, "co2Class")) : null,
				"Fuel", named("fuel", v, "fuel"), "Gearbox", named("gear", v, "gear"),
				"PreviousOwnersCount", v.get("owners"), "AvailableFrom", dateObject(str(v, "availableFrom")), "DoorsCount", v.get("doors"),
				"PaintColor", name("color", v.get("color").getAsInt()) + (flag(v, "metallic") ? " metallic" : ""), "HasMetallicPaint", flag(v, "metallic"),
				"SeatCover", has(v, "seat") ? name("seat", v.get("seat").getAsInt()) : null,
				"HasNewExhaustInspection", flag(v, "newHu"), "HasNewTechnicialInspection", flag(v, "newHu"),
				"DateOfNextExhaustInspection", dateObject(str(v, "hu")), "DateOfNextTechnicialInspection", dateObject(str(v, "hu")),
				"OrderNumber", str(v, "kuerzel") + "-" + id,
				"LocationOwner", location != null ? str(location, "name") : null,
				"LocationOwnerId", location != null ? location.get("kuerzelId") : null,
				"EquipmentComplete", String.join(", ", equipment), "EquipmentFreeText", v.get("text"),
				"MediaItems", media,
				"Equipment", obj("StandardEquipment", equipmentGroups(standard),
						"OptionalEquipment", extras.isEmpty() ? null : equipmentGroups(Map.of("Sonderausstattung", extras)),
						"OptionalJatoEquipment", null),
				"TechnicalData", technical,
				"LeasingOptions", offers(v, "leasing"), "FinancingOptions", offers(v, "financing"));
		return obj("HasError", false, "Kfz", k);
	}

	private static JsonObject equipmentGroups(Map<String, List<String>> groups) {
		JsonArray out = new JsonArray();
		for (Map.Entry<String, List<String>> g : groups.entrySet()) {
			JsonArray items = new JsonArray();
			for (String title : g.getValue())
				items.add(obj("Title", title));
			out.add(obj("Title", g.getKey(), "Items", items));
		}
		return obj("Groups", out);
	}

	/** A TechnicalData section from key/value pairs; pairs without a value are left out. */
	private static JsonObject section(String title, String... keyValues) {
		JsonArray items = new JsonArray();
		for (int i = 0; i < keyValues.length; i += 2)
			if (keyValues[i + 1] != null)
				items.add(obj("Key", keyValues[i], "StringValue", keyValues[i + 1]));
		return obj("Title", title, "Items", items);
	}

	private static String litres(JsonArray consumption, int i) {
		return consumption.size() > i ? String.format(Locale.GERMANY, "%.1f l/100 km", consumption.get(i).getAsDouble()) : null;
	}

	/** The vehicle's leasing or financing offers, the amounts wrapped as {TotalPrice}; null if none. */
	private static JsonArray offers(JsonObject v, String key) {
		if (!has(v, key))
			return null;
		JsonArray out = new JsonArray();
		for (JsonObject offer : objects(v, key)) {
			JsonObject o = offer.deepCopy();
			for (String amount : OFFER_AMOUNTS)
				o.add(amount, has(o, amount) ? obj("TotalPrice", o.get(amount)) : null);
			out.add(o);
		}
		return out;
	}

	// ---- finance service (1.6) ------------------------------------------------------------------

	private static JsonObject getFinancialProducts(JsonObject req, String base) {
		JsonObject v = vehicle(num(req, "KfzId", -1));
		JsonArray products = v != null ? array(v, "products") : new JsonArray();
		return obj("HasError", false, "FinancialProducts", obj("FinancialProductItems", products));
	}

	// ---- SucheService ---------------------------------------------------------------------------

	private static JsonObject listGroupsByKuerzelId(JsonObject req, String base) {
		JsonArray groups = new JsonArray();
		for (JsonObject g : objects(data, "kuerzelGroups"))
			if (oneOf(req, "KuerzelId", g.get("KuerzelId").getAsInt()) && oneOf(req, "GroupTypeId", g.get("GroupTypeId").getAsInt()))
				groups.add(obj("Name", g.get("Name"), "KuerzelIds", g.get("KuerzelIds")));
		return obj("HasError", false, "Groups", groups);
	}

	/** Model variants or seat cover materials of the vehicles for sale that the query's id lists select. */
	private static JsonObject listSearchableItems(JsonObject req, String base) {
		JsonObject q = has(req, "Query") ? req.getAsJsonObject("Query") : new JsonObject();
		List<String> variants = has(q, "VariantenList") ? strings(q.get("VariantenList")) : null;
		Map<Integer, String> found = new TreeMap<>();
		for (JsonObject v : objects(data, "vehicles")) {
			Model m = model(v);
			if (flag(v, "sold") || !idList(q, "ManufacturerIdList", m.manufacturerId()) || !idList(q, "ModelSeriesIdList", m.groupId())
					|| !idList(q, "KuerzelIdList", location(str(v, "kuerzel")).get("kuerzelId").getAsInt()))
				continue;
			if ("ModelVarianten".equals(str(req, "ItemType")))
				found.put(v.get("modelId").getAsInt(), m.name());
			else if ("SeatCoverMaterialType".equals(str(req, "ItemType")) && has(v, "seat") && (variants == null || variants.contains(m.name())))
				found.put(v.get("seat").getAsInt(), name("seat", v.get("seat").getAsInt()));
		}
		JsonArray items = new JsonArray();
		for (Map.Entry<Integer, String> e : found.entrySet())
			items.add(obj("Name", e.getValue(), "IdsAsString", String.valueOf(e.getKey()), "Ids", List.of(e.getKey())));
		return obj("HasError", false, "Items", items);
	}

	/** A query list of {Id, Include}: the value must be among the included ids, if any, and not excluded. */
	private static boolean idList(JsonObject q, String key, int value) {
		boolean anyIncluded = false;
		boolean included = false;
		for (JsonObject o : objects(q, key)) {
			boolean include = !has(o, "Include") || o.get("Include").getAsBoolean();
			if (o.get("Id").getAsInt() == value) {
				if (!include)
					return false;
				included = true;
			}
			anyIncluded |= include;
		}
		return !anyIncluded || included;
	}

	/** The equipment list; an option is active when a vehicle for sale of the asked manufacturer, model series and body has it. */
	private static JsonObject listSearchableEquipment(JsonObject req, String base) {
		Set<Integer> active = new HashSet<>();
		for (JsonObject v : objects(data, "vehicles"))
			if (!flag(v, "sold") && oneOf(req, "ManufacturerId", model(v).manufacturerId()) && oneOf(req, "ModelSeriesIdList", model(v).groupId())
					&& oneOf(req, "BodyIdList", v.get("body").getAsInt()))
				active.addAll(list(ints(v.get("equipment"))));
		Map<String, JsonArray> groups = new LinkedHashMap<>();
		for (JsonObject e : objects(data, "equipment"))
			groups.computeIfAbsent(str(e, "group"), g -> new JsonArray()).add(obj("IsActive", active.contains(e.get("id").getAsInt()),
					"Name", e.get("name"), "Id", e.get("id"), "Description", "", "OptionIds", List.of(e.get("id"))));
		JsonArray out = new JsonArray();
		for (Map.Entry<String, JsonArray> g : groups.entrySet())
			out.add(obj("OptionGroup", obj("Name", g.getKey()), "Options", g.getValue()));
		return obj("HasError", false, "OptionGroups", out);
	}

	// ---- pages ----------------------------------------------------------------------------------

	/** The key visual: a banner and one link of each action kind the app handles. */
	private static String keyvisual(String base) {
		JsonObject kv = data.getAsJsonObject("keyvisual");
		StringBuilder body = new StringBuilder("<img src=\"" + base + "/img?f=keyvisual.png\" width=\"100%\" alt=\"\">\n<h1>" + esc(str(kv, "title")) + "</h1>\n");
		for (JsonObject link : objects(kv, "links")) {
			String query = switch (str(link, "type")) {
				case "cmsLink" -> "type=cmsLink&title=" + str(link, "title") + "&url=" + base + "/cms/" + link.get("documentId").getAsInt() + ".html";
				case "browserLink" -> "type=browserLink&url=" + base + str(link, "path");
				default -> "type=" + str(link, "type") + "&search=" + searchText(array(link, "search"));
			};
			body.append("<p><a href=\"").append(esc(base + "/dealer/keyvisual.php?" + query)).append("\">").append(esc(str(link, "label"))).append("</a></p>\n");
		}
		return page(str(kv, "title"), body.toString());
	}

	/** [{Key:k,Value:v},...] without quotes: the app's lenient org.json reads it, and a URL carries it unescaped. */
	private static String searchText(JsonArray search) {
		List<String> parts = new ArrayList<>();
		for (JsonElement e : search) {
			JsonObject o = e.getAsJsonObject();
			parts.add("{Key:" + str(o, "Key") + ",Value:" + (o.get("Value").isJsonArray() ? o.get("Value").toString() : str(o, "Value")) + "}");
		}
		return "[" + String.join(",", parts) + "]";
	}

	private static String cmsPage(JsonObject c, String base) {
		StringBuilder body = new StringBuilder("<h1>" + esc(text(c, "Headline")) + "</h1>\n<p><b>" + esc(text(c, "Subline")) + "</b></p>\n");
		if (flag(c, "image"))
			body.append("<img src=\"").append(base).append("/img?f=cms").append(c.get("DocumentId").getAsInt()).append(".png\" width=\"100%\" alt=\"\">\n");
		body.append("<p>").append(esc(text(c, "Text"))).append("</p>\n");
		String contact = (text(c, "ContactEmail") + " " + text(c, "ContactPhone")).trim();
		if (!contact.isEmpty())
			body.append("<p>Kontakt: ").append(esc(contact)).append("</p>\n");
		return page(text(c, "Headline"), body.toString());
	}

	private static String page(String title, String body) {
		return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
				+ esc(title) + "</title></head>\n<body>\n" + body + "</body></html>\n";
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	// ---- JSON helpers ---------------------------------------------------------------------------

	/** An object from key/value pairs; values are JSON elements, strings, numbers, booleans, lists or null. */
	private static JsonObject obj(Object... keyValues) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < keyValues.length; i += 2)
			o.add((String) keyValues[i], keyValues[i + 1] instanceof JsonElement e ? e.deepCopy() : GSON.toJsonTree(keyValues[i + 1]));
		return o;
	}

	private static boolean has(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull();
	}

	private static String str(JsonObject o, String key) {
		return has(o, key) ? o.get(key).getAsString() : null;
	}

	/** A text for display: "" instead of null. */
	private static String text(JsonObject o, String key) {
		return has(o, key) ? o.get(key).getAsString() : "";
	}

	private static int num(JsonObject o, String key, int fallback) {
		return has(o, key) ? o.get(key).getAsInt() : fallback;
	}

	private static boolean flag(JsonObject o, String key) {
		return has(o, key) && o.get(key).getAsBoolean();
	}

	/** A number or an array of numbers as a list; null if absent. */
	private static List<Integer> ints(JsonElement e) {
		if (e == null || e.isJsonNull())
			return null;
		List<Integer> out = new ArrayList<>();
		if (e.isJsonArray())
			for (JsonElement x : e.getAsJsonArray())
				out.add(x.getAsInt());
		else
			out.add(e.getAsInt());
		return out;
	}

	private static List<Integer> list(List<Integer> ints) {
		return ints != null ? ints : List.of();
	}

	private static List<String> strings(JsonElement e) {
		List<String> out = new ArrayList<>();
		if (e != null && e.isJsonArray())
			for (JsonElement x : e.getAsJsonArray())
				out.add(x.getAsString());
		return out;
	}

	private static JsonArray array(JsonObject o, String key) {
		return has(o, key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
	}

	private static List<JsonObject> objects(JsonObject o, String key) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : array(o, key))
			out.add(e.getAsJsonObject());
		return out;
	}

	/** The part of a list that StartIndex and PageSize ask for (all from StartIndex without a page size). */
	private static <T> List<T> page(List<T> items, JsonObject req) {
		int from = Math.min(Math.max(num(req, "StartIndex", 0), 0), items.size());
		int size = num(req, "PageSize", 0);
		return items.subList(from, size > 0 ? Math.min(items.size(), from + size) : items.size());
	}

	/** A name from the data's "names" tables, e.g. name("fuel", 4) is "Diesel". */
	private static String name(String table, int id) {
		return str(data.getAsJsonObject("names").getAsJsonObject(table), String.valueOf(id));
	}

	private static JsonObject named(String table, JsonObject v, String key) {
		return has(v, key) ? obj("Id", v.get(key), "Name", name(table, v.get(key).getAsInt())) : null;
	}

	private static long day(String isoDate) {
		return LocalDate.parse(isoDate).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
	}

	private static String date(long ms) {
		return "/Date(" + ms + ")/";
	}

	private static JsonObject dateObject(String isoDate) {
		return isoDate == null ? null : obj("Date", date(day(isoDate)));
	}
}
