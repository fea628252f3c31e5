/*
 * Declares a Binder callback interface for video playback events, with a Stub on the receiving
 * side and a Proxy on the side that reports the events. Each Proxy method writes the descriptor
 * token and sends its event's transaction code with no arguments. onTransact checks the token,
 * calls the matching method and then writes an empty success reply. An object of this type is
 * passed to VideoController.setLifecycleCallbacks, so these calls run in the opposite direction to
 * the controller's.
 */
package cm.dm.android.gms.mediation;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface VideoLifecycleCallbacks extends IInterface
{
	void onVideoStart() throws RemoteException;

	void onVideoPlay() throws RemoteException;

	void onVideoPause() throws RemoteException;

	void onVideoEnd() throws RemoteException;

    public static abstract class Stub extends Binder
		implements VideoLifecycleCallbacks
	{
		public Stub()
		{
			// Registering under the descriptor lets asInterface hand back this object itself,
			// instead of a Proxy, when it is given this Stub's binder.
			attachInterface(this, "cm.dm.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
		}

		public static VideoLifecycleCallbacks asInterface(IBinder binder) {
			// Null gives null; any binder without a matching local VideoLifecycleCallbacks is
			// wrapped in a new Proxy.
			return (null == binder ? null : (VideoLifecycleCallbacks) ((null != binder.queryLocalInterface("cm.dm.android.gms.ads.internal.client.IVideoLifecycleCallbacks")) && (binder.queryLocalInterface("cm.dm.android.gms.ads.internal.client.IVideoLifecycleCallbacks") instanceof VideoLifecycleCallbacks)
					? binder.queryLocalInterface("cm.dm.android.gms.ads.internal.client.IVideoLifecycleCallbacks") : new Proxy(binder)));
		}

		public IBinder asBinder()
		{
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
				case IBinder.INTERFACE_TRANSACTION: {
					reply.writeString("cm.dm.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
					return true;
				}

				// The codes pair start with 1, pause with 2, end with 3 and play with 4. The Proxy
				// uses the same pairs, so onVideoPlay is sent as code 4 even though it is declared
				// second.
				case 1: {
					// enforceInterface throws when the token is not this descriptor, so the event
					// method is not called for a mismatched Parcel.
					data.enforceInterface("cm.dm.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
					onVideoStart();
					reply.writeNoException();
					return true;
				}

				case 2: {
					data.enforceInterface("cm.dm.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
					onVideoPause();
					reply.writeNoException();
					return true;
				}

				case 3: {
					data.enforceInterface("cm.dm.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
					onVideoEnd();
					reply.writeNoException();
					return true;
				}

				case 4: {
					data.enforceInterface("cm.dm.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
					onVideoPlay();
					reply.writeNoException();
					return true;
				}
			}
			// Any other code goes to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements VideoLifecycleCallbacks {
			private IBinder remote;

			Proxy(IBinder binder) {
				this.remote = binder;
			}

			public IBinder asBinder() {
				return this.remote;
			}

			public void onVideoStart() throws RemoteException {
				// Both Parcels are returned to the pool in the finally block, whether or not the
				// transaction succeeds.
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("cm.dm.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
					// Flags 0 makes transact wait for the reply, so the reporting side blocks
					// until the receiver's event method returns. readException then rethrows
					// anything the receiver recorded in the reply.
					this.remote.transact(1, data, reply, 0);
					reply.readException();
				}
				finally {
					reply.recycle();
					data.recycle();
				}
			}

			public void onVideoPlay() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("cm.dm.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
					// Play uses code 4, matching case 4 in onTransact.
					this.remote.transact(4, data, reply, 0);
					reply.readException();
				}
				finally {
					reply.recycle();
					data.recycle();
				}
			}

			public void onVideoPause() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("cm.dm.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
					// Pause uses code 2, matching case 2 in onTransact.
					this.remote.transact(2, data, reply, 0);
					reply.readException();
				}
				finally {
					reply.recycle();
					data.recycle();
				}
			}

			public void onVideoEnd() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("cm.dm.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
					// End uses code 3, matching case 3 in onTransact.
					this.remote.transact(3, data, reply, 0);
					reply.readException();
				}
				finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
