/*
 * Defines a two-way Binder callback contract between processes. On the calling side,
 * LiveCallbackProxy wraps a remote IBinder. Each proxy method writes the interface token and its
 * arguments into a Parcel, calls transact with a fixed code and reads the reply. On the receiving
 * side, onTransact checks the token and reads the same fields in the same order. It then calls the
 * method a subclass implements and writes a no-exception header followed by any result. Booleans
 * travel as ints, 1 for true and 0 for false, and both sides must agree on every code and field
 * order.
 */
package app.live.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.veldania.priritor.live.model.LiveShareInfo;
import com.veldania.priritor.live.model.LiveTokenInfo;

public interface LiveCallback extends IInterface {
	/**
	 * Server-side base for the callback: a subclass supplies the nine methods, and onTransact
	 * routes each incoming transaction code to one of them.
	 */
	public static abstract class LiveCallbackStub extends Binder implements
			LiveCallback {

		/**
		 * Returned for INTERFACE_TRANSACTION; the proxies and the enforceInterface checks repeat
		 * the same literal, so all copies must change together or the token check fails.
		 */
		private static final String DESCRIPTOR = "com.veldania.priritor.live.aidl.IZSCallBack";
		/**
		 * Transaction codes shared by the proxy and onTransact; each must be unique and identical
		 * on both sides, starting at 1, the value of IBinder.FIRST_CALL_TRANSACTION.
		 */
		static final int TRANSACTION_notifyStart = 1;
		static final int TRANSACTION_isPlaying = 2;
		static final int TRANSACTION_share = 3;
		static final int TRANSACTION_getToken = 4;
		static final int TRANSACTION_openLink = 5;
		static final int TRANSACTION_handleMessage = 6;
		static final int TRANSACTION_checkUser = 7;
		static final int TRANSACTION_requestPay = 8;
		static final int TRANSACTION_getUserName = 9;

		static final class LiveCallbackProxy implements LiveCallback {
			private IBinder remote;

			LiveCallbackProxy(IBinder remote) {
				this.remote = remote;
			}

			public IBinder asBinder() {
				return remote;
			}

			/**
			 * Every proxy method follows this pattern: obtain two pooled Parcels, write the token,
			 * transact with flags 0 so the call waits for a reply, check for a remote exception,
			 * and recycle both Parcels in finally so they return to the pool even when transact
			 * throws.
			 */
			public void notifyStart() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken("com.veldania.priritor.live.aidl.IZSCallBack");
					remote.transact(TRANSACTION_notifyStart, _data, _reply, 0);
					// Rethrows an exception the remote side wrote instead of writeNoException; it
					// must run before any result is read, because the header comes first in the
					// reply.
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public boolean isPlaying() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken("com.veldania.priritor.live.aidl.IZSCallBack");
					remote.transact(TRANSACTION_isPlaying, _data, _reply, 0);
					_reply.readException();
					// Any nonzero int counts as true, matching the 1 or 0 the stub writes.
					return _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void share(LiveShareInfo shareInfo) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken("com.veldania.priritor.live.aidl.IZSCallBack");
					// A leading presence flag lets null cross the boundary: 1 is followed by the
					// object's fields, while 0 alone makes the stub pass null to share.
					if (shareInfo != null) {
						_data.writeInt(1);
						shareInfo.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					remote.transact(TRANSACTION_share, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public LiveTokenInfo getToken() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				LiveTokenInfo _result;
				try {
					_data.writeInterfaceToken("com.veldania.priritor.live.aidl.IZSCallBack");
					remote.transact(TRANSACTION_getToken, _data, _reply, 0);
					_reply.readException();
					// Mirrors the stub's reply: a 0 flag yields null, otherwise the object is
					// rebuilt from the fields that follow through its CREATOR.
					if (_reply.readInt() != 0) {
						_result = LiveTokenInfo.CREATOR.createFromParcel(_reply);
					} else {
						_result = null;
					}
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public boolean openLink(String url, String title, boolean isSecret) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken("com.veldania.priritor.live.aidl.IZSCallBack");
					// The write order here (url, title, flag) must match the three reads in the
					// openLink case of onTransact.
					_data.writeString(url);
					_data.writeString(title);
					_data.writeInt(isSecret ? 1 : 0);
					remote.transact(TRANSACTION_openLink, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public boolean handleMessage(String bodyString) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken("com.veldania.priritor.live.aidl.IZSCallBack");
					_data.writeString(bodyString);
					remote.transact(TRANSACTION_handleMessage, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public boolean checkUser(long userId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken("com.veldania.priritor.live.aidl.IZSCallBack");
					_data.writeLong(userId);
					remote.transact(TRANSACTION_checkUser, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public boolean requestPay(int liveType, String liveId, float price) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken("com.veldania.priritor.live.aidl.IZSCallBack");
					// The field order int, string, float must match the reads in the requestPay
					// case; a float is sent as-is, with no rounding.
					_data.writeInt(liveType);
					_data.writeString(liveId);
					_data.writeFloat(price);
					remote.transact(TRANSACTION_requestPay, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public String getUserName() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try {
					_data.writeInterfaceToken("com.veldania.priritor.live.aidl.IZSCallBack");
					remote.transact(TRANSACTION_getUserName, _data, _reply, 0);
					_reply.readException();
					// A null string written by the stub is read back as null.
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
		}

		/**
		 * Each case checks the token first, so enforceInterface throws SecurityException on a
		 * Parcel from another interface. It then reads arguments in the proxy's write order and
		 * calls the implementation. The no-exception header is written before any result, because
		 * the proxy reads in that order. Known codes return true, and unknown codes fall through
		 * to Binder's default handling.
		 */
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			boolean _result;
			switch (code) {
				// Answered without a token check so that any caller can ask which interface this
				// binder serves.
				case INTERFACE_TRANSACTION:
					reply.writeString(DESCRIPTOR);
					_result = true;
					break;
				case TRANSACTION_notifyStart:
					data.enforceInterface("com.veldania.priritor.live.aidl.IZSCallBack");
					notifyStart();
					reply.writeNoException();
					_result = true;
					break;
				case TRANSACTION_isPlaying:
					data.enforceInterface("com.veldania.priritor.live.aidl.IZSCallBack");
					boolean isPlaying = isPlaying();
					reply.writeNoException();
					reply.writeInt(isPlaying ? 1 : 0);
					_result = true;
					break;
				case TRANSACTION_share:
					data.enforceInterface("com.veldania.priritor.live.aidl.IZSCallBack");
					LiveShareInfo shareInfo = null;
					// Example: the proxy sends only 0 for a null shareInfo, so share receives
					// null; a 1 means the object's fields follow.
					if (data.readInt() != 0) {
						shareInfo = LiveShareInfo.CREATOR.createFromParcel(data);
					}
					share(shareInfo);
					reply.writeNoException();
					_result = true;
					break;
				case TRANSACTION_getToken:
					data.enforceInterface("com.veldania.priritor.live.aidl.IZSCallBack");
					LiveTokenInfo token = getToken();
					reply.writeNoException();
					if (token != null) {
						reply.writeInt(1);
						// Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the object
						// as a return value.
						token.writeToParcel(reply, 1);
					} else {
						reply.writeInt(0);
					}
					_result = true;
					break;
				case TRANSACTION_openLink:
					data.enforceInterface("com.veldania.priritor.live.aidl.IZSCallBack");
					String url = data.readString();
					String title = data.readString();
					boolean isSecret = data.readInt() != 0;
					boolean isOpened = openLink(url, title, isSecret);
					reply.writeNoException();
					reply.writeInt(isOpened ? 1 : 0);
					_result = true;
					break;
				case TRANSACTION_handleMessage:
					data.enforceInterface("com.veldania.priritor.live.aidl.IZSCallBack");
					String bodyString = data.readString();
					boolean handled = handleMessage(bodyString);
					reply.writeNoException();
					reply.writeInt(handled ? 1 : 0);
					_result = true;
					break;
				case TRANSACTION_checkUser:
					data.enforceInterface("com.veldania.priritor.live.aidl.IZSCallBack");
					long userId = data.readLong();
					boolean checked = checkUser(userId);
					reply.writeNoException();
					reply.writeInt(checked ? 1 : 0);
					_result = true;
					break;
				case TRANSACTION_requestPay:
					data.enforceInterface("com.veldania.priritor.live.aidl.IZSCallBack");
					int liveType = data.readInt();
					String liveId = data.readString();
					float price = data.readFloat();
					boolean paid = requestPay(liveType, liveId, price);
					reply.writeNoException();
					reply.writeInt(paid ? 1 : 0);
					_result = true;
					break;
				case TRANSACTION_getUserName:
					data.enforceInterface("com.veldania.priritor.live.aidl.IZSCallBack");
					String username = getUserName();
					reply.writeNoException();
					reply.writeString(username);
					_result = true;
					break;
				default:
					_result = super.onTransact(code, data, reply, flags);
					break;
			}
			return _result;
		}
	}

	/**
	 * Each method declares RemoteException because, when it is reached through the proxy, the
	 * underlying transact can fail across the process boundary.
	 */
	public void notifyStart() throws RemoteException;
	public boolean isPlaying() throws RemoteException;
	public void share(LiveShareInfo shareInfo) throws RemoteException;
	public LiveTokenInfo getToken() throws RemoteException;
	public boolean openLink(String url, String title, boolean isSecret) throws RemoteException;
	public boolean handleMessage(String bodyString) throws RemoteException;
	public boolean checkUser(long userId) throws RemoteException;
	public boolean requestPay(int liveType, String liveId, float price) throws RemoteException;
	public String getUserName() throws RemoteException;
}
