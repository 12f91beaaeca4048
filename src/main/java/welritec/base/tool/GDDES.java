/*
 * Wraps DES in two unrelated pairs of calls. encrypt and decrypt use ECB and carry ciphertext as
 * Base64 text. encode and decode use CBC and carry it as uppercase hex through byte2hex and
 * hex2byte. Failures are handled differently: encrypt returns null, decrypt throws to its caller,
 * and encode and decode log the error and return their input unchanged.
 */
package welritec.base.tool;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import android.annotation.SuppressLint;
import android.util.Log;

import java.io.IOException;
import java.security.Key;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 功能描述：使用DES对数据进行加密解密
 */
public class GDDES {
	private final static String DES = "DES/ECB/PKCS5Padding";
	// encode and decode chain the blocks from the fixed IV "12345678".
	private final static String DES_CBC = "DES/CBC/PKCS5Padding";

	/**
	 * 用密钥key来加密字符串data
	 * 
	 * @param data
	 * @param key
	 * @return
	 */
	public static String encrypt(String data, String key) {
		// Stays null when any step fails, for example a key shorter than 8 bytes, which DESKeySpec
		// rejects.
		String encryptedData = null;
		try {

			// DESKeySpec uses only the first 8 key bytes, so keys that agree in those bytes
			// encrypt alike. Both sides use the default charset, so decrypt rebuilds the same
			// text.
			byte[] bt = encrypt(data.getBytes(), key.getBytes());
			encryptedData = (new BASE64Encoder()).encode(bt);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encryptedData;
	}

	public static String decrypt(String data, String key) throws IOException,
			Exception {
		// Unlike encrypt, this throws: bad Base64, or a wrong key that leads to a padding error,
		// reaches the caller.
		if (data == null)
			return null;
		byte[] buf = (new BASE64Decoder()).decodeBuffer(data);
		byte[] bt = decrypt(buf, key.getBytes());
		return new String(bt);
	}

	/**
	 * 用密钥key来加密字节字符串data
	 * 
	 * @param data
	 * @param key
	 * @return
	 * @throws Exception
	 */
	@SuppressLint("TrulyRandom")
	private static byte[] encrypt(byte[] data, byte[] key) throws Exception {
		// DES算法要求有一个可信任的随机数源
		SecureRandom sr = new SecureRandom();

		// 从原始密钥数据创建DESKeySpec对象
		DESKeySpec dks = new DESKeySpec(key);
		// 创建一个密钥工厂，然后用它把DESKeySpec转换成一个SecretKey对象
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey securekey = keyFactory.generateSecret(dks);

		// Cipher对象实际完成加密操作
		Cipher cipher = Cipher.getInstance(DES);
		// 用密钥初始化Cipher对象
		cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);
		// 正式执行加密操作
		return cipher.doFinal(data);
	}

	// 用密钥key对data进行解密
	private static byte[] decrypt(byte[] data, byte[] key) throws Exception {
		// DES算法要求有一个可信任的随机数源
		SecureRandom sr = new SecureRandom();
		// Create a DESKeySpec object using the first 8 bytes of input key
		// material
		DESKeySpec dks = new DESKeySpec(key);
		// Create a SecretKeyFactory object for "DES" algorithm
		SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
		// Use the above SecretKeyFactory object and our DESKeySpec instance
		// to create a SecretKey object
		SecretKey securekey = skf.generateSecret(dks);
		// Cipher对象实际完成解密操作
		Cipher cipher = Cipher.getInstance(DES);
		// 用密钥初始化Cipher对象
		cipher.init(Cipher.DECRYPT_MODE, securekey, sr);
		// 真正开始解密操作
		return cipher.doFinal(data);
	}

	/**
	 * The parameters come in the order key then data, the reverse of encrypt. A null key throws
	 * inside the try and is caught there.
	 */
	public static String encode(String key, String data) {
		if (data == null)
			return null;
		try {
			DESKeySpec dks = new DESKeySpec(key.getBytes());
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			// key的长度不能够小于8位字节
			Key secretKey = keyFactory.generateSecret(dks);
			Cipher cipher = Cipher.getInstance(DES_CBC);
			IvParameterSpec iv = new IvParameterSpec("12345678".getBytes());
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
			byte[] bytes = cipher.doFinal(data.getBytes());
			return byte2hex(bytes);
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the caller gets back the plaintext instead of null, so the result
			// alone does not show whether encryption happened.
			return data;
		}
	}

	public static String decode(String key, String data) {
		if (data == null)
			return null;
		try {
			DESKeySpec dks = new DESKeySpec(key.getBytes());
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			// key的长度不能够小于8位字节
			Key secretKey = keyFactory.generateSecret(dks);
			Cipher cipher = Cipher.getInstance(DES_CBC);
			IvParameterSpec iv = new IvParameterSpec("12345678".getBytes());
			cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
			// An odd-length or non-hex input makes hex2byte throw. That exception is caught below
			// and data is returned unchanged.
			return new String(cipher.doFinal(hex2byte(data.getBytes())));
		} catch (Exception e) {
			e.printStackTrace();
			// Uses the transformation string as the log tag.
			Log.e(DES, e.toString());
			return data;
		}
	}

	/**
	 * Worked example: the bytes {-1, 10} give 255 → "ff" and 10 → "a", padded to "0a", so the
	 * result is "FF0A". A null or empty array gives "".
	 */
	private static String byte2hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		String tmp = null;
		for (int i = 0; b != null && i < b.length; i++) {
			// 将每个字节与0xFF进行与运算，然后借助于Integer转化为16进制
			tmp = Integer.toHexString(b[i] & 0XFF);
			if (tmp.length() == 1) {// 每个字节8位，对应2个16进制位
				sb.append('0');
			}
			sb.append(tmp);
		}
		return sb.toString().toUpperCase();

	}

	private static byte[] hex2byte(byte[] b) {
		// Each output byte needs two hex characters. "FF0A" parses "FF" to 255, which the cast
		// turns into -1, and "0A" to 10. A non-hex pair throws NumberFormatException.
		if ((b.length % 2) != 0)
			throw new IllegalArgumentException();
		int n = b.length;
		byte[] b2 = new byte[(n / 2)];
		for (int i = 0; i < n; i += 2) {
			String item = new String(b, i, 2);
			// 两位一组，表示一个字节,把这样表示的16进制字符串，还原成一个进制字节
			b2[i / 2] = (byte) Integer.parseInt(item, 16);
		}
		return b2;
	}

}
