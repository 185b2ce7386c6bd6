/*
 * Concrete binding for activity_main: the constructor resolves the layout's views into an
 * eleven-slot array, hands them to the parent and registers the two included layouts as nested
 * bindings. Only one field is observed, the navigation bar binding, and a change to it sets a
 * dirty bit under this object's lock. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each act on this binding and then on both nested bindings. No view values are
 * set here; executeBindings only clears the flags and runs the nested bindings.
 */
package li.yapp.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import li.yapp.sdk.BR;
import li.yapp.sdk.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray viewsWithIds;
    static {
        // Slot 0, the root, includes custom_background at slot 2, and slot 1 includes
        // navigation_bar at slot 3; together with the seven id-mapped views at slots 4 to 10 that
        // makes eleven.
        includedLayouts = new ViewDataBinding.IncludedLayouts(11);
        includedLayouts.setIncludes(0, new String[]{"custom_background"}, new int[]{2}, new int[]{R.layout.custom_background});
        includedLayouts.setIncludes(1, new String[]{"navigation_bar"}, new int[]{3}, new int[]{R.layout.navigation_bar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.content, 4);
        viewsWithIds.put(R.id.tangerine_icon_layout, 5);
        viewsWithIds.put(R.id.navigation_bar_layout, 6);
        viewsWithIds.put(R.id.navigation_bar_content_container, 7);
        viewsWithIds.put(R.id.progress_bar, 8);
        viewsWithIds.put(R.id.music_player_container, 9);
        viewsWithIds.put(R.id.tabbar, 10);
    }
    // views
    @NonNull
    public final CustomBackgroundBinding mboundView2;
    // bit 0: navigation bar layout changed, bit 1: everything invalidated
    public long dirtyFlags = -1L;
    public ActivityMainBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewsWithIds));
    }
    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; field 0 is the navigation bar binding that
        // onFieldChange routes on.
        super(bindingComponent, root, 1
            , (androidx.fragment.app.FragmentContainerView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (li.yapp.sdk.databinding.NavigationBarBinding) bindings[3]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ProgressBar) bindings[8]
            , (androidx.compose.ui.platform.ComposeView) bindings[10]
            , (android.widget.FrameLayout) bindings[5]
            );
        this.main.setTag(null);
        setContainedBinding(this.mainNavigationBarLayout);
        // Must be assigned before invalidateAll below, which calls mboundView2.invalidateAll and
        // would otherwise dereference a null field.
        this.mboundView2 = (li.yapp.sdk.databinding.CustomBackgroundBinding) bindings[2];
        setContainedBinding(this.mboundView2);
        this.navigationBarContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier bits with bit 1 alone; any nonzero value makes
                // hasPendingBindings report true.
                dirtyFlags = 0x2L;
        }
        mboundView2.invalidateAll();
        mainNavigationBarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        if (mainNavigationBarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id, stores nothing and always reports true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView2.setLifecycleOwner(lifecycleOwner);
        mainNavigationBarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMainNavigationBarLayout((li.yapp.sdk.databinding.NavigationBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMainNavigationBarLayout(li.yapp.sdk.databinding.NavigationBarBinding MainNavigationBarLayout, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0 and returns true; any other field id
        // leaves the flags untouched and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the nested bindings run, so a change
            // arriving during that run sets a fresh bit and is not lost.
            this.dirtyFlags = 0;
        }
        // Nested:
        ViewDataBinding.executeBindingsOn(mboundView2);
        ViewDataBinding.executeBindingsOn(mainNavigationBarLayout);
    }
}
