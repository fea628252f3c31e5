/*
 * Carries a sign-in result as a result code and an optional intent, parcelled through
 * SignInResponseCreator. getStatus maps result code 0 to success and any other code to failure.
 */
package cm.dm.android.gms.mediation;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import cm.dm.android.gms.common.api.Result;
import cm.dm.android.gms.common.api.Status;
import cm.dm.android.gms.common.internal.safeparcel.SafeParcelable;

/**
 * 通用响应数据结构体
 */
public class SignInResponse extends SafeParcelable implements Result {
    /**
     * 契约类, 解析类
     */
    public static final Parcelable.Creator<SignInResponse> CREATOR = new
            SignInResponseCreator();

    final int version;
    private int resultCode;
    private Intent signInIntent;

    /**
     * 授权结果
     */
    public SignInResponse() {
        // Defaults to result code 0, which getStatus reports as success, and no intent.
        this(0, null);
    }

    public SignInResponse(int resultCode, Intent signInIntent) {
        // Fixes the version at 2 for locally built responses; the three-argument form keeps a
        // version read from a parcel.
        this(2, resultCode, signInIntent);
    }

    SignInResponse(int version, int resultCode, Intent signInIntent) {
        this.version = version;
        this.resultCode = resultCode;
        this.signInIntent = signInIntent;
    }

    @Override
    public Status getStatus() {
        // For example, result code 0 gives SUCCESS, while 1 or -1 gives FAILURE.
        return resultCode == 0 ? Status.SUCCESS : Status.FAILURE;
    }

    /**
     * 获取结果码
     */
    public int getResultCode() {
        return resultCode;
    }

    /**
     * 认证数据
     */
    public Intent getSignInIntent() {
        return signInIntent;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        SignInResponseCreator.writeSignInResponse(this, parcel, flag);
    }
}
