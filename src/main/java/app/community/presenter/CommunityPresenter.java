/*
 * Contract for the community list presenters: loading pages, reporting more data and taking
 * refresh events.
 */
package app.community.presenter;

public interface CommunityPresenter {



     void loadPage(int type);

     boolean hasMore();

     void onPullRefresh(boolean targetStatus);

     void onClickRefresh(boolean targetStatus);

     void onFirstLoadDone(boolean targetStatus);
}
