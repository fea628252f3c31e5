/*
 * Declares a Binder factory interface whose single call sends a wrapped object and an int to the
 * serving side and gets an IBinder back. The Proxy writes the token, the wrapper's binder (a null
 * wrapper is sent as a null binder) and the int, then reads the returned binder after the
 * exception header. Stub.onTransact reads the arguments in that order, calls createSettingManager
 * and writes the binder it returns.
 */
package cm.dm.android.gms.mediation;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cm.dm.android.gms.dynamic.IObjectWrapper;

public interface MobileAdsSettingManagerCreator extends IInterface
{
	/**
	 * The int parameter travels as a plain int in the Parcel. It is separate from the flags
	 * argument of transact, which the Proxy passes as 0.
	 */
	IBinder createSettingManager(IObjectWrapper objectWrapper, int flags) throws RemoteException;

    public static abstract class Stub extends Binder
		implements MobileAdsSettingManagerCreator
	{
		public static MobileAdsSettingManagerCreator asInterface(IBinder binder)
		{
			// Returns null for a null binder, and otherwise either the matching local object or a
			// new Proxy around the binder.
			return (null == binder ? null : (MobileAdsSettingManagerCreator) ((null != binder.queryLocalInterface("cm.dm.android.gms.ads.internal.client.IMobileAdsSettingManagerCreator")) && (binder.queryLocalInterface("cm.dm.android.gms.ads.internal.client.IMobileAdsSettingManagerCreator") instanceof MobileAdsSettingManagerCreator)
					? binder.queryLocalInterface("cm.dm.android.gms.ads.internal.client.IMobileAdsSettingManagerCreator") : new Proxy(binder)));
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
				case IBinder.INTERFACE_TRANSACTION: {
					reply.writeString("cm.dm.android.gms.ads.internal.client.IMobileAdsSettingManagerCreator");
					return true;
				}

				case 1: {
					data.enforceInterface("cm.dm.android.gms.ads.internal.client.IMobileAdsSettingManagerCreator");
					IBinder binder = createSettingManager(IObjectWrapper.Stub.asInterface(data.readStrongBinder()), data.readInt());
					reply.writeNoException();
					// The result is written after the no-exception header. writeStrongBinder
					// accepts null, and the Proxy's readStrongBinder then returns null.
					reply.writeStrongBinder(binder);
					return true;
				}
			}

			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements MobileAdsSettingManagerCreator
		{
			private IBinder remote;

			Proxy(IBinder binder) {
				this.remote = binder;
			}

			public IBinder createSettingManager(IObjectWrapper objectWrapper, int flags) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("cm.dm.android.gms.ads.internal.client.IMobileAdsSettingManagerCreator");
					data.writeStrongBinder(null != objectWrapper ? objectWrapper.asBinder() : null);
					data.writeInt(flags);
					this.remote.transact(1, data, reply, 0);
					reply.readException();
					// readException runs first, so the returned binder is read only when the
					// serving side reported no exception.
					return reply.readStrongBinder();
				}
				finally {
					reply.recycle();
					data.recycle();
				}
			}

			public IBinder asBinder() {
				return this.remote;
			}
		}
	}
}
