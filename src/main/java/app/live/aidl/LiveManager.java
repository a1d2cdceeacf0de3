/*
 * Serves live-control calls from another process over Binder. onTransact checks the interface
 * token and maps each transaction code to one of the methods a subclass implements. It then writes
 * an empty success reply, since none of these calls return data. Registration is the only call
 * that carries an argument. The incoming binder becomes a local LiveCallback if it lives in this
 * process, or a LiveCallbackProxy otherwise, and is passed to registerCallback so the
 * implementation can call back.
 */
package app.live.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * @Description 给外部进程用的直播控制管理类
 */
public interface LiveManager extends IInterface {

    /** 只有继承这个类,只要写这几个方法的实现即可.框架会在适当的时候调用方法 */
    public static abstract class LiveManagerStub extends Binder implements LiveManager {
        public LiveManagerStub() {
            // Records this object under the descriptor, so that queryLocalInterface on this binder
            // within the same process returns the object itself and calls skip Parcel marshalling.
            attachInterface(this, "com.veldania.priritor.live.aidl.IZSLiveManager");
        }

        public android.os.IBinder asBinder(){
            return this;
        }

        /**
         * result stays true for every handled code; only the default branch can report false
         * through Binder's own handling.
         */
        public boolean onTransact(final int code, final Parcel data, Parcel reply, final int flags)
                throws android.os.RemoteException {
            boolean result = true;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.veldania.priritor.live.aidl.IZSLiveManager");
                    break;
                }
                case 1:
                    // acknowledged without calling any method
                    data.enforceInterface("com.veldania.priritor.live.aidl.IZSLiveManager");
                    reply.writeNoException();
                    break;
                case TRANSACTION_REGISTER: {
                    data.enforceInterface("com.veldania.priritor.live.aidl.IZSLiveManager");
                    // readStrongBinder returns null when the caller wrote a null binder; in that
                    // case registerCallback receives null.
                    android.os.IBinder _arg0 = data.readStrongBinder();
                    LiveCallback _result = null;
                    if (_arg0 != null) {
                        // A same-process caller gets its own object back and is called directly.
                        // Any other binder, including one whose local interface is not a
                        // LiveCallback, is wrapped in a proxy that marshals each call.
                        IInterface iin = _arg0.queryLocalInterface("com.veldania.priritor.live.aidl.IZSCallBack");
                        if (iin != null && iin instanceof LiveCallback) {
                            _result = (LiveCallback) iin;
                        } else {
                            _result = new LiveCallback.LiveCallbackStub.LiveCallbackProxy(_arg0);
                        }
                    }
                    this.registerCallback(_result);
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_startLive:
                    data.enforceInterface("com.veldania.priritor.live.aidl.IZSLiveManager");
                    this.startLive();
                    reply.writeNoException();
                    break;
                case TRANSACTION_joinLive:
                    data.enforceInterface("com.veldania.priritor.live.aidl.IZSLiveManager");
                    this.joinLive();
                    reply.writeNoException();
                    break;
                case TRANSACTION_leaveLive:
                    data.enforceInterface("com.veldania.priritor.live.aidl.IZSLiveManager");
                    this.leaveLive();
                    reply.writeNoException();
                    break;
                case TRANSACTION_muteMic:
                    data.enforceInterface("com.veldania.priritor.live.aidl.IZSLiveManager");
                    this.muteMic();
                    reply.writeNoException();
                    break;
                case TRANSACTION_muteCamera:
                    data.enforceInterface("com.veldania.priritor.live.aidl.IZSLiveManager");
                    this.muteCamera();
                    reply.writeNoException();
                    break;
                case TRANSACTION_endLive:
                    data.enforceInterface("com.veldania.priritor.live.aidl.IZSLiveManager");
                    this.endLive();
                    reply.writeNoException();
                    break;
                default:
                    result = super.onTransact(code, data, reply, flags);
            }
            return result;
        }

        /**
         * These codes must match the ones the calling process sends. Code 1 has no named constant
         * and is handled by the bare case 1 above.
         */
        static final int TRANSACTION_startLive = 3;
        static final int TRANSACTION_joinLive = 4;
        static final int TRANSACTION_leaveLive = 5;
        static final int TRANSACTION_REGISTER = 2;
        static final int TRANSACTION_endLive = 8;
        static final int TRANSACTION_muteMic = 6;
        static final int TRANSACTION_muteCamera = 7;
    }

	void startLive() throws RemoteException;
	void joinLive() throws RemoteException;
	void leaveLive() throws RemoteException;
    void registerCallback(LiveCallback callback) throws RemoteException;
    void endLive() throws RemoteException;
	void muteMic() throws RemoteException;
	void muteCamera() throws RemoteException;
}
