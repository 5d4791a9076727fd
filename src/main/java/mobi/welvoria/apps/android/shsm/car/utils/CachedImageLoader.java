package mobi.welvoria.apps.android.shsm.car.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads images by URL through a memory cache and a disk cache in the app's cache directory.
 */
public final class CachedImageLoader {

	/**
	 * Shared by all callers. Entries are only ever added, so every loaded bitmap stays in memory.
	 */
	private static final Map<String, Bitmap> memoryCache = Collections
			.synchronizedMap(new HashMap<String, Bitmap>());

	private CachedImageLoader() {

	}

	/**
	 * Returns a new drawable of the image at url; on a miss in both caches it downloads the image.
	 * Gives null when the image cannot be had.
	 */
	public static Drawable loadCachedDrawable(Context context, String url) {
		try {
			Bitmap bitmap = memoryCache.get(url);
			if (bitmap == null) {
				// The file name is the URL's hash in hex: a hash of 255 gives "img_ff", and a
				// negative hash gives eight hex digits.
				File file = new File(context.getCacheDir(), "img_" + Integer.toHexString(url.hashCode()));
				if (!file.exists()) {
					download(url, file);
				}
				// Runs after a fresh download too, so a downloaded body that is not an image is
				// caught here.
				bitmap = BitmapFactory.decodeFile(file.getPath());
				if (bitmap == null) {
					// not an image: fetch it again next time
					file.delete();
					return null;
				}
				memoryCache.put(url, bitmap);
			}
			// Each call wraps the cached bitmap in a new drawable; the bitmap itself is shared.
			return new BitmapDrawable(context.getResources(), bitmap);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Writes to a temporary file first, so that a broken download leaves no cache entry.
	 */
	private static void download(String url, File file) throws Exception {
		File tmp = new File(file.getPath() + ".tmp");
		URLConnection conn = new URL(url).openConnection();
		conn.setConnectTimeout(AppConstants.CONNECT_TIMEOUT);
		conn.setReadTimeout(AppConstants.CONNECT_TIMEOUT);
		InputStream in = conn.getInputStream();
		OutputStream out = new FileOutputStream(tmp);
		try {
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			out.close();
			in.close();
		}
		tmp.renameTo(file);
	}

}
