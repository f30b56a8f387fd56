/*
 * Drives a profile picture change from end to end. Tapping the head image must start the album
 * gallery for a result with REQUEST_ALBUM. The test then hands onActivityResult the extras for one
 * picked test photo. It checks that the photo file's bytes were stored in the headPics table under
 * its name and that the head view now shows a bitmap 40 pixels wide.
 */
package com.quarinex.mine.activity;

import static com.quarinex.mine.testing.MineTesting.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.quarinex.album.AlbumGalleryActivity;
import com.quarinex.album.AlbumTesting;
import com.quarinex.album.model.Photo;
import com.quarinex.mine.R;
import com.quarinex.mine.testing.MineTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LSUserInfoActivityTest {

    @Test
    public void aPickedPictureIsUploadedAndShown() throws Exception {
        Backend.start();
        MineTesting.logIn();
        LSUserInfoActivity profile = MineTesting.open("lsuserinfo");
        await(() -> profile.userInfo != null);
        ImageView head = profile.findViewById(R.id.iv_user_head);

        head.performClick();
        ShadowActivity.IntentForResult album = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(AlbumGalleryActivity.class.getName(), album.intent.getComponent().getClassName());
        assertEquals(LSUserInfoActivity.REQUEST_ALBUM, album.requestCode);

        // what the album hands back for one picked picture
        Photo photo = AlbumTesting.photo("head.jpg", 40, 30, Color.BLUE);
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(photo);
        // onActivityResult is called directly with the request code the profile used, since no
        // gallery screen actually runs in the test.
        profile.onActivityResult(album.requestCode, Activity.RESULT_OK, new Intent()
                .putExtra(Intent.EXTRA_STREAM, photo.getMediaUri()).putParcelableArrayListExtra("data_album_media", photos));
        // The wait ends once the head view's drawable is a bitmap, which the width check below
        // reads.
        await(() -> head.getDrawable() instanceof BitmapDrawable);

        assertArrayEquals(Files.readAllBytes(Paths.get(photo.path)),
                (byte[]) Backend.find("headPics", p -> "head.jpg".equals(p.getString("name"))).get("data"));
        assertEquals(40, ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth());
    }
}
