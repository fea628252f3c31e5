// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.common.internal;

import android.os.IInterface;

public interface AccountAccessor extends IInterface {
}
