/*
 * Replaces the point card fragment's whole layout when the view model's Layout value changes.
 * Portrait, Hybrid and Landscape each inflate their own binding and bind the fragment's view model
 * to it. Each then fills three containers from the first, second and third groups and attaches a
 * barcode view; only Portrait also attaches a QR code view. The chosen binding gets the fragment's
 * view lifecycle owner, replaces the container's children and is handed to the fragment through
 * setBinding.
 */
package app.pointcard;

import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;

import li.yapp.sdk.databinding.FragmentPointCardLandscapeBarcodeBinding;
import li.yapp.sdk.databinding.FragmentPointCardLandscapeBinding;
import li.yapp.sdk.databinding.FragmentPointCardPortraitBinding;
import li.yapp.sdk.features.point2.presentation.view.YLPointCardContentFragment;
import li.yapp.sdk.features.point2.presentation.viewmodel.YLPointCardViewModel;

public final class PointCardLayoutObserver implements Observer {
    /**
     * Host frame for the layout. After each change that picks a binding, its single child is that
     * binding's root.
     */
    public final ViewGroup container;
    public final YLPointCardContentFragment fragment;
    public final LayoutInflater inflater;

    public PointCardLayoutObserver(LayoutInflater layoutInflater, FrameLayout frameLayout, YLPointCardContentFragment yLPointCardContentFragment) {
        this.inflater = layoutInflater;
        this.container = frameLayout;
        this.fragment = yLPointCardContentFragment;
    }

    /**
     * Runs on every Layout emission, so a repeated value inflates and swaps in a fresh tree each
     * time, discarding the previous binding's views.
     */
    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        ViewDataBinding fragmentPointCardBinding;
        // A null value or an unlisted subtype fails every instanceof check and reaches the final
        // branch, which leaves the current layout untouched.
        YLPointCardViewModel.Layout layout = (YLPointCardViewModel.Layout) obj;
        boolean isPortrait = layout instanceof YLPointCardViewModel.Layout.Portrait;
        LayoutInflater layoutInflater = this.inflater;
        YLPointCardContentFragment yLPointCardContentFragment = this.fragment;
        ViewGroup viewGroup = this.container;
        if (isPortrait) {
            // Inflating with attachToParent false keeps the new tree detached until the old one is
            // removed below, so the old layout stays on screen if setup here throws.
            FragmentPointCardPortraitBinding inflate = FragmentPointCardPortraitBinding.inflate(layoutInflater, viewGroup, false);
            inflate.setViewModel(yLPointCardContentFragment.getViewModel());
            LinearLayout linearLayout = inflate.firstContainer;
            Intrinsics.checkNotNullExpressionValue(linearLayout, "it.firstContainer");
            // The containers map in order to the first, second and third groups; each call pairs
            // one container with its group source from the view model.
            yLPointCardContentFragment.setupGroupView(linearLayout, yLPointCardContentFragment.getViewModel().getFirstGroup());
            LinearLayout linearLayout2 = inflate.secondContainer;
            Intrinsics.checkNotNullExpressionValue(linearLayout2, "it.secondContainer");
            yLPointCardContentFragment.setupGroupView(linearLayout2, yLPointCardContentFragment.getViewModel().getSecondGroup());
            LinearLayout linearLayout3 = inflate.thirdContainer;
            Intrinsics.checkNotNullExpressionValue(linearLayout3, "it.thirdContainer");
            yLPointCardContentFragment.setupGroupView(linearLayout3, yLPointCardContentFragment.getViewModel().getThirdGroup());
            ImageView imageView = inflate.barcode;
            Intrinsics.checkNotNullExpressionValue(imageView, "it.barcode");
            yLPointCardContentFragment.setupBarcodeView(imageView, yLPointCardContentFragment.getViewModel().getBarcode());
            // Portrait is the only layout with a qrCode view; the Hybrid and Landscape bindings
            // wire just the barcode.
            ImageView imageView2 = inflate.qrCode;
            Intrinsics.checkNotNullExpressionValue(imageView2, "it.qrCode");
            yLPointCardContentFragment.setupBarcodeView(imageView2, yLPointCardContentFragment.getViewModel().getQrCode());
            fragmentPointCardBinding = inflate;
        } else if (layout instanceof YLPointCardViewModel.Layout.Hybrid) {
            // Hybrid uses the landscape-barcode binding; its group and barcode wiring matches the
            // other branches.
            FragmentPointCardLandscapeBarcodeBinding inflate2 = FragmentPointCardLandscapeBarcodeBinding.inflate(layoutInflater, viewGroup, false);
            inflate2.setViewModel(yLPointCardContentFragment.getViewModel());
            LinearLayout linearLayout4 = inflate2.firstContainer;
            Intrinsics.checkNotNullExpressionValue(linearLayout4, "it.firstContainer");
            yLPointCardContentFragment.setupGroupView(linearLayout4, yLPointCardContentFragment.getViewModel().getFirstGroup());
            LinearLayout linearLayout5 = inflate2.secondContainer;
            Intrinsics.checkNotNullExpressionValue(linearLayout5, "it.secondContainer");
            yLPointCardContentFragment.setupGroupView(linearLayout5, yLPointCardContentFragment.getViewModel().getSecondGroup());
            LinearLayout linearLayout6 = inflate2.thirdContainer;
            Intrinsics.checkNotNullExpressionValue(linearLayout6, "it.thirdContainer");
            yLPointCardContentFragment.setupGroupView(linearLayout6, yLPointCardContentFragment.getViewModel().getThirdGroup());
            ImageView imageView3 = inflate2.barcode;
            Intrinsics.checkNotNullExpressionValue(imageView3, "it.barcode");
            yLPointCardContentFragment.setupBarcodeView(imageView3, yLPointCardContentFragment.getViewModel().getBarcode());
            fragmentPointCardBinding = inflate2;
        } else if (layout instanceof YLPointCardViewModel.Layout.Landscape) {
            // Landscape uses the plain landscape binding with the same three groups and barcode.
            FragmentPointCardLandscapeBinding inflate3 = FragmentPointCardLandscapeBinding.inflate(layoutInflater, viewGroup, false);
            inflate3.setViewModel(yLPointCardContentFragment.getViewModel());
            LinearLayout linearLayout7 = inflate3.firstContainer;
            Intrinsics.checkNotNullExpressionValue(linearLayout7, "it.firstContainer");
            yLPointCardContentFragment.setupGroupView(linearLayout7, yLPointCardContentFragment.getViewModel().getFirstGroup());
            LinearLayout linearLayout8 = inflate3.secondContainer;
            Intrinsics.checkNotNullExpressionValue(linearLayout8, "it.secondContainer");
            yLPointCardContentFragment.setupGroupView(linearLayout8, yLPointCardContentFragment.getViewModel().getSecondGroup());
            LinearLayout linearLayout9 = inflate3.thirdContainer;
            Intrinsics.checkNotNullExpressionValue(linearLayout9, "it.thirdContainer");
            yLPointCardContentFragment.setupGroupView(linearLayout9, yLPointCardContentFragment.getViewModel().getThirdGroup());
            ImageView imageView4 = inflate3.barcode;
            Intrinsics.checkNotNullExpressionValue(imageView4, "it.barcode");
            yLPointCardContentFragment.setupBarcodeView(imageView4, yLPointCardContentFragment.getViewModel().getBarcode());
            fragmentPointCardBinding = inflate3;
        } else {
            // No binding means none of the steps below run, so the container and the fragment's
            // stored binding stay as they were.
            fragmentPointCardBinding = null;
        }
        if (fragmentPointCardBinding != null) {
            // Setting the view lifecycle owner lets LiveData expressions in the layout update
            // with, and stop at the end of, the fragment's view lifecycle.
            fragmentPointCardBinding.setLifecycleOwner(yLPointCardContentFragment.getViewLifecycleOwner());
            // Old children are removed only once the new binding is fully set up, and the fragment
            // receives the binding last, so its stored binding matches the root just attached.
            viewGroup.removeAllViews();
            viewGroup.addView(fragmentPointCardBinding.getRoot());
            yLPointCardContentFragment.setBinding(fragmentPointCardBinding);
        }
    }
}
