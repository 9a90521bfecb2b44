/*
 * Holds typed references to the operator-management screen's views: one master operator row, four
 * slave operator rows, a next control, a delete-all text and an included app bar. It also keeps
 * the app bar's bindings in step with this binding. The constructor maps the inflated tree into a
 * 21-slot array, copies each slot into its field and marks everything dirty. After that,
 * invalidateAll, onFieldChange and executeBindings share mDirtyFlags under a lock, and the actual
 * rebinding is passed on to the app bar's binding. Creation goes through the static inflate and
 * bind methods, and bind accepts only a root view that carries this layout's tag.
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

public class ActivityManageOperatorBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root and holds one include, app_bar_main, in slot 1. The size of 21 equals
        // the highest view slot, 20, plus one, and has to match the count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(0, 
            new String[] {"app_bar_main"},
            new int[] {1},
            new int[] {R.layout.app_bar_main});
        sViewsWithIds = new android.util.SparseIntArray();
        // The outer layout takes slot 2. Each operator row then takes three consecutive slots in a
        // fixed order: container, edit text, verify icon. Row k, where the master is 0 and the
        // slaves are 1 to 4, uses slots 3k+3 to 3k+5. For example, slave 2 uses 9, 10 and 11.
        sViewsWithIds.put(R.id.activity_main, 2);
        sViewsWithIds.put(R.id.inputMasterOperator, 3);
        sViewsWithIds.put(R.id.etMasterOperator, 4);
        sViewsWithIds.put(R.id.imgMasterVerifyIcon, 5);
        sViewsWithIds.put(R.id.inputSlaveOperator1, 6);
        sViewsWithIds.put(R.id.etSlaveOperator1, 7);
        sViewsWithIds.put(R.id.imgSlaveVerifyIcon1, 8);
        sViewsWithIds.put(R.id.inputSlaveOperator2, 9);
        sViewsWithIds.put(R.id.etSlaveOperator2, 10);
        sViewsWithIds.put(R.id.imgSlaveVerifyIcon2, 11);
        sViewsWithIds.put(R.id.inputSlaveOperator3, 12);
        sViewsWithIds.put(R.id.etSlaveOperator3, 13);
        sViewsWithIds.put(R.id.imgSlaveVerifyIcon3, 14);
        sViewsWithIds.put(R.id.inputSlaveOperator4, 15);
        sViewsWithIds.put(R.id.etSlaveOperator4, 16);
        sViewsWithIds.put(R.id.imgSlaveVerifyIcon4, 17);
        // The controls after the rows continue the numbering: llNext is 18, tvNext is 19 and
        // tvDellAll is 20, the last slot.
        sViewsWithIds.put(R.id.llNext, 18);
        sViewsWithIds.put(R.id.tvNext, 19);
        sViewsWithIds.put(R.id.tvDellAll, 20);
    }
    @NonNull
    public final android.widget.RelativeLayout activityMain;
    @NonNull
    public final android.widget.EditText etMasterOperator;
    @NonNull
    public final android.widget.EditText etSlaveOperator1;
    @NonNull
    public final android.widget.EditText etSlaveOperator2;
    @NonNull
    public final android.widget.EditText etSlaveOperator3;
    @NonNull
    public final android.widget.EditText etSlaveOperator4;
    @NonNull
    public final android.widget.ImageView imgMasterVerifyIcon;
    @NonNull
    public final android.widget.ImageView imgSlaveVerifyIcon1;
    @NonNull
    public final android.widget.ImageView imgSlaveVerifyIcon2;
    @NonNull
    public final android.widget.ImageView imgSlaveVerifyIcon3;
    @NonNull
    public final android.widget.ImageView imgSlaveVerifyIcon4;
    @NonNull
    public final android.widget.LinearLayout inputMasterOperator;
    @NonNull
    public final android.widget.LinearLayout inputSlaveOperator1;
    @NonNull
    public final android.widget.LinearLayout inputSlaveOperator2;
    @NonNull
    public final android.widget.LinearLayout inputSlaveOperator3;
    @NonNull
    public final android.widget.LinearLayout inputSlaveOperator4;
    @NonNull
    public final android.widget.LinearLayout llNext;
    @Nullable
    public final AppBarMainBinding toolbar;
    @NonNull
    public final android.widget.TextView tvDellAll;
    @NonNull
    public final android.widget.TextView tvNext;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityManageOperatorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument reserves one observed local field, id 0, which is the toolbar binding
        // handled in onFieldChange.
        super(bindingComponent, root, 1);
        // mapBindings walks the root's tree once and places each view by its slot from the static
        // tables. The casts below must agree with those slots; for instance, slot 4 is read as the
        // master EditText.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.activityMain = (android.widget.RelativeLayout) bindings[2];
        this.etMasterOperator = (android.widget.EditText) bindings[4];
        this.etSlaveOperator1 = (android.widget.EditText) bindings[7];
        this.etSlaveOperator2 = (android.widget.EditText) bindings[10];
        this.etSlaveOperator3 = (android.widget.EditText) bindings[13];
        this.etSlaveOperator4 = (android.widget.EditText) bindings[16];
        this.imgMasterVerifyIcon = (android.widget.ImageView) bindings[5];
        this.imgSlaveVerifyIcon1 = (android.widget.ImageView) bindings[8];
        this.imgSlaveVerifyIcon2 = (android.widget.ImageView) bindings[11];
        this.imgSlaveVerifyIcon3 = (android.widget.ImageView) bindings[14];
        this.imgSlaveVerifyIcon4 = (android.widget.ImageView) bindings[17];
        this.inputMasterOperator = (android.widget.LinearLayout) bindings[3];
        this.inputSlaveOperator1 = (android.widget.LinearLayout) bindings[6];
        this.inputSlaveOperator2 = (android.widget.LinearLayout) bindings[9];
        this.inputSlaveOperator3 = (android.widget.LinearLayout) bindings[12];
        this.inputSlaveOperator4 = (android.widget.LinearLayout) bindings[15];
        this.llNext = (android.widget.LinearLayout) bindings[18];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that the layout placed on the root, now that mapping is done and the tag
        // is no longer needed.
        this.mboundView0.setTag(null);
        this.toolbar = (AppBarMainBinding) bindings[1];
        // Makes the app bar binding a child of this one, so its changes come back through
        // onFieldChange with local field id 0.
        setContainedBinding(this.toolbar);
        this.tvDellAll = (android.widget.TextView) bindings[20];
        this.tvNext = (android.widget.TextView) bindings[19];
        setRootTag(root);
        // Marks everything dirty, so the first rebind also runs the app bar's bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means the whole layout is stale. Setting it overwrites the all-ones
                // starting value, and the child binding is then invalidated as well, so both
                // rebind together.
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The included app bar's own pending state counts here too, so this method returns true if
        // either binding has work.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared for this layout, so every variable id reports success and
        // nothing is kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the toolbar, is observed; any other id falls through and returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((AppBarMainBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(AppBarMainBinding Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 marks the toolbar as changed. It is set only for field id 0, and in
                    // every case the bits are changed under the lock.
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
            // The flags are captured and reset together under the lock, so bits set afterwards
            // belong to the next pass. Only the app bar binding has work to run, so the captured
            // value is not used afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }

    @NonNull
    public static ActivityManageOperatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This overload and the one below use the default binding component; the root and attach
        // flag behave as in ordinary layout inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityManageOperatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityManageOperatorBinding>inflate(inflater, R.layout.activity_manage_operator, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityManageOperatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityManageOperatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the tag check below also
        // applies to this path.
        return bind(inflater.inflate(R.layout.activity_manage_operator, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityManageOperatorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityManageOperatorBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag identifies the first variant of activity_manage_operator. A view from any other
        // layout throws a RuntimeException that includes the tag it found.
        if (!"layout/activity_manage_operator_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityManageOperatorBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
