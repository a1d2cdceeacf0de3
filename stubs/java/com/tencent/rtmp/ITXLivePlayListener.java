package com.tencent.rtmp;

import android.os.Bundle;

/** Stand-in for Tencent's live player listener (player SDK stand-in of this project). */
public interface ITXLivePlayListener {

    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
