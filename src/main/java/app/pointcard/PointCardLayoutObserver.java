package app.pointcard;

import app.util2.n_2;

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

/**
 * Swaps the point card view in container to match each emitted layout, then hands the new binding
 * to the fragment.
 */
public final class PointCardLayoutObserver implements Observer {
    public final ViewGroup container;
    public final YLPointCardContentFragment fragment;
    public final LayoutInflater inflater;

    public PointCardLayoutObserver(LayoutInflater layoutInflater, FrameLayout frameLayout, YLPointCardContentFragment yLPointCardContentFragment) {
        this.inflater = layoutInflater;
        this.container = frameLayout;
        this.fragment = yLPointCardContentFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        ViewDataBinding fragmentPointCardBinding;
        YLPointCardViewModel.Layout layout = (YLPointCardViewModel.Layout) obj;
        // Portrait, Hybrid and Landscape each inflate their own binding; a null or any other
        // layout leaves the binding null.
        boolean isPortrait = layout instanceof YLPointCardViewModel.Layout.Portrait;
        LayoutInflater layoutInflater = this.inflater;
        YLPointCardContentFragment yLPointCardContentFragment = this.fragment;
        ViewGroup viewGroup = this.container;
        if (isPortrait) {
            // Inflated detached; it replaces the current view only after all groups and codes are
            // set up.
            FragmentPointCardPortraitBinding inflate = FragmentPointCardPortraitBinding.inflate(layoutInflater, viewGroup, false);
            inflate.setViewModel(YLPointCardContentFragment._access$getViewModel(yLPointCardContentFragment));
            LinearLayout linearLayout = inflate.firstContainer;
            n_2.e(linearLayout, "it.firstContainer");
            // Each container gets the first, second or third group as the view model holds it at
            // the moment of this emission.
            YLPointCardContentFragment._access$setupGroupView(yLPointCardContentFragment, linearLayout, YLPointCardContentFragment._access$getViewModel(yLPointCardContentFragment).getFirstGroup());
            LinearLayout linearLayout2 = inflate.secondContainer;
            n_2.e(linearLayout2, "it.secondContainer");
            YLPointCardContentFragment._access$setupGroupView(yLPointCardContentFragment, linearLayout2, YLPointCardContentFragment._access$getViewModel(yLPointCardContentFragment).getSecondGroup());
            LinearLayout linearLayout3 = inflate.thirdContainer;
            n_2.e(linearLayout3, "it.thirdContainer");
            YLPointCardContentFragment._access$setupGroupView(yLPointCardContentFragment, linearLayout3, YLPointCardContentFragment._access$getViewModel(yLPointCardContentFragment).getThirdGroup());
            ImageView imageView = inflate.barcode;
            n_2.e(imageView, "it.barcode");
            YLPointCardContentFragment._access$setupBarcodeView(yLPointCardContentFragment, imageView, YLPointCardContentFragment._access$getViewModel(yLPointCardContentFragment).getBarcode());
            // Only the portrait layout has a qrCode view; Hybrid and Landscape show the barcode
            // alone.
            ImageView imageView2 = inflate.qrCode;
            n_2.e(imageView2, "it.qrCode");
            YLPointCardContentFragment._access$setupBarcodeView(yLPointCardContentFragment, imageView2, YLPointCardContentFragment._access$getViewModel(yLPointCardContentFragment).getQrCode());
            fragmentPointCardBinding = inflate;
        } else if (layout instanceof YLPointCardViewModel.Layout.Hybrid) {
            FragmentPointCardLandscapeBarcodeBinding inflate2 = FragmentPointCardLandscapeBarcodeBinding.inflate(layoutInflater, viewGroup, false);
            inflate2.setViewModel(YLPointCardContentFragment._access$getViewModel(yLPointCardContentFragment));
            LinearLayout linearLayout4 = inflate2.firstContainer;
            n_2.e(linearLayout4, "it.firstContainer");
            YLPointCardContentFragment._access$setupGroupView(yLPointCardContentFragment, linearLayout4, YLPointCardContentFragment._access$getViewModel(yLPointCardContentFragment).getFirstGroup());
            LinearLayout linearLayout5 = inflate2.secondContainer;
            n_2.e(linearLayout5, "it.secondContainer");
            YLPointCardContentFragment._access$setupGroupView(yLPointCardContentFragment, linearLayout5, YLPointCardContentFragment._access$getViewModel(yLPointCardContentFragment).getSecondGroup());
            LinearLayout linearLayout6 = inflate2.thirdContainer;
            n_2.e(linearLayout6, "it.thirdContainer");
            YLPointCardContentFragment._access$setupGroupView(yLPointCardContentFragment, linearLayout6, YLPointCardContentFragment._access$getViewModel(yLPointCardContentFragment).getThirdGroup());
            ImageView imageView3 = inflate2.barcode;
            n_2.e(imageView3, "it.barcode");
            YLPointCardContentFragment._access$setupBarcodeView(yLPointCardContentFragment, imageView3, YLPointCardContentFragment._access$getViewModel(yLPointCardContentFragment).getBarcode());
            fragmentPointCardBinding = inflate2;
        } else if (layout instanceof YLPointCardViewModel.Layout.Landscape) {
            FragmentPointCardLandscapeBinding inflate3 = FragmentPointCardLandscapeBinding.inflate(layoutInflater, viewGroup, false);
            inflate3.setViewModel(YLPointCardContentFragment._access$getViewModel(yLPointCardContentFragment));
            LinearLayout linearLayout7 = inflate3.firstContainer;
            n_2.e(linearLayout7, "it.firstContainer");
            YLPointCardContentFragment._access$setupGroupView(yLPointCardContentFragment, linearLayout7, YLPointCardContentFragment._access$getViewModel(yLPointCardContentFragment).getFirstGroup());
            LinearLayout linearLayout8 = inflate3.secondContainer;
            n_2.e(linearLayout8, "it.secondContainer");
            YLPointCardContentFragment._access$setupGroupView(yLPointCardContentFragment, linearLayout8, YLPointCardContentFragment._access$getViewModel(yLPointCardContentFragment).getSecondGroup());
            LinearLayout linearLayout9 = inflate3.thirdContainer;
            n_2.e(linearLayout9, "it.thirdContainer");
            YLPointCardContentFragment._access$setupGroupView(yLPointCardContentFragment, linearLayout9, YLPointCardContentFragment._access$getViewModel(yLPointCardContentFragment).getThirdGroup());
            ImageView imageView4 = inflate3.barcode;
            n_2.e(imageView4, "it.barcode");
            YLPointCardContentFragment._access$setupBarcodeView(yLPointCardContentFragment, imageView4, YLPointCardContentFragment._access$getViewModel(yLPointCardContentFragment).getBarcode());
            fragmentPointCardBinding = inflate3;
        } else {
            fragmentPointCardBinding = null;
        }
        // With no new binding, the current view and the fragment's binding are both kept as they
        // are.
        if (fragmentPointCardBinding != null) {
            // The view lifecycle owner, not the fragment itself, ties the binding's updates to the
            // life of this view.
            fragmentPointCardBinding.setLifecycleOwner(yLPointCardContentFragment.getViewLifecycleOwner());
            // Old views are removed only here, right before the new root is added, so the
            // container is not left empty between emissions.
            viewGroup.removeAllViews();
            viewGroup.addView(fragmentPointCardBinding.getRoot());
            // The fragment's binding is replaced last, once the new root is already in the
            // container.
            YLPointCardContentFragment.access$setBinding$p(yLPointCardContentFragment, fragmentPointCardBinding);
        }
    }
}
