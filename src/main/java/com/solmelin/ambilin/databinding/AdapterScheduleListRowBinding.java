/*
 * Wraps one inflated schedule list row so that its nine identified views can be reached as typed
 * fields instead of repeated lookups. Every static inflate and bind path ends in the constructor,
 * which maps each view into a slot array and casts the slots into the fields. Rebind state is a
 * single dirty-flag word guarded by the instance lock: invalidateAll sets it, hasPendingBindings
 * reads it and executeBindings clears it. No binding variables or observed fields exist, so a
 * rebind changes nothing on screen.
 */
package com.solmelin.ambilin.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.solmelin.ambilin.R;

public class AdapterScheduleListRowBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null because the row layout pulls in no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slot indexes into the array that mapBindings returns;
        // slot 0 is left for the root view, so the nine ids here fill slots 1 to 9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cardView, 1);
        sViewsWithIds.put(R.id.rvParentView, 2);
        sViewsWithIds.put(R.id.rv2, 3);
        sViewsWithIds.put(R.id.rv1, 4);
        sViewsWithIds.put(R.id.tvName, 5);
        sViewsWithIds.put(R.id.tvType, 6);
        sViewsWithIds.put(R.id.tvStartTime, 7);
        sViewsWithIds.put(R.id.tvStopTime, 8);
        sViewsWithIds.put(R.id.tvRepeatOnDay, 9);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout activityMain;
    @NonNull
    public final android.support.v7.widget.CardView cardView;
    @NonNull
    public final android.widget.RelativeLayout rv1;
    @NonNull
    public final android.widget.RelativeLayout rv2;
    @NonNull
    public final android.widget.RelativeLayout rvParentView;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvRepeatOnDay;
    @NonNull
    public final android.widget.TextView tvStartTime;
    @NonNull
    public final android.widget.TextView tvStopTime;
    @NonNull
    public final android.widget.TextView tvType;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AdapterScheduleListRowBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 10 covers the root in slot 0 plus the nine slots assigned in sViewsWithIds; for
        // example R.id.tvStopTime was put at 8 and is read back from bindings[8] below.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.activityMain = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's layout tag once mapping has read it, before setRootTag stores this
        // binding on the root.
        this.activityMain.setTag(null);
        this.cardView = (android.support.v7.widget.CardView) bindings[1];
        this.rv1 = (android.widget.RelativeLayout) bindings[4];
        this.rv2 = (android.widget.RelativeLayout) bindings[3];
        this.rvParentView = (android.widget.RelativeLayout) bindings[2];
        this.tvName = (android.widget.TextView) bindings[5];
        this.tvRepeatOnDay = (android.widget.TextView) bindings[9];
        this.tvStartTime = (android.widget.TextView) bindings[7];
        this.tvStopTime = (android.widget.TextView) bindings[8];
        this.tvType = (android.widget.TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces whatever flags are set with bit 0, then asks the base class to schedule
     * executeBindings.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction or invalidateAll until executeBindings resets the flags to zero.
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
     * No variable is stored: every id and value, null included, gets true back without any field
     * changing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Returns false because the super call registers 0 observed fields, so no field change can
     * call for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and zeroes the flags under the lock; with no variables to apply, that reset is the
     * whole rebind.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static AdapterScheduleListRowBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Goes through DataBindingUtil so the view is inflated against the given parent and attached
     * to it only when attachToRoot is true.
     */
    @NonNull
    public static AdapterScheduleListRowBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<AdapterScheduleListRowBinding>inflate(inflater, com.solmelin.ambilin.R.layout.adapter_schedule_list_row, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AdapterScheduleListRowBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and binds the detached view directly, so the root gets no layout
     * params from a parent.
     */
    @NonNull
    public static AdapterScheduleListRowBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.solmelin.ambilin.R.layout.adapter_schedule_list_row, null, false), bindingComponent);
    }
    @NonNull
    public static AdapterScheduleListRowBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Accepts only a view whose tag is the row layout's tag string; any other view, or an untagged
     * one, fails with a RuntimeException naming the tag it found.
     */
    @NonNull
    public static AdapterScheduleListRowBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/adapter_schedule_list_row_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterScheduleListRowBinding(bindingComponent, view);
    }
}
