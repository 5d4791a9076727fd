/*
 * Stand-in backend (stands in for the app's own server, which can't be had): the seed data read
 * with Gson from one file, stubs/seed.json (or the file the system property standin.seed names).
 * Field names are the keys of that file.
 */
package standin.server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

final class Seed {

	List<User> users;
	List<Archive> archives;
	List<Vehicle> vehicles;
	List<Violation> violations;
	List<Hotspot> hotspots;
	List<Colors> hotspotLevels;
	List<Brand> brands;
	List<Shop> shops;
	List<Comment> comments;
	List<Discount> discounts;
	Colors discountColors;
	Colors commentColors;
	Colors rowColors;
	Map<String, Integer> pageSizes;
	Map<String, Colors> trafficStatusColors;
	List<Report> trafficReports;
	List<Segment> segments;
	Weather weather;
	Update update;
	Map<String, String> pages;

	static final class User {
		String username, password, name, userid, userinfoid, status, idcard, activetype, jf, color;
		List<String> archives;
		List<CarRef> cars;
	}

	/** A subscribed car: plate and engine number. */
	static final class CarRef {
		String cphm, fdjh;

		CarRef(String cphm, String fdjh) {
			this.cphm = cphm;
			this.fdjh = fdjh;
		}
	}

	/** A driving licence archive: number, holder, licence class, points, valid until. */
	static final class Archive {
		String dano, name, zjcx, yxqz;
		int ljjf;
	}

	static final class Vehicle {
		String id, cphm, fdjh, model, color;
	}

	static final class Violation {
		String xh, hphm, wfsj, wfdz, wfxw, fk, kf;
		boolean handled;
	}

	static final class Hotspot {
		String road, place, detail;
		double lon, lat;
		int allwznum;
	}

	/** Colours of a row kind; min is the violation count from which a hotspot level starts. */
	static final class Colors {
		String bgcolor, fontcolor, infofontcolor, detailbgcolor;
		int min;
	}

	static final class Brand {
		String name, initial;
	}

	static final class Shop {
		String id, name, type, area, address, tel, isPay, order_type, color;
		List<String> brands;
		double lon, lat;
	}

	static final class Comment {
		String id, shop, username, name, score, info, time;
	}

	static final class Discount {
		String shop, car_type, info, detail, from, to;
	}

	/** A traffic report; seeded ones are minutesAgo before the start, posted ones carry at. */
	static final class Report {
		int minutesAgo;
		long at;
		String source, road, status, info;
	}

	/** A camera road segment: base load, extra load at rush hour, image sections, free speed. */
	static final class Segment {
		String id, name;
		double base, peak;
		int sections, freeSpeed;
	}

	static final class Weather {
		String city, publishTime;
		List<Map<String, String>> days;
	}

	static final class Update {
		String version, versionName, apkName, description;
		Boolean forced;
		int apkSize;
	}

	static Seed load() throws IOException {
		try (Reader in = new InputStreamReader(Files.newInputStream(
				Paths.get(System.getProperty("standin.seed", "stubs/seed.json"))), StandardCharsets.UTF_8)) {
			return new Gson().fromJson(in, Seed.class);
		}
	}

	User user(String username) {
		for (User user : users) {
			if (user.username.equals(username)) {
				return user;
			}
		}
		return null;
	}

	Archive archive(String dano) {
		for (Archive archive : archives) {
			if (archive.dano.equals(dano)) {
				return archive;
			}
		}
		return null;
	}

	/** The vehicle with this plate whose engine number ends with the given one (6 characters or more). */
	Vehicle vehicle(String cphm, String fdjh) {
		String engine = fdjh == null ? "" : fdjh.trim().toUpperCase();
		for (Vehicle vehicle : vehicles) {
			if (vehicle.cphm.equalsIgnoreCase(cphm == null ? "" : cphm.trim()) && engine.length() >= 6
					&& vehicle.fdjh.toUpperCase().endsWith(engine)) {
				return vehicle;
			}
		}
		return null;
	}

	Shop shop(String id) {
		for (Shop shop : shops) {
			if (shop.id.equals(id)) {
				return shop;
			}
		}
		return null;
	}

	Segment segment(String id) {
		for (Segment segment : segments) {
			if (segment.id.equals(id)) {
				return segment;
			}
		}
		return null;
	}
}
