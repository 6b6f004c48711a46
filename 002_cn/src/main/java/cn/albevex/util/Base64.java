/*
 * Decodes standard Base64 text into bytes, returning null for malformed input instead of throwing.
 * decode first strips spaces, CR, LF and tabs in place and requires the remaining length to be a
 * multiple of four. It then turns each four-character group except the last into three bytes. The
 * last group is handled separately for zero, one or two '=' characters, which yield three, two or
 * one bytes.
 */
package cn.albevex.util;

/**
 * Base64 解码
 */
public final class Base64 {
	
	/** 不足的空字符用‘=’表示 **/
	private static char PAD_CHAR = '=';
	
	/** 解码表 **/
	private static byte[] DECODE_TABLE = new byte[128];
	
	/** 编码表 **/
	private static char[] ENCODE_TABLE = new char[64];
	static {
		// Each of the 128 ASCII slots starts at -1, so isBase64Char rejects any character that the
		// loops below do not overwrite.
		int i, j;
		for (i = 0; i < 128; i++) {
			DECODE_TABLE[i] = (byte) (-1);
		}

		for (i = (int) 'Z'; i >= (int) 'A'; i--) {
			DECODE_TABLE[i] = (byte) (i - (int) 'A');
		}

		for (i = (int) 'z'; i >= (int) 'a'; i--) {
			DECODE_TABLE[i] = (byte) (i - (int) 'a' + 26);
		}

		for (i = (int) '9'; i >= (int) '0'; i--) {
			DECODE_TABLE[i] = (byte) (i - (int) '0' + 52);
		}

		// The table follows the standard alphabet order: 'A'..'Z' are 0..25, 'a'..'z' are 26..51,
		// '0'..'9' are 52..61, then '+' is 62 and '/' is 63.
		DECODE_TABLE[(int) '+'] = 62;
		DECODE_TABLE[(int) '/'] = 63;

		for (i = 0; i <= 25; i++) {
			ENCODE_TABLE[i] = (char) ((int) 'A' + i);
		}

		for (i = 26, j = 0; i <= 51; i++, j++) {
			ENCODE_TABLE[i] = (char) ((int) 'a' + j);
		}

		for (i = 52, j = 0; i <= 61; i++, j++) {
			ENCODE_TABLE[i] = (char) ((int) '0' + j);
		}

		ENCODE_TABLE[62] = '+';
		ENCODE_TABLE[63] = '/';
	}

	/** 判断字符是否为空白字符 **/
	private static boolean isWhitespace(char ch) {
		return ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
	}

	/** 判断是否不足的空字符 **/
	private static boolean isPadChar(char ch) {
		return ch == PAD_CHAR;
	}

	/** 判断是否是base64字符 **/
	private static boolean isBase64Char(char ch) {
		// The ch < 128 check stops non-ASCII characters from indexing past the end of the
		// 128-entry table.
		return ch < 128 && DECODE_TABLE[ch] != -1;
	}

	/**
	 * Base64 解码
	 * @param encoded 
	 * @return byte 解码后的字节，格式不正确时为null
	 */
	public static byte[] decode(String encoded) {
		if (encoded == null) {
			return null;
		}
		char encodedChars[] = encoded.toCharArray();
		// The array is compacted in place, so only the first encodedCharsLen entries are
		// meaningful afterwards.
		int encodedCharsLen = removeWhitespace(encodedChars);

		// After whitespace is stripped, 8 characters give n = 2 groups, while 7 characters return
		// null.
		if ((encodedCharsLen % 4) != 0) {
			return null;
		}

		int n = encodedCharsLen / 4;

		// Empty or all-whitespace input decodes to an empty array, not to null.
		if (n == 0) {
			return new byte[0];
		}

		// Sized as if every group were full. The array is replaced by a shorter copy later if the
		// last group is padded.
		byte ret[] = new byte[3 * n];
		int encodedIndex = 0;
		int dataIndex = 0;
		{
			// first n-1 groups have no padding and result in 3 bytes
			for (int i = 0; i < n - 1; i++) {
				char d1 = encodedChars[encodedIndex++];
				char d2 = encodedChars[encodedIndex++];
				char d3 = encodedChars[encodedIndex++];
				char d4 = encodedChars[encodedIndex++];
				if (!isBase64Char(d1) || !isBase64Char(d2) || !isBase64Char(d3)
						|| !isBase64Char(d4)) {
					return null;
				}

				byte b1 = DECODE_TABLE[d1];
				byte b2 = DECODE_TABLE[d2];
				byte b3 = DECODE_TABLE[d3];
				byte b4 = DECODE_TABLE[d4];

				// Four 6-bit values fill 24 bits. Byte 1 is b1 plus the top 2 bits of b2, byte 2
				// is the low 4 bits of b2 plus the top 4 bits of b3, and byte 3 is the low 2 bits
				// of b3 plus b4.
				ret[dataIndex++] = (byte) ((b1 << 2) | (b2 >> 4));
				ret[dataIndex++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
				ret[dataIndex++] = (byte) ((b3 << 6) | b4);
			}
		}
		{
			// last group treated differently since the group might have 0,1 or 2 padding chars resulting in 1,2 or 3 bytes.
			char d1 = encodedChars[encodedIndex++];
			char d2 = encodedChars[encodedIndex++];

			// '=' does not count as a Base64 char, so padding in the first two positions of the
			// last group, or anywhere in an earlier group, returns null.
			if (!isBase64Char(d1) || !isBase64Char(d2)) {
				return null;
			}
			char d3, d4;
			byte b1 = DECODE_TABLE[d1];
			byte b2 = DECODE_TABLE[d2];
			d3 = encodedChars[encodedIndex++];
			d4 = encodedChars[encodedIndex++];
			if (!isBase64Char(d3) || !isBase64Char(d4)) {
				if (isPadChar(d3) && isPadChar(d4)) { // two padding chars
					// 1 byte
					if ((b2 & 0xf) != 0) { // last 4 bits should be zero
						return null;
					}
					// With n = 2 this gives 3 + 1 = 4 bytes. Here dataIndex already equals (n - 1)
					// * 3, the first free slot.
					byte tmp[] = new byte[(n - 1) * 3 + 1];
					System.arraycopy(ret, 0, tmp, 0, (n - 1) * 3);
					tmp[dataIndex] = (byte) ((b1 << 2) | (b2 >> 4));
					ret = tmp;
				} else if (!isPadChar(d3) && isPadChar(d4)) { // one padding char
					byte b3 = DECODE_TABLE[d3];
					// One pad leaves 18 bits for 16 output bits, so the low 2 bits of b3 must be
					// zero.
					if ((b3 & 0x3) != 0) { // last 2 bits should be zero
						return null;
					}
					byte tmp[] = new byte[(n - 1) * 3 + 2];
					System.arraycopy(ret, 0, tmp, 0, (n - 1) * 3);
					tmp[dataIndex++] = (byte) ((b1 << 2) | (b2 >> 4));
					tmp[dataIndex] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
					ret = tmp;
				} else {
					// Any other mix, such as '=' followed by a data char, or an invalid non-pad
					// char, returns null.
					return null;
				}
			} else { // no padding
				byte b3 = DECODE_TABLE[d3];
				byte b4 = DECODE_TABLE[d4];
				ret[dataIndex++] = (byte) ((b1 << 2) | (b2 >> 4));
				ret[dataIndex++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
				ret[dataIndex++] = (byte) ((b3 << 6) | b4);
			}
		}
		return ret;
	}

	/** 
	 * 删除空白字符
	 * @param data
	 * @return int 删除后的有效长度
	 */
	private static int removeWhitespace(char data[]) {
		if (data == null) {
			return 0;
		}

		int newSize = 0;
		int len = data.length;
		// Each non-whitespace char moves to the next free slot. Slots past newSize keep stale
		// chars, which the caller ignores.
		for (int i = 0; i < len; i++) {
			if (!isWhitespace(data[i])) {
				data[newSize++] = data[i];
			}
		}
		return newSize;
	}
}
