/*
 * Builds a one-page ViewPager around ImagePagerAdapter for a video GuideFile, clicks its play
 * button and checks the result through Robolectric shadows. In the first test the video file is
 * created on storage beforehand, so the click must start VideoPlayActivity with that file's
 * absolute path in the LOCAL_DBFILE extra. That activity, built from the same intent, must then
 * have set its VideoView to the path and started it. In the second test no file exists, so the
 * click must show the can-not-play dialog and start nothing. pager() sets host, so it must run
 * before any check on host.
 */
package com.selvino.mobileir.mobileirparts.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.album.activity.VideoPlayActivity;
import com.selvino.mobileir.mobileirparts.album.adapter.ImagePagerAdapter;
import com.selvino.mobileir.mobileirparts.db.GuideFile;
import com.selvino.mobileir.mobileirparts.utils.SDCardUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.Arrays;

/** A video page's play button opens VideoPlayActivity, which plays the file; a missing file shows the warning. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest {
    /**
     * Reassigned by every pager() call; the started-activity queue read afterwards belongs to the
     * host of the most recent pager.
     */
    private Activity host;

    private ViewPager pager(GuideFile file) {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(host);
        host.setContentView(pager);
        pager.setAdapter(new ImagePagerAdapter(host, Arrays.asList(file)));
        // Runs the pending main-looper work so the adapter's page views exist before findViewById
        // looks for the play button.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return pager;
    }

    private static GuideFile video(String name) {
        GuideFile f = new GuideFile();
        f.setName(name);
        f.setType(1);
        f.setShottime(1L);
        return f;
    }

    @Test
    public void playButtonOpensThePlayer() throws Exception {
        GuideFile file = video("_20240104_100000");
        // The file must exist before the click; its absolute path is what both the intent extra
        // and the player's video path are compared with.
        File mp4 = SDCardUtils.Companion.createGuideFile(3, file.getName(), 1, RuntimeEnvironment.getApplication());
        pager(file).findViewById(R.id.videoView_play).performClick();
        // getNextStartedActivity removes and returns the oldest intent the host started, or null
        // when none was started, which the second test relies on.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(mp4.getAbsolutePath(), started.getStringExtra("LOCAL_DBFILE"));

        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, started).setup().get();
        ShadowVideoView video = shadowOf((android.widget.VideoView) player.findViewById(R.id.videoview));
        assertEquals(mp4.getAbsolutePath(), video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void missingVideoShowsTheWarning() {
        pager(video("_20240105_100000")).findViewById(R.id.videoView_play).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(host.getString(R.string.video_can_not_play_tip),
                ((TextView) dialog.getWindow().findViewById(R.id.dialog_message)).getText().toString());
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }
}
