package pinyin;

import android.icu.text.Transliterator;

/**
 * Spells a name in pinyin for sorting the address book: primary is the full spelling with each
 * syllable capitalised ("张三" gives "ZhangSan"), secondary the initials ("ZS"). Latin letters and
 * digits stay as they are.
 */
public class PinyinHelper {

    public static class Result {
        public String primary;
        public String secondary;
    }

    private static PinyinHelper instance;
    private Transliterator transliterator;

    public static synchronized PinyinHelper getInstance() {
        if (instance == null) {
            instance = new PinyinHelper();
        }
        return instance;
    }

    public Result convert(String text) {
        Result result = new Result();
        if (text == null || text.isEmpty()) {
            return result;
        }
        String latin;
        try {
            if (transliterator == null) {
                transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            latin = transliterator.transliterate(text);
        } catch (Throwable e) {
            latin = text;
        }
        StringBuilder primary = new StringBuilder();
        StringBuilder secondary = new StringBuilder();
        for (String word : latin.trim().split("\\s+")) {
            if (word.isEmpty()) {
                continue;
            }
            primary.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            secondary.append(Character.toUpperCase(word.charAt(0)));
        }
        result.primary = primary.toString();
        result.secondary = secondary.toString();
        return result;
    }
}
