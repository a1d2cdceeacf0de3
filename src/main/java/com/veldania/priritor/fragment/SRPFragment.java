package com.veldania.priritor.fragment;

/**
 * A page of a community's (SRP's) content. A page that hosts a list tells it, through
 * OnAttachTopListener, whether the list is scrolled to its top, so the page's header can follow.
 */
public class SRPFragment extends BaseFragment {

    public interface OnAttachTopListener {
        /**
         * true when the list is at its top.
         */
        void onAttachTop(boolean attached);
    }
}
