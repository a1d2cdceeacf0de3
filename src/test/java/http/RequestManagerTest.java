/*
 * Tests RequestManager, BaseRequest and the HttpCallback contract against a BackendStandIn that
 * serves each host and path from a JSON file in a temporary directory. TestRequest supplies only
 * its URL and method. Recorder keeps the request passed to each callback and polls the main looper
 * until a reply or an error arrives. The first test checks how GET and POST put parameters on the
 * wire and that a JSON reply is parsed into an HttpResponse. The second checks how a missing
 * answer and a non-JSON body map to error types.
 */
package http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendStandIn;

import com.veldania.priritor.net.HttpResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

    private File data;
    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // A new temporary directory per test, so answers written in one test are not served in
        // another.
        data = Files.createTempDirectory("backend").toFile();
        backend = BackendStandIn.start(data);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Writes the reply the backend serves for host/path, adding .json and creating any missing
     * directories.
     */
    private void answer(String hostAndPath, String json) throws Exception {
        File file = new File(data, hostAndPath + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** A request of the app's kind, with the method given. */
    static final class TestRequest extends BaseRequest {
        private final int method;

        TestRequest(int id, HttpCallback callback, int method) {
            super(id, callback);
            this.method = method;
        }

        @Override
        public String getUrl() {
            // The URL already has a query, so GET parameters follow from=app after an &; for POST
            // the URL stays as it is and the parameters go in the body.
            return getApiHost() + "ZsorgCli/test?from=app";
        }

        @Override
        public int getRequestMethod() {
            return method;
        }
    }

    static final class Recorder implements HttpCallback {
        /**
         * Each field holds the request passed to that callback, and stays null until the callback
         * fires.
         */
        HttpRequest started, answered, failed;

        @Override
        public void onHttpStart(HttpRequest request) {
            started = request;
        }

        @Override
        public void onHttpResponse(HttpRequest request) {
            answered = request;
        }

        @Override
        public void onHttpError(HttpRequest request) {
            failed = request;
        }

        /**
         * Polls up to 500 times, 10 ms apart (about five seconds), running main-looper tasks each
         * round; it stops early once a reply or error has arrived and otherwise just returns,
         * leaving both null.
         */
        void await() throws InterruptedException {
            for (int i = 0; i < 500 && answered == null && failed == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        }
    }

    @Test
    public void getSendsParamsInTheQueryAndPostAsAFormThenHandsOnTheParsedReply() throws Exception {
        answer("api.example/ZsorgCli/test", "{\"code\":200,\"msg\":\"ok\",\"body\":{\"name\":\"张三\"}}");
        Recorder get = new Recorder();
        TestRequest request = new TestRequest(7, get, HttpRequest.GET);
        request.addParam("user_id", 42);
        request.addParam("q", "a b&c");
        RequestManager.getInstance().addRequest(request);
        // onHttpStart has already run by the time addRequest returns.
        assertEquals(request, get.started);
        get.await();
        HttpResponse response = (HttpResponse) get.answered.getResponse();
        assertEquals(7, get.answered.getRequestId());
        assertEquals(200, response.getCode());
        assertEquals("张三", response.getBody().get("name").getAsString());

        Recorder post = new Recorder();
        TestRequest form = new TestRequest(8, post, HttpRequest.POST);
        form.addParam("password", "x=1");
        RequestManager.getInstance().doRequest(form);
        post.await();
        assertNull(post.failed);

        List<String> log = new ArrayList<String>();
        // Only lines for api.example are kept, because the backend's log may also hold other
        // requests.
        for (String line : backend.requests()) {
            if (line.contains("//api.example/")) {
                log.add(line);
            }
        }
        // Parameters are form-encoded in the order they were added: the space becomes + and &
        // becomes %26.
        assertEquals("GET http://api.example/ZsorgCli/test?from=app&user_id=42&q=a+b%26c", log.get(0));
        // A POST line shows its body after a space, with = in a value encoded as %3D.
        assertEquals("POST http://api.example/ZsorgCli/test?from=app password=x%3D1", log.get(1));
    }

    @Test
    public void missingAnswerIsAServerErrorAndABrokenReplyAConnectionError() throws Exception {
        // With no answer file the backend replies 404, which arrives as a server error carrying
        // that code.
        Recorder missing = new Recorder();
        RequestManager.getInstance().addRequest(new TestRequest(9, missing, HttpRequest.GET));
        missing.await();
        assertNull(missing.answered);
        assertEquals(HttpError.TYPE_SERVER, missing.failed.getError().getType());
        assertEquals(404, missing.failed.getError().getCode());

        // A body that is not JSON arrives as a connection error with no parsed response attached.
        answer("api.example/ZsorgCli/test", "<html>not json</html>");
        Recorder broken = new Recorder();
        RequestManager.getInstance().addRequest(new TestRequest(10, broken, HttpRequest.GET));
        broken.await();
        assertNull(broken.answered);
        assertEquals(HttpError.TYPE_CONNECTION, broken.failed.getError().getType());
        assertTrue(broken.failed.getError().getResponse() == null);
    }
}
