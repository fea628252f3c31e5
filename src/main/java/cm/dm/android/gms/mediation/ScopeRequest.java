/*
 * Holds a version number, a force-selection flag and a list of scopes as a parcelable value.
 * Writing is delegated to ScopeRequestCreator, whose createFromParcel rebuilds the same three
 * fields from the parcel.
 */
package cm.dm.android.gms.mediation;

import android.os.Parcel;
import android.os.Parcelable;

import cm.dm.android.gms.common.api.Scope;
import cm.dm.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.List;

/**
 * 访问范围请求类
 */
public class ScopeRequest extends SafeParcelable {
    /**
     * 契约类
     */
    public static final Parcelable.Creator<ScopeRequest> CREATOR =
            new ScopeRequestCreator();

    final int version;
    final boolean forceSelection;
    final List<Scope> scopes;

    /**
     * 构造方法
     */
    ScopeRequest(int version, boolean forceSelection, List<Scope> scopes) {
        this.version = version;
        this.forceSelection = forceSelection;
        this.scopes = scopes;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // Delegating keeps the field ids written here in step with those read back in
        // createFromParcel.
        ScopeRequestCreator.writeScopeRequest(this, parcel, flag);
    }
}
