/*
 * Robolectric test for TopicListActivity, whose pager holds one TopicListView page per tag from
 * the getInterest reply. That page loads its posts from getbloglist using the tag's id. Tapping a
 * post asks signed-out users to log in. Once signed in, the same tap opens the post's web page for
 * a result.
 */
package com.priritor.special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.priritor.platform.activity.TopicListActivity;
import com.priritor.special.views.TopicListView;
import com.veldania.priritor.R;
import com.veldania.priritor.activity.LoginActivity;
import com.veldania.priritor.activity.WebSrcViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** One tag's posts (a TopicListView page of the topics screen), opened as a detail page. */
@RunWith(RobolectricTestRunner.class)
public class TopicListTest {

    /**
     * SpecialBackend.start() signs out, so the test begins signed out.
     */
    private SpecialBackend backend;

    @Before
    public void start() throws Exception {
        // answer returns the backend itself, which lets both replies be chained onto start(); one
        // tag, t1, yields one pager page with one post.
        backend = SpecialBackend.start()
                .answer("business.example/ZsorgCli/getInterest", "{\"code\":200,\"body\":{\"tag\":[{\"tag_id\":\"t1\",\"tag_name\":\"招聘\"}]}}")
                .answer("business.example/ZsorgCli/getbloglist", "{\"code\":200,\"body\":{\"blogtime\":0,\"blogList\":["
                        + "{\"title\":\"司机招聘\",\"blog_id\":\"b1\",\"blogjson\":{\"title\":\"司机招聘\",\"blogId\":11,\"srpId\":\"s1\"}}]}}");
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void showsTheTagsPostsAndOpensOneWhenSignedIn() throws Exception {
        TopicListActivity topics = Robolectric.buildActivity(TopicListActivity.class).setup().get();
        final ViewPager pager = (ViewPager) topics.findViewById(R.id.vp_topic_list);
        SpecialBackend.await("the posts", new Callable<Boolean>() {
            public Boolean call() {
                // The list has at least three items, and the post is the one at position 1.
                return pager.getChildCount() == 1 && list(pager).getAdapter().getCount() >= 3;
            }
        });
        ListView list = list(pager);
        // getView with a null convertView builds the row directly, with no layout pass needed.
        assertEquals("司机招聘", ((android.widget.TextView) list.getAdapter().getView(1, null, list)).getText().toString());
        // The tag_id from the interest reply is carried into the blog list request.
        assertTrue(backend.requests(), backend.requests().contains("tag_id=t1"));

        // Signed out, tapping the post starts LoginActivity instead of the detail.
        list.performItemClick(null, 1, 1);
        assertEquals(LoginActivity.class.getName(), shadowOf(topics).getNextStartedActivity().getComponent().getClassName());
        SpecialBackend.signIn(7);
        list.performItemClick(null, 1, 1);
        // Signed in, the detail is started for a result, so it is read from the for-result queue.
        Intent detail = shadowOf(topics).getNextStartedActivityForResult().intent;
        assertEquals(WebSrcViewActivity.class.getName(), detail.getComponent().getClassName());
        // The URL carries blogjson's numeric blogId 11, not the string blog_id b1.
        assertTrue(detail.getStringExtra("source_url").contains("blogId=11"));
    }

    private static ListView list(ViewPager pager) {
        // With a single tag the pager's only child is that tag's TopicListView.
        return (ListView) ((TopicListView) pager.getChildAt(0)).findViewById(android.R.id.list);
    }
}
