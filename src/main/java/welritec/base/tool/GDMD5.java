/*
 * Digests the UTF-8 bytes of the text with MD5 and writes each of the 16 digest bytes as two hex
 * digits.
 */
package welritec.base.tool;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 功能描述：MD5 签名，结果为 32 位小写十六进制
 */
public class GDMD5 {
	public static String toMD5(String plainText) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					plainText.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xFF turns a negative byte such as -1 into 255, so it prints as ff.
				sb.append(String.format("%02x", b & 0xFF));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
