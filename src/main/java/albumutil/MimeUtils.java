package albumutil;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

/**
 * File suffix for a media mime type, used when copying picked media to the cache.
 */
public class MimeUtils {
    public static String getExtension(String mimeType) {
        String ext = TextUtils.isEmpty(mimeType) ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        if (TextUtils.isEmpty(ext) && !TextUtils.isEmpty(mimeType) && mimeType.contains("/")) {
            ext = mimeType.substring(mimeType.indexOf('/') + 1);
        }
        return TextUtils.isEmpty(ext) ? "jpg" : ext;
    }
}
