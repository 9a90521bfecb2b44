/*
 * Wraps the inflated schedule screen so that its thirty identified views can be reached as typed
 * fields. These are the title card, the start and stop time texts, the status texts, and a
 * container plus a label for each of the seven days. Every static inflate or bind path ends in the
 * constructor, which fills a 31-slot array through mapBindings and casts each slot into its field.
 * A single dirty-flag word, read and written under the instance lock, tracks whether a rebind is
 * pending. The class holds no binding variables and observes no fields, so a rebind only clears
 * that word and leaves the views as they are.
 */
package com.solmelin.ambilin.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.solmelin.ambilin.R;

public class ScheduleActivityBinding extends android.databinding.ViewDataBinding  {

    /**
     * No included layouts are declared, so mapBindings receives null here.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives each view id its slot in the bindings array, numbered 1 to 30 in the order listed;
        // slot 0 is kept for the root layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cardTitle, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.llTimeSchedule, 3);
        sViewsWithIds.put(R.id.tvScheduleTitle, 4);
        sViewsWithIds.put(R.id.tvSetPumpTime, 5);
        sViewsWithIds.put(R.id.tvStopScheduleTitle, 6);
        sViewsWithIds.put(R.id.tvSetStopPumpTime, 7);
        sViewsWithIds.put(R.id.rvStartScheduleStatus, 8);
        sViewsWithIds.put(R.id.tvStartStatusTitle, 9);
        sViewsWithIds.put(R.id.tvStartSetPumpStatus, 10);
        sViewsWithIds.put(R.id.tvRepeatSchedule, 11);
        sViewsWithIds.put(R.id.llStettingStatus, 12);
        // Each day pairs its container with its text in consecutive slots, such as llSun at 13
        // with tvSun at 14, up to llSat at 26 with tvSat at 27; llStettingStatus2 at 21 sits
        // between Wednesday and Thursday.
        sViewsWithIds.put(R.id.llSun, 13);
        sViewsWithIds.put(R.id.tvSun, 14);
        sViewsWithIds.put(R.id.llMon, 15);
        sViewsWithIds.put(R.id.tvMon, 16);
        sViewsWithIds.put(R.id.llTues, 17);
        sViewsWithIds.put(R.id.tvTues, 18);
        sViewsWithIds.put(R.id.llWed, 19);
        sViewsWithIds.put(R.id.tvWednesday, 20);
        sViewsWithIds.put(R.id.llStettingStatus2, 21);
        sViewsWithIds.put(R.id.llThurs, 22);
        sViewsWithIds.put(R.id.tvThurs, 23);
        sViewsWithIds.put(R.id.llFri, 24);
        sViewsWithIds.put(R.id.tvFri, 25);
        sViewsWithIds.put(R.id.llSat, 26);
        sViewsWithIds.put(R.id.tvSat, 27);
        sViewsWithIds.put(R.id.llProcessedPump, 28);
        sViewsWithIds.put(R.id.tvStartOk, 29);
        sViewsWithIds.put(R.id.tvStartDelete, 30);
    }
    // views
    @NonNull
    public final android.support.v7.widget.CardView cardTitle;
    @NonNull
    public final android.widget.LinearLayout llFri;
    @NonNull
    public final android.widget.LinearLayout llMon;
    @NonNull
    public final android.widget.LinearLayout llProcessedPump;
    @NonNull
    public final android.widget.LinearLayout llSat;
    @NonNull
    public final android.widget.LinearLayout llStettingStatus;
    @NonNull
    public final android.widget.LinearLayout llStettingStatus2;
    @NonNull
    public final android.widget.LinearLayout llSun;
    @NonNull
    public final android.widget.LinearLayout llThurs;
    @NonNull
    public final android.widget.LinearLayout llTimeSchedule;
    @NonNull
    public final android.widget.LinearLayout llTues;
    @NonNull
    public final android.widget.LinearLayout llWed;
    /**
     * Kept private and not listed in sViewsWithIds; it is filled only from slot 0, the root view
     * passed to the constructor.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.RelativeLayout rvStartScheduleStatus;
    @NonNull
    public final android.widget.TextView tvFri;
    @NonNull
    public final android.widget.TextView tvMon;
    @NonNull
    public final android.widget.TextView tvRepeatSchedule;
    @NonNull
    public final android.widget.TextView tvSat;
    @NonNull
    public final android.widget.TextView tvScheduleTitle;
    @NonNull
    public final android.widget.TextView tvSetPumpTime;
    @NonNull
    public final android.widget.TextView tvSetStopPumpTime;
    @NonNull
    public final android.widget.TextView tvStartDelete;
    @NonNull
    public final android.widget.TextView tvStartOk;
    @NonNull
    public final android.widget.TextView tvStartSetPumpStatus;
    @NonNull
    public final android.widget.TextView tvStartStatusTitle;
    @NonNull
    public final android.widget.TextView tvStopScheduleTitle;
    @NonNull
    public final android.widget.TextView tvSun;
    @NonNull
    public final android.widget.TextView tvThurs;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.TextView tvTues;
    @NonNull
    public final android.widget.TextView tvWednesday;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ScheduleActivityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 31 slots hold the root in slot 0 and the thirty id slots; for example tvStartOk was
        // assigned 29 above and is read back from bindings[29].
        final Object[] bindings = mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds);
        this.cardTitle = (android.support.v7.widget.CardView) bindings[1];
        this.llFri = (android.widget.LinearLayout) bindings[24];
        this.llMon = (android.widget.LinearLayout) bindings[15];
        this.llProcessedPump = (android.widget.LinearLayout) bindings[28];
        this.llSat = (android.widget.LinearLayout) bindings[26];
        this.llStettingStatus = (android.widget.LinearLayout) bindings[12];
        this.llStettingStatus2 = (android.widget.LinearLayout) bindings[21];
        this.llSun = (android.widget.LinearLayout) bindings[13];
        this.llThurs = (android.widget.LinearLayout) bindings[22];
        this.llTimeSchedule = (android.widget.LinearLayout) bindings[3];
        this.llTues = (android.widget.LinearLayout) bindings[17];
        this.llWed = (android.widget.LinearLayout) bindings[19];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's layout tag is cleared here, and setRootTag below then links this binding to
        // the same view.
        this.mboundView0.setTag(null);
        this.rvStartScheduleStatus = (android.widget.RelativeLayout) bindings[8];
        this.tvFri = (android.widget.TextView) bindings[25];
        this.tvMon = (android.widget.TextView) bindings[16];
        this.tvRepeatSchedule = (android.widget.TextView) bindings[11];
        this.tvSat = (android.widget.TextView) bindings[27];
        this.tvScheduleTitle = (android.widget.TextView) bindings[4];
        this.tvSetPumpTime = (android.widget.TextView) bindings[5];
        this.tvSetStopPumpTime = (android.widget.TextView) bindings[7];
        this.tvStartDelete = (android.widget.TextView) bindings[30];
        this.tvStartOk = (android.widget.TextView) bindings[29];
        this.tvStartSetPumpStatus = (android.widget.TextView) bindings[10];
        this.tvStartStatusTitle = (android.widget.TextView) bindings[9];
        this.tvStopScheduleTitle = (android.widget.TextView) bindings[6];
        this.tvSun = (android.widget.TextView) bindings[14];
        this.tvThurs = (android.widget.TextView) bindings[23];
        this.tvTitle = (android.widget.TextView) bindings[2];
        this.tvTues = (android.widget.TextView) bindings[18];
        this.tvWednesday = (android.widget.TextView) bindings[20];
        setRootTag(root);
        // Leaves exactly bit 0 set, so hasPendingBindings reports true until the first
        // executeBindings runs.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x1 rather than adding a bit, then requests a rebind from the base
     * class.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reads the flags under the same lock that invalidateAll and executeBindings take, so the
     * 64-bit value is never seen halfway through an update.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores nothing and answers true for every id and value.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * The base constructor was told there are 0 observed fields, so no local field id can arrive
     * and false is the only answer.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and then zeroes mDirtyFlags inside the lock, so a concurrent invalidateAll lands
     * either before the copy or after the reset and is never lost in between.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Delegates to the four-argument overload, using the default binding component from
     * DataBindingUtil.
     */
    @NonNull
    public static ScheduleActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates schedule_activity against root and builds this binding;
     * attachToRoot decides whether the new view is added to root.
     */
    @NonNull
    public static ScheduleActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ScheduleActivityBinding>inflate(inflater, com.solmelin.ambilin.R.layout.schedule_activity, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ScheduleActivityBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent and passes the result to bind, so the root view's tag check still
     * runs on this path.
     */
    @NonNull
    public static ScheduleActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.solmelin.ambilin.R.layout.schedule_activity, null, false), bindingComponent);
    }
    @NonNull
    public static ScheduleActivityBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The tag must equal "layout/schedule_activity_0"; a view from another layout, or an untagged
     * one, raises a RuntimeException that includes the tag the view carried.
     */
    @NonNull
    public static ScheduleActivityBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/schedule_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ScheduleActivityBinding(bindingComponent, view);
    }
}
