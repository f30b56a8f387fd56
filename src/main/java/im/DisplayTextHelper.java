/*
 * Builds the short texts of the contact-map rows from parts that may be missing, and drops the
 * empty ones. The age-and-department and department-and-job texts go through join. The two
 * service-name lists are joined with ATTR_SEPARATOR, so a null or empty list gives an empty
 * string.
 */
package im;

import android.content.res.Resources;
import android.text.TextUtils;

import app.model.UserProfile;

import com.quarinex.kidim.bi.connmap.module.KWIMOwnerParentingAdviserResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the short texts of the contact-map rows: "age | department", a consultant's open
 * services and a member's department and job.
 */
public class DisplayTextHelper {

    public static final String SEPARATOR = " | ";
    public static final String ATTR_SEPARATOR = "、";

    /** The non-empty parts joined by separator: ("3年", "", sep) gives "3年". */
    public static String join(String first, String second, String separator) {
        List<String> parts = new ArrayList<>();
        if (!TextUtils.isEmpty(first)) {
            parts.add(first);
        }
        if (!TextUtils.isEmpty(second)) {
            parts.add(second);
        }
        // A null separator joins with nothing, so ("3年", "A", null) gives "3年A". Two empty parts
        // give "".
        return TextUtils.join(separator == null ? "" : separator, parts);
    }

    public static String buildSubtitle(String age, String deptName, String separator) {
        return join(age, deptName, separator);
    }

    public static String buildDepartText(String departName, String job) {
        return join(departName, job, SEPARATOR);
    }

    /**
     * Entries that are null or have an empty service name are skipped, so the names [A, null, "",
     * B] give "A、B".
     */
    public static String formatOpenAttrs(Resources resources, List<KWIMOwnerParentingAdviserResponse.AdviserService> openAttrs) {
        List<String> names = new ArrayList<>();
        if (openAttrs != null) {
            for (KWIMOwnerParentingAdviserResponse.AdviserService attr : openAttrs) {
                if (attr != null && !TextUtils.isEmpty(attr.getService_name())) {
                    names.add(attr.getService_name());
                }
            }
        }
        return TextUtils.join(ATTR_SEPARATOR, names);
    }

    /**
     * Same filtering and joining as formatOpenAttrs, over the profile's attribute type.
     */
    public static String buildOpenAttrText(Resources resources, List<UserProfile.OpenAttr> openAttrs) {
        List<String> names = new ArrayList<>();
        if (openAttrs != null) {
            for (UserProfile.OpenAttr attr : openAttrs) {
                if (attr != null && !TextUtils.isEmpty(attr.getService_name())) {
                    names.add(attr.getService_name());
                }
            }
        }
        return TextUtils.join(ATTR_SEPARATOR, names);
    }
}
