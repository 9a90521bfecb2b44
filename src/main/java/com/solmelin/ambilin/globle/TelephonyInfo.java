package com.solmelin.ambilin.globle;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

/**
 * What the phone reports about its SIM slots, read again on every getInstance call: the IMSI of
 * the SIM in each slot, whether each slot holds a ready SIM, and whether the phone has two slots.
 * Slot 1 is the first slot (index 0).
 */
public class TelephonyInfo {

    /**
     * Only one instance is shared. Each getInstance call overwrites its fields, so every holder
     * sees the latest read.
     */
    private static TelephonyInfo telephonyInfo;
    private String imsiSIM1;
    private String imsiSIM2;
    private boolean isSIM1Ready;
    private boolean isSIM2Ready;
    private boolean isDualSIM;

    private TelephonyInfo() {
    }

    public static TelephonyInfo getInstance(Context context) {
        if (telephonyInfo == null) {
            telephonyInfo = new TelephonyInfo();
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Below API 23 there is no phone count, and below API 26 no state per slot, so the default
        // SIM stands for slot 1 and slot 2 is taken as absent.
        telephonyInfo.isDualSIM = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && telephonyManager.getPhoneCount() > 1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            telephonyInfo.isSIM1Ready = telephonyManager.getSimState(0) == TelephonyManager.SIM_STATE_READY;
            // Slot 2 counts as ready only on a dual-SIM phone, so a single-slot phone is never
            // asked for slot index 1.
            telephonyInfo.isSIM2Ready = telephonyInfo.isDualSIM && telephonyManager.getSimState(1) == TelephonyManager.SIM_STATE_READY;
        } else {
            telephonyInfo.isSIM1Ready = telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
            telephonyInfo.isSIM2Ready = false;
        }

        // Slot 1's IMSI is read even when that SIM is not ready, and it may be null.
        telephonyInfo.imsiSIM1 = readImsi(context, telephonyManager, 0);
        // Slot 2's IMSI is read only for a ready SIM, and it is null otherwise.
        telephonyInfo.imsiSIM2 = telephonyInfo.isSIM2Ready ? readImsi(context, telephonyManager, 1) : null;
        return telephonyInfo;
    }

    /**
     * The subscriber id needs READ_PHONE_STATE, and from API 29 a privileged app; without them the
     * IMSI is null rather than an exception.
     */
    private static String readImsi(Context context, TelephonyManager telephonyManager, int slot) {
        try {
            if (slot == 0) {
                // Slot 0 uses the default subscriber id, not the subscription of that slot.
                return telephonyManager.getSubscriberId();
            }
            // A slot other than the default is reached through its subscription, from API 24.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                SubscriptionInfo subscriptionInfo = SubscriptionManager.from(context).getActiveSubscriptionInfoForSimSlotIndex(slot);
                if (subscriptionInfo != null) {
                    return telephonyManager.createForSubscriptionId(subscriptionInfo.getSubscriptionId()).getSubscriberId();
                }
            }
        } catch (SecurityException e) {
            // No permission to read it: the IMSI stays unknown.
        }
        // The result is also null below API 24 or when the slot has no active subscription.
        return null;
    }

    public String getImsiSIM1() {
        return imsiSIM1;
    }

    public String getImsiSIM2() {
        return imsiSIM2;
    }

    public boolean isSIM1Ready() {
        return isSIM1Ready;
    }

    public boolean isSIM2Ready() {
        return isSIM2Ready;
    }

    public boolean isDualSIM() {
        return isDualSIM;
    }
}
