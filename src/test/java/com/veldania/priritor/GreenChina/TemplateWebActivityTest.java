/*
 * Tests how TemplateWebActivity shows server html against a template kept on the device. The
 * version stored in KeyValueStore is compared with the reply's version. A newer zip at the reply's
 * path is fetched and unpacked under files/template, and the html is loaded into the web view with
 * a base URL inside that folder. start answers the page request with title, version tpl_3, zip
 * path and html_app, whose ${zhihui_main} placeholder is expected to become css/main.css. open
 * goes through invoke so the intent is built the way the app builds it.
 */
package com.veldania.priritor.GreenChina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.veldania.priritor.TestBackend;
import com.veldania.priritor.common.utils.KeyValueStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class TemplateWebActivityTest {

    /**
     * The last parameter type=2 makes a publishing page; the publish test swaps it for type=1.
     */
    private static final String PAGE = "http://huiai.example/webHtml/project?type=2";
    private TestBackend backend;

    @Before
    public void start() throws Exception {
        backend = new TestBackend();
        backend.answer("huiai.example/webHtml/project", "{\"code\":200,\"body\":{\"title\":\"公益项目\",\"version\":\"tpl_3\","
                + "\"path\":\"http://huiai.example/tpl/tpl_3.zip\",\"html_app\":\"<link href='${zhihui_main}'><p>项目详情</p>\"}}");
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** The screen as its invoke starts it. */
    private TemplateWebActivity open(String page) {
        // A plain activity acts as the caller, so the intent that invoke starts can be taken from
        // its shadow.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TemplateWebActivity.invoke(caller, "项目", page);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(TemplateWebActivity.class, intent).setup().get();
    }

    private static String loadedHtml(TemplateWebActivity page) {
        ShadowWebView.LoadDataWithBaseURL data = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL();
        // Returns null until the web view got data, else the base URL and html joined by a space,
        // so one contains check covers both.
        return data == null ? null : data.baseUrl + " " + data.data;
    }

    /** A newer template is downloaded and unpacked, then the server's html shows against it. */
    @Test
    public void downloadsTheTemplateThenShowsThePage() throws Exception {
        // Stored tpl_1 is older than the reply's tpl_3, so a download is expected.
        KeyValueStore.getInstance().put(0L, TemplateWebActivity.YDY_TEMPLATE_VERSION, "tpl_1");
        // One entry under tpl_3/css/main.css; close finishes the archive before its bytes are
        // taken.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        ZipOutputStream out = new ZipOutputStream(zip);
        out.putNextEntry(new ZipEntry("tpl_3/css/main.css"));
        out.write("p{color:red}".getBytes("UTF-8"));
        out.close();
        backend.answer("huiai.example/tpl/tpl_3.zip", zip.toByteArray());
        final TemplateWebActivity page = open(PAGE);
        backend.waitForRequest("GET http://huiai.example/tpl/tpl_3.zip");
        TestBackend.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Moves the main looper 500 ms ahead on each poll, so delayed tasks also run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                return loadedHtml(page) != null;
            }
        });
        assertEquals("公益项目", ((TextView) page.findViewById(R.id.tv_template_web_title)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_title_right).getVisibility());
        // The stored version moves to tpl_3 once the download is unpacked.
        assertEquals("tpl_3", KeyValueStore.getInstance().getString(0L, TemplateWebActivity.YDY_TEMPLATE_VERSION, ""));
        assertTrue(new File(page.getFilesDir(), "template/tpl_3/css/main.css").isFile());
        // The base URL points into template/tpl_3/ with the #TemplateWebActivity suffix, and the
        // placeholder was replaced by css/main.css.
        assertTrue(loadedHtml(page).contains("template/tpl_3/#TemplateWebActivity <link href='css/main.css'><p>项目详情</p>"));
    }

    /** A failed download keeps the stored template on show and is tried again only once. */
    @Test
    public void failedDownloadShowsTheKeptTemplateAndIsRetriedOnce() throws Exception {
        KeyValueStore.getInstance().put(0L, TemplateWebActivity.YDY_TEMPLATE_VERSION, "tpl_1");
        final TemplateWebActivity page = open(PAGE);
        // No zip answer is written here, so the download fails; wait until at least two zip
        // requests are logged.
        TestBackend.until(() -> backend.sent("tpl_3.zip").split("\n").length >= 2);
        // Gives any further retry time to go out, so the exact count of two below rules out a
        // third try.
        backend.await("tpl_3.zip");
        assertEquals(2, backend.sent("tpl_3.zip").split("\n").length);
        // The page still loads against the kept tpl_1 folder.
        assertTrue(loadedHtml(page).contains("template/tpl_1/#"));
    }

    /** A template kept at the server's version or newer is used as it is, with no download. */
    @Test
    public void keptTemplateAsNewIsUsedWithoutDownload() throws Exception {
        KeyValueStore.getInstance().put(0L, TemplateWebActivity.YDY_TEMPLATE_VERSION, "tpl_3");
        final TemplateWebActivity page = open(PAGE);
        TestBackend.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return loadedHtml(page) != null;
            }
        });
        assertTrue(loadedHtml(page).contains("template/tpl_3/#"));
        // No zip of any name was requested.
        assertFalse(backend.requests().contains(".zip"));
    }

    /** The publish button shows, with its word, only on a page whose last parameter is 2. */
    @Test
    public void publishShowsOnlyWherePublishingIsOffered() {
        KeyValueStore.getInstance().put(0L, TemplateWebActivity.YDY_TEMPLATE_VERSION, "tpl_3");
        // Each open builds its own screen; type=1 leaves the publish button hidden.
        assertEquals(View.GONE, open(PAGE.replace("type=2", "type=1")).findViewById(R.id.btn_title_right).getVisibility());
        TextView publish = (TextView) open(PAGE).findViewById(R.id.btn_title_right);
        assertTrue(publish.isShown());
        assertEquals("发布", publish.getText().toString());
    }
}
