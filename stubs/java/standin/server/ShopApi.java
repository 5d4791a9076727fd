/*
 * Stand-in backend (stands in for the app's own server, which can't be had): shops around a
 * position, a shop's detail with its comments by page, adding/editing/deleting comments,
 * discounts by page, brands by initial, and maintenance and test-drive bookings.
 */
package standin.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class ShopApi {

	private static final String[] TYPE_NAMES = { "", "4S店", "综合店", "汽修店", "理赔中心" };

	private final StandInServer server;

	ShopApi(StandInServer server) {
		this.server = server;
	}

	/**
	 * username, key, area, brand, keyword, type, location_x, location_y, distance: the shops that
	 * match, nearest first. Area "附近地区" means within distance metres of the position, "所有地区"
	 * or "" any district; type "99" means 4S and general shops, "" any type.
	 */
	Reply list(Request request) {
		String area = request.param("area");
		String brand = request.param("brand").trim();
		String keyword = request.param("keyword").trim();
		String type = request.param("type").trim();
		final Double lon = StandInServer.number(request.param("location_x"));
		final Double lat = StandInServer.number(request.param("location_y"));
		Double distance = StandInServer.number(request.param("distance"));
		double radius = distance == null ? 5000 : distance;
		boolean located = lon != null && lat != null;
		List<Seed.Shop> found = new ArrayList<Seed.Shop>();
		for (Seed.Shop shop : server.seed.shops) {
			boolean inArea = area.isEmpty() || area.equals("所有地区") || area.equals(shop.area)
					|| (area.equals("附近地区") && (!located || StandInServer.distance(lon, lat, shop.lon, shop.lat) <= radius));
			boolean ofType = type.isEmpty() || type.equals(shop.type)
					|| (type.equals("99") && (shop.type.equals("1") || shop.type.equals("2")));
			boolean ofBrand = brand.isEmpty() || shop.brands.contains(brand);
			boolean named = keyword.isEmpty() || shop.name.contains(keyword) || shop.address.contains(keyword)
					|| shop.brands.contains(keyword);
			if (inArea && ofType && ofBrand && named) {
				found.add(shop);
			}
		}
		if (located) {
			Collections.sort(found, (a, b) -> Double.compare(StandInServer.distance(lon, lat, a.lon, a.lat),
					StandInServer.distance(lon, lat, b.lon, b.lat)));
		}
		Xml xml = new Xml().open("datalists", "location_x", request.param("location_x"), "location_y",
				request.param("location_y"), "distance", String.valueOf((long) radius));
		for (Seed.Shop shop : found) {
			xml.empty("shopinfo", "info", shop.name, "id", shop.id, "type", shop.type, "location_x",
					String.valueOf(shop.lon), "location_y", String.valueOf(shop.lat), "pic", picture(shop),
					"bgcolor", server.seed.rowColors.bgcolor, "fontcolor", server.seed.rowColors.fontcolor,
					"order_type", shop.order_type, "isPay", shop.isPay);
		}
		return Reply.xml(xml.close("datalists").done());
	}

	/**
	 * username, key, id, page: the shop with its average score and one page (0-based) of its
	 * comments, newest first.
	 */
	Reply detail(Request request) {
		Seed.Shop shop = server.seed.shop(request.param("id"));
		if (shop == null) {
			return Reply.xml(Xml.error("商户不存在"));
		}
		List<Seed.Comment> comments = comments(shop.id);
		double sum = 0;
		for (Seed.Comment comment : comments) {
			sum += Double.parseDouble(comment.score);
		}
		String score = comments.isEmpty() ? "0.0" : String.format(Locale.ROOT, "%.1f", Math.round(sum / comments.size() * 2) / 2.0);
		int size = server.seed.pageSizes.get("comments");
		int page = page(request);
		Xml xml = new Xml().open("datalists").open("baseinfo", "id", shop.id, "name", shop.name, "score", score,
				"pic", picture(shop), "brand", shop.brands.isEmpty() ? TYPE_NAMES[Integer.parseInt(shop.type)]
						: String.join("、", shop.brands), "address", shop.address, "tel", shop.tel,
				"fontcolor", server.seed.rowColors.fontcolor, "order_type", shop.order_type);
		xml.open("comments", "curpage", String.valueOf(page), "pagenum", String.valueOf((comments.size() + size - 1) / size),
				"totalcount", String.valueOf(comments.size()));
		for (Seed.Comment comment : comments.subList(Math.min(page * size, comments.size()),
				Math.min(page * size + size, comments.size()))) {
			xml.empty("comment", "info", comment.info, "time", comment.time, "name", comment.name, "score", comment.score,
					"bgcolor", server.seed.commentColors.bgcolor, "fontcolor", server.seed.commentColors.fontcolor,
					"content_id", comment.id, "username", comment.username);
		}
		return Reply.xml(xml.close("comments").close("baseinfo").close("datalists").done());
	}

	/** username, key, realname, id, content, score: "Result=OK" or "Result=<reason>". */
	Reply addComment(Request request) {
		Seed.User user = server.sessionUser(request);
		if (user == null) {
			return Reply.refused("1003");
		}
		Seed.Shop shop = server.seed.shop(request.param("id"));
		if (shop == null) {
			return result("商户不存在");
		}
		String problem = checkComment(request.param("content"), request.param("score"));
		if (problem != null) {
			return result(problem);
		}
		Seed.Comment comment = new Seed.Comment();
		comment.id = "c" + (++server.store.commentCount);
		comment.shop = shop.id;
		comment.username = user.username;
		comment.name = user.name;
		comment.info = request.param("content").trim();
		comment.score = score(request.param("score"));
		comment.time = StandInServer.MINUTE.format(StandInServer.now());
		server.store.comments.add(comment);
		return result("OK");
	}

	/** username, key, realname, id, newcontent, score, content_id: only the comment's author. */
	Reply editComment(Request request) {
		Seed.User user = server.sessionUser(request);
		if (user == null) {
			return Reply.refused("1003");
		}
		Seed.Comment comment = comment(request.param("content_id"));
		if (comment == null) {
			return result("点评不存在");
		}
		if (!comment.username.equals(user.username)) {
			return result("只能修改自己的点评");
		}
		String problem = checkComment(request.param("newcontent"), request.param("score"));
		if (problem != null) {
			return result(problem);
		}
		comment.info = request.param("newcontent").trim();
		comment.score = score(request.param("score"));
		return result("OK");
	}

	/** username, key, realname, id, content_id: only the comment's author. */
	Reply deleteComment(Request request) {
		Seed.User user = server.sessionUser(request);
		if (user == null) {
			return Reply.refused("1003");
		}
		Seed.Comment comment = comment(request.param("content_id"));
		if (comment == null) {
			return result("点评不存在");
		}
		if (!comment.username.equals(user.username)) {
			return result("只能删除自己的点评");
		}
		server.store.comments.remove(comment);
		return result("OK");
	}

	/** username, key, id, page: one page (0-based) of the shop's discounts, latest first. */
	Reply discounts(Request request) {
		Seed.Shop shop = server.seed.shop(request.param("id"));
		if (shop == null) {
			return Reply.xml(Xml.error("商户不存在"));
		}
		List<Seed.Discount> discounts = new ArrayList<Seed.Discount>();
		for (Seed.Discount discount : server.seed.discounts) {
			if (discount.shop.equals(shop.id)) {
				discounts.add(discount);
			}
		}
		Collections.sort(discounts, (a, b) -> b.from.compareTo(a.from));
		int size = server.seed.pageSizes.get("discounts");
		int page = page(request);
		Seed.Colors colors = server.seed.discountColors;
		Xml xml = new Xml().open("datalists", "id", shop.id, "curpage", String.valueOf(page), "pagenum",
				String.valueOf((discounts.size() + size - 1) / size), "totalcount", String.valueOf(discounts.size()));
		for (Seed.Discount discount : discounts.subList(Math.min(page * size, discounts.size()),
				Math.min(page * size + size, discounts.size()))) {
			xml.empty("discount", "car_type", discount.car_type, "info", discount.info, "time",
					discount.from + " 至 " + discount.to, "detail", discount.detail, "bgcolor", colors.bgcolor,
					"fontcolor", colors.fontcolor, "infofontcolor", colors.infofontcolor);
		}
		return Reply.xml(xml.close("datalists").done());
	}

	/** username, key: the brands grouped by initial letter. */
	Reply brands(Request request) {
		Map<String, List<String>> groups = new TreeMap<String, List<String>>();
		for (Seed.Brand brand : server.seed.brands) {
			groups.computeIfAbsent(brand.initial, initial -> new ArrayList<String>()).add(brand.name);
		}
		Xml xml = new Xml().open("datalists");
		for (Map.Entry<String, List<String>> group : groups.entrySet()) {
			xml.open("group", "name", group.getKey());
			for (String name : group.getValue()) {
				xml.empty("brand", "info", name, "group", group.getKey());
			}
			xml.close("group");
		}
		return Reply.xml(xml.close("datalists").done());
	}

	/**
	 * username, key, id, ordertime, realname, carno, mobile, alldistance, content: stores the
	 * booking when the shop takes maintenance bookings (order_type 0 or 3) and no field but content
	 * is empty.
	 */
	Reply bookMaintenance(Request request) {
		return book(request, "maintenance", Arrays.asList("0", "3"), "realname", "请输入姓名", "alldistance",
				"请输入里程", "carno", "请输入车牌号码", "mobile", "请输入联系方式", "ordertime", "请输入预约时间");
	}

	/**
	 * username, key, id, realname, ordertime, car_type, mobile, content: stores the booking when the
	 * shop takes test drives (order_type 0 or 2) and no field but content is empty.
	 */
	Reply bookTestDrive(Request request) {
		return book(request, "testdrive", Arrays.asList("0", "2"), "realname", "请输入姓名", "mobile", "请输入联系方式",
				"car_type", "请输入试驾车型", "ordertime", "请输入预约时间");
	}

	/** Checks the session, the shop and the required fields (name, message pairs), then stores. */
	private Reply book(Request request, String kind, List<String> orderTypes, String... required) {
		Seed.User user = server.sessionUser(request);
		if (user == null) {
			return Reply.refused("1003");
		}
		Seed.Shop shop = server.seed.shop(request.param("id"));
		if (shop == null) {
			return result("商户不存在");
		}
		if (!orderTypes.contains(shop.order_type)) {
			return result("该商户暂不接受此类预约");
		}
		for (int i = 0; i < required.length; i += 2) {
			if (request.param(required[i]).trim().isEmpty()) {
				return result(required[i + 1]);
			}
		}
		Map<String, String> booking = new LinkedHashMap<String, String>(request.params);
		booking.remove("key");
		booking.put("kind", kind);
		booking.put("time", StandInServer.SECOND.format(StandInServer.now()));
		server.store.bookings.add(booking);
		return result("OK");
	}

	private static Reply result(String result) {
		return Reply.text("Result=" + result);
	}

	/** Null when the text and score (0.5 to 5) are acceptable, else the reason. */
	private static String checkComment(String content, String score) {
		Double value = StandInServer.number(score);
		if (content.trim().isEmpty()) {
			return "点评内容不能为空";
		}
		if (value == null || value < 0.5 || value > 5) {
			return "评分应在0.5到5分之间";
		}
		return null;
	}

	private static String score(String score) {
		return String.format(Locale.ROOT, "%.1f", Double.parseDouble(score.trim()));
	}

	/** The shop's comments, newest first; of two in the same minute the later one first. */
	private List<Seed.Comment> comments(String shopId) {
		List<Seed.Comment> list = new ArrayList<Seed.Comment>();
		for (Seed.Comment comment : server.store.comments) {
			if (comment.shop.equals(shopId)) {
				list.add(0, comment);
			}
		}
		Collections.sort(list, (a, b) -> b.time.compareTo(a.time));
		return list;
	}

	private Seed.Comment comment(String id) {
		for (Seed.Comment comment : server.store.comments) {
			if (comment.id.equals(id)) {
				return comment;
			}
		}
		return null;
	}

	/** The page parameter, 0 when absent or not a number. */
	private static int page(Request request) {
		Double page = StandInServer.number(request.param("page"));
		return page == null || page < 0 ? 0 : page.intValue();
	}

	private String picture(Seed.Shop shop) {
		return server.baseUrl + "/pic/shop/" + shop.id + ".png";
	}
}
