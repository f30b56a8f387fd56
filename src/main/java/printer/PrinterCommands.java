package printer;

/**
 * Static builders for fixed printer byte sequences: choosing init or self-test, two text commands
 * made of a shared three-byte prefix and an opcode, and a status query. Arguments out of range
 * return null instead of throwing.
 */
public class PrinterCommands {
	public static final byte[] cmdInit = new byte[] { 0x1f, 0x1b, 0x1f, (byte) 0x93, 0x10,
			0x11, 0x12, 0x15, 0x16, 0x17, 0x10, 0x00, };

	/**
	 * Encoded with the platform default charset.
	 */
	public static final byte[] selfTestBytes = "SELFTEST\n".getBytes();

	public static final byte[] emptyBytes = new byte[]{};

	public static byte[] selectInitOrSelfTest(int type) {
		// Only 0 and 1 are accepted. The shared static array is returned, not a copy, so a caller
		// that edits it changes it for every later caller.
		if (type > 1 || type < 0) {
			return null;
		}
		byte[] result = null;
		switch (type) {
		case 0:
			result = cmdInit;
			break;
		case 1:
			result = selfTestBytes;
			break;
		}
		return result;
	}

	public static byte[] getEmptyBytes(int i){
		byte[] bl = emptyBytes;
		// Returns the empty array only for 0 and null for any other value.
		if (i != 0){
			bl = null;
		}
		return bl;
	}

	public static byte[] buildTextCommand(String textValue) {
		// Allows at most 9 characters. "AB" gives 10 bytes, with byte 7 holding 2. Each char is
		// cut to its low byte, so non-Latin-1 text loses data.
		if (textValue.length() > 9) {
			return null;
		}

		byte[] bytes = new byte[8 + textValue.length()];

		bytes[0] = 0x1f;
		bytes[1] = 0x1b;
		bytes[2] = 0x1f;
		bytes[3] = (byte) 0xb0;
		bytes[4] = 2;
		bytes[5] = 3;
		bytes[6] = 4;
		bytes[7] = (byte) textValue.length();

		for (int i = 0; i < textValue.length(); i++) {
			bytes[8 + i] = (byte) textValue.charAt(i);
		}
		return bytes;
	}

	public static byte[] buildShortText(String textValue) {
		// Allows at most 4 characters and writes no length byte. "AB" fills bytes 7 and 8 and
		// leaves bytes 9 and 10 as zero.
		if (textValue.length() > 4) {
			return null;
		}

		// fixed size: 7 header bytes plus up to 4 characters, unused tail stays zero
		byte[] bytes = new byte[11];

		bytes[0] = 0x1f;
		bytes[1] = 0x1b;
		bytes[2] = 0x1f;
		bytes[3] = (byte) 0xb1;
		bytes[4] = 2;
		bytes[5] = 3;
		bytes[6] = 4;

		for (int i = 0; i < textValue.length(); i++) {
			bytes[7 + i] = (byte) textValue.charAt(i);
		}
		return bytes;
	}

	public static byte[] buildStatus(int type) {
		if (type > 2 || type < 0) {
			return null;
		}

		byte[] bytes = new byte[8];

		bytes[0] = 0x1f;
		bytes[1] = 0x1b;
		bytes[2] = 0x1f;
		bytes[3] = (byte) 0xfc;
		bytes[4] = 1;
		bytes[5] = 2;
		bytes[6] = 3;

		// The last byte is 'U' for type 0, '3' for type 1 and 'D' for type 2.
		if (type == 0) {
			bytes[7] = 'U';
		} else if (type == 1) {
			bytes[7] = '3';
		} else {
			bytes[7] = 'D';
		}

		return bytes;
	}

}
