/*
 * Gives typed access to the photo frame screen's thirteen views and declares the photo frame view
 * model variable. The views are the camera preview, the picture preview and trimming view, the
 * frame image and overlay, the frame list and seven buttons. The static inflate and bind methods
 * let the data binding library create the subclass for R.layout.fragment_photo_frame. That
 * subclass's constructor passes the views in the order of the parameters here. getViewModel
 * returns what the subclass setter last stored.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import li.yapp.sdk.R;
import li.yapp.sdk.features.photoframe.presentation.view.customview.AutoFitTextureView;
import li.yapp.sdk.features.photoframe.presentation.view.customview.TrimmingImageView;
import li.yapp.sdk.features.photoframe.presentation.viewmodel.YLPhotoFrameViewModel;

/** Binding for the fragment_photo_frame layout: the camera preview, the framed picture, the frame list and the buttons. */
public abstract class FragmentPhotoFrameBinding extends ViewDataBinding {
    @NonNull
    public final AutoFitTextureView cameraPreview;

    @NonNull
    public final Button changeCameraButton;

    @NonNull
    public final Button closeButton;

    @NonNull
    public final ImageView frameImage;

    @NonNull
    public final RecyclerView frameList;

    @NonNull
    public final Button libraryButton;

    @NonNull
    public final View overlayImage;

    @NonNull
    public final FrameLayout picturePreview;

    @NonNull
    public final Button retakeButton;

    @NonNull
    public final Button rotateButton;

    @NonNull
    public final Button saveButton;

    @NonNull
    public final Button takePictureButton;

    @NonNull
    public final TrimmingImageView trimmingPreview;

    @Bindable
    protected YLPhotoFrameViewModel mViewModel;

    /**
     * Parameters follow the alphabetical order of the view names, which matches the subclass's
     * slots 1 to 13. If the two orders disagreed, a view would land in the wrong field or fail its
     * cast.
     */
    protected FragmentPhotoFrameBinding(Object component, View root, int localFieldCount,
            AutoFitTextureView cameraPreview, Button changeCameraButton, Button closeButton, ImageView frameImage,
            RecyclerView frameList, Button libraryButton, View overlayImage, FrameLayout picturePreview,
            Button retakeButton, Button rotateButton, Button saveButton, Button takePictureButton,
            TrimmingImageView trimmingPreview) {
        super(component, root, localFieldCount);
        this.cameraPreview = cameraPreview;
        this.changeCameraButton = changeCameraButton;
        this.closeButton = closeButton;
        this.frameImage = frameImage;
        this.frameList = frameList;
        this.libraryButton = libraryButton;
        this.overlayImage = overlayImage;
        this.picturePreview = picturePreview;
        this.retakeButton = retakeButton;
        this.rotateButton = rotateButton;
        this.saveButton = saveButton;
        this.takePictureButton = takePictureButton;
        this.trimmingPreview = trimmingPreview;
    }

    /**
     * The subclass stores the view model, sets its dirty bit and requests a rebind that wires
     * every button to it.
     */
    public abstract void setViewModel(@Nullable YLPhotoFrameViewModel viewModel);

    @Nullable
    public YLPhotoFrameViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentPhotoFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // The cast assumes the binding built for R.layout.fragment_photo_frame is a
        // FragmentPhotoFrameBinding.
        return (FragmentPhotoFrameBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_photo_frame,
                root, attachToRoot, null);
    }

    public static FragmentPhotoFrameBinding bind(@NonNull View view) {
        // Binds a view that is already inflated, without a DataBindingComponent.
        return (FragmentPhotoFrameBinding) ViewDataBinding.bind(null, view, R.layout.fragment_photo_frame);
    }
}
