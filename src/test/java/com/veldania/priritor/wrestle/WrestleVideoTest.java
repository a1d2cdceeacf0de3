/*
 * Runs the video detail page, the up-voter list and the video-row adapter against a ListingBackend
 * that answers each endpoint with canned JSON, signed in as user 7. open reaches the detail page
 * the way the app does, by invoking it from another activity and building the intent that was
 * started. The tests then wait on view text and read the backend's request log. The up-voter list
 * is opened from the intent the detail page starts, and its paging is driven through the
 * activity's scroll callbacks.
 */
package com.veldania.priritor.wrestle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldania.priritor.R;
import com.veldania.priritor.adapter.baselistadapter.BaseListAdapter2;
import com.veldania.priritor.ralvito.ListingBackend;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView;
import com.veldania.priritor.wrestle.activity.WrestleUpVoteListActivity;
import com.veldania.priritor.wrestle.activity.WrestleVideoDetailActivity;
import com.veldania.priritor.wrestle.bean.WrestleDynamicBean;
import com.veldania.priritor.wrestle.bean.WrestleShortPlayerBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.List;

/** A video's page, its up-vote, comments and the up-voters' list; a row of a user's videos. */
@RunWith(RobolectricTestRunner.class)
public class WrestleVideoTest {

    private static final String VIDEO = "http://video.example/v1.mp4";
    private ListingBackend backend;

    @Before
    public void start() throws Exception {
        // The detail answer gives 8 up-votes and a percent-encoded description; commentCount's
        // upCount of 3 feeds the like counter, and the upvoteList rows carry the ids 31 and 30
        // used for paging.
        backend = ListingBackend.start()
                .answer("wrestle.example/WebApi/videoDetail", "{\"code\":200,\"body\":{\"videoUrl\":\"" + VIDEO
                        + "\",\"title\":\"抱摔教学\",\"duration\":\"30\",\"isfollow\":0,\"userId\":\"9\","
                        + "\"nickname\":\"大力\",\"createTime\":\"1700000000\",\"description\":\"%E7%B2%BE%E5%BD%A9\","
                        + "\"upvoteNum\":8,\"upvoteList\":[{\"userId\":5,\"user_logo\":\"\"}]}}")
                .answer("wrestle.example/WebApi/commentList", "{\"code\":200,\"body\":{\"comments\":"
                        + "[{\"comment_id\":11,\"content\":\"好看\",\"nickname\":\"甲\"}],\"hotComments\":[]}}")
                .answer("wrestle.example/WebApi/commentCount", "{\"code\":200,\"body\":{\"upCount\":3,\"downCount\":0}}")
                .answer("wrestle.example/WebApi/upvote", "{\"code\":200}")
                .answer("wrestle.example/WebApi/upvoteList", "{\"code\":200,\"body\":{\"upvoteList\":["
                        + "{\"id\":\"31\",\"userId\":5,\"nickname\":\"乙\"},{\"id\":\"30\",\"userId\":6,\"nickname\":\"丙\"}]}}");
        // Signing in as user 7 makes requests carry the token tk7 that the up-vote test looks for.
        ListingBackend.signIn(7, "1");
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Reads a TextView's current text; it is used inside await conditions, so it is called
     * repeatedly while the page loads.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static WrestleVideoDetailActivity open() throws Exception {
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        // invoke starts the detail page from the feed; ListingBackend.next hands back that started
        // intent, which then builds the real activity.
        WrestleVideoDetailActivity.invoke(feed, "v1");
        return Robolectric.buildActivity(WrestleVideoDetailActivity.class, ListingBackend.next(feed)).setup().get();
    }

    @Test
    public void theVideoPageShowsTheVideoTakesAnUpVoteAndListsTheUpVoters() throws Exception {
        final WrestleVideoDetailActivity video = open();
        // tv_title shows the poster's nickname, not the video title, and ding_count holds
        // commentCount's upCount.
        ListingBackend.await("the video", () -> "大力".equals(text(video, R.id.tv_title))
                && "3".equals(text(video, R.id.ding_count)));
        assertTrue(backend.request("videoDetail").endsWith("?videoId=v1"));
        // The percent-encoded description from the answer is shown decoded.
        assertEquals("精彩", text(video, R.id.tv_detail));
        assertEquals("8", text(video, R.id.tv_count_zan));
        assertEquals(View.VISIBLE, video.findViewById(R.id.iv_zan_hasmore).getVisibility());
        assertTrue(backend.request("commentList").contains("url=http%3A%2F%2Fvideo.example%2Fv1.mp4"));

        // The first up-vote raises the shown total from 8 to 9 at once, while ding_count goes from
        // 3 to 4 only after the server answers.
        video.findViewById(R.id.ding_layout).performClick();
        assertEquals("9", text(video, R.id.tv_count_zan));
        ListingBackend.await("the up-vote", () -> "4".equals(text(video, R.id.ding_count)));
        String upvote = backend.request("POST http://wrestle.example/WebApi/upvote");
        assertTrue(upvote, upvote.contains("url=http%3A%2F%2Fvideo.example%2Fv1.mp4") && upvote.contains("token=tk7"));
        video.findViewById(R.id.ding_layout).performClick();
        assertEquals("您已经赞过了", ShadowToast.getTextOfLatestToast());
        // The trailing space matches only the upvote path, not upvoteList, so this counts exactly
        // one up-vote request despite the second click.
        assertEquals(1, backend.count("POST http://wrestle.example/WebApi/upvote "));

        video.findViewById(R.id.iv_zan_hasmore).performClick();
        Intent list = ListingBackend.next(video);
        assertEquals(VIDEO, list.getStringExtra("videoUrl"));
        final WrestleUpVoteListActivity voters = Robolectric.buildActivity(WrestleUpVoteListActivity.class, list)
                .setup().get();
        final ListView rows = ((PullToRefreshListView) voters.findViewById(R.id.circle_list_view)).getRefreshableView();
        // The adapter count includes header rows, so subtracting them leaves the two up-voters of
        // the first page.
        ListingBackend.await("the first page", () -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() == 2);
        assertTrue(backend.request("upvoteList").contains("sinceId=0"));
        // First visible row 0 with 3 visible of 3 total puts the last row in view; going idle then
        // asks for the next page from the last row's id, 30.
        voters.onScroll(rows, 0, 3, 3);
        voters.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(backend.request("sinceId=30").contains("upvoteList"));
    }

    @Test
    public void aSentCommentShowsItsTimeAsTheListShowsTimes() throws Exception {
        backend.answer("wrestle.example/WebApi/addComment", "{\"code\":200,\"body\":{\"comment_id\":12}}");
        final WrestleVideoDetailActivity video = open();
        // The page has its video (and any prompt it brings) before the comment box opens over it.
        ListingBackend.await("the video", () -> "大力".equals(text(video, R.id.tv_title)));
        // Opens the comment box; settle lets the dialog appear before it is read as the latest
        // one.
        video.findViewById(R.id.follow_post_layout).performClick();
        ListingBackend.settle();
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.comment_input_text)).setText("学到了");
        box.findViewById(R.id.comment_input_send).performClick();
        ListView comments = (ListView) video.findViewById(R.id.listView);
        ListingBackend.await("the new comment", () -> ListingBackend.hasText(comments, "学到了"));
        // The new comment's time uses the same just-now wording the list uses for fresh times.
        assertTrue(ListingBackend.hasText(comments, "刚刚"));
    }

    @Test
    public void aNetworkBroadcastLoadsTheCommentsNoSecondTime() throws Exception {
        backend.answer("wrestle.example/WebApi/commentList", "{\"code\":200,\"body\":{\"comments\":[{\"comment_id\":11,"
                + "\"content\":\"好看\"},{\"comment_id\":12},{\"comment_id\":13},{\"comment_id\":14},{\"comment_id\":15}],"
                + "\"hotComments\":[]}}");
        final WrestleVideoDetailActivity video = open();
        ListView comments = (ListView) video.findViewById(R.id.listView);
        ListingBackend.await("the comments", () -> ListingBackend.hasText(comments, "好看"));
        // A wifi network broadcast after the comments have loaded must not fetch them again:
        // commentList stays at one request.
        video.sendBroadcast(new Intent("net_status_action").putExtra("net_status", "net_status_wifi"));
        ListingBackend.settle();
        assertEquals(1, backend.count("commentList"));
    }

    @Test
    public void aRowOfAUsersVideoListShowsItsTwoVideosTitlesAndPictures() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 4 by 3 PNG is served for the first cover, so the row's image can be checked by
        // its width once it loads.
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        backend.answer("image.example/c1.png", png.toByteArray());
        List<WrestleDynamicBean> videos = new Gson().fromJson("[{\"title\":\"抱摔\",\"coverUrl\":\"http://image.example/c1.png\"},"
                + "{\"title\":\"过肩摔\"}]", new TypeToken<List<WrestleDynamicBean>>() { }.getType());
        WrestleShortPlayerBean pair = new WrestleShortPlayerBean();
        pair.setLeftDynamic(videos.get(0));
        pair.setRightDynamic(videos.get(1));
        // Each row of the adapter holds a pair of left and right videos; the second video here has
        // no cover.
        BaseListAdapter2 adapter = new BaseListAdapter2(Robolectric.setupActivity(Activity.class), null);
        adapter.setDatas(Collections.singletonList(pair));
        View row = adapter.getView(0, null, null);
        assertTrue(ListingBackend.hasText(row, "抱摔") && ListingBackend.hasText(row, "过肩摔"));
        // The picture is the first child of the row's first child, which is the left video's
        // cover.
        ImageView picture = (ImageView) ((ViewGroup) ((ViewGroup) row).getChildAt(0)).getChildAt(0);
        ListingBackend.await("the picture", () -> picture.getDrawable() != null);
        // A width of 4 shows that the loaded drawable is the served bitmap.
        assertEquals(4, picture.getDrawable().getIntrinsicWidth());
    }
}
