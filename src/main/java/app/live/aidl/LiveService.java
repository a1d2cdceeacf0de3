package app.live.aidl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.veldania.priritor.live.model.CurLiveInfo;

/**
 * Runs the live module for another process (the manifest gives it the process ":live"): binding
 * it gives the LiveManager binder. The host registers its LiveCallback first; startLive opens the
 * phone live's publish screen and tells the host notifyStart, joinLive opens the newest lives,
 * endLive forgets the live this user hosted. The camera, microphone and stream belong to the live
 * SDK, a stand-in here, so leaving and muting have nothing to act on.
 */
public class LiveService extends Service {

    /**
     * Only one callback is kept; a later registerCallback replaces the earlier one.
     */
    private LiveCallback callback;

    private final LiveManager.LiveManagerStub binder = new LiveManager.LiveManagerStub() {
        @Override
        public void startLive() throws RemoteException {
            // The name is written out in full because this package's LiveManager is the binder
            // interface of the same name.
            com.veldania.priritor.live.LiveManager.getInstance().openPublishLive(LiveService.this);
            // A startLive before any registration still opens the screen, but no one is told.
            if (callback != null) {
                callback.notifyStart();
            }
        }

        @Override
        public void joinLive() {
            com.veldania.priritor.live.LiveManager.getInstance().openNewLiveList(LiveService.this);
        }

        @Override
        public void leaveLive() {
        }

        @Override
        public void registerCallback(LiveCallback liveCallback) {
            callback = liveCallback;
        }

        @Override
        public void endLive() {
            // The same reset that LiveStatusDialog.logout does.
            CurLiveInfo.setHostID("");
            CurLiveInfo.setHostName("");
            CurLiveInfo.setRoomNum(0);
            CurLiveInfo.setLiveId("");
        }

        @Override
        public void muteMic() {
        }

        @Override
        public void muteCamera() {
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
