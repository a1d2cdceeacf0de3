/*
 * The presenter reaches the screen's widgets through these getters and fills them itself. The void
 * methods hand it the header notice and let it close a load as finished, as empty, or with the
 * list footer done.
 */
package ui;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.ZSImageView;
import com.veldania.priritor.live.net.resp.LiveSeriesListResp;
import com.veldania.priritor.live.views.CountdownView;
import com.veldania.priritor.live.views.ExpandableTextView;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView;

import adapter.LiveSeriesAdapter;

/** A live series screen as its presenter fills it: list, header, pay bar and list states. */
public interface LiveSeriesView {
    /**
     * Identifies the series this screen shows.
     */
    long getLiveSerieId();

    LiveSeriesAdapter getListViewAdapter();

    PullToRefreshListView getListView();

    TextView getIbFocus();

    ZSImageView getSeriesBg();

    ZSImageView getSeriesImgMask();

    TextView getBgTitle();

    ExpandableTextView getDescribe();

    TextView getCount();

    View getLiveSeriesDetailPayBar();

    View getLayoutSeriesTime();

    CountdownView getSaleCountdown();

    TextView getSeriesSalePrice();

    TextView getSeriesPrice();

    void updateHeaderNotice(LiveSeriesListResp.LiveNotice notice);

    void setLoadDone();

    void showEmptyData();

    void setFootDone();
}
