/*
 * Converts strings to and from standard padded Base64 text, using the A–Z, a–z, 0–9, '+', '/'
 * alphabet built in the static block. encode takes the string's bytes in the platform default
 * charset and maps each 3-byte group to 4 characters. decode reverses this and rebuilds a string
 * in the same default charset, so a round trip depends on both sides sharing that charset.
 */
package media.upload;

public final class AccountEncoder {
	private static final String lineSeparator = System
			.getProperty("line.separator");
	private static final char[] base64Chars = new char[64];
	/**
	 * Reverse lookup indexed by character code, where -1 marks characters outside the alphabet;
	 * decodeBlock rejects codes above 127 before indexing, so the 128 slots always suffice.
	 */
	private static final byte[] decodeTable = new byte[128];
	static {
		int i = 0;
		for (char c = 'A'; c <= 'Z'; c++)
			base64Chars[i++] = c;
		for (char c = 'a'; c <= 'z'; c++)
			base64Chars[i++] = c;
		for (char c = '0'; c <= '9'; c++)
			base64Chars[i++] = c;
		base64Chars[i++] = '+';
		base64Chars[i++] = '/';

		for (i = 0; i < decodeTable.length; i++)
			decodeTable[i] = -1;
		for (i = 0; i < 64; i++)
			decodeTable[base64Chars[i]] = (byte) i;
	}

	public static String encode(String src) {
		return new String(encodeBlock(src.getBytes(), 0, src.getBytes().length));
	}

	private static char[] encodeBlock(byte[] src, int start, int len) {
		int iEnd = start + len;
		// For "Ma" (len 2), outLen is (8+2)/3 = 3 and out has 4 slots, so only the fourth becomes
		// '=', giving "TWE=".
		int outLen = (4 * len + 2) / 3; // Output length without padding

		char[] out = new char[(len + 2) / 3 * 4]; // Length includes padding
		int ip = start, op = 0;
		int i0, i1, i2, o0, o1, o2, o3;
		while (ip < iEnd) {
			i0 = src[ip++] & 0xff;
			i1 = ip < iEnd ? src[ip++] & 0xff : 0;
			i2 = ip < iEnd ? src[ip++] & 0xff : 0;
			o0 = i0 >>> 2;
			o1 = ((i0 & 3) << 4) | (i1 >>> 4);
			o2 = ((i1 & 0xf) << 2) | (i2 >>> 6);
			o3 = i2 & 0x3f;
			out[op++] = base64Chars[o0];
			out[op++] = base64Chars[o1];
			out[op] = op < outLen ? base64Chars[o2] : '=';
			op++;
			out[op] = op < outLen ? base64Chars[o3] : '=';
			op++;
		}
		return out;
	}

	public static String decode(String src) {
		return new String(decodeBlock(src.toCharArray(), 0, src.toCharArray().length));
	}

	/**
	 * Decode base64-encoded C string to byte array.
	 * 
	 * @param c
	 *            String to decode.
	 * @return Decoded data.
	 * @exception IllegalArgumentException
	 *                if input string length is not multiple of 4
	 */
	private static byte[] decodeBlock(char[] c, int start, int len) {
		if (len % 4 != 0) {
			throw new IllegalArgumentException(
					"Length of Base64 encoded input string is not a multiple of 4.");
		}
		// Every trailing '=' is dropped, so "TWE=" decodes from 3 characters into 3*3/4 = 2 bytes,
		// 77 and 97; an input of only '=' gives an empty array.
		while (len > 0 && c[start + len - 1] == '=')
			len--;
		int olen = len * 3 / 4;
		byte[] ret = new byte[olen];
		int srcLen = start + len;
		int srcP = start;
		int destP = 0;
		int i0, i1, i2, i3, b0, b1, b2, b3;
		while (srcP < srcLen) {
			i0 = c[srcP++];
			i1 = c[srcP++];
			// A missing third or fourth character is read as 'A' (value 0), and the destP < olen
			// checks keep its zero bits out of the result.
			i2 = srcP < srcLen ? c[srcP++] : 'A';

			i3 = srcP < srcLen ? c[srcP++] : 'A';
			if (i0 > 127 || i1 > 127 || i2 > 127 || i3 > 127)
				throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
			b0 = decodeTable[i0];
			b1 = decodeTable[i1];
			b2 = decodeTable[i2];
			b3 = decodeTable[i3];
			if (b0 < 0 || b1 < 0 || b2 < 0 || b3 < 0)
				throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
			int o0 = (b0 << 2) | (b1 >>> 4);
			int o1 = ((b1 & 0xf) << 4) | (b2 >>> 2);
			int o2 = ((b2 & 3) << 6) | b3;
			ret[destP++] = (byte) o0;
			if (destP < olen)
				ret[destP++] = (byte) o1;
			if (destP < olen)
				ret[destP++] = (byte) o2;
		}
		return ret;
	}
}
