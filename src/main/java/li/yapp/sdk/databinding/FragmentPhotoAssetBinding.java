/*
 * Looks up each view of the photo viewer layout by id and keeps them in final fields. These are
 * the view pager, a modal view, the info panel with its title, table and summary, and a toolbar
 * with two image buttons. inflate creates the layout and hands its root to bind, which finds every
 * required view and builds the binding. If any view is absent, bind throws at once with the
 * missing id's name, so a binding never holds a null view. getRoot returns the root as a
 * ConstraintLayout.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import li.yapp.sdk.R;

/** View binding for the fragment_photo_asset layout, as the view-binding compiler writes it. */
public final class FragmentPhotoAssetBinding implements ViewBinding {
    /**
     * The root view is kept private and exposed only through getRoot.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final com.jfeinstein.jazzyviewpager.JazzyViewPager viewPager;

    @NonNull
    public final android.view.View modalView;

    @NonNull
    public final android.widget.FrameLayout info;

    @NonNull
    public final android.view.View infoBackground;

    @NonNull
    public final android.widget.LinearLayout infoInner;

    @NonNull
    public final android.widget.TextView infoTitle;

    @NonNull
    public final android.widget.TableLayout infoTable;

    @NonNull
    public final android.widget.TextView infoSummary;

    @NonNull
    public final android.widget.LinearLayout toolbar;

    @NonNull
    public final android.widget.ImageButton toolbarActionButton;

    @NonNull
    public final android.widget.ImageButton toolbarInfoButton;

    /**
     * Private: only bind calls it, after checking that every view was found.
     */
    private FragmentPhotoAssetBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.jfeinstein.jazzyviewpager.JazzyViewPager viewPager, @NonNull android.view.View modalView, @NonNull android.widget.FrameLayout info, @NonNull android.view.View infoBackground, @NonNull android.widget.LinearLayout infoInner, @NonNull android.widget.TextView infoTitle, @NonNull android.widget.TableLayout infoTable, @NonNull android.widget.TextView infoSummary, @NonNull android.widget.LinearLayout toolbar, @NonNull android.widget.ImageButton toolbarActionButton, @NonNull android.widget.ImageButton toolbarInfoButton) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.modalView = modalView;
        this.info = info;
        this.infoBackground = infoBackground;
        this.infoInner = infoInner;
        this.infoTitle = infoTitle;
        this.infoTable = infoTable;
        this.infoSummary = infoSummary;
        this.toolbar = toolbar;
        this.toolbarActionButton = toolbarActionButton;
        this.toolbarInfoButton = toolbarInfoButton;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPhotoAssetBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a binding that is not attached; the caller adds getRoot to a parent when needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPhotoAssetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root rather than the parent,
        // which is the view bind needs. The root is then added to the parent by hand when asked.
        View root = inflater.inflate(R.layout.fragment_photo_asset, parent, false);
        if (attachToParent) {
            // Precondition: parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPhotoAssetBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break it names the view that was not found.
        int id;
        // Every lookup leaves this labelled block on a miss. Reaching its final return means all
        // eleven views were found.
        missingId: {
            // Lookups run in field order and stop at the first missing view, so only one missing
            // id is reported even when several are absent.
            id = R.id.view_pager;
            // findChildViewById searches the views under rootView and returns null when none has
            // the id.
            com.jfeinstein.jazzyviewpager.JazzyViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            id = R.id.modal_view;
            android.view.View modalView = ViewBindings.findChildViewById(rootView, id);
            if (modalView == null) {
                break missingId;
            }
            // The id is assigned before each lookup. If R.id.info is missing, the break leaves id
            // set to it and the exception names that resource.
            id = R.id.info;
            android.widget.FrameLayout info = ViewBindings.findChildViewById(rootView, id);
            if (info == null) {
                break missingId;
            }
            id = R.id.info_background;
            android.view.View infoBackground = ViewBindings.findChildViewById(rootView, id);
            if (infoBackground == null) {
                break missingId;
            }
            id = R.id.info_inner;
            android.widget.LinearLayout infoInner = ViewBindings.findChildViewById(rootView, id);
            if (infoInner == null) {
                break missingId;
            }
            id = R.id.info_title;
            android.widget.TextView infoTitle = ViewBindings.findChildViewById(rootView, id);
            if (infoTitle == null) {
                break missingId;
            }
            id = R.id.info_table;
            android.widget.TableLayout infoTable = ViewBindings.findChildViewById(rootView, id);
            if (infoTable == null) {
                break missingId;
            }
            id = R.id.info_summary;
            android.widget.TextView infoSummary = ViewBindings.findChildViewById(rootView, id);
            if (infoSummary == null) {
                break missingId;
            }
            id = R.id.toolbar;
            android.widget.LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.toolbar_action_button;
            android.widget.ImageButton toolbarActionButton = ViewBindings.findChildViewById(rootView, id);
            if (toolbarActionButton == null) {
                break missingId;
            }
            id = R.id.toolbar_info_button;
            android.widget.ImageButton toolbarInfoButton = ViewBindings.findChildViewById(rootView, id);
            if (toolbarInfoButton == null) {
                break missingId;
            }
            // The root is cast to ConstraintLayout; binding a root of another type throws
            // ClassCastException.
            return new FragmentPhotoAssetBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, viewPager, modalView, info, infoBackground, infoInner, infoTitle, infoTable, infoSummary, toolbar, toolbarActionButton, toolbarInfoButton);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingIdName = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException carrying the id's name, instead of
        // leaving a field null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
