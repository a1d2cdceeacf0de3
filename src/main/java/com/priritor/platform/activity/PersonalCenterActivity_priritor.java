/*
 * Shows a user's personal centre. The activity builds the screen, hands itself to
 * PersonalCenterPresenter as the ProfileView, and starts the first header load with the spinner
 * already on. The presenter fills the header through the view getters and ends each load with
 * loadDone, showError or showEmpyError. It calls initNavData once the header is in, and that call
 * adds the lives list below the header only the first time. A tap on the follow button either goes
 * to login or toggles the follow state; any other registered click closes the screen.
 */
package com.priritor.platform.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.ZSImageView;
import com.priritor.platform.fragment.ContentFragment;
import com.priritor.platform.view.ProfileView;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.circle.model.PersonPageParam;
import com.veldania.priritor.utils.WebLauncher;

import app.request.PersonalCenterPresenter;

/**
 * A user's personal centre: PersonalCenterPresenter fills the header (name, signature, blurred
 * avatar, gender, level, follower counts) and follows or unfollows the user; once the header has
 * loaded the user's lives show below it (ContentFragment). Pull down reloads the header.
 */
public class PersonalCenterActivity_priritor extends BaseActivity implements ProfileView, View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    private PersonPageParam param;
    private PersonalCenterPresenter presenter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Guards initNavData, so the lives fragment is added once even when later loads call
     * initNavData again.
     */
    private boolean contentAdded;

    /**
     * Entry point. param must be Serializable because it travels as an Intent extra. imStatus and
     * from reach the presenter unchanged and default to 0 when absent.
     */
    public static void invoke(Context context, PersonPageParam param, int imStatus, int from) {
        Intent intent = new Intent(context, PersonalCenterActivity_priritor.class);
        intent.putExtra("param", param);
        intent.putExtra("imStatus", imStatus);
        intent.putExtra("from", from);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the application or a service. Without it, startActivity
        // throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fragments saved with the state are not restored: this screen adds its own anew.
        super.onCreate(null);
        setContentView(R.layout.activity_personal_center_priritor);
        param = (PersonPageParam) getIntent().getSerializableExtra("param");
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_percenter);
        refreshLayout.setOnRefreshListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        // The follow button; onClick tells it apart from the back arrow by its id.
        getFocusView().setOnClickListener(this);
        presenter = new PersonalCenterPresenter(this, param, getIntent().getIntExtra("imStatus", 0),
                getIntent().getIntExtra("from", 0));
        // The spinner goes on by hand before the first load, because a programmatic load does not
        // trigger the swipe indicator. loadDone turns it off.
        refreshLayout.setRefreshing(true);
        // The first load uses code 1001 and a pull-down uses 1002, so the presenter can tell the
        // two callers apart.
        presenter.loadInfo(1001);
    }

    @Override
    public void onRefresh() {
        presenter.loadInfo(1002);
    }

    /** Called by the presenter after the first header load: adds the list of the user's lives. */
    public void initNavData() {
        if (!contentAdded) {
            contentAdded = true;
            // The fragment goes into fl_percenter_content, the same view that getDragTopView
            // returns to the presenter.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_percenter_content, ContentFragment.newInstance(1, this, param)).commit();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_percenter_follow) {
            // Logged-out users are sent to login, and the follow state stays unchanged.
            if (!WebLauncher.isLoggedIn()) {
                WebLauncher.openLogin(this);
            } else {
                // Passes the current state so the presenter can reverse it: true unfollows, false
                // follows.
                presenter.toggleFollow(presenter.isFollowed());
            }
        } else {
            // Only the back arrow and the follow button have this listener, so any click other
            // than follow means back.
            finish();
        }
    }

    @Override
    public ImageView getPercenterBg() {
        // Each getter looks its view up again with findViewById on every call. The views come from
        // the layout set in onCreate, so they must not be called before onCreate.
        return (ImageView) findViewById(R.id.iv_percenter_bg);
    }

    @Override
    public ZSImageView getPercenterMask() {
        return (ZSImageView) findViewById(R.id.iv_percenter_mask);
    }

    @Override
    public ZSImageView getPercenterHeadImg() {
        return (ZSImageView) findViewById(R.id.iv_percenter_head);
    }

    @Override
    public ImageView getPercenterGender() {
        return (ImageView) findViewById(R.id.iv_percenter_gender);
    }

    @Override
    public TextView getPercenterNick() {
        return (TextView) findViewById(R.id.tv_percenter_nick);
    }

    @Override
    public TextView getPercenterTitle() {
        return (TextView) findViewById(R.id.tv_title);
    }

    @Override
    public TextView getPercenterSignature() {
        return (TextView) findViewById(R.id.tv_percenter_signature);
    }

    @Override
    public TextView getPercenterGrade() {
        return (TextView) findViewById(R.id.tv_percenter_grade);
    }

    @Override
    public TextView getFocusCount() {
        return (TextView) findViewById(R.id.tv_percenter_focus_count);
    }

    @Override
    public TextView getFollowCount() {
        return (TextView) findViewById(R.id.tv_percenter_follow_count);
    }

    @Override
    public TextView getFocusView() {
        return (TextView) findViewById(R.id.tv_percenter_follow);
    }

    @Override
    public View getDragTopView() {
        return findViewById(R.id.fl_percenter_content);
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public void loadDone() {
        // Called by the presenter after every load, including pull-down reloads, to stop the
        // spinner.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showError() {
        Toast.makeText(this, R.string.priritor_request_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showEmpyError() {
        // The misspelt name comes from ProfileView and has to match it.
        Toast.makeText(this, R.string.priritor_no_data, Toast.LENGTH_SHORT).show();
    }
}
