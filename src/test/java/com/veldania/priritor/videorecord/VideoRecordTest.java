/*
 * Exercises the video recorder, the preview-and-upload screen, the chat video player and the audio
 * recorder under Robolectric. start() registers a credential reply on the backend, signs user 7 in
 * and marks external storage as mounted, so recording has somewhere to write. The recording test
 * presses the control with synthetic touch events, using a real sleep to make the clip long
 * enough. It then builds PlayVideoActivity from the preview intent; that screen uploads a video
 * and a thumbnail and returns their URLs. That result is fed back to the recorder, which finishes
 * with the same video URL.
 */
package com.veldania.priritor.videorecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.VideoView;

import com.veldania.priritor.R;
import com.veldania.priritor.ralvito.ListingBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

/**
 * Recording a short video (the recorder is a device stand-in that times the press),
 * previewing and uploading it over the OSS replacement; playing a chat video; the audio screen.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoRecordTest {

    private ListingBackend backend;

    @Before
    public void start() throws Exception {
        // The STS reply gives the upload its key id, secret and token; uploaded files and PUT
        // requests are later checked on this same backend.
        backend = ListingBackend.start().answer("203.0.113.10/sts/getsts",
                "{\"AccessKeyId\":\"id1\",\"AccessKeySecret\":\"secret1\",\"SecurityToken\":\"token1\"}");
        ListingBackend.signIn(7, "1");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Sends one touch event at (10, 10) with zero times; a press in these tests is an ACTION_DOWN
     * and, later, an ACTION_UP, and the time between them sets the clip's length.
     */
    private static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
    }

    @Test
    public void aClipOfTwoSecondsIsPreviewedAndUploadedAShorterOneIsDiscarded() throws Exception {
        VideoRecordActivity record = Robolectric.buildActivity(VideoRecordActivity.class).setup().get();
        // A volume key must not close the recorder.
        record.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(record.isFinishing());
        View button = record.findViewById(R.id.record_control);
        // Releasing at once makes the clip too short: a retry toast appears and no preview is
        // started.
        touch(button, MotionEvent.ACTION_DOWN);
        touch(button, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("录制时间太短,请重试^_^", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(record).getNextStartedActivity());

        touch(button, MotionEvent.ACTION_DOWN);
        // A real sleep rather than a looper advance makes the press last just over two seconds,
        // the length the test name gives as long enough.
        Thread.sleep(2100);
        touch(button, MotionEvent.ACTION_UP);
        Intent preview = ListingBackend.next(record);
        String video = preview.getStringExtra("video_path");
        assertTrue(video, video.endsWith(".mp4") && new File(video).isFile());

        // Registers a 16x9 frame for the clip at time 1, so the preview screen can take a
        // thumbnail for the image upload.
        ShadowMediaMetadataRetriever.addFrame(video, 1, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
        PlayVideoActivity play = Robolectric.buildActivity(PlayVideoActivity.class, preview).setup().get();
        play.findViewById(R.id.recordvideo_complete_ok).performClick();
        // The screen finishing marks the end of the uploads; its result intent is read only
        // afterwards.
        ListingBackend.await("the uploads", () -> play.isFinishing());
        Intent result = shadowOf(play).getResultIntent();
        // Upload paths contain the current day in yyyy-MM-dd form, so the expected URL is built
        // from today.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String videoUrl = result.getStringExtra("alioss_video_path");
        String photoUrl = result.getStringExtra("alioss_photo_path");
        // The object name is the user id 7 followed by digits, with an upper-case .MP4 suffix.
        assertTrue(videoUrl, videoUrl.matches("http://axaudio\\.oss-cn-hangzhou\\.aliyuncs\\.com/anxun/video/"
                + day + "/7\\d+\\.MP4"));
        // The thumbnail shares the video's name but sits under /image/ instead of /video/.
        assertEquals(videoUrl.replace("/video/", "/image/"), photoUrl);
        // The backend keeps uploaded bodies in its data directory by host and path, so the
        // thumbnail is checked as a non-empty file; the video is checked through the logged PUT.
        File stored = new File(backend.data, photoUrl.substring("http://".length()));
        assertTrue(stored.length() > 0);
        assertTrue(backend.request("PUT " + videoUrl).length() > 0);

        // Handing the preview's result back to the recorder makes it finish and pass the video URL
        // on.
        shadowOf(record).receiveResult(preview, 0, result);
        assertTrue(record.isFinishing());
        assertEquals(videoUrl, shadowOf(record).getResultIntent().getStringExtra("alioss_video_path"));
    }

    @Test
    public void aChatVideoLoopsAndBackClosesIt() {
        // Only the URI string is compared, so the path does not have to exist.
        Intent intent = new Intent().putExtra("video_path", "/sdcard/chat/clip.mp4");
        PlayChatVideoActivity play = Robolectric.buildActivity(PlayChatVideoActivity.class, intent).setup().get();
        VideoView video = (VideoView) play.findViewById(R.id.video_view);
        assertEquals("/sdcard/chat/clip.mp4", shadowOf(video).getVideoURIString());
        // Playback starts as soon as the screen is set up, without a tap.
        assertTrue(video.isPlaying());
        play.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(play.isFinishing());
        // A volume key leaves the player open; back closes it.
        play.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(play.isFinishing());
    }

    @Test
    public void pressingTheMicShowsTheRingAndItsCountdownAndTheRingStopsIt() {
        AudioRecordActivity audio = Robolectric.buildActivity(AudioRecordActivity.class).setup().get();
        Button timer = (Button) audio.findViewById(R.id.btn_record_audio_showTimer);
        // Pressing the mic swaps the start panel for the completion panel.
        touch(audio.findViewById(R.id.iv_record_audio), MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, audio.findViewById(R.id.ll_record_audio_complete).getVisibility());
        assertEquals(View.GONE, audio.findViewById(R.id.ll_record_audio_start).getVisibility());
        // After three seconds the countdown reads two digits starting with 5 and ending in s, such
        // as 57s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(timer.getText().toString(), timer.getText().toString().matches("5\\ds"));

        // Touching the progress ring stops recording, brings the start panel back and sets the
        // button's text to 完成.
        touch(audio.findViewById(R.id.cpav_progress), MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, audio.findViewById(R.id.ll_record_audio_start).getVisibility());
        assertEquals("完成", timer.getText().toString());
    }
}
