/*
 * Opens the phrase book from a chat and adds phrases through the editor reached by the individual
 * tab's add button. The first test saves a padded phrase, which is listed trimmed. Picking that
 * phrase closes the book and fills the chat's input. Saving the same text again gets a toast and
 * leaves the list at one item. The second test presses back with unsaved text and expects the
 * editor to stay open with a ConfirmDialog.
 */
package com.quarinex.kidim.ui.view.phrasebook;

import static com.quarinex.kidim.ui.ChatTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.component.dialog.ConfirmDialog;
import com.quarinex.kidim.R;
import com.quarinex.kidim.ui.ChatTestSupport;
import com.quarinex.kidim.ui.SingleChatActivity;
import com.quarinex.kidim.ui.SingleChatActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The phrase book from a chat: a phrase added in the editor is listed, picking it puts it in the
 * chat's input, and the same phrase is not stored twice.
 */
@RunWith(RobolectricTestRunner.class)
public class KWPhraseBookActivityTest {

    /**
     * Clicks the add button in the individual fragment's view, checks that the recorded intent
     * targets the edit activity, and builds that activity from it.
     */
    private static KWPhraseBookEditActivity openEditor(KWPhraseBookActivity book) {
        book.individualFragment.getView().findViewById(R.id.btn_phrasebook_add).performClick();
        Intent edit = shadowOf(book).getNextStartedActivity();
        assertEquals(KWPhraseBookEditActivity.class.getName(), edit.getComponent().getClassName());
        return Robolectric.buildActivity(KWPhraseBookEditActivity.class, edit).setup().get();
    }

    @Test
    public void anAddedPhraseIsListedAndGoesIntoTheChatInput() throws Exception {
        SingleChatActivity chat = SingleChatActivityTest.open(ChatTestSupport.signInAndStartIm(), "imT-peer5");
        // The chat's businessKey is awaited before the book is started from this chat.
        await(() -> chat.businessKey != null);

        // what the chat's panel item does
        KWPhraseBookActivity.startActivity(chat, "11");
        // startActivity only records the intent on the chat, so the book is built by hand from the
        // recorded intent.
        Intent next = shadowOf(chat).getNextStartedActivity();
        KWPhraseBookActivity book = Robolectric.buildActivity(KWPhraseBookActivity.class, next).setup().get();

        KWPhraseBookEditActivity editor = openEditor(book);
        ((EditText) editor.findViewById(R.id.et_kidim_phrasebook_edit)).setText("  See you at ten  ");
        // Saving finishes the editor straight away, which the next assertion checks without
        // waiting.
        editor.findViewById(R.id.tv_kidim_phrasebook_save).performClick();
        assertTrue(editor.isFinishing());

        RecyclerView list = book.findViewById(R.id.rv_kidim_phrasebook_individual);
        // The list refreshes asynchronously after the save, so the test waits for exactly one item
        // before laying it out to reach its first child.
        await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        await(book::isFinishing);

        // The input holds the text without its surrounding spaces, so the saved phrase was
        // trimmed.
        assertEquals("See you at ten", ((EditText) chat.findViewById(R.id.chat_edittext)).getText().toString());

        KWPhraseBookEditActivity again = openEditor(book);
        ((EditText) again.findViewById(R.id.et_kidim_phrasebook_edit)).setText("See you at ten");
        // The same words, typed without padding, match the stored trimmed phrase, so the save is
        // refused with the already-exists toast.
        again.findViewById(R.id.tv_kidim_phrasebook_save).performClick();
        assertEquals(again.getString(R.string.im_phrase_already_exists), ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void backWithAnUnsavedPhraseAsksBeforeLeaving() throws Exception {
        SingleChatActivity chat = SingleChatActivityTest.open(ChatTestSupport.signInAndStartIm(), "imT-peer6");
        await(() -> chat.businessKey != null);
        KWPhraseBookActivity.startActivity(chat, "11");
        KWPhraseBookActivity book = Robolectric.buildActivity(KWPhraseBookActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();

        KWPhraseBookEditActivity editor = openEditor(book);
        ((EditText) editor.findViewById(R.id.et_kidim_phrasebook_edit)).setText("Back at noon");
        // A back press is sent as a key-down and key-up pair.
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Idling the main looper lets the dialog's fragment transaction commit before the fragment
        // list is searched.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(editor.isFinishing());
        assertNotNull(editor.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ConfirmDialog).findFirst().orElse(null));
    }
}
