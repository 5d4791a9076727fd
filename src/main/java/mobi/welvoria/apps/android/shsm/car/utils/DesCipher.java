/*
 * Decrypts hexadecimal DES ciphertext using a key made from a string. The constructor registers
 * the Bouncy Castle provider, turns the key string into an 8-byte DES key with makeKey, and sets
 * up encrypt and decrypt ciphers with that key. decrypt converts its hex input with hexToBytes and
 * runs the decrypt cipher, and any failure gives an empty string.
 */
package mobi.welvoria.apps.android.shsm.car.utils;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class DesCipher {

	private Cipher encryptCipher = null;
	private Cipher decryptCipher = null;
	private static String defaultKey = "PLACEHOLDER_KEY";

	public DesCipher() throws InvalidKeyException,
			NoSuchAlgorithmException, NoSuchPaddingException {
		this(defaultKey);
	}

	public DesCipher(String strKey) throws InvalidKeyException,
			NoSuchAlgorithmException, NoSuchPaddingException {

		Security.addProvider(new org.bouncycastle.jce.provider.BouncyCastleProvider());
		// 生成密钥
		Key key = makeKey(strKey.getBytes());

		// 实例化加密解密引擎
		encryptCipher = Cipher.getInstance("DES");
		encryptCipher.init(Cipher.ENCRYPT_MODE, key);
		decryptCipher = Cipher.getInstance("DES");
		decryptCipher.init(Cipher.DECRYPT_MODE, key);

	}

	/**
	 * Copies at most the first 8 key bytes and leaves the rest zero, so "abc" gives a, b, c and
	 * five zero bytes, and a longer key is cut to 8 bytes.
	 */
	private static Key makeKey(byte[] strKey) {
		// 用户选择的8字节种子
		byte rawKeyData[] = new byte[8];
		for (int i = 0; i < strKey.length && i < rawKeyData.length; i++)
			rawKeyData[i] = strKey[i];

		// 根据种子生成密钥
		SecretKey key = new SecretKeySpec(rawKeyData, "DES");
		return key;
	}

	/**
	 * 十六进制字符转化为字节
	 * 
	 * @param s
	 *            十六进制形式的字符串
	 * @return 字节数组
	 */
	private static byte[] hexToBytes(String s) {
		byte[] byteD = s.getBytes();
		int itmp = 0;
		int length = byteD.length;
		byte[] byteD2 = new byte[length / 2];
		// Reads two characters for each output byte, so "1f41" gives 0x1f then 0x41; an odd length
		// or a non-hex pair throws, and decrypt turns that into an empty string.
		for (int i = 0; i < length; i += 2) {
			String str = new String(byteD, i, 2);
			itmp = Integer.parseInt(str, 16);
			byteD2[i >> 1] = (byte) itmp;
		}
		return byteD2;
	}

	/**
	 * 解密十六进制字符串
	 * 
	 * @param org
	 *            需解密的十六进制字符串
	 * @return 解密后的明文，失败时为空字符串
	 */
	public final String decrypt(String org) {
		String strDe = "";
		try {
			byte[] arrBD = hexToBytes(org);
			byte[] arrB2 = decryptCipher.doFinal(arrBD);
			strDe = new String(arrB2);
		} catch (Exception e) {
			strDe = "";
		}
		return strDe;
	}
}
