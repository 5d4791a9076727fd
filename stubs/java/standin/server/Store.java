/*
 * Stand-in backend (stands in for the app's own server, which can't be had): what the requests
 * store, in memory, starting from the seed: sessions, subscriptions, comments, traffic reports,
 * advice, bookings and uploads. Requests are answered while holding the store's lock.
 */
package standin.server;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Store {

	/** A file uploaded by UpdownService with its form fields. */
	public static final class Upload {
		public final Map<String, String> fields;
		public final String fileName;
		public final byte[] data;

		Upload(Map<String, String> fields, String fileName, byte[] data) {
			this.fields = fields;
			this.fileName = fileName;
			this.data = data;
		}
	}

	private final SecureRandom random = new SecureRandom();

	/** session key → username */
	final Map<String, String> sessions = new HashMap<String, String>();
	/** username → subscribed archive numbers */
	final Map<String, List<String>> archives = new HashMap<String, List<String>>();
	/** username → subscribed cars */
	final Map<String, List<Seed.CarRef>> cars = new HashMap<String, List<Seed.CarRef>>();
	final List<Seed.Comment> comments;
	final List<Seed.Report> reports;
	final List<Map<String, String>> advice = new ArrayList<Map<String, String>>();
	final List<Map<String, String>> bookings = new ArrayList<Map<String, String>>();
	/** "uid/collectTime" → upload */
	final Map<String, Upload> uploads = new LinkedHashMap<String, Upload>();
	int commentCount;

	Store(Seed seed, long started) {
		for (Seed.User user : seed.users) {
			archives.put(user.username, new ArrayList<String>(user.archives));
			cars.put(user.username, new ArrayList<Seed.CarRef>(user.cars));
		}
		comments = new ArrayList<Seed.Comment>(seed.comments);
		commentCount = comments.size();
		reports = new ArrayList<Seed.Report>(seed.trafficReports);
		for (Seed.Report report : reports) {
			report.at = started - report.minutesAgo * 60000L;
		}
	}

	/** Opens a session for the user and returns its key. */
	String openSession(String username) {
		String key = String.format("%032x", new BigInteger(128, random));
		sessions.put(key, username);
		return key;
	}

	/** Advice stored so far: username, realname, content, time. */
	public synchronized List<Map<String, String>> advice() {
		return new ArrayList<Map<String, String>>(advice);
	}

	/** Bookings stored so far: kind (maintenance or testdrive), username, time and the form fields. */
	public synchronized List<Map<String, String>> bookings() {
		return new ArrayList<Map<String, String>>(bookings);
	}

	/** The upload stored for this user and collect time, or null. */
	public synchronized Upload upload(String uid, String collectTime) {
		return uploads.get(uid + "/" + collectTime);
	}
}
