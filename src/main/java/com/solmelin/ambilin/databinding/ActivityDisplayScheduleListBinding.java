/*
 * Holds typed references to the schedule-list screen's views: a floating action button, the list
 * view and an included app bar. It also keeps the app bar's bindings in step with this binding.
 * The constructor maps the inflated tree into a four-slot array, copies the slots into fields and
 * marks everything dirty. After that, invalidateAll, onFieldChange and executeBindings share
 * mDirtyFlags under a lock, and the actual rebinding is passed on to the app bar's binding. The
 * static inflate and bind methods are the entry points, and bind accepts only a root view that
 * carries this layout's tag.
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

public class ActivityDisplayScheduleListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root and holds one include, app_bar_main, which goes into slot 1. The
        // array size of 4 matches the slot count later passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"app_bar_main"},
            new int[] {1},
            new int[] {R.layout.app_bar_main});
        // Views that have ids but no binding expressions get fixed slots: the fab goes to slot 2
        // and the list to slot 3, and the constructor's casts read them back from there.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fab, 2);
        sViewsWithIds.put(R.id.lvScheduleList, 3);
    }
    @NonNull
    public final com.solmelin.ambilin.flotingbutton.FloatingActionButton fab;
    @NonNull
    public final android.widget.ListView lvScheduleList;
    @Nullable
    public final AppBarMainBinding toolbar;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityDisplayScheduleListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument reserves one observed local field, id 0, which onFieldChange uses for
        // the toolbar binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.fab = (com.solmelin.ambilin.flotingbutton.FloatingActionButton) bindings[2];
        this.lvScheduleList = (android.widget.ListView) bindings[3];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that the layout placed on the root, now that mapping is done and the tag
        // is no longer needed.
        this.mboundView0.setTag(null);
        this.toolbar = (AppBarMainBinding) bindings[1];
        // Registers the app bar binding as a child, so changes in it are reported to this binding
        // through onFieldChange.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means the whole layout is stale. It replaces the all-ones value set by
                // the field initializer, and then the child binding is invalidated too.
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
        // Pending work in the included app bar counts as pending here, even when this binding's
        // own flags are clear.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout declares no variables, so every id is accepted and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((AppBarMainBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(AppBarMainBinding Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 records that the toolbar binding changed. Only field id 0 sets it;
                    // any other id returns false and leaves the flags alone.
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
            // Flags are read and cleared under the same lock that writers use, so a change that
            // arrives during the rebind sets new bits for the next pass. The value read here is
            // not used further, because only the app bar has bindings to run.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }

    @NonNull
    public static ActivityDisplayScheduleListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDisplayScheduleListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityDisplayScheduleListBinding>inflate(inflater, R.layout.activity_display_schedule_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityDisplayScheduleListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDisplayScheduleListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_display_schedule_list, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityDisplayScheduleListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDisplayScheduleListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag for this layout's first variant; a view from any other
        // layout fails here with a RuntimeException that names the tag it found.
        if (!"layout/activity_display_schedule_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDisplayScheduleListBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
