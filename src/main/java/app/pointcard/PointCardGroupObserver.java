/*
 * Rebuilds a container's cells each time the observed point card group changes. It clears the
 * container, then inflates one cell binding per component and binds the fragment's view model and
 * the component to it. The fragment then adds an optional click handler, the cell image and, for
 * point components, a point text view. Each cell root is appended in list order.
 */
package app.pointcard;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import java.util.List;

import li.yapp.sdk.core.presentation.extension.IndexedClickListener;
import li.yapp.sdk.databinding.CellPointCardBinding;
import li.yapp.sdk.features.point2.domain.entity.PointCardLayout;
import li.yapp.sdk.features.point2.presentation.view.YLPointCardContentFragment;

public final class PointCardGroupObserver implements Observer {
    public final ViewGroup container;
    public final YLPointCardContentFragment fragment;

    public PointCardGroupObserver(ViewGroup viewGroup, YLPointCardContentFragment yLPointCardContentFragment) {
        this.container = viewGroup;
        this.fragment = yLPointCardContentFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        PointCardLayout.PointComponent pointComponent;
        PointCardLayout.Group group = (PointCardLayout.Group) obj;
        ViewGroup viewGroup = this.container;
        // Views are removed before the null checks, so a null group or component list leaves the
        // container empty instead of showing stale cells.
        viewGroup.removeAllViews();
        if (group != null) {
            List<PointCardLayout.Component> components = group.getComponents();
            if (components != null) {
                for (PointCardLayout.Component component : components) {
                    // attachToParent is false; the root is added explicitly at the end of the
                    // loop, after all setup.
                    CellPointCardBinding inflate = CellPointCardBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
                    YLPointCardContentFragment yLPointCardContentFragment = this.fragment;
                    inflate.setViewModel(yLPointCardContentFragment.getViewModel());
                    inflate.setComponent(component);
                    boolean hasLink = true;
                    // Only a non-empty URL gets a click listener; an empty url leaves the cell not
                    // clickable. getLink() is dereferenced directly, so a component without a link
                    // object throws here.
                    if (component.getLink().getUrl().length() <= 0) {
                        hasLink = false;
                    }
                    if (hasLink) {
                        inflate.cellContainer.setOnClickListener(new IndexedClickListener(2, yLPointCardContentFragment, component));
                    }
                    yLPointCardContentFragment.setCellImage(inflate, component);
                    // Only PointComponent cells get a point text view; other component kinds get
                    // only the image.
                    if (component instanceof PointCardLayout.PointComponent) {
                        pointComponent = (PointCardLayout.PointComponent) component;
                    } else {
                        pointComponent = null;
                    }
                    if (pointComponent != null) {
                        yLPointCardContentFragment.addPointTextView(inflate, pointComponent);
                    }
                    viewGroup.addView(inflate.getRoot());
                }
            }
        }
    }
}
