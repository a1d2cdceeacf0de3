/*
 * Drives the media uploaders against canned network answers for a signed-in user. Images and .amr
 * audio go to Upyun endpoints and report back through a Handler's uploadSuccess, while
 * VideoUploader fetches STS keys and PUTs a file to OSS, reporting through a Done callback. The
 * Handler's url stays null until an uploader answers, so each asynchronous test polls with until
 * and then checks either the address or the empty string that marks a failure.
 */
package com.veldania.priritor.live;

import static com.veldania.priritor.TestBackend.until;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.veldania.priritor.videorecord.VideoUploader;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import media.upload.AudioUploader;
import media.upload.ImageUploader;

/** An image or .amr upload to Upyun; a file to OSS. */
public class LiveUploadTest extends LiveTestCase {

    @Before
    public void user() {
        // Signs in before each test, so every upload runs for a signed-in user.
        signIn();
    }

    /** What the uploaders' callers are: an object with a public uploadSuccess(String). */
    public static final class Handler {
        /**
         * Written by the uploader's callback and read by the polling lambda on the test thread;
         * volatile makes the write visible there, and null means no answer yet.
         */
        public volatile String url;

        public void uploadSuccess(String url) {
            this.url = url;
        }
    }

    /**
     * Writes the text as UTF-8 into a file of that name in the app's cache directory, replacing an
     * earlier one, so each test has a real file to upload.
     */
    private File file(String name, String text) throws Exception {
        File f = new File(app.getCacheDir(), name);
        Files.write(f.toPath(), text.getBytes("UTF-8"));
        return f;
    }

    @Test
    public void imageReachesItsBucketAndTheHandlerGetsItsAddress() throws Exception {
        raw("v0.api.upyun.com/yyimage", "{\"url\":\"/saved.jpg\"}");
        Handler handler = new Handler();
        ImageUploader.upload(handler, 42, file("head.jpg", "jpeg bytes"));
        until(() -> handler.url != null);
        // The expected path segment is the current two-digit year and month, a slash, then the
        // day, followed by the id 42 passed to upload and an underscore.
        String day = new SimpleDateFormat("yyMM/dd").format(new Date());
        assertTrue(handler.url, handler.url.startsWith("http://image.example/priritor/" + day + "/42_"));
        assertTrue(handler.url.endsWith(".jpg"));
        String sent = sent("v0.api.upyun.com/yyimage");
        assertTrue(sent, sent.startsWith("POST http://v0.api.upyun.com/yyimage "));
    }

    @Test
    public void aFailedImageUploadHandsTheHandlerAnEmptyUrl() throws Exception {
        // No answer is set up for the image endpoint here, yet the handler still gets a value: an
        // empty url rather than null.
        Handler handler = new Handler();
        ImageUploader.upload(handler, 42, file("head.jpg", "jpeg bytes"));
        until(() -> handler.url != null);
        assertEquals("", handler.url);
        assertTrue(sent("v0.api.upyun.com/yyimage").startsWith("POST http://v0.api.upyun.com/yyimage "));
    }

    @Test
    public void audioIsUploadedAndAFailedUploadHandsTheHandlerAnEmptyUrl() throws Exception {
        Handler failed = new Handler();
        new AudioUploader(failed, "", file("voice.amr", "amr")).execute();
        until(() -> failed.url != null);
        assertEquals("", failed.url);

        raw("v0.api.upyun.com/yyaudio", "{\"url\":\"/saved.amr\"}");
        Handler handler = new Handler();
        new AudioUploader(handler, "", file("voice.amr", "amr")).execute();
        until(() -> handler.url != null);
        assertTrue(handler.url, handler.url.startsWith("http://audio.example/priritor/") && handler.url.endsWith(".amr"));
    }

    static final class Done implements VideoUploader.UploadCallback {
        String url;
        boolean failed;

        public void uploadSuccess(String url) {
            this.url = url;
        }

        public void uploadError() {
            failed = true;
        }
    }

    @Test
    public void fileGoesToOssWithTheStsKeysAndAFailedStsIsAnError() throws Exception {
        File voice = file("voice.amr", "12345");
        Done noKeys = new Done();
        // No STS answer is set up yet, and failed is asserted right away without polling, so the
        // error arrives before upload returns.
        VideoUploader.create(app).setUploadCallback(noKeys).upload(voice.getPath(), "voice.amr", 1);
        assertTrue(noKeys.failed);

        raw("203.0.113.10/sts/getsts",
                "{\"AccessKeyId\":\"id1\",\"AccessKeySecret\":\"secret\",\"SecurityToken\":\"tok\"}");
        String key = "anxun/audio/" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "/voice.amr";
        raw("axaudio.oss-cn-hangzhou.aliyuncs.com/" + key, "{}");
        Done done = new Done();
        VideoUploader.create(app).setUploadCallback(done).upload(voice.getPath(), "voice.amr", 1);
        assertEquals("http://axaudio.oss-cn-hangzhou.aliyuncs.com/" + key, done.url);
        assertEquals("PUT http://axaudio.oss-cn-hangzhou.aliyuncs.com/" + key + " <5 bytes>\n",
                sent("aliyuncs.com"));
    }
}
