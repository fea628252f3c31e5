/*
 * Defines a one-call Binder interface that returns a long across a process boundary, with a Stub
 * that serves the call and a Proxy that makes it. A caller turns an IBinder into this interface
 * through Stub.asInterface. A Proxy's getCorrelationId then writes the descriptor token, sends
 * transaction code 1 and reads the long back. On the serving side, Stub.onTransact checks the
 * token, calls its own implementation and writes the long after the no-exception header.
 */
package cm.dm.android.gms.mediation;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface CorrelationIdProvider extends IInterface
{
	long getCorrelationId() throws RemoteException;

    public static abstract class Stub extends Binder
		implements CorrelationIdProvider
	{
		/**
		 * Returns null for a null binder. Otherwise it uses the object queryLocalInterface finds
		 * under the descriptor when that object implements this interface, and in every other case
		 * it wraps the binder in a new Proxy.
		 */
		public static CorrelationIdProvider asInterface(IBinder binder)
		{
			return (null == binder ? null : (CorrelationIdProvider) ((null != binder.queryLocalInterface("cm.dm.android.gms.ads.internal.client.ICorrelationIdProvider")) && (binder.queryLocalInterface("cm.dm.android.gms.ads.internal.client.ICorrelationIdProvider") instanceof CorrelationIdProvider)
					? binder.queryLocalInterface("cm.dm.android.gms.ads.internal.client.ICorrelationIdProvider") : new Proxy(binder)));
		}

		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code)
			{
				case IBinder.INTERFACE_TRANSACTION:
				{
					reply.writeString("cm.dm.android.gms.ads.internal.client.ICorrelationIdProvider");
					return true;
				}

				// Code 1 must match the code Proxy.getCorrelationId sends. The reply carries the
				// no-exception header first and then the long, the same order in which the Proxy
				// reads them.
				case 1:
				{
					data.enforceInterface("cm.dm.android.gms.ads.internal.client.ICorrelationIdProvider");
					long correlationId = getCorrelationId();
					reply.writeNoException();
					reply.writeLong(correlationId);
					return true;
				}
			}

			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements CorrelationIdProvider
		{
			private IBinder remote;

			Proxy(IBinder binder)
			{
				this.remote = binder;
			}

			public IBinder asBinder()
			{
				return this.remote;
			}

			public long getCorrelationId() throws RemoteException
            {
			    Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
			    try
                {
                    data.writeInterfaceToken("cm.dm.android.gms.ads.internal.client.ICorrelationIdProvider");
                    this.remote.transact(1, data, reply, 0);
                    // readException rethrows an exception the serving side recorded in the reply,
                    // so the long is read only after a successful call.
                    reply.readException();
                    return reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
		}
	}
}
