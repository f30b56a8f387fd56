/*
 * A Robolectric test of ChatUserLoader: the server is seeded with one member's card, getUserById
 * is asked for that member, and the test waits for the listener's answer and checks its id, name
 * and avatar.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.quarinex.kidim.db.KWDefaultContentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import app.chat.store.ChatUser;
import app.user.ChatEvent;
import backend.Backend;
import imserver.ImServer;
import startup.AppStartup;

/**
 * A chat bubble asks for a member it does not know yet: the loader fetches the card from the
 * server and hands the member, with name and avatar, to the one that asked.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatUserLoaderTest {

    @Test
    public void anUnknownMemberIsFetchedAndHandedToTheAsker() throws Exception {
        // The backend, the content provider under its authority and the main activity are all set
        // up before the loader is used.
        Backend.start();
        Robolectric.setupContentProvider(KWDefaultContentProvider.class, "com.quarinex.shell.kwim.provider");
        AppStartup.setupMainActivity(RuntimeEnvironment.getApplication());
        // Seeds the server with the card the loader must fetch.
        ImServer.knowUser("imT-u7", "Alice", "http://127.0.0.1/a.png");

        AtomicReference<ChatUser> loaded = new AtomicReference<>();
        new ChatUserLoader().getUserById("imT-u7", new UserInfoLoader.LoadListener() {
            @Override
            public void onUserLoaded(ChatEvent user) {
                // The listener receives a ChatEvent; the test casts it to ChatUser to read its
                // fields.
                loaded.set((ChatUser) user);
            }

            @Override
            public void onComplete3() {
            }
        }, true);
        // Loading finishes asynchronously, so the test polls until the listener has stored a user.
        com.quarinex.kidim.ui.ChatTestSupport.await(() -> loaded.get() != null);

        assertNotNull(loaded.get());
        // Id, name and avatar must match what knowUser seeded.
        assertEquals("imT-u7", loaded.get().getUserId());
        assertEquals("Alice", loaded.get().getNickName());
        assertEquals("http://127.0.0.1/a.png", loaded.get().getHeadUrl());
    }
}
