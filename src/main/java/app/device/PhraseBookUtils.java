/*
 * Manages a per-user phrase book of saved replies. Each change loads the list through
 * ChatPrefs.getPhrasebook, edits it in memory, and writes the whole list back as JSON under
 * "im_phrasebook" plus the current user id using an asynchronous apply(). loadPhrases appends the
 * scene-type expressions from ExpressionUtils to the stored phrases for display. searchPhrases
 * filters that merged list by keyword and returns highlighted text.
 */
package app.device;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;

import app.app.info.ExpressionUtils;
import app.chat.ChatSdk;
import app.chat.model.HighlightItem;
import app.model2.PhraseBookHolder;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class PhraseBookUtils {

    /**
     * New phrases go in at index 0, so the list is newest-first. Duplicates are not checked here;
     * containsPhrase can be called beforehand. A serialization or storage error returns false.
     */
    public static boolean addPhrase(Context context, PhraseBookHolder phraseBookHolder) {
        List<PhraseBookHolder> phrases = ChatPrefs.getPhrasebook(context);
        if (phrases == null) {
            phrases = new ArrayList<PhraseBookHolder>();
        }
        try {
            phrases.add(0, phraseBookHolder);
            ChatPrefs.getPreferences(context).edit().putString("im_phrasebook" + ChatSdk.getInstance().getUserId(), JSON.toJSONString(phrases)).apply();
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * An out-of-range pos, or an empty or missing list, returns false without writing anything.
     */
    public static boolean updatePhrase(Context context, int pos, PhraseBookHolder phraseBookHolder) {
        List<PhraseBookHolder> phrases = ChatPrefs.getPhrasebook(context);
        if (phrases == null || phrases.isEmpty() || pos < 0 || pos >= phrases.size()) {
            return false;
        }
        try {
            phrases.set(pos, phraseBookHolder);
            ChatPrefs.getPreferences(context).edit().putString("im_phrasebook" + ChatSdk.getInstance().getUserId(), JSON.toJSONString(phrases)).apply();
        } catch (Exception e) {
            return false;
        }
        return true;
    }


    /**
     * 查找符合关键词的 数据
     * @param content 搜索的关键词
     */
    public static ArrayList<HighlightItem> searchPhrases(Context context, String content, String classify){
        // A null classify returns null rather than an empty list; in every other case the result
        // is a list, possibly empty.
        if (null == classify) {
            return null;
        }
        List<PhraseBookHolder> phrases = loadPhrases(context, classify);
        ArrayList<HighlightItem> collections = new ArrayList<>();
        HighlightItem collection;
        if (phrases != null && !phrases.isEmpty()) {
            for (PhraseBookHolder holder : phrases) {
                SpannableString spannable;
                // Matching is a literal, case-sensitive substring test, so an empty keyword
                // matches every phrase. Only the highlighted text goes into the result, which
                // carries no index into the stored list.
                if (holder.getPhraseBook() != null && holder.getPhraseBook().contains(content)) {
                    // 关键词按字面匹配，不作为正则
                    spannable =
                            HighlightUtils.colorText(holder.getPhraseBook(), Pattern.quote(content),
                                    Color.parseColor("#ff397e"));
                    collection = new HighlightItem();
                    collection.setHightLightText(spannable);
                    collections.add(collection);
                }
            }
        }
        return collections;
    }

    /**
     * The merged list is only returned, never saved, so scene expressions do not enter the stored
     * phrase book. The final cast requires ChatPrefs.getPhrasebook to return an ArrayList whenever
     * it returns a list.
     */
    public static  ArrayList<PhraseBookHolder> loadPhrases(Context context, String senceType) {
        List<PhraseBookHolder> chatPhrase = ChatPrefs.getPhrasebook(context);
        if (chatPhrase == null) {
            chatPhrase = new ArrayList<PhraseBookHolder>();
        }
        List<String> sceneTypesExpression = ExpressionUtils.getExpressionsBySceneType(senceType);
        for (int i = 0; i != sceneTypesExpression.size(); ++i) {
            PhraseBookHolder holder = new PhraseBookHolder();
            holder.setPhraseBook(sceneTypesExpression.get(i));
            chatPhrase.add(holder);
        }
        return (ArrayList<PhraseBookHolder>) chatPhrase;
    }

    public static PhraseBookHolder getPhrase(Context context, int pos) {
        List<PhraseBookHolder> phrases = ChatPrefs.getPhrasebook(context);
        if (phrases == null || phrases.isEmpty() || pos < 0 || pos >= phrases.size()) {
            return null;
        }
        return phrases.get(pos);
    }

    /**
     * Compares phrase text with equals against stored phrases only; scene expressions from
     * loadPhrases are not checked.
     */
    public static boolean containsPhrase(Context context, PhraseBookHolder phraseBookHolder) {
        List<PhraseBookHolder> phrases = ChatPrefs.getPhrasebook(context);
        if (phrases != null && !phrases.isEmpty()) {
            for (PhraseBookHolder holder : phrases) {
                if (holder.getPhraseBook().equals(phraseBookHolder.getPhraseBook())){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * pos indexes the stored list. Because stored phrases come first in loadPhrases' merged list,
     * positions agree for those entries only.
     */
    public static boolean removePhrase(Context context, int pos) {
        List<PhraseBookHolder> phrases = ChatPrefs.getPhrasebook(context);
        if (phrases == null || phrases.isEmpty() || pos < 0 || pos >= phrases.size()) {
            return false;
        }
        phrases.remove(pos);
        // Unlike addPhrase and updatePhrase, there is no catch here, so an exception from
        // serialization or storage reaches the caller.
        ChatPrefs.getPreferences(context).edit().putString("im_phrasebook" + ChatSdk.getInstance().getUserId(), JSON.toJSONString(phrases)).apply();
        return true;
    }
}
