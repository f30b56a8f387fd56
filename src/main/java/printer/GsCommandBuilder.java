/*
 * Collects printer command bytes in a public Vector<Byte>. Each add method appends its bytes in
 * call order, so the buffer holds the whole command stream until clear() empties it. Text methods
 * put a five-byte header with a one-byte length in front of the encoded string. printBitmap scales
 * an image to a width that is a multiple of eight dots, packs and compresses it, and wraps it in a
 * raster header.
 */
package printer;

import android.graphics.Bitmap;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class GsCommandBuilder {

    public static final String TAG = "GsCommand";

	/**
	 * Callers read the stream straight from this field; every byte is boxed on its own.
	 */
	public Vector<Byte> buffer = null;

	public GsCommandBuilder() {
		buffer = new Vector<Byte>();
	}

	private void append(byte[] bytes) {
		for (int i = 0; i < bytes.length; i++) {
			buffer.add(bytes[i]);
		}
	}

	public void addEmptyWithParam(int paramType) {
		append(new byte[] {});
	}

	public void addReset() {
		append( new byte[] {});
	}

	public void addFooterCommand(int paramType, int len) {
		// Nine bytes, ending with paramType and len, each cut down to its low byte.
		append(new byte[] { 31, 27, 31, 78, 79, 70, 70, (byte) paramType, (byte) len });
	}

	public void addFeed() {
		append( new byte[] {});
	}

	public void addCut() {
		append( new byte[] { });
	}

	public void addPrintTest() {
		append(new byte[] {});
	}

	public void addParamOne(int p1) {
		append(new byte[] {});
	}

	public void addParamTwo(int p1, int p2) {
		append( new byte[] {});
	}

	public void addStatusQuery() {
		append( new byte[] {});
	}

	public void addLineSpacing() {
		append( new byte[] {});
	}

	public void addAlign() {
		append( new byte[] {});
	}

	public void addDefaultMode() {
		append( new byte[] { });
	}

	public void addModeWithParam(int modeType) {
		append(new byte[] {});
	}

	public void addStart() {
		append( new byte[] {});
	}

	public void addEnd() {
		append( new byte[] { });
	}

	public void addTextNormal(String str) throws UnsupportedEncodingException {
		byte[] barry = str.getBytes("");

		// Five header bytes followed by the encoded text.
		byte[] ex = new byte[barry.length + 5];

		ex[0] = 0x1f;
		ex[1] = 0x1b;
		ex[2] = 0x1f;
		ex[3] = (byte) 0xcd;
		// The length fits in a single byte, so a 300-byte payload is recorded as 44 while all 300
		// bytes are still appended.
		ex[4] = (byte) barry.length;
		for (int i = 5; i < barry.length + 5; i++) {
			ex[i] = barry[i - 5];
		}

		append(ex);
	}

	public void addTextBold(String str) throws UnsupportedEncodingException {
		byte[] barry = str.getBytes("");

		byte[] ex = new byte[barry.length + 5];

		ex[0] = 0x1f;
		ex[1] = 0x1b;
		ex[2] = 0x1f;
		// Same layout as addTextNormal except for the fourth header byte.
		ex[3] = (byte) 0xcc;
		ex[4] = (byte) barry.length;
		for (int i = 5; i < barry.length + 5; i++) {
			ex[i] = barry[i - 5];
		}

		append(ex);
	}

	public void printBitmap(Bitmap srcImage, int canvasWidth) {

		if (srcImage == null) {
			return;
		}

		// Rounds the width up to a whole number of bytes: 380 becomes 384. The height keeps the
		// aspect ratio with truncation, so a 100x200 source gives 384 * 200 / 100 = 768.
		int canvasPrintWidth = (canvasWidth + 8 - 1) / 8 * 8;
		int canvasPrintHeigth = canvasPrintWidth * srcImage.getHeight() / srcImage.getWidth();

		int[][] pixels = BitmapHelper.toPixelArray(srcImage);
		pixels = BitmapHelper.resample(pixels, canvasPrintWidth, canvasPrintHeigth);
		byte[] data = BitmapHelper.packBits(pixels);

		int h1 = data.length / canvasPrintWidth;
		// Width in bytes, so 384 dots gives 48.
		int w1 = canvasPrintWidth / 8;
		// width in bytes and height in dots, low byte first
		byte[] lenth = new byte[] { (byte) (w1 % 256), (byte) (w1 / 256), (byte) (h1 % 256), (byte) (h1 / 256) };
		byte[] k = BitmapHelper.compressRaster(data);
		// GS v 0 raster image header, mode 0
		byte[] head = new byte[] { 29, 118, 48, 0, };
		// Room for the 4-byte header, the 4 size bytes and the compressed data, copied in that
		// order.
		byte[] total = new byte[k.length + 4 + 4];

		System.arraycopy(head, 0, total, 0, head.length);
		System.arraycopy(lenth, 0, total, head.length, lenth.length);
		System.arraycopy(k, 0, total, head.length + lenth.length, k.length);
		append(total);
	}

	public void clear() {
		buffer.clear();
	}

}
