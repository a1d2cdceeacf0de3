/*
 * Calls onLoadMore when a RecyclerView with a LinearLayoutManager is being scrolled and its last
 * item is fully visible. onScrollStateChanged keeps the scrolling flag, and onScrolled refreshes
 * the item count and last position before testing them together.
 */
package cloud.evberex;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 判断滑动到底部的监听器
 *
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    /** 滑动状态标识 */
    private boolean isScrolling = false;
    /** 滑动过程中最后一条完全可见项索引 */
    private int lastVisiblePosition;
    /** 总项数 */
    private int totalItemCount;
    /** list总体的布局管理器 */
    private RecyclerView.LayoutManager layoutManager;


    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Dragging and settling both count as scrolling, so a fling that reaches the end still
        // triggers a load.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
            isScrolling = true;
        } else {
            isScrolling = false;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        // Other layout managers leave the cached values as they were; from the start values 0 and
        // 0 the bottom test fails, so nothing loads.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            layoutManager = recyclerView.getLayoutManager();
            totalItemCount = layoutManager.getItemCount();
            lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
        }

        // With 20 items and position 19 fully visible, 19 == 20 - 1 and onLoadMore runs; it runs
        // again on each later scroll event while that still holds.
        if (isScrolling && (totalItemCount != lastVisiblePosition) && (lastVisiblePosition == totalItemCount - 1)) {
            onLoadMore(totalItemCount, lastVisiblePosition);

        }
    }

    /**
     * 滑动到了底部
     */
    protected abstract void onLoadMore(int totalItemCount, int lastVisiblePosition);

}
