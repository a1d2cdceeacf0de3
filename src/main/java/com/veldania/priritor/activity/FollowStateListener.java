package com.veldania.priritor.activity;

/** Told when following a user or community succeeds or is undone; each reply is optional. */
public interface FollowStateListener {

    /**
     * Both replies default to doing nothing, so an implementer must supply only loadData.
     */
    default void followSuccess() {
    }

    default void unFollowSuccess() {
    }

    /** The share dialog's choice: the channel to share to (ShareDialog's channel numbers). */
    void loadData(int which);
}
