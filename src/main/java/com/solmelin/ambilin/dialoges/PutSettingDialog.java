/*
 * Edits one setting of a remotely controlled pump unit, chosen by the card title passed in (OC,
 * UC, OV, UV, ONT or DLY), and pushes it to the unit by SMS. The constructor builds the view,
 * limits the input length and fills the title, hint, starting text and keyboard type from Prefs
 * according to the stored device type. It then attaches an OK handler that checks SIM 1, validates
 * the text with the matching is…Validate method, and compares it with the stored value. Only a
 * changed value is reformatted, written to Prefs and passed to smsSend, which picks a
 * subscription, sends the command and shows a success alert. When the device type is neither
 * "Three-phase" nor "Single-phase", the OK view gets no listener.
 */
package com.solmelin.ambilin.dialoges;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.solmelin.ambilin.R;
import com.solmelin.ambilin.globle.Prefs;
import com.solmelin.ambilin.globle.SimUtil;
import com.solmelin.ambilin.globle.TelephonyInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Subclasses must implement onDialogShow; the code in this class never calls it.
 */
public abstract class PutSettingDialog extends Dialog {
    /**
     * The activity given to the constructor, used for Prefs, TelephonyInfo, toasts, alerts and
     * sending SMS.
     */
    Activity context;
    EditText etSetting;
    String cardTitle;
    TextInputLayout inputSetting;
    TextView tvTitle;
    String finalSting = "";
    /**
     * Scratch array shared by the OC and UC handlers, holding the integer and fraction parts after
     * the text is split on its decimal point.
     */
    String[] tempString;

    /**
     * cardTitle must not be null, because the first equals call on it would throw a
     * NullPointerException; a title outside the six known ones leaves the default title, hint and
     * text in place.
     */
    public PutSettingDialog(Activity context, String cardTitle) {
        super(context);
        this.context = context;
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = getLayoutInflater().inflate(R.layout.put_setting_dialog, null);
        this.setContentView(v);
        this.cardTitle = cardTitle;
        inputSetting = v.findViewById(R.id.inputSetting);
        tvTitle = v.findViewById(R.id.tvTitle);
        etSetting = v.findViewById(R.id.etSetting);
        int maxLength = 0;
        // Voltages and times are whole numbers of up to three digits, such as 250 or 005, while
        // currents need four characters for a form like 12.5.
        if (cardTitle.equals("OV")||cardTitle.equals("UV")||cardTitle.equals("ONT")||cardTitle.equals("DLY")) {
            maxLength=3;
        }else{
            maxLength=4;
        }
        etSetting.addTextChangedListener(new TextWatcher() {
            // Set while text is being removed, so a point the user deletes is not put back.
            boolean deleting;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                deleting = after < count;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Current values: append the decimal point after two digits
                if ((cardTitle.equals("OC") || cardTitle.equals("UC"))) {
                    // Typing "1" and then "2" gives "12", which becomes "12."; the append triggers
                    // this watcher again, but the length is then 3, so no second point is added.
                    // Typing "5." leaves the text alone, because it already has a point.
                    if (s.length() == 2 && !deleting) {
                        if (s.toString().contains(".")) ;
                        else {
                            // Appended in place, so the cursor stays after it.
                            s.append(".");
                        }
                    }
                }
            }
        });

        // Applies to typing as well as to later setText calls, so a stored value longer than the
        // limit is cut when it is loaded.
        etSetting.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});


        // The device type is matched as an exact string; it decides both the hints shown here and
        // the ranges the validate methods enforce.
        if (Prefs.getSelctedDeviceType(context).equals("Three-phase")) {
            if (cardTitle.equals("OC")) {
                tvTitle.setText("SET OVER CURRENT");
                // The field starts with the stored value, so pressing OK without editing compares
                // equal and closes without sending.
                etSetting.setText(Prefs.getOC(context));
                // The decimal flag lets the user enter the point that the current format needs.
                etSetting.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                inputSetting.setHint("SET OC FROM 00.0 To 40.0");
            } else if (cardTitle.equals("UC")) {
                inputSetting.setHint("SET UC FROM 00.0 To 40.0");
                etSetting.setText(Prefs.getUC(context));
                etSetting.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                tvTitle.setText("SET UNDER CURRENT");
            } else if (cardTitle.equals("OV")) {
                inputSetting.setHint("SET OV FROM 250 To 490");
                etSetting.setText(Prefs.getOV(context));
                etSetting.setInputType(InputType.TYPE_CLASS_NUMBER);
                tvTitle.setText("SET OVER VOLTAGE");
            } else if (cardTitle.equals("UV")) {
                inputSetting.setHint("SET UV FROM 250 To 490");
                etSetting.setText(Prefs.getUV(context));
                etSetting.setInputType(InputType.TYPE_CLASS_NUMBER);
                tvTitle.setText("SET UNDER VOLTAGE");
            } else if (cardTitle.equals("ONT")) {
                inputSetting.setHint("SET ONT FROM 000 To 500");
                // The stored on-time may carry an "m" suffix, which is removed so that only digits
                // reach the numeric field and the later integer compare.
                etSetting.setText(Prefs.getOT(context).replace("m", "").trim());
                etSetting.setInputType(InputType.TYPE_CLASS_NUMBER);
                tvTitle.setText("SET ON TIME");
            } else if (cardTitle.equals("DLY")) {
                inputSetting.setHint("SET DLY FROM 005 To 500");
                // The stored delay may carry an "s" suffix, which is removed here and again before
                // the compare in the OK handler.
                etSetting.setText(Prefs.getDT(context).replace("s", "").trim());
                etSetting.setInputType(InputType.TYPE_CLASS_NUMBER);
                tvTitle.setText("SET DELEY TIME");
            }
            // The OK handler is set up inside this branch, so each device type gets its own copy
            // of the flow.
            TextView tvOK = v.findViewById(R.id.tvOk);
            tvOK.setOnClickListener(new View.OnClickListener() {
                @SuppressLint({"DefaultLocale", "SetTextI18n"})
                @Override
                public void onClick(View v) {
                    // Only SIM 1 sends, so without it nothing is saved and the dialog stays open.
                    if (!TelephonyInfo.getInstance(context).isSIM1Ready()) {
                        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText("SIM 1 is not ready").show();
                        return;
                    }
                    // Each title runs the same pattern: validate, compare with the stored value,
                    // save and send only on change, then dismiss; a value that fails validation
                    // shows a toast and keeps the dialog open.
                    if (cardTitle.equals("OC")) {
                        if (isOCValidate()) {
                            // Comparing as floats makes "5.0" and "05.0" equal, so reformatting
                            // alone never triggers a send; the stored value must parse as a float
                            // or this throws NumberFormatException.
                            if (Float.parseFloat(Prefs.getOC(context)) != Float.parseFloat(etSetting.getText().toString().trim())) {
                                // Text without a point skips this normalisation and is saved and
                                // sent as typed, such as "7".
                                if (etSetting.getText().toString().contains(".")) {
                                    // A lone point is rewritten as "00.0".
                                    if (etSetting.getText().toString().length() == 1) {
                                        etSetting.setText("00.0");
                                    } else {
                                        // A trailing point gets a zero, so "12." becomes "12.0";
                                        // without it the split would give one element and reading
                                        // the fraction part would throw.
                                        if (etSetting.getText().toString().substring(etSetting.getText().toString().length() - 1).equals(".")) {
                                            etSetting.setText(etSetting.getText().toString() + "0");
                                        }
                                        // Normalises to two integer digits and one fraction digit:
                                        // "5.0" splits into "5" and "0" and becomes "05.0", and
                                        // "12.34" becomes "12.3".
                                        tempString = etSetting.getText().toString().split("\\.");

                                        if (tempString[0].length() < 2) {
                                            tempString[0] = "0" + tempString[0];
                                        }
                                        if (tempString[1].length() > 1) {
                                            tempString[1] = tempString[1].substring(0, 1);
                                        }
                                        String finalString = tempString[0] + "." + tempString[1];
                                        etSetting.setText(finalString);
                                    }
                                }
                                // The same normalised text is stored and sent, so the command for
                                // 5.0 reads "AMB OC05.0".
                                Prefs.setOC(context, etSetting.getText().toString().trim());
                                smsSend("AMB OC" + etSetting.getText().toString().trim());
                            }
                            dismiss();
                        } else {
                            Toast.makeText(context, "SET OC FROM 00.5 To 50.0", Toast.LENGTH_SHORT).show();
                        }
                    } else if (cardTitle.equals("UC")) {
                        // UC shares the current range check, so both current settings accept the
                        // same range for a device type.
                        if (isOCValidate()) {
                            // Same float compare and normalisation as for OC, but against the
                            // stored UC value and the UC preference.
                            if (Float.parseFloat(Prefs.getUC(context)) != Float.parseFloat(etSetting.getText().toString().trim())) {
                                if (etSetting.getText().toString().contains(".")) {
                                    if (etSetting.getText().toString().length() == 1) {
                                        etSetting.setText("00.0");
                                    } else {
                                        if (etSetting.getText().toString().substring(etSetting.getText().toString().length() - 1).equals(".")) {
                                            etSetting.setText(etSetting.getText().toString() + "0");
                                        }
                                        tempString = etSetting.getText().toString().split("\\.");

                                        if (tempString[0].length() < 2) {
                                            tempString[0] = "0" + tempString[0];
                                        }
                                        if (tempString[1].length() > 1) {
                                            tempString[1] = tempString[1].substring(0, 1);
                                        }
                                        String finalString = tempString[0] + "." + tempString[1];
                                        etSetting.setText(finalString);
                                    }
                                }

                                Prefs.setUC(context, etSetting.getText().toString().trim());
                                smsSend("AMB UC" + etSetting.getText().toString().trim());
                            }
                            dismiss();
                        } else {
                            Toast.makeText(context, "SET UC FROM 00.5 To 50.0", Toast.LENGTH_SHORT).show();
                        }
                    } else if (cardTitle.equals("OV")) {
                        if (isOVValidate()) {
                            // Compared as integers, so "0250" and "250" match; the stored value
                            // must be an integer string or parseInt throws.
                            if (Integer.parseInt(Prefs.getOV(context)) != Integer.parseInt(etSetting.getText().toString().trim())) {
                                // %03d pads to three digits with Locale.US, so the digits are
                                // ASCII whatever the device locale; a value such as 300 is sent as
                                // "AMB OV300".
                                Prefs.setOV(context, String.format(Locale.US, "%03d", Integer.parseInt(etSetting.getText().toString().trim())));
                                smsSend("AMB OV" + String.format(Locale.US, "%03d", Integer.parseInt(etSetting.getText().toString().trim())));
                            }
                            dismiss();
                        } else {
                            Toast.makeText(context, "SET OV FROM 250 To 500", Toast.LENGTH_SHORT).show();
                        }
                    } else if (cardTitle.equals("UV")) {
                        if (isUVValidate()) {
                            // Same as OV: integer compare, then three-digit padded text both
                            // stored and sent.
                            if (Integer.parseInt(Prefs.getUV(context)) != Integer.parseInt(etSetting.getText().toString().trim())) {
                                Prefs.setUV(context, String.format(Locale.US, "%03d", Integer.parseInt(etSetting.getText().toString().trim())));
                                smsSend("AMB UV" + String.format(Locale.US, "%03d", Integer.parseInt(etSetting.getText().toString().trim())));
                            }
                            dismiss();
                        } else {
                            Toast.makeText(context, "SET UV FROM 250 To 500", Toast.LENGTH_SHORT).show();
                        }
                    } else if (cardTitle.equals("ONT")) {
                        if (isONTValidate()) {
                            // A changed on-time stores the padded value, sets the pump flags from
                            // whether it is zero, and switches the unit to AUTO with the value
                            // appended, such as "AMB MOD AUT030".
                            if (Integer.parseInt(Prefs.getOT(context).replace("m", "").trim()) != Integer.parseInt(etSetting.getText().toString().trim())) {
                                Prefs.setOT(context, String.format(Locale.US, "%03d", Integer.parseInt(etSetting.getText().toString().trim())));
                                // Reads back the value just stored, so an input of 0 is seen as
                                // "000" and turns the pump flags OFF.
                                if (Integer.parseInt(Prefs.getOT(context).replace("m", "")) == 0) {
                                    Prefs.setPUMP(context, "OFF");
                                    Prefs.setPumpUsingCall(context, "OFF");
                                    Prefs.setPumpUsingKey(context, "Pump OFF using Stop key");
                                } else {
                                    Prefs.setPUMP(context, "ON");
                                    Prefs.setPumpUsingCall(context, "ON");
                                    Prefs.setPumpUsingKey(context, "Pump ON using Start key");
                                }
                                // This reads the previous mode before it is overwritten below;
                                // leaving any mode other than AUTO forces the flags to OFF,
                                // whatever the on-time.
                                if (!Prefs.getPumpMode(context).equals("AUTO")) {
                                    Prefs.setPUMP(context, "OFF");
                                    Prefs.setPumpUsingCall(context, "OFF");
                                    Prefs.setPumpUsingKey(context, "Pump OFF using Stop key");
                                }
                                Prefs.setPumpMode(context, "AUTO");
                                smsSend("AMB MOD AUT" + String.format(Locale.US, "%03d", Integer.parseInt(etSetting.getText().toString().trim())));
                                // Dismissal sits inside this branch because the unchanged-value
                                // path below may wait for a confirmation before closing.
                                dismiss();

                            } else {
                                // An unchanged on-time still needs a send when the unit is not in
                                // AUTO, since the command also sets the mode; that case asks
                                // first, while in AUTO the dialog simply closes.
                                if (!Prefs.getPumpMode(context).equals("AUTO")) {
                                    // Same on time but not in auto mode: ask before switching to auto
                                    SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
                                    pDialog.setTitleText("Are you sure you want to send request");
                                    pDialog.setContentText("")
                                            .setCancelText("NO")
                                            .setConfirmText("YES")
                                            .showCancelButton(true)
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    sDialog.dismissWithAnimation();
                                                   // Confirming repeats the changed-value steps;
                                                   // because this path is only reached while the mode
                                                   // is not AUTO, the mode check below normally sets
                                                   // the flags to OFF before the mode becomes AUTO.
                                                   Prefs.setOT(context, String.format(Locale.US, "%03d", Integer.parseInt(etSetting.getText().toString().trim())));
                                                    if (Integer.parseInt(Prefs.getOT(context).replace("m", "")) == 0) {
                                                        Prefs.setPUMP(context, "OFF");
                                                        Prefs.setPumpUsingCall(context, "OFF");
                                                        Prefs.setPumpUsingKey(context, "Pump OFF using Stop key");
                                                    } else {
                                                        Prefs.setPUMP(context, "ON");
                                                        Prefs.setPumpUsingCall(context, "ON");
                                                        Prefs.setPumpUsingKey(context, "Pump ON using Start key");
                                                    }
                                                    if (!Prefs.getPumpMode(context).equals("AUTO")) {
                                                        Prefs.setPUMP(context, "OFF");
                                                        Prefs.setPumpUsingCall(context, "OFF");
                                                        Prefs.setPumpUsingKey(context, "Pump OFF using Stop key");
                                                    }
                                                    Prefs.setPumpMode(context, "AUTO");
                                                    smsSend("AMB MOD AUT" + String.format(Locale.US, "%03d", Integer.parseInt(etSetting.getText().toString().trim())));
                                                    dismiss();
                                                }
                                            })
                                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    // Choosing NO closes both dialogs without saving or
                                                    // sending.
                                                    sDialog.dismissWithAnimation();
                                                    dismiss();
                                                }
                                            })
                                            .show();
                                } else {
                                    dismiss();
                                }
                            }
                        } else {
                            Toast.makeText(context, "SET ONT FROM 000 To 500", Toast.LENGTH_SHORT).show();
                        }
                    } else if (cardTitle.equals("DLY")) {
                        if (isDLYValidate()) {
                            // The stored delay is stripped of its "s" suffix before the integer
                            // compare; a changed delay of 5 is stored as "005" and sent as "AMB
                            // DLY005".
                            if (Integer.parseInt(Prefs.getDT(context).replace("s", "").trim()) != Integer.parseInt(etSetting.getText().toString().trim())) {
                                Prefs.setDT(context, String.format(Locale.US, "%03d", Integer.parseInt(etSetting.getText().toString().trim())));
                                smsSend("AMB DLY" + String.format(Locale.US, "%03d", Integer.parseInt(etSetting.getText().toString().trim())));
                            }
                            dismiss();
                        } else {
                            Toast.makeText(context, "SET DLY FROM 005 To 500", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            });
        } else if (Prefs.getSelctedDeviceType(context).equals("Single-phase")) {
            if (cardTitle.equals("OC")) {
                tvTitle.setText("SET OVER CURRENT");
                etSetting.setText(Prefs.getOC(context));
                etSetting.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                inputSetting.setHint("SET OC FROM 00.5 To 50.0");
            } else if (cardTitle.equals("UC")) {
                inputSetting.setHint("SET UC FROM 00.5 To 50.0");
                etSetting.setText(Prefs.getUC(context));
                etSetting.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                tvTitle.setText("SET UNDER CURRENT");
            } else if (cardTitle.equals("OV")) {
                inputSetting.setHint("SET OV FROM 250 To 500");
                etSetting.setText(Prefs.getOV(context));
                etSetting.setInputType(InputType.TYPE_CLASS_NUMBER);
                tvTitle.setText("SET OVER VOLTAGE");
            } else if (cardTitle.equals("UV")) {
                inputSetting.setHint("SET UV FROM 250 To 500");
                etSetting.setText(Prefs.getUV(context));
                etSetting.setInputType(InputType.TYPE_CLASS_NUMBER);
                tvTitle.setText("SET UNDER VOLTAGE");
            } else if (cardTitle.equals("ONT")) {
                inputSetting.setHint("SET ONT FROM 000 To 500");
                etSetting.setText(Prefs.getOT(context).replace("m", "").trim());
                etSetting.setInputType(InputType.TYPE_CLASS_NUMBER);
                tvTitle.setText("SET ON TIME");
            } else if (cardTitle.equals("DLY")) {
                inputSetting.setHint("SET DLY FROM 005 To 500");
                etSetting.setText(Prefs.getDT(context).replace("s", "").trim());
                etSetting.setInputType(InputType.TYPE_CLASS_NUMBER);
                tvTitle.setText("SET DELEY TIME");
            }
            TextView tvOK = v.findViewById(R.id.tvOk);
            tvOK.setOnClickListener(new View.OnClickListener() {
                @SuppressLint({"DefaultLocale", "SetTextI18n"})
                @Override
                public void onClick(View v) {
                    // Only SIM 1 sends, so without it nothing is saved and the dialog stays open.
                    if (!TelephonyInfo.getInstance(context).isSIM1Ready()) {
                        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText("SIM 1 is not ready").show();
                        return;
                    }
                    if (cardTitle.equals("OC")) {
                        // Same validate, compare, normalise and send steps as the three-phase OC
                        // handler, with the single-phase range applied inside isOCValidate.
                        if (isOCValidate()) {
                            if (Float.parseFloat(Prefs.getOC(context)) != Float.parseFloat(etSetting.getText().toString().trim())) {
                                if (etSetting.getText().toString().contains(".")) {
                                    if (etSetting.getText().toString().length() == 1) {
                                        etSetting.setText("00.0");
                                    } else {
                                        if (etSetting.getText().toString().substring(etSetting.getText().toString().length() - 1).equals(".")) {
                                            etSetting.setText(etSetting.getText().toString() + "0");
                                        }
                                        tempString = etSetting.getText().toString().split("\\.");

                                        if (tempString[0].length() < 2) {
                                            tempString[0] = "0" + tempString[0];
                                        }
                                        if (tempString[1].length() > 1) {
                                            tempString[1] = tempString[1].substring(0, 1);
                                        }
                                        String finalString = tempString[0] + "." + tempString[1];
                                        etSetting.setText(finalString);
                                    }
                                }
                                Prefs.setOC(context, etSetting.getText().toString().trim());
                                smsSend("AMB OC" + etSetting.getText().toString().trim());
                            }
                            dismiss();
                        } else {
                            Toast.makeText(context, "SET OC FROM 00.5 To 50.0", Toast.LENGTH_SHORT).show();
                        }
                    } else if (cardTitle.equals("UC")) {
                        if (isOCValidate()) {
                            if (Float.parseFloat(Prefs.getUC(context)) != Float.parseFloat(etSetting.getText().toString().trim())) {
                                if (etSetting.getText().toString().contains(".")) {
                                    if (etSetting.getText().toString().length() == 1) {
                                        etSetting.setText("00.0");
                                    } else {
                                        if (etSetting.getText().toString().substring(etSetting.getText().toString().length() - 1).equals(".")) {
                                            etSetting.setText(etSetting.getText().toString() + "0");
                                        }
                                        tempString = etSetting.getText().toString().split("\\.");

                                        if (tempString[0].length() < 2) {
                                            tempString[0] = "0" + tempString[0];
                                        }
                                        if (tempString[1].length() > 1) {
                                            tempString[1] = tempString[1].substring(0, 1);
                                        }
                                        String finalString = tempString[0] + "." + tempString[1];
                                        etSetting.setText(finalString);
                                    }
                                }

                                Prefs.setUC(context, etSetting.getText().toString().trim());
                                smsSend("AMB UC" + etSetting.getText().toString().trim());
                            }
                            dismiss();
                        } else {
                            Toast.makeText(context, "SET UC FROM 00.5 To 50.0", Toast.LENGTH_SHORT).show();
                        }
                    } else if (cardTitle.equals("OV")) {
                        if (isOVValidate()) {
                            if (Integer.parseInt(Prefs.getOV(context)) != Integer.parseInt(etSetting.getText().toString().trim())) {
                                Prefs.setOV(context, String.format(Locale.US, "%03d", Integer.parseInt(etSetting.getText().toString().trim())));
                                smsSend("AMB OV" + String.format(Locale.US, "%03d", Integer.parseInt(etSetting.getText().toString().trim())));
                            }
                            dismiss();
                        } else {
                            Toast.makeText(context, "SET OV FROM 250 To 500", Toast.LENGTH_SHORT).show();
                        }
                    } else if (cardTitle.equals("UV")) {
                        if (isUVValidate()) {
                            if (Integer.parseInt(Prefs.getUV(context)) != Integer.parseInt(etSetting.getText().toString().trim())) {
                                Prefs.setUV(context, String.format(Locale.US, "%03d", Integer.parseInt(etSetting.getText().toString().trim())));
                                smsSend("AMB UV" + String.format(Locale.US, "%03d", Integer.parseInt(etSetting.getText().toString().trim())));
                            }
                            dismiss();
                        } else {
                            Toast.makeText(context, "SET UV FROM 250 To 500", Toast.LENGTH_SHORT).show();
                        }
                    } else if (cardTitle.equals("ONT")) {
                        if (isONTValidate()) {
                            // Unlike the three-phase path, the pump mode is left as stored here,
                            // even though the command sent still starts with "AMB MOD AUT".
                            if (Integer.parseInt(Prefs.getOT(context).replace("m", "").trim()) != Integer.parseInt(etSetting.getText().toString().trim())) {
                                Prefs.setOT(context, String.format(Locale.US, "%03d", Integer.parseInt(etSetting.getText().toString().trim())));
                                // A stored value of "000" sets the pump flags OFF; any other
                                // on-time sets them ON.
                                if (Integer.parseInt(Prefs.getOT(context).replace("m", "")) == 0) {
                                    Prefs.setPUMP(context, "OFF");
                                    Prefs.setPumpUsingCall(context, "OFF");
                                    Prefs.setPumpUsingKey(context, "Pump OFF using Stop key");
                                } else {
                                    Prefs.setPUMP(context, "ON");
                                    Prefs.setPumpUsingCall(context, "ON");
                                    Prefs.setPumpUsingKey(context, "Pump ON using Start key");
                                }
                                smsSend("AMB MOD AUT" + String.format(Locale.US, "%03d", Integer.parseInt(etSetting.getText().toString().trim())));
                            }
                            dismiss();
                        } else {
                            Toast.makeText(context, "SET ONT FROM 000 To 500", Toast.LENGTH_SHORT).show();
                        }
                    } else if (cardTitle.equals("DLY")) {
                        if (isDLYValidate()) {
                            // Integer compare against the stored delay without its "s" suffix, as
                            // in the three-phase handler.
                            if (Integer.parseInt(Prefs.getDT(context).replace("s", "").trim()) != Integer.parseInt(etSetting.getText().toString().trim())) {
                                Prefs.setDT(context, String.format(Locale.US, "%03d", Integer.parseInt(etSetting.getText().toString().trim())));
                                smsSend("AMB DLY" + String.format(Locale.US, "%03d", Integer.parseInt(etSetting.getText().toString().trim())));
                            }
                            dismiss();
                        } else {
                            Toast.makeText(context, "SET DLY FROM 005 To 500", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }

    /**
     * Sends only when SIM 1 is ready and otherwise returns without any message or alert; the
     * recipient is the unit's SIM number held in Prefs.
     */
    private void smsSend(String message) {
        // The activity passed to the constructor is kept in context; getOwnerActivity would be
        // null here, as the dialog is not created by an Activity's own dialog management.
        TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(context);

        telephonyInfo.getImsiSIM1();
        telephonyInfo.getImsiSIM2();

        boolean isSIM1Ready = telephonyInfo.isSIM1Ready();
        telephonyInfo.isSIM2Ready();

        telephonyInfo.isDualSIM();

        // On API 22 and above the message goes through the SmsManager for a chosen subscription
        // id; below that, SimUtil sends it on slot 0.
        if (isSIM1Ready) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                SubscriptionManager subscriptionManager = null;
                List<SubscriptionInfo> subscriptionInfoList = null;
                int id = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    subscriptionManager = SubscriptionManager.from(context);
                    Log.d("SubList", "Call3");
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    if (subscriptionManager != null) {
                        Log.d("SubList", "Cal4");
                        // getActiveSubscriptionInfoList can return null when no subscription is
                        // active; that is read as an empty list, and the id stays 0.
                        subscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();
                    }
                }
                if (subscriptionInfoList == null)
                    subscriptionInfoList = new ArrayList<>();

                int count = 0;

                // Use the subscription id of the first active SIM
                for (SubscriptionInfo subscriptionInfo : subscriptionInfoList) {
                    // The counter lets only the first entry set the id, so later subscriptions are
                    // ignored; with two active SIMs the first one listed is used.
                    if (count == 0) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            // A null entry in the list sets the id to 2 rather than 0.
                            if (subscriptionInfo == null)
                                id = 2;
                            else
                                id = subscriptionInfo.getSubscriptionId();

                        }
                        Log.d("SubID", id + "");

                        count++;
                    }

                }

                // With an id of 0, from an empty or missing list, the platform is handed
                // subscription id 0.
                SmsManager smsManager = SmsManager.getSmsManagerForSubscriptionId(id);
                // The sent and delivery intents are null, so no report comes back, and the success
                // alert below only means the message was handed to the platform.
                smsManager.sendTextMessage(Prefs.getAmbilinDeviceSimNumber(context), null, message, null, null);

            } else {
                // SimUtil is given slot 0, matching the SIM 1 check above.
                SimUtil.sendSMS(context, 0, Prefs.getAmbilinDeviceSimNumber(context), null, message, null, null);
            }

            new SettingDialog(context) {
                @Override
                public void onDialogShow() {
                }
            };
            // Shown after either sending path; a send that throws stops before this alert appears.
            SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
            pDialog.setTitleText("Request sent successFully");
            pDialog.getProgressHelper().setBarColor(ContextCompat.getColor(context, R.color.colorPrimary));
            pDialog.show();
        }


    }


    /**
     * Returns whether the current value fits the range for the selected device type: 0–40 for
     * three-phase and 0–50 for single-phase. Both limits are inclusive. Any other device type is
     * rejected, as is an empty field.
     */
    public boolean isOCValidate() {
        // An empty field is out of range.
        if (etSetting.getText().toString().trim().length() == 0) {
            return false;
        }
        // Rounds to at most one fraction digit when used, matching the one-digit fraction the OK
        // handler stores.
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(1);

        // Validation rewrites a lone point in the field to "00.0" before parsing, so the value the
        // caller reads afterwards is already changed.
        if (etSetting.getText().toString().contains(".")) {
            if (etSetting.getText().toString().length() == 1) {
                etSetting.setText("00.0");
            }
        }

        float OCUCValue = Float.parseFloat(etSetting.getText().toString().trim());
        df.format(OCUCValue);

        // For example 45.0 fails for three-phase, because it is above 40, but passes for
        // single-phase, which allows up to 50.
        if (Prefs.getSelctedDeviceType(context).equals("Three-phase")) {
            if ((OCUCValue >= 0) && (OCUCValue <= 40)) {
                return true;
            } else {
                return false;
            }
        } else if (Prefs.getSelctedDeviceType(context).equals("Single-phase")) {
            if ((OCUCValue >= 0) && (OCUCValue <= 50)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }

    }

    /**
     * Accepts 250–490 for three-phase and 120–280 for single-phase, both limits inclusive. An
     * empty field is rejected.
     */
    public boolean isOVValidate() {
        // An empty field is out of range.
        if (etSetting.getText().toString().trim().length() == 0) {
            return false;
        }
        // The field is limited to digits and three characters, so the parsed value lies between 0
        // and 999 before the range test.
        int OVValue = Integer.parseInt(etSetting.getText().toString().trim());
        // For example 230 passes for single-phase but fails for three-phase, whose minimum is 250.
        if (Prefs.getSelctedDeviceType(context).equals("Three-phase")) {
            if ((OVValue >= 250) && (OVValue <= 490)) {
                return true;
            } else {
                return false;
            }
        } else if (Prefs.getSelctedDeviceType(context).equals("Single-phase")) {
            if ((OVValue >= 120) && (OVValue <= 280)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }

    }

    /**
     * Applies the same ranges as isOVValidate: 250–490 for three-phase and 120–280 for
     * single-phase, limits inclusive; an empty field or any other device type is rejected.
     */
    public boolean isUVValidate() {
        // An empty field is out of range.
        if (etSetting.getText().toString().trim().length() == 0) {
            return false;
        }
        int UVValue = Integer.parseInt(etSetting.getText().toString().trim());
        if (Prefs.getSelctedDeviceType(context).equals("Three-phase")) {
            if ((UVValue >= 250) && (UVValue <= 490)) {
                return true;
            } else {
                return false;
            }
        } else if (Prefs.getSelctedDeviceType(context).equals("Single-phase")) {
            if ((UVValue >= 120) && (UVValue <= 280)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }

    }

    /**
     * Accepts 0–500 inclusive for both device types and rejects an empty field or any other device
     * type; an on-time of 0 passes, and the ONT handler then turns the pump flags OFF.
     */
    public boolean isONTValidate() {
        // An empty field is out of range.
        if (etSetting.getText().toString().trim().length() == 0) {
            return false;
        }
        int ONTValue = Integer.parseInt(etSetting.getText().toString().trim());
        if (Prefs.getSelctedDeviceType(context).equals("Three-phase")) {
            if ((ONTValue >= 0) && (ONTValue <= 500)) {
                return true;
            } else {
                return false;
            }
        } else if (Prefs.getSelctedDeviceType(context).equals("Single-phase")) {
            if ((ONTValue >= 0) && (ONTValue <= 500)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }

    }

    /**
     * Delay is 5–500 inclusive for both device types. An empty field is rejected.
     */
    public boolean isDLYValidate() {
        // An empty field is out of range.
        if (etSetting.getText().toString().trim().length() == 0) {
            return false;
        }
        // For example 4 is rejected and 5 passes; the OK handler then stores and sends it as
        // "005".
        int DLYValue = Integer.parseInt(etSetting.getText().toString().trim());
        if (Prefs.getSelctedDeviceType(context).equals("Three-phase")) {
            if ((DLYValue >= 5) && (DLYValue <= 500)) {
                return true;
            } else {
                return false;
            }
        } else if (Prefs.getSelctedDeviceType(context).equals("Single-phase")) {
            if ((DLYValue >= 5) && (DLYValue <= 500)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }

    }


    /**
     * Each subclass supplies this hook, and the anonymous SettingDialog built in smsSend shows the
     * pattern with an empty body.
     */
    public abstract void onDialogShow();

}
