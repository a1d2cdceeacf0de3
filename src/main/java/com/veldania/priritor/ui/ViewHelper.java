package com.veldania.priritor.ui;

import android.util.Log;
import android.view.View;

/**
 * 封装视图滚动与投递操作的辅助类
 */
public final class ViewHelper {
	/**
	 * 视图辅助类的抽象基类
	 */
    public abstract static class AbstractViewHelper {
    	/**
    	 * 目标视图
    	 */
        protected  View view;
        /**
         * 是否支持原生实现
         */
        public abstract boolean isNativeSupported();

        /**
         * 设置横向滚动位置
         * @param newvalue 新的横向滚动位置
         */
        public abstract void setScrollPosition(int newvalue);

        /**
         * 投递一个操作
         * @param r 要执行的操作
         */
        public abstract void postAction(Runnable r);

        /**
         * @param view 目标视图
         */
        protected AbstractViewHelper(View view) {
            // Every operation below acts on this view, so it must not be null when a method is
            // called.
            this.view = view;
        }
    }

    /**
     * 基础实现
     */
    public static class BaseViewHelper extends AbstractViewHelper {

        /**
         * @param view 目标视图
         */
        public BaseViewHelper(View view) {
            super(view);
        }

        /**
         * 是否支持原生实现
         * @return 始终为false
         */
        @Override
        public boolean isNativeSupported() {
            // Always false, so callers take the fallback path instead of any native one.
            return false;
        }

        /**
         * 设置滚动
         * @param newValue 新值
         */
        @Override
        public void setScrollPosition(int newValue) {
            // Logs every call, so frequent scrolling produces many debug lines.
            Log.d("ViewHelper", "setScrollX: " + newValue);
            // Only the horizontal offset changes; the current vertical scroll is read back and
            // kept.
            view.scrollTo(newValue, view.getScrollY());
        }

        /**
         * 通过View.post投递操作
         * @param r 要执行的操作
         */
        @Override
        public void postAction(Runnable r) {
            // Queues the action on the view's message queue, to run after the current work on the
            // UI thread finishes.
            view.post(r);
        }
    }
}
