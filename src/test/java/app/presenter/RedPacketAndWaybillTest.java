/*
 * Robolectric tests that run the red packet and waybill upload presenters against a
 * PlatformBackend that serves canned replies per url. Each callback appends a line to told, so the
 * tests check both which callbacks ran and their order. They also check the query strings the
 * backend received. Every test signs in as user 1001 with token tk first. Replies arrive
 * asynchronously, so each step waits on told's size before going on.
 */
package app.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.priritor.platform.PlatformBackend;
import com.priritor.special.models.RedPacketPayInfo;
import com.priritor.special.models.RedPacketTypeInfo;

import app.logistics.BangWaybillRequest;
import app.logistics.LogisticsScanRequest;
import app.logistics.ScavengingLoadingRequest;
import cloud.evberex.RedPacketCallback;
import cloud.evberex.UploadTypeCallback;
import http.HttpRequest;
import http.RequestManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Sending a red packet with a pay password; the waybill scan, load and bind replies. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketAndWaybillTest {

    /**
     * Url prefix shared by the red packet endpoints the backend serves.
     */
    static final String CLOUD = "clouding.example/Redpacket/";

    private PlatformBackend backend;
    /**
     * Joined by toString into text such as "[types, paid, sent op9]" for a single comparison.
     */
    private final List<String> told = new ArrayList<String>();

    @Before
    public void start() throws Exception {
        backend = new PlatformBackend();
        PlatformBackend.signIn(1001, "tk");
    }

    @After
    public void stop() {
        // Stops the backend after each test; start builds a new one before the next.
        backend.stop();
    }

    private final RedPacketCallback packets = new RedPacketCallback() {
        public void getSwitchFeatureSuccess(RedPacketTypeInfo info) {
            told.add("types");
        }

        public void getSwitchFeatureFail(HttpRequest request) {
            told.add("failed " + request.getRequestId());
        }

        public void sendRedPacketSuccess(String openId) {
            told.add("sent " + openId);
        }

        public void checkPaySuccess(RedPacketPayInfo info) {
            told.add("paid");
        }
    };

    private final UploadTypeCallback waybills = new UploadTypeCallback() {
        public void getUploadTypeSuccess(int type) {
            told.add("type " + type);
        }

        public void getUploadTypeFail(String error) {
            told.add("type failed");
        }

        public void uploadPostSuccess() {
            told.add("uploaded");
        }

        public void uploadPostFail(String error) {
            told.add("upload failed");
        }
    };

    /**
     * Waits until told holds exactly count entries, so each reply is in before the next step
     * begins.
     */
    private void waitFor(final int count) throws Exception {
        PlatformBackend.until(() -> told.size() == count);
    }

    @Test
    public void redPacketIsSentAfterItsTypesAndThePayPasswordCheck() throws Exception {
        // Canned replies: a list of types, a pay password check with status 1, and a send that
        // returns open id op9.
        backend.ok(CLOUD + "redPacketType", "{\"types\":[1,2]}");
        backend.ok(CLOUD + "checkPayPass", "{\"status\":1}");
        backend.ok(CLOUD + "sendRedPacket", "{\"open_id\":\"op9\"}");
        RedPacketPresenter presenter = new RedPacketPresenter(RuntimeEnvironment.getApplication(), packets);
        presenter.loadRedPacketInfo();
        waitFor(1);
        presenter.authenticate("op1", "123456");
        waitFor(2);
        // The arguments map in order onto receiveid, redPacketType, redPacketCount, wishes, amount
        // and paytype, as the assertion below shows. The space in "good luck" is sent as a plus
        // sign.
        presenter.sendRedPacket("2002", "1", "3", "good luck", "5.00", "1");
        waitFor(3);
        assertEquals("[types, paid, sent op9]", told.toString());
        // The signed-in token tk goes out as sendid.
        assertTrue(backend.sent(CLOUD + "redPacketType").contains("pfAppName=priritor&sendid=tk"));
        assertTrue(backend.sent(CLOUD + "checkPayPass").contains("pfAppName=priritor&openID=op1&password=123456"));
        assertTrue(backend.sent(CLOUD + "sendRedPacket").contains("pfAppName=priritor&sendid=tk&receiveid=2002"
                + "&redPacketType=1&redPacketCount=3&wishes=good+luck&amount=5.00&paytype=1"));
    }

    @Test
    public void aSendWithoutAnOpenIdTellsNothingAndAFailedCheckIsReported() throws Exception {
        // Only the send has a reply, and it carries no open_id. The pay password check has no
        // canned reply at all.
        backend.ok(CLOUD + "sendRedPacket", "{\"msg\":\"balance too low\"}");
        RedPacketPresenter presenter = new RedPacketPresenter(RuntimeEnvironment.getApplication(), packets);
        presenter.sendRedPacket("2002", "1", "1", "", "500.00", "1");
        // Waits on the request itself rather than on told, because a send without an open id adds
        // nothing to told.
        backend.await(CLOUD + "sendRedPacket");
        presenter.authenticate("op1", "000000");
        waitFor(1);
        // The failed check is the only entry, reported through getSwitchFeatureFail with its
        // request id.
        assertEquals("[failed 38002]", told.toString());
    }

    @Test
    public void waybillRepliesTellTheScanTypeTheLoadAndAFailedBind() throws Exception {
        // The scan reply's invokeType 2 comes back as "type 2". The empty load reply still counts
        // as uploaded. The bind has no canned reply and reports "upload failed".
        backend.ok("orders.example/orderapi/scanLogis", "{\"invokeType\":2}");
        backend.ok("logistics.example/orderapi/scavengingLoading", "{}");
        YunTongUploadPresenter presenter = new YunTongUploadPresenter(RuntimeEnvironment.getApplication(), waybills);
        LogisticsScanRequest scan = new LogisticsScanRequest(0, presenter);
        scan.setBarcodeParams("YT100200");
        RequestManager.getInstance().addRequest(scan);
        waitFor(1);
        ScavengingLoadingRequest load = new ScavengingLoadingRequest(0, presenter);
        load.putLoadingParams("YT100200");
        RequestManager.getInstance().addRequest(load);
        waitFor(2);
        BangWaybillRequest bind = new BangWaybillRequest(0, presenter);
        bind.putBangWaybillParams("o1", "YT100200");
        RequestManager.getInstance().addRequest(bind);
        waitFor(3);
        assertEquals("[type 2, uploaded, upload failed]", told.toString());
        // The signed-in user id 1001 is sent next to the scanned waybill id.
        assertTrue(backend.sent("scanLogis").contains("waybillid=YT100200&userid=1001"));
    }
}
