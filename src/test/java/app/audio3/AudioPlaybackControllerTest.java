package app.audio3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quarinex.kidim.msg.model.ChatMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * A voice row tapped: the message stays the one playing while its file plays (the row animates),
 * and a second tap stops it.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlaybackControllerTest {

    @Test
    public void theTappedMessagePlaysUntilStopped() throws Exception {
        File voice = File.createTempFile("voice", ".amr");
        ChatMsg msg = new ChatMsg();
        msg.msgPacketId = "p1";
        ChatMsg other = new ChatMsg();
        other.msgPacketId = "p2";
        AudioPlaybackController controller = new AudioPlaybackController(RuntimeEnvironment.getApplication());

        controller.setPlayingMessage(msg, 3);
        controller.play(voice.getAbsolutePath());
        assertTrue(controller.isPlaying(msg));
        assertFalse(controller.isPlaying(other));

        controller.stopPlay(voice.getAbsolutePath());
        assertFalse(controller.isPlaying(msg));
    }
}
