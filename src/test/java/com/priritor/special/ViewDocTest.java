/*
 * Robolectric tests for ViewDocActivity, which downloads a remote document and hands the local
 * file to a TbsReaderView. Each screen is opened through ViewDocActivity.invoke from a throwaway
 * caller, so the screen gets the intent invoke builds. The first test checks that the file lands
 * under the URL's name with the served bytes, and that a second open reuses it without another
 * download. The second test covers a failed download, an empty URL, and a screen started with no
 * intent.
 */
package com.priritor.special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import com.priritor.special.activity.ViewDocActivity;
import com.tencent.smtt.sdk.TbsReaderView;
import com.veldania.priritor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/** A remote document is downloaded once, then shown by the reader. */
@RunWith(RobolectricTestRunner.class)
public class ViewDocTest {

    /**
     * Created per test; start() also clears the FileProvider root cache, because each test has its
     * own storage folder.
     */
    private SpecialBackend backend;

    @Before
    public void start() throws Exception {
        backend = SpecialBackend.start();
    }

    @After
    public void stop() {
        backend.stop();
    }

    private static ViewDocActivity open(String url) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ViewDocActivity.invoke(caller, url);
        // The intent invoke starts from the caller is replayed into the built screen.
        return Robolectric.buildActivity(ViewDocActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    private static TbsReaderView reader(ViewDocActivity doc) {
        ViewGroup root = (ViewGroup) doc.findViewById(R.id.rl_root);
        // The reader is added as the last child of rl_root, after the layout's own views.
        return (TbsReaderView) root.getChildAt(root.getChildCount() - 1);
    }

    @Test
    public void documentIsDownloadedThenOpened() throws Exception {
        // A document body is served as plain text, not JSON.
        backend.answer("docs.example/files/plan.docx", "合同正文");
        final ViewDocActivity doc = open("http://docs.example/files/plan.docx");
        SpecialBackend.await("the document", new Callable<Boolean>() {
            public Boolean call() {
                // The reader gets a file path only once the download has finished.
                return reader(doc).getFilePath() != null;
            }
        });
        File file = new File(reader(doc).getFilePath());
        // The saved file keeps the last segment of the URL as its name.
        assertEquals("plan.docx", file.getName());
        assertEquals("合同正文", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertTrue(backend.requests().contains("GET http://docs.example/files/plan.docx"));

        // A second screen for the same URL gets the same path without waiting, because the file is
        // already on disk.
        ViewDocActivity again = open("http://docs.example/files/plan.docx");
        assertEquals(file.getPath(), reader(again).getFilePath());
        // Counts how often the file name appears in the recorded requests; one download means the
        // reuse sent no new request.
        assertEquals(1, backend.requests().split("plan.docx").length - 1);
    }

    @Test
    public void aFailedDownloadShowsTheNetworkErrorAndNoUrlClosesTheScreen() throws Exception {
        // No reply is set for missing.pdf, so its download fails.
        final ViewDocActivity doc = open("http://docs.example/files/missing.pdf");
        SpecialBackend.await("the error", new Callable<Boolean>() {
            public Boolean call() {
                return SpecialBackend.texts(doc.findViewById(R.id.ll_data_loading)).contains("网络不给力");
            }
        });
        assertEquals(null, reader(doc).getFilePath());
        // An empty URL makes the screen finish as soon as it is set up.
        assertTrue(open("").isFinishing());
        // Built with no intent at all, the screen has to get through setup and destroy without
        // throwing.
        Robolectric.buildActivity(ViewDocActivity.class).setup().destroy();
    }
}
