/*
 * Manages the user's saved phrase list. The list is read through ChatPrefs.getPhrasebook and
 * written back as JSON with fastjson under "bbkf_phrasebook" plus the current user id. Each
 * mutating method reloads the list, changes it in memory, serializes the whole list, and applies
 * the edit asynchronously. Positions index into that saved list. loadPhrases also appends the
 * scene's built-in expressions, but only to the returned list, never to storage. searchPhrases
 * runs over that combined list and uses HighlightUtils to color the matches.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.SpannableString;

import com.alibaba.fastjson.JSON;

import app.chat.helper2.UsefulExpressionHelper;
import app.chat.model.HighlightItem;
import app.chat.model.PhraseBook;
import app.chat5.ChatManager;

import java.util.ArrayList;

public class PhraseBookUtils {

    public static boolean addPhrase(Context context, PhraseBook phraseBook) {
        ArrayList<PhraseBook> list = ChatPrefs.getPhrasebook(context);
        if (list == null) {
            list = new ArrayList<>();
        }
        try {
            // New phrases go to the front, so every existing position shifts up by one. There is
            // no duplicate check here; containsPhrase is separate.
            list.add(0, phraseBook);
            SharedPreferences preferences = ChatPrefs.getPreferences(context);
            SharedPreferences.Editor et = preferences.edit();
            et.putString("bbkf_phrasebook" + ChatManager.getInstance().getUserId(), JSON.toJSONString(list));
            et.apply();
            return true;
        } catch (Exception e) {
            // A failure while serializing or writing reports false. The stored list is then left
            // as it was.
            return false;
        }
    }

    public static boolean updatePhrase(Context context, int position, PhraseBook phraseBook) {
        // A negative or past-end position, or an empty list, returns false rather than throwing.
        if (position < 0) {
            return false;
        }
        ArrayList<PhraseBook> list = ChatPrefs.getPhrasebook(context);
        if (list == null || list.isEmpty()) {
            return false;
        }
        if (position >= list.size()) {
            return false;
        }
        try {
            list.set(position, phraseBook);
            SharedPreferences preferences = ChatPrefs.getPreferences(context);
            SharedPreferences.Editor et = preferences.edit();
            et.putString("bbkf_phrasebook" + ChatManager.getInstance().getUserId(), JSON.toJSONString(list));
            et.apply();
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    public static ArrayList<HighlightItem> searchPhrases(Context context, String keyword, String sceneId) {
        // A null sceneId returns null, while having no phrases returns an empty list.
        if (sceneId == null){
            return null;
        }
        ArrayList<PhraseBook> list = loadPhrases(context, sceneId);
        ArrayList<HighlightItem> matchesList = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            return matchesList;
        }
        for (PhraseBook p : list) {
            if (p.getPhraseBook() == null){
                continue;
            }
            // The filter is a plain substring test. The same keyword then goes to highlight, which
            // treats it as a pattern.
            if (!p.getPhraseBook().contains(keyword)){
                continue;
            }
            SpannableString spannableString = HighlightUtils.highlight(p.getPhraseBook(), keyword, Color.parseColor("#ff397e"));
            HighlightItem item = new HighlightItem();
            item.setHightLightText(spannableString);
            matchesList.add(item);
        }

        return matchesList;
    }

    public static ArrayList<PhraseBook> loadPhrases(Context context, String sceneId) {
        ArrayList<PhraseBook> list = ChatPrefs.getPhrasebook(context);
        if (list == null) {
            list = new ArrayList<>();
        }
        // Built-in expressions are appended after the saved entries, so saved entries keep their
        // stored positions.
        for (String expression : UsefulExpressionHelper.getUsefulExpressions(sceneId)) {
            PhraseBook phraseBook = new PhraseBook();
            phraseBook.setPhraseBook(expression);
            list.add(phraseBook);
        }

        return list;
    }

    public static PhraseBook getPhrase(Context context, int position) {
        ArrayList<PhraseBook> list = ChatPrefs.getPhrasebook(context);
        if (list == null || list.isEmpty()) {
            return null;
        }
        if (position >= list.size() || position < 0) {
            return null;
        }
        return list.get(position);
    }


    public static boolean containsPhrase(Context context, PhraseBook phraseBook) {
        ArrayList<PhraseBook> list = ChatPrefs.getPhrasebook(context);
        if (list == null || list.isEmpty()) {
            return false;
        }
        boolean result = false;
        for (PhraseBook p : list) {
            // The match compares phrase text with exact, case-sensitive equality.
            if (p.getPhraseBook().equals(phraseBook.getPhraseBook())) {
                result = true;
                break;
            }
        }
        return result;
    }

    public static boolean removePhrase(Context context, int position) {
        ArrayList<PhraseBook> list = ChatPrefs.getPhrasebook(context);
        if (list == null || list.isEmpty()) {
            return false;
        }
        if (position >= list.size() || position < 0) {
            return false;
        }
        // Removing an entry shifts every later entry down by one position.
        list.remove(position);
        SharedPreferences preferences = ChatPrefs.getPreferences(context);
        SharedPreferences.Editor et = preferences.edit();
        et.putString("bbkf_phrasebook" + ChatManager.getInstance().getUserId(), JSON.toJSONString(list));
        et.apply();
        return true;
    }


}
