/*
 * Screen operations RankListPresenter calls to show list, empty and loading states.
 */
package app.request;

import android.support.v4.widget.SwipeRefreshLayout;

public interface RankListView {
    SwipeRefreshLayout getRefreshLayout();

    void showEmpty();

    void showList();

    void stopLoading();
}
