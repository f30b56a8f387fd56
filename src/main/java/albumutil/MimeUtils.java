package albumutil;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

/**
 * File suffix (with its dot) for a media mime type, used when copying picked media to the cache;
 * empty when the type is unknown, so the caller picks one by media type.
 */
public class MimeUtils {
    public static String getExtension(String mimeType) {
        String ext = TextUtils.isEmpty(mimeType) ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        if (TextUtils.isEmpty(ext) && !TextUtils.isEmpty(mimeType) && mimeType.contains("/")) {
            ext = mimeType.substring(mimeType.indexOf('/') + 1);
        }
        return TextUtils.isEmpty(ext) ? "" : "." + ext;
    }
}
