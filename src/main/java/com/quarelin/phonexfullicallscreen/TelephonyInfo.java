package com.quarelin.phonexfullicallscreen;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

/**
 * The phone's SIM slots as the TelephonyManager reports them, read afresh on every call: per slot
 * where the platform gives it (API 26+ for the SIM state, API 23+ for the slot count, API 24+ for
 * the subscriber id), otherwise the one-SIM values.
 */
public class TelephonyInfo {

	private final Context context;

	private TelephonyInfo(Context context) {
		this.context = context;
	}

	public static TelephonyInfo getInstance(Context context) {
		// A new instance on every call; nothing is cached between reads.
		return new TelephonyInfo(context);
	}

	public boolean isSIM1Ready() {
		return getSimState(0) == TelephonyManager.SIM_STATE_READY;
	}

	public boolean isSIM2Ready() {
		return getSimState(1) == TelephonyManager.SIM_STATE_READY;
	}

	/**
	 * True when the phone has two or more SIM slots.
	 */
	public boolean isDualSIM() {
		if (Build.VERSION.SDK_INT >= 23) {
			// getPhoneCount counts slots, not inserted SIMs. Below API 23 the answer is always
			// false.
			return telephony().getPhoneCount() > 1;
		}
		return false;
	}

	public String getImsiSIM1() {
		return getImsi(0);
	}

	public String getImsiSIM2() {
		return getImsi(1);
	}

	private TelephonyManager telephony() {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	private int getSimState(int slot) {
		if (Build.VERSION.SDK_INT >= 26) {
			return telephony().getSimState(slot);
		}
		if (slot == 0) {
			return telephony().getSimState();
		}
		if (Build.VERSION.SDK_INT >= 22) {
			SubscriptionInfo info = SubscriptionManager.from(context).getActiveSubscriptionInfoForSimSlotIndex(slot);
			// On API 22 to 25, the second slot is ready only if it has an active subscription.
			// Every other state reads as absent.
			return info != null ? TelephonyManager.SIM_STATE_READY : TelephonyManager.SIM_STATE_ABSENT;
		}
		// Below API 22 the second slot always reads as absent.
		return TelephonyManager.SIM_STATE_ABSENT;
	}

	/**
	 * The subscriber id (IMSI) of the SIM in the slot, or null when there is none or the platform
	 * withholds it (it is only logged by the callers).
	 */
	private String getImsi(int slot) {
		try {
			if (Build.VERSION.SDK_INT >= 24) {
				SubscriptionInfo info = SubscriptionManager.from(context).getActiveSubscriptionInfoForSimSlotIndex(slot);
				return info == null ? null : telephony().createForSubscriptionId(info.getSubscriptionId()).getSubscriberId();
			}
			return slot == 0 ? telephony().getSubscriberId() : null;
		} catch (SecurityException e) {
			return null;
		}
	}
}
