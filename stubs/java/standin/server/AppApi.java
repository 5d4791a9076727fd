/*
 * Stand-in backend (stands in for the app's own server, which can't be had): the update check of
 * the base library and the APK download with byte ranges, the uploads of UpdownService, the shop,
 * car, archive and user pictures, and the help and register pages.
 */
package standin.server;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class AppApi {

	private final StandInServer server;
	private byte[] apk;

	AppApi(StandInServer server) {
		this.server = server;
	}

	/**
	 * version: the latest version as CommonInfo and UpdateInfo read it: {"code":"00","msg":"",
	 * "version","versionName","forced","description","url","size"}; without a version
	 * {"code":"105002","msg":...}.
	 */
	Reply checkUpdate(Request request) throws IOException {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		if (request.param("version").trim().isEmpty()) {
			reply.put("code", "105002");
			reply.put("msg", "缺少版本号");
			return Reply.json(new Gson().toJson(reply));
		}
		Seed.Update update = server.seed.update;
		reply.put("code", "00");
		reply.put("msg", "");
		reply.put("version", update.version);
		reply.put("versionName", update.versionName);
		reply.put("forced", update.forced);
		reply.put("description", "新版本 " + update.versionName + "\n" + update.description);
		reply.put("url", server.baseUrl + "/apk/" + update.apkName);
		reply.put("size", apk().length);
		return Reply.json(new Gson().toJson(reply));
	}

	/** GET apk/<name>: the whole APK (200) or the Range asked for (206 with Content-Range). */
	Reply apk(Request request) throws IOException {
		if (!request.path.endsWith("/apk/" + server.seed.update.apkName)) {
			return Reply.notFound();
		}
		byte[] file = apk();
		String range = request.header("Range");
		if (range == null) {
			return new Reply(200, "application/vnd.android.package-archive", file).header("Accept-Ranges", "bytes");
		}
		Matcher bytes = Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range.trim());
		long start, end;
		if (!bytes.matches() || (bytes.group(1).isEmpty() && bytes.group(2).isEmpty())) {
			start = file.length;
			end = file.length;
		} else if (bytes.group(1).isEmpty()) {
			start = Math.max(0, file.length - Long.parseLong(bytes.group(2)));
			end = file.length - 1;
		} else {
			start = Long.parseLong(bytes.group(1));
			end = bytes.group(2).isEmpty() ? file.length - 1 : Math.min(file.length - 1, Long.parseLong(bytes.group(2)));
		}
		if (start >= file.length || start > end) {
			return new Reply(416, "text/plain; charset=UTF-8", new byte[0]).header("Content-Range", "bytes */" + file.length);
		}
		return new Reply(206, "application/vnd.android.package-archive", Arrays.copyOfRange(file, (int) start, (int) end + 1))
				.header("Accept-Ranges", "bytes").header("Content-Range", "bytes " + start + "-" + end + "/" + file.length);
	}

	/**
	 * POST multipart upload/<uid>/<collectTime>: stores the file part and the form fields for the
	 * user and time; 200 "OK" (HttpUtil.uploadFile maps it to status_finish), 400 without a file.
	 */
	Reply upload(Request request) {
		String[] parts = request.path.substring(request.path.indexOf("/upload/") + "/upload/".length()).split("/");
		if (parts.length != 2 || parts[0].isEmpty() || parts[1].isEmpty() || request.files.isEmpty()) {
			return new Reply(400, "text/plain; charset=UTF-8", "ERR: no file".getBytes(StandardCharsets.UTF_8));
		}
		Request.Part file = request.files.values().iterator().next();
		server.store.uploads.put(parts[0] + "/" + parts[1],
				new Store.Upload(new LinkedHashMap<String, String>(request.params), file.fileName, file.data));
		return Reply.text("OK");
	}

	/** GET pic/<kind>/<id>.png for kind shop, car, archive or user: a picture in the item's colour. */
	Reply picture(Request request) throws IOException {
		Matcher path = Pattern.compile(".*/pic/(\\w+)/([^/]+)\\.png").matcher(request.path);
		String color = null;
		if (path.matches()) {
			String kind = path.group(1), id = path.group(2);
			if (kind.equals("shop") && server.seed.shop(id) != null) {
				color = server.seed.shop(id).color;
			} else if (kind.equals("archive") && server.seed.archive(id) != null) {
				color = server.seed.rowColors.fontcolor;
			}
			for (Seed.Vehicle vehicle : server.seed.vehicles) {
				color = kind.equals("car") && vehicle.id.equals(id) ? vehicle.color : color;
			}
			for (Seed.User user : server.seed.users) {
				color = kind.equals("user") && user.userid.equals(id) ? user.color : color;
			}
		}
		if (color == null) {
			return Reply.notFound();
		}
		int rgb = Png.color(color);
		Png image = new Png(96, 96, Png.lighter(rgb, 0.85));
		image.fill(8, 8, 80, 80, rgb);
		image.fill(20, 36, 56, 24, Png.lighter(rgb, 0.5));
		return new Reply(200, "image/png", image.encode());
	}

	/** GET help or register: the seed's page. */
	Reply page(Request request) {
		String name = request.path.substring(request.path.lastIndexOf('/') + 1);
		return Reply.html(name, server.seed.pages.get(name));
	}

	/**
	 * The APK of the latest version: a zip with a manifest naming the version, the release notes
	 * and a payload of apkSize bytes, the same on every start.
	 */
	private byte[] apk() throws IOException {
		if (apk == null) {
			Seed.Update update = server.seed.update;
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (ZipOutputStream zip = new ZipOutputStream(out)) {
				zip.putNextEntry(entry("META-INF/MANIFEST.MF"));
				zip.write(("Manifest-Version: 1.0\r\nVersion-Code: " + update.version + "\r\nVersion-Name: "
						+ update.versionName + "\r\n").getBytes(StandardCharsets.UTF_8));
				zip.putNextEntry(entry("assets/release.txt"));
				zip.write(update.description.getBytes(StandardCharsets.UTF_8));
				zip.putNextEntry(entry("classes.dex"));
				byte[] payload = new byte[update.apkSize];
				new Random(update.version.hashCode()).nextBytes(payload);
				zip.write(payload);
			}
			apk = out.toByteArray();
		}
		return apk;
	}

	/** A zip entry with a fixed time, so the APK's bytes do not depend on the clock. */
	private static ZipEntry entry(String name) {
		ZipEntry entry = new ZipEntry(name);
		entry.setTime(1704067200000L);
		return entry;
	}
}
