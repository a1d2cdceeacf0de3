/*
 * Opens one community's post list on a screen of its own. invoke packs the caller's values into
 * the Intent, and onCreate reads back the id, keyword and title. It uses the title for the screen
 * and passes the id and keyword to a CommunityFragment of type "post". The fragment is added only
 * on a fresh start, because on recreation the fragment manager restores the one already added.
 */
package com.veldania.priritor.activeshow.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;

/**
 * A community's page (by its srpId, titled with its keyword): the community's posts. Its
 * image-loader options (static options) serve the community logos elsewhere too.
 */
public class InCommunityActivity extends BaseActivity {

    /** Logos and pictures of communities: cached on disk, not in memory. */
    public static final DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(false)
            .cacheOnDisk(true).considerExifParams(true).build();

    /** Opens the community srpId; keyword is its name, interestId its circle (0: none). */
    public static void invoke(Activity activity, String srpId, String keyword, String title, String image,
            String md5, String from, long interestId) {
        // These extra keys must match the ones onCreate reads; of these, srp_id, keyword and title
        // are read back there.
        Intent intent = new Intent(activity, InCommunityActivity.class);
        intent.putExtra("srp_id", srpId);
        intent.putExtra("keyword", keyword);
        intent.putExtra("title", title);
        intent.putExtra("image", image);
        intent.putExtra("md5", md5);
        intent.putExtra("from", from);
        intent.putExtra("interest_id", interestId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.in_community_activity);
        String srpId = getIntent().getStringExtra("srp_id");
        String keyword = getIntent().getStringExtra("keyword");
        // A null or empty title falls back to the keyword. So a caller that passes "" as the
        // title, as CommunityTabFragment does, gets a screen named after the community's keyword.
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.in_community_title)).setText(title == null || title.length() == 0 ? keyword : title);
        findViewById(R.id.in_community_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Skipped when state is being restored, because the fragment manager re-adds the saved
        // fragment itself; adding another would put two lists in the same container.
        if (savedInstanceState == null) {
            // These keys are the ones CommunityFragment.onCreate reads, and they match what
            // newInstance builds. So instantiating by class name gives the same fragment as
            // newInstance(srpId, keyword, "post").
            Bundle args = new Bundle();
            args.putString("community_id", srpId);
            args.putString("community_key", keyword);
            args.putString("type", "post");
            Fragment posts = Fragment.instantiate(this, "com.veldania.priritor.activeshow.fragment.CommunityFragment", args);
            getSupportFragmentManager().beginTransaction().add(R.id.in_community_content, posts).commit();
        }
    }
}
