/*
 * Shows the device settings stored in Prefs (OC, UC, OV, UV, ONT, DLY and pump mode) as tappable
 * labels in a dialog with no title bar. Tapping one of the six value labels opens a
 * PutSettingDialog for that key and closes this dialog. The pump-mode row opens a two-button
 * prompt. AUTO opens the ONT editor. MAN writes the manual-mode pump prefs and texts "AMB MOD MAN"
 * to the device number. smsSend picks the first active SIM subscription on API 22 and later, or
 * falls back to SimUtil on older versions, then shows a success alert.
 */
package com.solmelin.ambilin.dialoges;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.solmelin.ambilin.R;
import com.solmelin.ambilin.globle.Prefs;
import com.solmelin.ambilin.globle.SimUtil;
import com.solmelin.ambilin.globle.TelephonyInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Abstract only through onDialogShow, so callers create it as an anonymous subclass with an empty
 * body.
 */
public abstract class SettingDialog extends Dialog {

    /**
     * The pump-mode row, not its label, takes the click, so the whole row is the touch target.
     */
    LinearLayout llPumpMode,  llONTValue;
    /**
     * Filled once in the constructor from Prefs; only tvPumpMode is rewritten later, after a MAN
     * switch.
     */
    TextView tvOCValue, tvUCValue, tvOVValue, tvUVValue, tvONTValue, tvDLYValue, tvPumpMode;

    /**
     * Kept because every Prefs read, every new dialog and the SMS calls all take this activity as
     * their context.
     */
    Activity context;

    public SettingDialog(final Activity context) {
        super(context);
        this.context = context;
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = getLayoutInflater().inflate(R.layout.setting_dialog, null);
        setContentView(v);

        llPumpMode = v.findViewById(R.id.llPumpMode);

        llONTValue = v.findViewById(R.id.llONTValue);
        tvOCValue = v.findViewById(R.id.tvOCValue);
        tvUCValue = v.findViewById(R.id.tvUCValue);
        tvOVValue = v.findViewById(R.id.tvOVValue);
        tvUVValue = v.findViewById(R.id.tvUVValue);
        tvONTValue = v.findViewById(R.id.tvONTValue);
        tvDLYValue = v.findViewById(R.id.tvDLYValue);
        tvPumpMode = v.findViewById(R.id.tvPumpMode);

        tvOCValue.setText("OC : " + Prefs.getOC(context));
        tvUCValue.setText("UC : " + Prefs.getUC(context));
        tvOVValue.setText("OV : " + Prefs.getOV(context));
        tvUVValue.setText("UV : " + Prefs.getUV(context));
        // Every "m" is stripped from the stored ONT value for display, so a stored "5m" shows as
        // "ONT : 5".
        tvONTValue.setText("ONT : " + Prefs.getOT(context).replace("m", "").trim());
        // Likewise every "s" is removed from DLY, so "30s" shows as "DLY : 30".
        tvDLYValue.setText("DLY : " + Prefs.getDT(context).replace("s", "").trim());
        tvPumpMode.setText("Mode : " + Prefs.getPumpMode(context).trim());

        // Each value label opens the editor for its own key, then dismisses this dialog so only
        // the editor stays on screen.
        tvOCValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PutSettingDialog putSettingDialog = new PutSettingDialog(context, "OC") {
                    @Override
                    public void onDialogShow() {

                    }
                };
                putSettingDialog.show();
                dismiss();
            }
        });

        tvUCValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PutSettingDialog putSettingDialog = new PutSettingDialog(context, "UC") {
                    @Override
                    public void onDialogShow() {

                    }
                };
                putSettingDialog.show();
                dismiss();
            }
        });

        tvOVValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PutSettingDialog putSettingDialog = new PutSettingDialog(context, "OV") {
                    @Override
                    public void onDialogShow() {

                    }
                };
                putSettingDialog.show();
                dismiss();
            }
        });

        tvUVValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PutSettingDialog putSettingDialog = new PutSettingDialog(context, "UV") {
                    @Override
                    public void onDialogShow() {

                    }
                };
                putSettingDialog.show();
                dismiss();
            }
        });

        tvONTValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PutSettingDialog putSettingDialog = new PutSettingDialog(context, "ONT") {
                    @Override
                    public void onDialogShow() {

                    }
                };
                putSettingDialog.show();
                dismiss();
            }
        });

        tvDLYValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PutSettingDialog putSettingDialog = new PutSettingDialog(context, "DLY") {
                    @Override
                    public void onDialogShow() {

                    }
                };
                putSettingDialog.show();
                dismiss();
            }
        });

        llPumpMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The cancel button is labelled MAN and the confirm button AUTO, so the cancel
                // listener below handles manual mode.
                SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
                pDialog.setTitleText("Please select Pump Mode")
                        .setContentText("")
                        .setCancelText("MAN")
                        .setConfirmText("AUTO")
                        .showCancelButton(true)
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // AUTO sends no mode command itself. It closes the prompt and
                                // hands over to the ONT editor.
                                sDialog.dismissWithAnimation();

                                PutSettingDialog putSettingDialog = new PutSettingDialog(context, "ONT") {
                                    @Override
                                    public void onDialogShow() {

                                    }
                                };
                                putSettingDialog.show();
                                // Dismisses the outer settings dialog, not the prompt, which was
                                // already closed above.
                                dismiss();
                            }
                        })
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {

                                // MAN only takes effect when the stored pump mode is not already
                                // "MAN". Otherwise nothing happens and the prompt stays open.
                                if (!Prefs.getPumpMode(context).trim().equals("MAN")) {
                                    // Only SIM 1 sends, so without it the mode is left as it is.
                                    if (!TelephonyInfo.getInstance(context).isSIM1Ready()) {
                                        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText("SIM 1 is not ready").show();
                                        return;
                                    }
                                    // The prefs are updated before the SMS is sent, so they change
                                    // even if the send itself fails.
                                    Prefs.setPUMP(context, "OFF");
                                    // Switching to manual also records the pump as stopped by both
                                    // call and key.
                                    Prefs.setPumpUsingCall(context, "OFF");
                                    Prefs.setPumpUsingKey(context, "Pump OFF using Stop key");
                                    Prefs.setPumpMode(context, "MAN");
                                    // Read back from Prefs, so the label shows exactly what was
                                    // stored.
                                    tvPumpMode.setText("Mode : " + Prefs.getPumpMode(context).trim());
                                    sDialog.dismissWithAnimation();
                                    // smsSend checks SIM 1 again. If it has stopped being ready
                                    // since the check above, nothing is sent and no alert appears.
                                    smsSend("AMB MOD MAN");
                                }
                            }
                        })
                        .show();

            }
        });


        // OK only closes the dialog; nothing is written from here.
        TextView tvOK = v.findViewById(R.id.tvOk);
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Sends message to the device SIM number held in Prefs, but only when SIM 1 reports ready.
     * Otherwise it returns silently, with no error.
     */
    private void smsSend(final String message) {

        TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(context);

        telephonyInfo.getImsiSIM1();
        telephonyInfo.getImsiSIM2();

        // Only this result drives the flow below.
        boolean isSIM1Ready = telephonyInfo.isSIM1Ready();
        telephonyInfo.isSIM2Ready();

        telephonyInfo.isDualSIM();
        if (isSIM1Ready) {

            // Per-subscription SmsManager exists from API 22 (LOLLIPOP_MR1). Older versions go
            // through SimUtil with slot index 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                SubscriptionManager subscriptionManager = null;
                List<SubscriptionInfo> subscriptionInfoList = null;
                // Stays 0 when the active list is empty, and that 0 is then passed to
                // getSmsManagerForSubscriptionId unchanged.
                int subscriptionId = 0;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    subscriptionManager = SubscriptionManager.from(context);
                    Log.d("SubList", "Call3");
                }
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) && (subscriptionManager != null)) {
                    Log.d("SubList", "Cal4");
                    // getActiveSubscriptionInfoList can return null when no subscription is
                    // active; that is read as an empty list.
                    subscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();
                }
                if (subscriptionInfoList == null)
                    subscriptionInfoList = new ArrayList<>();
                // Only the first active subscription is used
                int i = 0;
                Iterator<SubscriptionInfo> iterator = subscriptionInfoList.iterator();
                SubscriptionInfo subscriptionInfo = null;
                // The loop walks the whole list, but i blocks every assignment after the first.
                // With two active SIMs listed, the first entry's id is used and the second is
                // ignored.
                while (iterator.hasNext()) {
                    subscriptionInfo = iterator.next();
                    if (i == 0) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            if (subscriptionInfo == null) {
                                // A null first entry is mapped to id 2.
                                subscriptionId = 2;
                            } else {
                                subscriptionId = subscriptionInfo.getSubscriptionId();
                            }
                        }
                        Log.d("SubID", "" + subscriptionId);
                        i++;
                    }

                }
                // Sent and delivery intents are null, so this method gets no callback about
                // whether the message went out or arrived.
                SmsManager smg = SmsManager.getSmsManagerForSubscriptionId(subscriptionId);
                smg.sendTextMessage(Prefs.getAmbilinDeviceSimNumber(context), null, message, null, null);
            } else
                SimUtil.sendSMS(context, 0, Prefs.getAmbilinDeviceSimNumber(context), null, message, null, null);

            SettingDialog settingDialog = new SettingDialog(context) {
                @Override
                public void onDialogShow() {

                }
            };

            // The success alert only confirms that the send call returned, not that the device
            // received the SMS.
            SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
            pDialog.setTitleText("Request sent successFully");
            // Colours the alert's progress bar with the app's primary colour.
            pDialog.getProgressHelper().setBarColor(ContextCompat.getColor(context, R.color.colorPrimary));
            pDialog.show();
        }
    }

    /**
     * Hook each anonymous subclass must implement.
     */
    public abstract void onDialogShow();


}
