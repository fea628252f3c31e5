/*
 * Declares a Binder interface for controlling and querying a video player from another process,
 * with a Stub that serves the calls and a Proxy that makes them. Commands such as play or setMuted
 * send their arguments and read only an exception header. Queries such as getDuration read a
 * single value that follows that header. The Proxy method and the onTransact case that share a
 * transaction code must write and read the same types in the same order. setLifecycleCallbacks
 * carries a VideoLifecycleCallbacks binder, through which the serving side can call back to the
 * caller.
 */
package cm.dm.android.gms.mediation;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface VideoController extends IInterface
{
	void play() throws RemoteException;

	void pause() throws RemoteException;

	boolean isMuted() throws RemoteException;

	int getPlaybackState() throws RemoteException;

	float getDuration() throws RemoteException;

	float getCurrentTime() throws RemoteException;

	void setMuted(boolean muted) throws RemoteException;

	float getAspectRatio() throws RemoteException;

	void setLifecycleCallbacks(VideoLifecycleCallbacks callbacks) throws RemoteException;

    public static abstract class Stub extends Binder
		implements VideoController
	{
		public Stub() {
			// attachInterface lets asInterface return this object directly when it is given this
			// Stub's own binder.
			attachInterface(this, "cm.dm.android.gms.ads.internal.client.IVideoController");
		}

		/**
		 * Null gives null. A binder whose local interface is not a VideoController is wrapped in a
		 * new Proxy.
		 */
		public static VideoController asInterface(IBinder binder) {
			return (null == binder ? null : (VideoController)((null != binder.queryLocalInterface("cm.dm.android.gms.ads.internal.client.IVideoController")) && (binder.queryLocalInterface("cm.dm.android.gms.ads.internal.client.IVideoController") instanceof VideoController)
					? binder.queryLocalInterface("cm.dm.android.gms.ads.internal.client.IVideoController") : new Proxy(binder)));
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
				case IBinder.INTERFACE_TRANSACTION: {
					reply.writeString("cm.dm.android.gms.ads.internal.client.IVideoController");
					return true;
				}

				case 1: {
					// Every case calls enforceInterface first, which throws when the Parcel's
					// token is not this descriptor.
					data.enforceInterface("cm.dm.android.gms.ads.internal.client.IVideoController");
					play();
					reply.writeNoException();
					return true;
				}

				case 2: {
					data.enforceInterface("cm.dm.android.gms.ads.internal.client.IVideoController");
					pause();
					reply.writeNoException();
					return true;
				}

				// Code 3 is setMuted and code 4 is isMuted, so the numbering differs from the
				// declaration order. A new method needs an unused code in both this switch and its
				// Proxy.
				case 3: {
					data.enforceInterface("cm.dm.android.gms.ads.internal.client.IVideoController");
					// The Proxy sends 1 or 0, and any nonzero int reads as true here.
					setMuted(0 != data.readInt());
					reply.writeNoException();
					return true;
				}

				case 4: {
					data.enforceInterface("cm.dm.android.gms.ads.internal.client.IVideoController");
					// The boolean answer is written as 1 or 0 after the no-exception header, and
					// the Proxy's isMuted reads any nonzero value as true.
					boolean isMuted = isMuted();
					reply.writeNoException();
					reply.writeInt(isMuted ? 1 : 0);
					return true;
				}

				case 5: {
					data.enforceInterface("cm.dm.android.gms.ads.internal.client.IVideoController");
					// The state int is passed through unchanged, so its values are whatever the
					// implementation returns.
					int playbackState = getPlaybackState();
					reply.writeNoException();
					reply.writeInt(playbackState);
					return true;
				}

				case 6: {
					data.enforceInterface("cm.dm.android.gms.ads.internal.client.IVideoController");
					// getDuration, getCurrentTime and getAspectRatio all return floats, written
					// here with writeFloat and read in the Proxy with readFloat.
					float duration = getDuration();
					reply.writeNoException();
					reply.writeFloat(duration);
					return true;
				}

				case 7: {
					data.enforceInterface("cm.dm.android.gms.ads.internal.client.IVideoController");
					float currentTime = getCurrentTime();
					reply.writeNoException();
					reply.writeFloat(currentTime);
					return true;
				}

				case 8: {
					data.enforceInterface("cm.dm.android.gms.ads.internal.client.IVideoController");
					// A null binder gives null callbacks. Otherwise the implementation receives
					// the local callbacks object or a Proxy whose calls transact back to the
					// caller.
					setLifecycleCallbacks(VideoLifecycleCallbacks.Stub.asInterface(data.readStrongBinder
							()));
					reply.writeNoException();
					return true;
				}

				case 9: {
					data.enforceInterface("cm.dm.android.gms.ads.internal.client.IVideoController");
					float ratio = getAspectRatio();
					reply.writeNoException();
					reply.writeFloat(ratio);
					return true;
				}
			}

			// Codes not handled above go to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements VideoController
		{
			private IBinder remote;

			Proxy(IBinder binder) {
				this.remote = binder;
			}

			public IBinder asBinder() {
				return this.remote;
			}

			public void play() throws RemoteException {
				// The Parcels are recycled in the finally block, so they go back to the pool even
				// when transact throws.
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("cm.dm.android.gms.ads.internal.client.IVideoController");
					this.remote.transact(1, data, reply, 0);
					// readException rethrows an exception that the serving side's play raised and
					// recorded in the reply.
					reply.readException();
				}
				finally {
					reply.recycle();
					data.recycle();
				}
			}

			public void pause() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("cm.dm.android.gms.ads.internal.client.IVideoController");
					this.remote.transact(2, data, reply, 0);
					reply.readException();
				}
				finally {
					reply.recycle();
					data.recycle();
				}
			}

			public boolean isMuted() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("cm.dm.android.gms.ads.internal.client.IVideoController");
					this.remote.transact(4, data, reply, 0);
					reply.readException();
					// The value is read only after readException has returned; when the serving
					// side reported an exception, that exception is thrown instead.
					return 0 != reply.readInt();
				}
				finally {
					reply.recycle();
					data.recycle();
				}
			}

			public int getPlaybackState() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("cm.dm.android.gms.ads.internal.client.IVideoController");
					this.remote.transact(5, data, reply, 0);
					reply.readException();
					return reply.readInt();
				}
				finally {
					reply.recycle();
					data.recycle();
				}
			}

			public float getDuration() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("cm.dm.android.gms.ads.internal.client.IVideoController");
					this.remote.transact(6, data, reply, 0);
					reply.readException();
					return reply.readFloat();
				}
				finally {
					reply.recycle();
					data.recycle();
				}
			}

			public float getCurrentTime() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("cm.dm.android.gms.ads.internal.client.IVideoController");
					this.remote.transact(7, data, reply, 0);
					reply.readException();
					return reply.readFloat();
				}
				finally {
					reply.recycle();
					data.recycle();
				}
			}

			public void setMuted(boolean muted) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("cm.dm.android.gms.ads.internal.client.IVideoController");
					// true is sent as 1 and false as 0, which case 3 decodes with a nonzero check.
					data.writeInt(muted ? 1 : 0);
					this.remote.transact(3, data, reply, 0);
					reply.readException();
				}
				finally {
					reply.recycle();
					data.recycle();
				}
			}

			public void setLifecycleCallbacks(VideoLifecycleCallbacks callbacks) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("cm.dm.android.gms.ads.internal.client.IVideoController");
					// A null callbacks object is sent as a null binder, which case 8 turns back
					// into null.
					data.writeStrongBinder(null != callbacks ? callbacks.asBinder() : null);
					this.remote.transact(8, data, reply, 0);
					reply.readException();
				}
				finally {
					reply.recycle();
					data.recycle();
				}
			}

			public float getAspectRatio() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("cm.dm.android.gms.ads.internal.client.IVideoController");
					this.remote.transact(9, data, reply, 0);
					reply.readException();
					return reply.readFloat();
				}
				finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
