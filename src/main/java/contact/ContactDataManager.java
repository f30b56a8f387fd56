package contact;

import android.icu.text.Transliterator;
import android.text.TextUtils;

/**
 * Helpers for the staff address book: the pinyin of a name, from which the contacts get their
 * index letters.
 */
public class ContactDataManager {

    private static final ContactDataManager INSTANCE = new ContactDataManager();

    private Transliterator toLatin;

    public static ContactDataManager getInstance() {
        return INSTANCE;
    }

    /**
     * The name in plain Latin letters ("李四" gives "li si"); an empty name gives "#", which sorts
     * under "#".
     */
    public synchronized String toPinyin(String name) {
        if (TextUtils.isEmpty(name)) {
            return "#";
        }
        if (toLatin == null) {
            toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return toLatin.transliterate(name).trim();
    }
}
