/*
 * Stand-in backend (stands in for the app's own server, which can't be had): a tiny RGB canvas
 * written as PNG (zlib via java.util.zip), for the camera images and the shop, car, archive and
 * user pictures.
 */
package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Png {

	final int width;
	final int height;
	private final int[] pixels;

	Png(int width, int height, int background) {
		this.width = width;
		this.height = height;
		pixels = new int[width * height];
		Arrays.fill(pixels, background);
	}

	/** Fills a rectangle, clipped to the canvas. */
	void fill(int x, int y, int w, int h, int rgb) {
		for (int row = Math.max(0, y); row < Math.min(height, y + h); row++) {
			for (int col = Math.max(0, x); col < Math.min(width, x + w); col++) {
				pixels[row * width + col] = rgb;
			}
		}
	}

	/** Parses "#RRGGBB"; anything else gives grey. */
	static int color(String text) {
		try {
			return Integer.parseInt(text.substring(1), 16);
		} catch (Exception e) {
			return 0x9E9E9E;
		}
	}

	/** Mixes a colour with white; amount 0 keeps it, 1 gives white. */
	static int lighter(int rgb, double amount) {
		int r = (rgb >> 16) & 0xFF, g = (rgb >> 8) & 0xFF, b = rgb & 0xFF;
		r += (int) ((255 - r) * amount);
		g += (int) ((255 - g) * amount);
		b += (int) ((255 - b) * amount);
		return (r << 16) | (g << 8) | b;
	}

	byte[] encode() throws IOException {
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		try (DeflaterOutputStream zip = new DeflaterOutputStream(raw)) {
			for (int row = 0; row < height; row++) {
				zip.write(0);
				for (int col = 0; col < width; col++) {
					int rgb = pixels[row * width + col];
					zip.write(rgb >> 16);
					zip.write(rgb >> 8);
					zip.write(rgb);
				}
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(png);
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n' });
		ByteArrayOutputStream header = new ByteArrayOutputStream();
		DataOutputStream headerOut = new DataOutputStream(header);
		headerOut.writeInt(width);
		headerOut.writeInt(height);
		headerOut.write(new byte[] { 8, 2, 0, 0, 0 });
		chunk(out, "IHDR", header.toByteArray());
		chunk(out, "IDAT", raw.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
		byte[] name = type.getBytes("US-ASCII");
		out.writeInt(data.length);
		out.write(name);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(name);
		crc.update(data);
		out.writeInt((int) crc.getValue());
	}
}
