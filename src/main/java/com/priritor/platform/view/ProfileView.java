/*
 * Contract between PersonalCenterPresenter and a personal-centre screen. The presenter pulls each
 * header view through a getter and reports the end of every load through loadDone, showError or
 * showEmpyError. The screen owns the views; the presenter only writes to them.
 */
package com.priritor.platform.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.ZSImageView;

/** A personal-centre screen as PersonalCenterPresenter fills it: the header's views and the load states. */
public interface ProfileView {

    ImageView getPercenterBg();

    ZSImageView getPercenterMask();

    ZSImageView getPercenterHeadImg();

    ImageView getPercenterGender();

    TextView getPercenterNick();

    TextView getPercenterTitle();

    TextView getPercenterSignature();

    TextView getPercenterGrade();

    TextView getFocusCount();

    TextView getFollowCount();

    TextView getFocusView();

    /**
     * The view below the header that holds the content, as the presenter gets it.
     */
    View getDragTopView();

    SwipeRefreshLayout getRefreshLayout();

    /**
     * Called when a load ends, successful or not, so the screen can stop its refresh indicator.
     */
    void loadDone();

    void showError();

    void showEmpyError();
}
