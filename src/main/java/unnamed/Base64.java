/*
 * Converts bytes to Base64 text and back, using the standard table and '=' padding. encode packs
 * each 3 bytes into a 24-bit value and emits four 6-bit lookups. decode skips whitespace, rebuilds
 * 24 bits from each four characters through sextetValue, and stops after the first padded group.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * Utility class for conversion to/from Base 64.
 */

public final class Base64 {
        
	private static char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
		.toCharArray();
        
	/**
	 * Encode a byte array into a Base 64 String, inserting a \r\n every 60
	 * characters
	 *
	 * @param bytes
	 *            - what you want encoded
	 * @return the encoded String
	 */
        
	public static String encode(byte[] bytes) {
            byte [] buffer = bytes;
		int lastChar = bytes.length; int offset = 0;
            
		// The buffer starts at 1.5 times the input length and grows past that as needed.
		StringBuffer retString = new StringBuffer(buffer.length * 3 / 2);
		int index = 0, sixtet;

		// Each pass consumes three bytes. After every 15th group (60 characters) a CRLF is
		// appended, so a 45-byte input ends with a CRLF.
		for (int count = 0; index <= lastChar - 3;) {
			// Masking with 0xff stops sign extension, so byte -1 adds 0xff instead of setting all
			// the high bits.
			sixtet = (buffer[index] & 0xff) << 16
					| (buffer[index + 1] & 0xff) << 8 | buffer[index + 2]
					& 0xff;
			retString.append(alphabet[sixtet >> 18 & 0x3f]);
			retString.append(alphabet[sixtet >> 12 & 0x3f]);
			retString.append(alphabet[sixtet >> 6 & 0x3f]);
			retString.append(alphabet[sixtet & 0x3f]);
			index += 3;
			if (count++ >= 14) {
				count = 0;
				retString.append("\r\n");
			}
		}

		// With offset 0 this picks the leftover tail. Two bytes give three characters plus "="
		// ("Ma" becomes "TWE="), and one byte gives two characters plus "==" ("M" becomes "TQ==").
		if (index == lastChar + offset - 2) {
			sixtet = (buffer[index] & 0xff) << 16
					| (buffer[index + 1] & 0xff) << 8;
			retString.append(alphabet[sixtet >> 18 & 0x3f]);
			retString.append(alphabet[sixtet >> 12 & 0x3f]);
			retString.append(alphabet[sixtet >> 6 & 0x3f]);
			retString.append("=");
		} else if (index == lastChar + offset - 1) {
			sixtet = (buffer[index] & 0xff) << 16;
			retString.append(alphabet[sixtet >> 18 & 0x3f]);
			retString.append(alphabet[sixtet >> 12 & 0x3f]);
			retString.append("==");
		}
		return retString.toString();
            
            
	}
        
	private static int sextetValue(char ch) {
		if (ch >= 'A' && ch <= 'Z') {
			return ch - 'A';
		} else if (ch >= 'a' && ch <= 'z') {
			return ch - 'a' + 26;
		} else if (ch >= '0' && ch <= '9') {
			return ch - '0' + 26 + 26;
		} else {
			switch (ch) {
			// Padding counts as zero, so it adds no bits to the group's value.
			case '=':
				return 0;
			case '+':
				return 62;
			case '/':
				return 63;
			default:
				throw new RuntimeException("unexpected code: " + ch);
			}
		}
	}
    
	/**
	 * Decode a Base64-encoded string into a byte array
	 *
	 * @param str
	 *            - the Base 64-encoded string
	 * @return byte[] with data
	 */
    
	public static byte[] decode(String str) {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		int count = 0, inLength = str.length();

		while (true) {
			// skip whitespace (including line breaks) before each group
			while (count < inLength && str.charAt(count) <= ' ') {
				count++;
			}
			if (count == inLength)
				break;

			int value = (sextetValue(str.charAt(count)) << 18)
					+ (sextetValue(str.charAt(count + 1)) << 12)
					+ (sextetValue(str.charAt(count + 2)) << 6)
					+ (sextetValue(str.charAt(count + 3)));

			// The first byte is always written. An '=' in the third position ends decoding after
			// one byte, an '=' in the fourth ends it after two, and any text after that is
			// ignored.
			bo.write(value >> 16 & 0xff);
			if (str.charAt(count + 2) != '=') {
				bo.write(value >> 8 & 0xff);
				if (str.charAt(count + 3) != '=') {
					bo.write(value & 0xff);
					count += 4;
				}else
					break;
			}
			else
				break;
		}

		return bo.toByteArray();
	}   
}
