/*
 * Opens the logistics tab of MainActivity with a stubbed user-info answer, and checks which grid
 * it shows and where its buttons lead. A user with role 0 who is not verified gets an identity
 * grid and must pick one before going on to verification. A user with role 1 who is verified gets
 * the logistics entries and the send-parcel link. The await helper waits until the named grid has
 * an adapter with at least one item, then returns that grid.
 */
package com.priritor.special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.priritor.special.activity.LogisticsAuthActivity;
import com.priritor.special.models.LogisticsHomeInfo;
import com.veldania.priritor.R;
import com.veldania.priritor.activity.MainActivity;
import com.veldania.priritor.activity.WebSrcViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** The logistics tab shows the identity choice or the logistics entries, by the user's role. */
@RunWith(RobolectricTestRunner.class)
public class LogisticsTabTest {

    private SpecialBackend backend;

    @Before
    public void start() throws Exception {
        backend = SpecialBackend.start();
        SpecialBackend.signIn(7);
    }

    @After
    public void stop() {
        backend.stop();
    }

    private static GridView await(final MainActivity main, final int gridId) throws Exception {
        SpecialBackend.await("the grid", new Callable<Boolean>() {
            public Boolean call() {
                GridView grid = (GridView) main.findViewById(gridId);
                return grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() > 0;
            }
        });
        // The grid is looked up again after the wait, as the callback's lookup is not kept.
        return (GridView) main.findViewById(gridId);
    }

    @Test
    public void unverifiedUserPicksAnIdentityThenGoesOnToVerify() throws Exception {
        // user_role 0 and is_auth 0, with two user types, make the tab show the identity grid with
        // two cells.
        backend.answer("logistics.example/userapi/getUserInfo", "{\"code\":200,\"body\":{\"user_info\":"
                + "{\"user_role\":\"0\",\"is_auth\":\"0\"},\"user_type\":[{\"id\":1,\"name\":\"司机\"},{\"id\":2,\"name\":\"物流公司\"}]}}");
        MainActivity main = SpecialBackend.openTab("LOGISTICS");
        GridView grid = await(main, R.id.gv_identity);
        assertEquals(2, grid.getAdapter().getCount());
        // user_id=7 is the id given to signIn.
        assertTrue(backend.requests().contains("/userapi/getUserInfo?user_id=7"));

        main.findViewById(R.id.tv_next_step).performClick();
        // Pressing next with no identity picked only shows this toast.
        assertEquals("请先选择您的身份", ShadowToast.getTextOfLatestToast());

        // Position 1 is the second user type, so its bean, named 物流公司, is what the verification
        // page receives.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        main.findViewById(R.id.tv_next_step).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LogisticsAuthActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("物流公司", ((LogisticsHomeInfo.UserTypeBean) next.getSerializableExtra("USERTYPEBEAN")).getName());
    }

    @Test
    public void logisticsUserSeesTheEntriesAndTheSendParcelPage() throws Exception {
        // user_role 1 and is_auth 1 with one wl_list entry make the tab show the logistics list
        // grid instead.
        backend.answer("logistics.example/userapi/getUserInfo", "{\"code\":200,\"body\":{\"user_info\":"
                + "{\"user_role\":\"1\",\"is_auth\":\"1\"},\"wl_list\":[{\"name\":\"专线\",\"desc\":\"北京-上海\"}]}}");
        MainActivity main = SpecialBackend.openTab("LOGISTICS");
        await(main, R.id.gv_logistics_list);
        main.findViewById(R.id.rl_send_express).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WebSrcViewActivity.class.getName(), next.getComponent().getClassName());
        // The send-parcel entry is a web page whose title is passed as web_center_title.
        assertEquals("发快递", next.getStringExtra("web_center_title"));
    }
}
