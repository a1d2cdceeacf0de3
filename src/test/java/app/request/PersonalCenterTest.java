/*
 * Robolectric tests that open user 2002's personal centre as signed-in user 1001. A
 * PlatformBackend answers the profile, live list and follow urls. The tests check the header
 * texts, the follow button, the toasts, and the lives list in the page's first fragment, including
 * its paging on scroll. Profile and lives load separately, so each test waits on a condition
 * before asserting.
 */
package app.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.priritor.platform.PlatformBackend;
import com.priritor.platform.activity.PersonalCenterActivity_priritor;
import com.priritor.platform.fragment.ContentFragment;
import com.priritor.special.SpecialBackend;
import com.veldania.priritor.R;
import com.veldania.priritor.circle.model.PersonPageParam;
import com.veldania.priritor.ui.LoadingHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A user's personal centre: the header, following the user and the user's lives. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {

    /**
     * The three urls the backend serves for this page; FOLLOW is the one the follow button posts
     * to.
     */
    static final String PROFILE = "wrestle.example/WebApi/personInfo";
    static final String LIVES = "live.example/live/liveList.live.groovy";
    static final String FOLLOW = "pre.live.example/live/follow.groovy";

    private PlatformBackend backend;

    @Before
    public void start() throws Exception {
        backend = new PlatformBackend();
        PlatformBackend.signIn(1001, "tk");
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * invoke only starts an intent. That intent is taken from the application and built into a
     * real activity, and the method returns only once the profile url has been awaited.
     */
    private PersonalCenterActivity_priritor open() throws Exception {
        PersonPageParam param = new PersonPageParam();
        param.setViewerUid(2002);
        param.setInterest_id("20305");
        PersonalCenterActivity_priritor.invoke(RuntimeEnvironment.getApplication(), param, 3, 0);
        PersonalCenterActivity_priritor page = Robolectric.buildActivity(PersonalCenterActivity_priritor.class,
                org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        backend.await(PROFILE);
        return page;
    }

    private static String text(PersonalCenterActivity_priritor page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static ContentFragment lives(PersonalCenterActivity_priritor page) {
        // The lives list is the first fragment held by the page's support fragment manager.
        return (ContentFragment) page.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void personalCentreShowsTheUserAndTheirLivesAndFollowsThem() throws Exception {
        // A profile with an empty signature, isFans 0, 5 followers, 3 following and user level 4.
        backend.ok(PROFILE, "{\"nickname\":\"Lin\",\"signature\":\"\",\"head_img\":\"http://img.example/h.jpg\","
                + "\"sex\":1,\"isFans\":0,\"followers\":5,\"following\":3,\"userlevel\":4}");
        backend.answer(LIVES, "{\"code\":200,\"hasMore\":false,\"body\":{\"liveList\":[{\"id\":31,\"title\":\"Kiln live\"}]}}");
        backend.answer(FOLLOW, "{\"head\":{\"status\":200,\"message\":\"\"},\"body\":{}}");
        final PersonalCenterActivity_priritor page = open();
        assertTrue(backend.sent(PROFILE).contains("viewerUid=2002&from=0"));
        assertEquals("Lin", text(page, R.id.tv_percenter_nick));
        // An empty signature is replaced by the default line.
        assertEquals("这个人很懒，什么都没有留下", text(page, R.id.tv_percenter_signature));
        assertEquals("粉丝 5", text(page, R.id.tv_percenter_follow_count));
        assertEquals("关注 3", text(page, R.id.tv_percenter_focus_count));
        assertEquals("LV4", text(page, R.id.tv_percenter_grade));
        // isFans 0 shows the button in its not-following state.
        assertEquals("关注", text(page, R.id.tv_percenter_follow));

        // Lives load apart from the profile, so this waits for the adapter to hold the single
        // live.
        PlatformBackend.until(() -> lives(page).getAdapter() != null && lives(page).getAdapter().getCount() == 1);
        // The first page goes out with page=1 and pageId=0, an empty tagKey, and the interest_id
        // from the param.
        assertTrue(backend.sent(LIVES).contains("viewerUid=2002&tagKey=&interest_id=20305&imUid=0&page=1&pageSize=10&pageId=0"));

        page.findViewById(R.id.tv_percenter_follow).performClick();
        PlatformBackend.until(() -> "已关注".equals(text(page, R.id.tv_percenter_follow)));
        // A successful follow adds one to the fans count, from 5 to 6, and relabels the button.
        assertEquals("粉丝 6", text(page, R.id.tv_percenter_follow_count));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // The follow is a POST to FOLLOW whose body starts with lv_c=.
        assertTrue(backend.sent(FOLLOW).startsWith("POST http://pre.live.example/live/follow.groovy lv_c="));
    }

    @Test
    public void failedFollowKeepsTheCountsAndLivesPageOnFromTheLastLive() throws Exception {
        // isFans 1 makes the button show followed, so the click below unfollows.
        backend.ok(PROFILE, "{\"nickname\":\"Lin\",\"signature\":\"glaze\",\"head_img\":\"http://img.example/h.jpg\",\"isFans\":1,\"followers\":5,\"following\":3}");
        backend.answer(LIVES, "{\"code\":200,\"hasMore\":true,\"body\":{\"liveList\":[{\"id\":31},{\"id\":32}]}}");
        backend.answer(FOLLOW, "{\"head\":{\"status\":500,\"message\":\"no\"},\"body\":{}}");
        final PersonalCenterActivity_priritor page = open();
        assertEquals("已关注", text(page, R.id.tv_percenter_follow));
        page.findViewById(R.id.tv_percenter_follow).performClick();
        // A head status of 500 counts as a failure: the unfollow-failed toast appears, while the
        // button and the fans count stay as they were.
        PlatformBackend.until(() -> "取消关注失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已关注", text(page, R.id.tv_percenter_follow));
        assertEquals("粉丝 5", text(page, R.id.tv_percenter_follow_count));

        final ContentFragment lives = lives(page);
        PlatformBackend.until(() -> lives.getAdapter() != null && lives.getAdapter().getCount() == 2);
        // The answer is replaced before scrolling, so the next page brings the one new live, id
        // 33.
        backend.answer(LIVES, "{\"code\":200,\"hasMore\":false,\"body\":{\"liveList\":[{\"id\":33}]}}");
        ListView list = (ListView) lives.getView().findViewById(R.id.content_list);
        // The list's scroll listener is read by reflection and called directly. It reports two
        // visible rows out of two, then goes idle, which asks for the next page.
        android.widget.AbsListView.OnScrollListener scroll = org.robolectric.util.ReflectionHelpers.getField(list, "mOnScrollListener");
        scroll.onScroll(list, 0, 2, 2);
        scroll.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        PlatformBackend.until(() -> lives.getAdapter().getCount() == 3);
        // The next page asks for page=2, with pageId set to the last loaded live, 32.
        assertTrue(backend.sent(LIVES).contains("page=2&pageSize=10&pageId=32"));
    }

    /** A user without lives: the page says there are none, with no empty list over it. */
    @Test
    public void aUserWithoutLivesShowsNoData() throws Exception {
        // A profile with only a nickname and an avatar, followed by an empty live list.
        backend.ok(PROFILE, "{\"nickname\":\"Lin\",\"head_img\":\"http://img.example/h.jpg\"}");
        backend.answer(LIVES, "{\"code\":200,\"hasMore\":false,\"body\":{\"liveList\":[]}}");
        final View lives = lives(open()).getView();
        PlatformBackend.until(() -> SpecialBackend.texts(lives).contains(LoadingHelper.TEXT_NO_DATA));
        // With no lives, the list itself is hidden, so only the no-data text shows.
        assertEquals(View.GONE, lives.findViewById(R.id.content_list).getVisibility());
    }
}
