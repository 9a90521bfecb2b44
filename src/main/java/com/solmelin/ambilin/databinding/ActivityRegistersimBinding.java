/*
 * Holds typed references to the SIM-registration screen's views: a SIM container, a device row
 * with three-phase and single-phase texts, a SIM number input with its edit text, and a next text.
 * Unlike the other screens it has no included layout and observes no fields. The constructor maps
 * the inflated tree into an eight-slot array, copies the slots into fields and marks itself dirty.
 * After that, invalidateAll and executeBindings only set and clear mDirtyFlags under a lock,
 * because there are no expressions to apply. The static inflate and bind methods are the entry
 * points, and bind checks the root view's layout tag.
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

public class ActivityRegistersimBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // This layout has no includes, so only id-to-slot entries are needed. Slot 0 is the root,
        // and slots 1 to 7 follow the order listed below.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.llAmbilinSim, 1);
        sViewsWithIds.put(R.id.tvDevice, 2);
        sViewsWithIds.put(R.id.tvThreePhase, 3);
        sViewsWithIds.put(R.id.tvSinglePhase, 4);
        sViewsWithIds.put(R.id.inputAmbilinSimNo, 5);
        sViewsWithIds.put(R.id.etAmbilinSimNo, 6);
        sViewsWithIds.put(R.id.tvNext, 7);
    }
    @NonNull
    public final android.widget.EditText etAmbilinSimNo;
    @NonNull
    public final android.support.design.widget.TextInputLayout inputAmbilinSimNo;
    @NonNull
    public final android.widget.LinearLayout llAmbilinSim;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.LinearLayout tvDevice;
    @NonNull
    public final android.widget.TextView tvNext;
    @NonNull
    public final android.widget.TextView tvSinglePhase;
    @NonNull
    public final android.widget.TextView tvThreePhase;

    public ActivityRegistersimBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument is zero because no local fields are observed, which is why
        // onFieldChange below has no cases.
        super(bindingComponent, root, 0);
        // Eight slots: the root in slot 0 plus the seven id views numbered 1 to 7 in the static
        // table. The casts below read them back by those numbers.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.etAmbilinSimNo = (android.widget.EditText) bindings[6];
        this.inputAmbilinSimNo = (android.support.design.widget.TextInputLayout) bindings[5];
        this.llAmbilinSim = (android.widget.LinearLayout) bindings[1];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that the layout placed on the root, now that mapping is done and the tag
        // is no longer needed.
        this.mboundView0.setTag(null);
        this.tvDevice = (android.widget.LinearLayout) bindings[2];
        this.tvNext = (android.widget.TextView) bindings[7];
        this.tvSinglePhase = (android.widget.TextView) bindings[4];
        this.tvThreePhase = (android.widget.TextView) bindings[3];
        // Attaches this binding to the root view so that the view can later be mapped back to it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one flag exists here, 0x1, which means everything is stale. There is no
                // child binding to invalidate.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // With no included layout, only this binding's own flags decide the answer.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared for this layout, so every id is accepted and nothing is
        // stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so every call returns false and no change marks this
        // binding dirty.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags under the lock empties the pending state. This layout
            // has no expressions, so nothing else happens.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityRegistersimBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component and passes through the root and attach flag of
        // ordinary layout inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRegistersimBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityRegistersimBinding>inflate(inflater, R.layout.activity_registersim, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityRegistersimBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRegistersimBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the tag check also applies to
        // this path.
        return bind(inflater.inflate(R.layout.activity_registersim, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityRegistersimBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRegistersimBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for the first variant of activity_registersim is accepted. Any other
        // tag, including none, throws a RuntimeException that names the tag it found.
        if (!"layout/activity_registersim_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRegistersimBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
