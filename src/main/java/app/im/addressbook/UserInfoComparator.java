/*
 * Orders address-book users by a pinyin sort key and puts users whose key does not start with an
 * ASCII letter after all the others. compare first fills the keys of both users and then compares
 * them. The derived fields are written into each UserInfo and kept there. A non-empty sortLetter
 * marks a user as already filled.
 */
package app.im.addressbook;

import android.text.TextUtils;

import com.quarinex.kidim.bi.addressbook.model.UserInfo;

import java.util.Comparator;

import pinyin.PinyinHelper;

public class UserInfoComparator implements Comparator<UserInfo> {

    public static final String LETTER_PATTERN = "[A-Za-z]";

    public PinyinHelper pinyinHelper;

    public UserInfoComparator() {
        pinyinHelper = PinyinHelper.getInstance();
    }

    @Override
    public int compare(UserInfo lhs, UserInfo rhs) {
        // Filling both users inside compare lets a list be sorted with no separate preparation
        // pass, and later compares reuse the stored keys.
        fillSortKeys(lhs, rhs);
        // 非字母开头("#")的排在后面
        if (TextUtils.equals("#", lhs.sortLetter) && !TextUtils.equals("#", rhs.sortLetter)) {
            return 1;
        }
        if (!TextUtils.equals("#", lhs.sortLetter) && TextUtils.equals("#", rhs.sortLetter)) {
            return -1;
        }
        // This is reached when both sort letters are "#" or neither is. String.compareTo is
        // case-sensitive, so "Zhang" sorts before "li". An empty-name user has a null sortLetter,
        // so it counts as a letter user, and its "" key sorts first.
        return lhs.sortKey.compareTo(rhs.sortKey);
    }

    public void fillSortKeys(UserInfo... froms) {
        for (UserInfo from : froms) {
            if (TextUtils.isEmpty(from.name)) {
                // An empty name gets an empty sort key, and the other users are still filled.
                if (from.sortKey == null) {
                    from.sortKey = "";
                }
                continue;
            }

            // Only users without a sortLetter are converted, so a user who is already filled keeps
            // its old keys even if its name has changed.
            if (TextUtils.isEmpty(from.sortLetter)) {

                PinyinHelper.Result pinyin = pinyinHelper.convert(from.name);
                String py1 = pinyin.primary;
                String py2 = pinyin.secondary;
                // When the conversion gives no primary pinyin, the raw name is used for both keys.
                // For example, "Tom" gets sortKey "Tom" and sortLetter "T".
                if (TextUtils.isEmpty(py1)) {
                    py1 = from.name;
                    py2 = from.name;
                }
                from.secondaryKey = py2;
                from.sortKey = py1;
                // The first character of py1 is never out of range here, because py1 is either a
                // non-empty pinyin or the non-empty name. A key of "zhang" gives "z", and a key of
                // "123" gives "#".
                from.sortLetter = py1.substring(0, 1).matches(LETTER_PATTERN) ? from.sortKey.substring(0, 1) : "#";
                // The list's letter headers and the search read the upper-case forms.
                from.firstLetter = from.sortLetter.toUpperCase();
                from.pinyin = py1.toUpperCase();
                from.pinyinInitials = py2.toUpperCase();
            }
        }
    }
}
