/*
 * Stand-in backend (stands in for the app's own server, which can't be had): log-in, the user's
 * licence archives and cars, subscribing and cancelling them, advice, and the violation summary
 * and records of a car.
 */
package standin.server;

import com.google.gson.Gson;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AccountApi {

	private final StandInServer server;

	AccountApi(StandInServer server) {
		this.server = server;
	}

	/** method=getInfo, userName, userPassword: the user with a new session key, or the refusal 1001. */
	Reply login(Request request) {
		Seed.User user = server.seed.user(request.param("userName"));
		if (!"getInfo".equals(request.param("method")) || user == null
				|| !user.password.equals(request.param("userPassword"))) {
			return Reply.refused("1001");
		}
		int unhandled = 0;
		for (Seed.CarRef car : server.store.cars.get(user.username)) {
			for (Seed.Violation violation : violations(car.cphm)) {
				unhandled += violation.handled ? 0 : 1;
			}
		}
		return Reply.xml(new Xml().empty("userinfo", "username", user.username, "name", user.name,
				"userid", user.userid, "userinfoid", user.userinfoid, "status", user.status, "idcard", user.idcard,
				"activetype", user.activetype, "jf", user.jf, "mailnum", String.valueOf(unhandled),
				"pic", server.baseUrl + "/pic/user/" + user.userid + ".png",
				"time", StandInServer.SECOND.format(StandInServer.now()),
				"mailsessionid", server.store.openSession(user.username)).done());
	}

	/** username, key: the user's subscribed licence archives. */
	Reply archives(Request request) {
		Seed.User user = server.sessionUser(request);
		if (user == null) {
			return Reply.refused("1003");
		}
		Xml xml = new Xml().open("datalists");
		for (String dano : server.store.archives.get(user.username)) {
			Seed.Archive archive = server.seed.archive(dano);
			xml.empty("dabh", "info", "档案编号：" + dano + "  姓名：" + archive.name + "  准驾车型：" + archive.zjcx
					+ "  累计记分：" + archive.ljjf + "分  有效期至：" + archive.yxqz,
					"pic", server.baseUrl + "/pic/archive/" + dano + ".png", "bgcolor", server.seed.rowColors.bgcolor,
					"fontcolor", server.seed.rowColors.fontcolor, "dano", dano);
		}
		return Reply.xml(xml.close("datalists").done());
	}

	/** username, key: the user's subscribed cars, each info ending in "违章记录：N". */
	Reply cars(Request request) {
		Seed.User user = server.sessionUser(request);
		if (user == null) {
			return Reply.refused("1003");
		}
		Xml xml = new Xml().open("datalists");
		for (Seed.CarRef car : server.store.cars.get(user.username)) {
			Seed.Vehicle vehicle = server.seed.vehicle(car.cphm, car.fdjh);
			xml.empty("car", "info", "号牌号码：" + vehicle.cphm + "  车辆型号：" + vehicle.model + "  违章记录："
					+ violations(vehicle.cphm).size(), "pic", server.baseUrl + "/pic/car/" + vehicle.id + ".png",
					"bgcolor", server.seed.rowColors.bgcolor, "fontcolor", server.seed.rowColors.fontcolor,
					"cphm", vehicle.cphm, "fdjh", vehicle.fdjh);
		}
		return Reply.xml(xml.close("datalists").done());
	}

	/**
	 * username, key, carno, carfdjh, cardabh: subscribes an archive (by cardabh) or a car (plate and
	 * engine number). "Result=OK;" or "Result=<reason>;" (OrderApi drops the last character).
	 */
	Reply subscribe(Request request) {
		Seed.User user = server.sessionUser(request);
		if (user == null) {
			return Reply.refused("1003");
		}
		String dano = request.param("cardabh").trim();
		if (!dano.isEmpty()) {
			List<String> archives = server.store.archives.get(user.username);
			if (server.seed.archive(dano) == null) {
				return order("档案编号不存在");
			}
			if (archives.contains(dano)) {
				return order("该档案已订阅");
			}
			archives.add(dano);
			return order("OK");
		}
		if (request.param("carno").trim().isEmpty()) {
			return order("请输入车牌号码");
		}
		if (request.param("carfdjh").trim().isEmpty()) {
			return order("请输入发动机号");
		}
		Seed.Vehicle vehicle = server.seed.vehicle(request.param("carno"), request.param("carfdjh"));
		if (vehicle == null) {
			return order("车牌号码与发动机号不符");
		}
		List<Seed.CarRef> cars = server.store.cars.get(user.username);
		for (Seed.CarRef car : cars) {
			if (car.cphm.equals(vehicle.cphm)) {
				return order("该车辆已订阅");
			}
		}
		cars.add(new Seed.CarRef(vehicle.cphm, vehicle.fdjh));
		return order("OK");
	}

	/** username, key, carno, carfdjh, cardabh: cancels an archive or car subscription. */
	Reply unsubscribe(Request request) {
		Seed.User user = server.sessionUser(request);
		if (user == null) {
			return Reply.refused("1003");
		}
		String dano = request.param("cardabh").trim();
		if (!dano.isEmpty()) {
			return order(server.store.archives.get(user.username).remove(dano) ? "OK" : "未订阅该档案");
		}
		List<Seed.CarRef> cars = server.store.cars.get(user.username);
		for (Seed.CarRef car : cars) {
			if (car.cphm.equalsIgnoreCase(request.param("carno").trim())
					&& car.fdjh.equalsIgnoreCase(request.param("carfdjh").trim())) {
				cars.remove(car);
				return order("OK");
			}
		}
		return order("未订阅该车辆");
	}

	private static Reply order(String result) {
		return Reply.text("Result=" + result + ";");
	}

	/**
	 * username, key, realname, content (both URL-encoded once more by AdviceService): stores the
	 * advice; "OK", or "ERR: param err" for empty advice.
	 */
	Reply advice(Request request) {
		Seed.User user = server.sessionUser(request);
		if (user == null) {
			return Reply.refused("1003");
		}
		String content;
		String realname;
		try {
			content = URLDecoder.decode(request.param("content"), "UTF-8").trim();
			realname = URLDecoder.decode(request.param("realname"), "UTF-8");
		} catch (Exception e) {
			return Reply.text("ERR: param err");
		}
		if (content.isEmpty()) {
			return Reply.text("ERR: param err");
		}
		Map<String, String> advice = new LinkedHashMap<String, String>();
		advice.put("username", user.username);
		advice.put("realname", realname);
		advice.put("content", content);
		advice.put("time", StandInServer.SECOND.format(StandInServer.now()));
		server.store.advice.add(advice);
		return Reply.text("OK");
	}

	/**
	 * username, account (plate), other (engine number): {"success":true,"data":[{weizhang, fakuan,
	 * koufen, weichuli, account, other}]}, all strings; fines and points count unhandled ones.
	 */
	Reply violationSummary(Request request) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		Seed.Vehicle vehicle = server.seed.vehicle(request.param("account"), request.param("other"));
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		if (vehicle != null) {
			List<Seed.Violation> all = violations(vehicle.cphm);
			int unhandled = 0, fine = 0, points = 0;
			for (Seed.Violation violation : all) {
				if (!violation.handled) {
					unhandled++;
					fine += Integer.parseInt(violation.fk);
					points += Integer.parseInt(violation.kf);
				}
			}
			Map<String, String> row = new LinkedHashMap<String, String>();
			row.put("weizhang", String.valueOf(all.size()));
			row.put("fakuan", String.valueOf(fine));
			row.put("koufen", String.valueOf(points));
			row.put("weichuli", String.valueOf(unhandled));
			row.put("account", vehicle.cphm);
			row.put("other", request.param("other"));
			data.add(row);
		}
		reply.put("success", vehicle != null);
		reply.put("msg", vehicle != null ? "查询成功" : "车牌号码或发动机号不正确");
		reply.put("data", data);
		return Reply.json(new Gson().toJson(reply));
	}

	/**
	 * username, CPHM, FDJH, RecordNum: {"num":all records,"msg":..,"data":[newest RecordNum records
	 * with wfdz xh fk hphm fdjh wfsj kf wfxw]}.
	 */
	Reply violationRecords(Request request) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		Seed.Vehicle vehicle = server.seed.vehicle(request.param("CPHM"), request.param("FDJH"));
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		List<Seed.Violation> all = vehicle == null ? new ArrayList<Seed.Violation>() : violations(vehicle.cphm);
		Double limit = StandInServer.number(request.param("RecordNum"));
		for (Seed.Violation violation : all) {
			if (limit == null || data.size() < limit) {
				Map<String, String> row = new LinkedHashMap<String, String>();
				row.put("wfdz", violation.wfdz);
				row.put("xh", violation.xh);
				row.put("fk", violation.fk);
				row.put("hphm", violation.hphm);
				row.put("fdjh", vehicle.fdjh);
				row.put("wfsj", violation.wfsj);
				row.put("kf", violation.kf);
				row.put("wfxw", violation.wfxw);
				data.add(row);
			}
		}
		reply.put("num", all.size());
		reply.put("msg", vehicle == null ? "车牌号码或发动机号不正确" : all.isEmpty() ? "该车辆没有违章记录" : "共" + all.size() + "条违章记录");
		reply.put("data", data);
		return Reply.json(new Gson().toJson(reply));
	}

	/** The plate's violations, newest first. */
	private List<Seed.Violation> violations(String cphm) {
		List<Seed.Violation> list = new ArrayList<Seed.Violation>();
		for (Seed.Violation violation : server.seed.violations) {
			if (violation.hphm.equalsIgnoreCase(cphm)) {
				list.add(violation);
			}
		}
		Collections.sort(list, (a, b) -> b.wfsj.compareTo(a.wfsj));
		return list;
	}
}
