/*
 * Posts each action with View.postOnAnimation, so the runnable runs on the next animation frame
 * rather than through the inherited postAction.
 */
package com.veldania.priritor.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * 在下一动画帧执行操作的视图辅助类
 */
public final class JellyBeanViewHelper extends HoneycombViewHelper {
	/**
	 * @param view 目标视图
	 */
	public JellyBeanViewHelper(View view) {
        super(view);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public final void postAction(Runnable r) {
        view.postOnAnimation(r);
    }
}
