/*
 * Both public readers open their stream in try-with-resources, so it closes on every path, and
 * both share readAll. An IOException from opening or reading turns into null.
 */
package app.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the text of a file or of an asset; null when it cannot be read.
 */
public class FileUtils {

    public static String readFile(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static String readAssetFile(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            return readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // Reads 4096-byte chunks until read returns -1 at the end of the stream, holding all of
        // them in memory.
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        // Decoding once at the end keeps a UTF-8 character that spans two chunks intact.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
