/*
 * Ties the home screen's views to fields so the activity reaches each one without lookups, and
 * nests the app bar's binding as toolbar. The constructor walks the inflated tree once through
 * mapBindings, casts each slot to its field, registers toolbar as a contained binding and marks
 * everything dirty. invalidateAll, hasPendingBindings and executeBindings then pass on to toolbar,
 * so the two rebind together. The static inflate and bind methods are the entry points, and bind
 * refuses a view whose tag is not "layout/activity_home_0".
 */
package com.solmelin.ambilin.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmelin.ambilin.R;

/**
 * Binding for the home screen: a root RelativeLayout holding the included app bar, the readings
 * (volts, amps, mode, run time, pump light and state, last status time), the alarm sound icon, the
 * START, STOP, STATUS and RESET controls and the SET, CALL, SCHEDULE and SETTING icons.
 */
public class ActivityHomeBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 18 binding slots: 0 is the root, 1 the included app_bar_main, 2 to 17 the views with
        // ids; mapBindings must be given the same count. The home screen's imgSetting and the app
        // bar's imgSetting share an id, but the included layout is bound on its own, so slot 17
        // is the home screen's.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(0, 
            new String[] {"app_bar_main"},
            new int[] {1},
            new int[] {R.layout.app_bar_main});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvStatusUpdate, 2);
        sViewsWithIds.put(R.id.tvVaultNumber, 3);
        sViewsWithIds.put(R.id.tvDigitalNumber, 4);
        sViewsWithIds.put(R.id.tvPumpMode, 5);
        sViewsWithIds.put(R.id.tvRTValue, 6);
        sViewsWithIds.put(R.id.imgErrorSound, 7);
        sViewsWithIds.put(R.id.imgCenterLight, 8);
        sViewsWithIds.put(R.id.tvPumpONOFF, 9);
        sViewsWithIds.put(R.id.llStart, 10);
        sViewsWithIds.put(R.id.llStop, 11);
        sViewsWithIds.put(R.id.llStatus, 12);
        sViewsWithIds.put(R.id.llRestart, 13);
        sViewsWithIds.put(R.id.imgSet, 14);
        sViewsWithIds.put(R.id.imgCall, 15);
        sViewsWithIds.put(R.id.imgSchedule, 16);
        sViewsWithIds.put(R.id.imgSetting, 17);
    }
    @NonNull
    public final android.widget.ImageView imgCall;
    @NonNull
    public final android.widget.ImageView imgCenterLight;
    @NonNull
    public final android.widget.ImageView imgErrorSound;
    @NonNull
    public final android.widget.ImageView imgSchedule;
    @NonNull
    public final android.widget.ImageView imgSet;
    @NonNull
    public final android.widget.ImageView imgSetting;
    @NonNull
    public final android.widget.LinearLayout llRestart;
    @NonNull
    public final android.widget.LinearLayout llStart;
    @NonNull
    public final android.widget.LinearLayout llStatus;
    @NonNull
    public final android.widget.LinearLayout llStop;
    @Nullable
    public final AppBarMainBinding toolbar;
    @NonNull
    public final android.widget.TextView tvDigitalNumber;
    @NonNull
    public final android.widget.TextView tvPumpMode;
    @NonNull
    public final android.widget.TextView tvPumpONOFF;
    @NonNull
    public final android.widget.TextView tvRTValue;
    @NonNull
    public final android.widget.TextView tvStatusUpdate;
    @NonNull
    public final android.widget.TextView tvVaultNumber;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument is the count of observed local fields: one, the included toolbar,
        // which onFieldChange knows as localFieldId 0.
        super(bindingComponent, root, 1);
        // Fills an 18-entry array by slot: sIncludes makes slot 1 an AppBarMainBinding of its own,
        // and sViewsWithIds places the id views in slots 2 to 17.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.imgCall = (android.widget.ImageView) bindings[15];
        this.imgCenterLight = (android.widget.ImageView) bindings[8];
        this.imgErrorSound = (android.widget.ImageView) bindings[7];
        this.imgSchedule = (android.widget.ImageView) bindings[16];
        this.imgSet = (android.widget.ImageView) bindings[14];
        this.imgSetting = (android.widget.ImageView) bindings[17];
        this.llRestart = (android.widget.LinearLayout) bindings[13];
        this.llStart = (android.widget.LinearLayout) bindings[10];
        this.llStatus = (android.widget.LinearLayout) bindings[12];
        this.llStop = (android.widget.LinearLayout) bindings[11];
        this.tvDigitalNumber = (android.widget.TextView) bindings[4];
        this.tvPumpMode = (android.widget.TextView) bindings[5];
        this.tvPumpONOFF = (android.widget.TextView) bindings[9];
        this.tvRTValue = (android.widget.TextView) bindings[6];
        this.tvStatusUpdate = (android.widget.TextView) bindings[2];
        this.tvVaultNumber = (android.widget.TextView) bindings[3];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's plain tag is only needed to pick and check this binding, so it is cleared
        // here; setRootTag below keeps the binding reachable from root.
        this.mboundView0.setTag(null);
        this.toolbar = (AppBarMainBinding) bindings[1];
        // Makes this binding the toolbar's container, so a rebind the toolbar requests runs
        // through this binding's executeBindings.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // mDirtyFlags already holds all ones, set as soon as super returned; this narrows it to
        // flag 1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 (0x2) stands for "rebind everything". The toolbar is invalidated too, so
                // both are refreshed in the same pass.
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending while either this binding or the toolbar still has dirty flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored whatever the id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the toolbar, matching the count of one given to super.
                return onChangeToolbar((AppBarMainBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(AppBarMainBinding Toolbar, int fieldId) {
        // fieldId 0 is "_all", the only id DataBinderMapperImpl names. It sets flag 0 (0x1) and
        // returns true so that a rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and reset under the lock, so a change that arrives meanwhile sets
            // them again for the next pass. With no variables to apply, only the toolbar's pending
            // bindings are executed.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The overloads without a component use DataBindingUtil's default one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent, DataBindingUtil picks this class through DataBinderMapperImpl by layout
        // id and checks the root tag there.
        return DataBindingUtil.<ActivityHomeBinding>inflate(inflater, R.layout.activity_home, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Without a parent, the view is inflated detached and then checked by bind below.
        return bind(inflater.inflate(R.layout.activity_home, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from any other layout, or one whose tag the constructor has already cleared, is
        // refused before any cast.
        if (!"layout/activity_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHomeBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
