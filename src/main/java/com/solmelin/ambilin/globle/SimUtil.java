package com.solmelin.ambilin.globle;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

/**
 * Sends an SMS through the SIM in a given slot, for callers on API levels without a subscription
 * list of their own. Slot 0 is the phone's default SmsManager.
 */
public class SimUtil {

    /**
     * Returns false and sends nothing when a slot other than 0 is asked for below API 22 or has no
     * active subscription. Returns true once the text is handed to SmsManager, which does not mean
     * it was sent or delivered.
     */
    public static boolean sendSMS(Context ctx, int simID, String toNum, String centerNum, String smsText, PendingIntent sentIntent, PendingIntent deliveryIntent) {
        SmsManager smsManager = SmsManager.getDefault();
        if (simID != 0) {
            // Another slot is only reachable through its subscription, which needs API 22.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                return false;
            }
            SubscriptionInfo subscriptionInfo = SubscriptionManager.from(ctx).getActiveSubscriptionInfoForSimSlotIndex(simID);
            if (subscriptionInfo == null) {
                return false;
            }
            smsManager = SmsManager.getSmsManagerForSubscriptionId(subscriptionInfo.getSubscriptionId());
        }
        // The outcome of the send is reported only through sentIntent and deliveryIntent.
        smsManager.sendTextMessage(toNum, centerNum, smsText, sentIntent, deliveryIntent);
        return true;
    }
}
