/*
 * Stand-in backend (stands in for the app's own server, which can't be had): traffic reports and
 * reporting a road's status, violation hotspots near a position, the camera image of a road
 * segment and the weather. The camera and weather requests go to fixed addresses in the app and
 * arrive here through the JVM proxy setting.
 */
package standin.server;

import com.google.gson.Gson;

import java.io.IOException;
import java.time.Instant;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RoadApi {

	private final StandInServer server;

	RoadApi(StandInServer server) {
		this.server = server;
	}

	/** username, key, keyword: the reports whose road or text holds the keyword, newest first. */
	Reply trafficList(Request request) {
		String keyword = request.param("keyword").trim();
		List<Seed.Report> reports = new ArrayList<Seed.Report>();
		for (Seed.Report report : server.store.reports) {
			if (report.road.contains(keyword) || report.info.contains(keyword)) {
				reports.add(0, report);
			}
		}
		Collections.sort(reports, (a, b) -> Long.compare(b.at, a.at));
		Xml xml = new Xml().open("datalists");
		for (Seed.Report report : reports) {
			Seed.Colors colors = statusColors(report.status);
			xml.empty("traffic", "time", StandInServer.minute(report.at), "source", report.source, "info", report.info,
					"fontcolor", colors.fontcolor, "bgcolor", colors.bgcolor);
		}
		return Reply.xml(xml.close("datalists").done());
	}

	/** username, key, realname, roadname, roadstatus: adds the user's report; "Result=OK" or "Result=<reason>". */
	Reply trafficReport(Request request) {
		Seed.User user = server.sessionUser(request);
		String road = request.param("roadname").trim();
		String status = request.param("roadstatus").trim();
		if (user == null) {
			return Reply.refused("1003");
		}
		if (road.isEmpty()) {
			return Reply.text("Result=请输入道路名称");
		}
		if (status.isEmpty()) {
			return Reply.text("Result=请选择路况");
		}
		Seed.Report report = new Seed.Report();
		report.at = Instant.now().toEpochMilli();
		report.source = "网友" + user.name;
		report.road = road;
		report.status = status;
		report.info = road + "：" + status;
		server.store.reports.add(report);
		return Reply.text("Result=OK");
	}

	/**
	 * username, key, location_x, location_y, distance, roadname: the hotspots within distance
	 * metres of the position (any distance without a position) on roads that hold roadname, most
	 * violations first; status is the level 0, 1 or 2.
	 */
	Reply hotspots(Request request) {
		Double lon = StandInServer.number(request.param("location_x"));
		Double lat = StandInServer.number(request.param("location_y"));
		Double distance = StandInServer.number(request.param("distance"));
		String road = request.param("roadname").trim();
		List<Seed.Hotspot> found = new ArrayList<Seed.Hotspot>();
		for (Seed.Hotspot hotspot : server.seed.hotspots) {
			if ((lon == null || lat == null
					|| StandInServer.distance(lon, lat, hotspot.lon, hotspot.lat) <= (distance == null ? 5000 : distance))
					&& (hotspot.road.contains(road) || hotspot.place.contains(road))) {
				found.add(hotspot);
			}
		}
		Collections.sort(found, (a, b) -> b.allwznum - a.allwznum);
		Xml xml = new Xml().open("datalists");
		for (Seed.Hotspot hotspot : found) {
			int level = 0;
			for (int i = 0; i < server.seed.hotspotLevels.size(); i++) {
				if (hotspot.allwznum >= server.seed.hotspotLevels.get(i).min) {
					level = i;
				}
			}
			Seed.Colors colors = server.seed.hotspotLevels.get(level);
			xml.empty("wz", "info", hotspot.place, "detail", "累计违法" + hotspot.allwznum + "起，" + hotspot.detail,
					"status", String.valueOf(level), "bgcolor", colors.bgcolor, "detailbgcolor", colors.detailbgcolor,
					"fontcolor", colors.fontcolor, "location_x", String.valueOf(hotspot.lon), "location_y",
					String.valueOf(hotspot.lat), "allwznum", String.valueOf(hotspot.allwznum));
		}
		return Reply.xml(xml.close("datalists").done());
	}

	/**
	 * clientId, picId (query): the segment's state at the time of the request, as
	 * <traffic><releasetime/><info/><imagesize/><imagedata/></traffic> with a Base64 PNG; an unknown
	 * segment gets an info without image.
	 */
	Reply camera(Request request) throws IOException {
		Seed.Segment segment = server.seed.segment(request.param("picId"));
		ZonedDateTime now = StandInServer.now();
		if (segment == null) {
			return Reply.xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><traffic><releasetime>"
					+ StandInServer.SECOND.format(now) + "</releasetime><info>未知路段</info></traffic>");
		}
		int index = server.seed.segments.indexOf(segment);
		double hour = now.getHour() + now.getMinute() / 60.0;
		int minuteOfDay = now.getHour() * 60 + now.getMinute();
		double load = segment.base + segment.peak * Math.max(rush(hour, 8.25, 1.2), rush(hour, 17.75, 1.5))
				+ 0.08 * Math.sin((minuteOfDay + index * 37) / 7.0);
		load = Math.max(0, Math.min(1, load));
		int speed = (int) Math.round(segment.freeSpeed * (1 - 0.85 * load));

		Png image = new Png(240, 160, 0x263238);
		for (int x = 0; x < image.width; x++) {
			int section = x * segment.sections / image.width;
			double sectionLoad = Math.max(0, Math.min(1, load + 0.2 * Math.sin(section * 1.7 + minuteOfDay / 5.0 + index)));
			int y = (int) (70 + 35 * Math.sin(x / 40.0 + index));
			image.fill(x, y - 7, 1, 15, Png.color(statusColors(status(sectionLoad)).bgcolor));
			if (x * segment.sections % image.width < segment.sections) {
				image.fill(x, y - 10, 1, 21, 0xECEFF1);
			}
		}
		image.fill(0, 148, image.width * (now.getSecond() + 1) / 60, 12, Png.lighter(0x263238, 0.5));
		image.fill(0, 140, image.width * (minuteOfDay + 1) / 1440, 6, Png.color(statusColors(status(load)).bgcolor));
		byte[] png = image.encode();
		return Reply.xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><traffic><releasetime>"
				+ StandInServer.SECOND.format(now) + "</releasetime><info>" + Xml.escape(segment.name + " "
				+ StandInServer.SECOND.format(now).substring(11) + " " + status(load) + "，平均车速" + speed + "km/h")
				+ "</info><imagesize>" + png.length + "</imagesize><imagedata>" + Base64.getEncoder().encodeToString(png)
				+ "</imagedata></traffic>");
	}

	/** (no parameters) {"success":true,"data":{city, ptime, weather, img1, img2, temp1, temp2, pm25}}. */
	Reply weather(Request request) {
		ZonedDateTime now = StandInServer.now();
		Seed.Weather weather = server.seed.weather;
		Map<String, String> day = weather.days.get(now.getDayOfYear() % weather.days.size());
		Map<String, Object> data = new LinkedHashMap<String, Object>(day);
		data.put("city", weather.city);
		data.put("ptime", now.toLocalDate() + " " + weather.publishTime);
		data.put("pm25", String.valueOf(Integer.parseInt(day.get("pm25"))
				+ (int) Math.round(12 * Math.sin(now.getHour() / 24.0 * 2 * Math.PI))));
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("success", true);
		reply.put("data", data);
		return Reply.json(new Gson().toJson(reply));
	}

	/** The rush-hour bell: 1 at the peak hour, falling off over width hours. */
	private static double rush(double hour, double peak, double width) {
		return Math.exp(-(hour - peak) * (hour - peak) / (2 * width * width));
	}

	private static String status(double load) {
		return load < 0.4 ? "畅通" : load < 0.7 ? "拥挤" : "阻塞";
	}

	private Seed.Colors statusColors(String status) {
		Seed.Colors colors = server.seed.trafficStatusColors.get(status);
		return colors != null ? colors : server.seed.trafficStatusColors.get("畅通");
	}
}
