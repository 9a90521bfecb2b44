package android.databinding;

import android.view.View;

import com.solmelin.ambilin.R;
import com.solmelin.ambilin.databinding.ActivityDisplayScheduleListBinding;
import com.solmelin.ambilin.databinding.ActivityHomeBinding;
import com.solmelin.ambilin.databinding.ActivityManageOperatorBinding;
import com.solmelin.ambilin.databinding.ActivityRegistersimBinding;
import com.solmelin.ambilin.databinding.AdapterScheduleListRowBinding;
import com.solmelin.ambilin.databinding.AppBarMainBinding;
import com.solmelin.ambilin.databinding.ScheduleActivityBinding;

/**
 * Maps each layout that has a binding class in com.solmelin.ambilin.databinding to that class,
 * the mapper DataBindingUtil looks up by this name. The layout's root must carry the tag
 * "layout/<name>_0"; a root with any other tag is rejected.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    // The two arrays are read in step: LAYOUT_NAMES[i] is the name of LAYOUT_IDS[i].
    private static final int[] LAYOUT_IDS = {
            R.layout.activity_display_schedule_list,
            R.layout.activity_home,
            R.layout.activity_manage_operator,
            R.layout.activity_registersim,
            R.layout.adapter_schedule_list_row,
            R.layout.app_bar_main,
            R.layout.schedule_activity
    };
    /**
     * Must list the same layouts in the same order as LAYOUT_IDS, because both getLayoutId and
     * checkTag pair the two arrays by index.
     */
    private static final String[] LAYOUT_NAMES = {
            "activity_display_schedule_list",
            "activity_home",
            "activity_manage_operator",
            "activity_registersim",
            "adapter_schedule_list_row",
            "app_bar_main",
            "schedule_activity"
    };

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Each layout with a binding class returns a new binding only after checkTag accepts the
        // view. A view whose tag is not that layout's own makes checkTag throw
        // IllegalArgumentException instead of returning null.
        switch (layoutId) {
            case R.layout.activity_display_schedule_list:
                return new ActivityDisplayScheduleListBinding(bindingComponent, checkTag(view, layoutId));
            case R.layout.activity_home:
                return new ActivityHomeBinding(bindingComponent, checkTag(view, layoutId));
            case R.layout.activity_manage_operator:
                return new ActivityManageOperatorBinding(bindingComponent, checkTag(view, layoutId));
            case R.layout.activity_registersim:
                return new ActivityRegistersimBinding(bindingComponent, checkTag(view, layoutId));
            case R.layout.adapter_schedule_list_row:
                return new AdapterScheduleListRowBinding(bindingComponent, checkTag(view, layoutId));
            case R.layout.app_bar_main:
                return new AppBarMainBinding(bindingComponent, checkTag(view, layoutId));
            case R.layout.schedule_activity:
                return new ScheduleActivityBinding(bindingComponent, checkTag(view, layoutId));
        }
        // A layout without a binding class has nothing to bind.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // No layout has a <merge> root, so none binds to several root views.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        for (int i = 0; i < LAYOUT_NAMES.length; i++) {
            // For example, the tag "layout/activity_home_0" matches index 1 and gives
            // R.layout.activity_home.
            if (("layout/" + LAYOUT_NAMES[i] + "_0").equals(tag)) {
                return LAYOUT_IDS[i];
            }
        }
        // 0 means no layout matched, which covers a null tag and a tag of a layout without a
        // binding class.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // The layouts declare no variables, so "_all" (id 0) is the only BR id.
        return id == 0 ? "_all" : null;
    }

    /**
     * Returns the view unchanged when its tag is "layout/<name>_0" for the given layout id. It
     * throws for any other tag, for a null tag, and for an id that is not in LAYOUT_IDS.
     */
    private static View checkTag(View view, int layoutId) {
        for (int i = 0; i < LAYOUT_IDS.length; i++) {
            if (LAYOUT_IDS[i] == layoutId && ("layout/" + LAYOUT_NAMES[i] + "_0").equals(view.getTag())) {
                return view;
            }
        }
        throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + view.getTag());
    }
}
