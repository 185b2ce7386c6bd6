/*
 * Drives the photo frame screen from three LiveData values of the view model: whether the camera
 * is active, the frame image URL and the close button's start margin. setViewModel sets dirty bit
 * 1 and requests a rebind. A change in any registered LiveData sets that slot's bit through
 * onFieldChange. Each executeBindings pass then recomputes every view from the current values, so
 * nothing depends on which bit was set.
 */
package li.yapp.sdk.databinding;

import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import li.yapp.sdk.R;
import li.yapp.sdk.features.photoframe.presentation.view.customview.AutoFitTextureView;
import li.yapp.sdk.features.photoframe.presentation.view.customview.TrimmingImageView;
import li.yapp.sdk.features.photoframe.presentation.viewmodel.YLPhotoFrameViewModel;

public class FragmentPhotoFrameBindingImpl extends FragmentPhotoFrameBinding {
    public static final SparseIntArray sViewsWithIds;

    /**
     * Bit 1 stands for the view model; bits 2, 4 and 8 stand for LiveData slots 0, 1 and 2, set by
     * onFieldChange.
     */
    public long mDirtyFlags;

    /** The frame image last loaded, so that a rebind loads it only when it changed. */
    private String mLoadedFrameUrl;

    static {
        // Slots 1 to 13 follow the base constructor's parameter order; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.camera_preview, 1);
        sViewsWithIds.put(R.id.change_camera_button, 2);
        sViewsWithIds.put(R.id.close_button, 3);
        sViewsWithIds.put(R.id.frame_image, 4);
        sViewsWithIds.put(R.id.frame_list, 5);
        sViewsWithIds.put(R.id.library_button, 6);
        sViewsWithIds.put(R.id.overlay_image, 7);
        sViewsWithIds.put(R.id.picture_preview, 8);
        sViewsWithIds.put(R.id.retake_button, 9);
        sViewsWithIds.put(R.id.rotate_button, 10);
        sViewsWithIds.put(R.id.save_button, 11);
        sViewsWithIds.put(R.id.take_picture_button, 12);
        sViewsWithIds.put(R.id.trimming_preview, 13);
    }

    public FragmentPhotoFrameBindingImpl(DataBindingComponent component, @NonNull View view) {
        // Fourteen slots: the root plus thirteen views.
        this(component, view, ViewDataBinding.mapBindings(component, view, 14, null, sViewsWithIds));
    }

    private FragmentPhotoFrameBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // 3 is the number of LiveData slots registered in executeBindings.
        super(component, view, 3, (AutoFitTextureView) bindings[1], (Button) bindings[2], (Button) bindings[3],
                (ImageView) bindings[4], (RecyclerView) bindings[5], (Button) bindings[6], (View) bindings[7],
                (FrameLayout) bindings[8], (Button) bindings[9], (Button) bindings[10], (Button) bindings[11],
                (Button) bindings[12], (TrimmingImageView) bindings[13]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(view);
        // Runs one pass before any view model is set. With none, camera mode shows, no frame
        // loads, the margin is 0 and no button has a listener.
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable YLPhotoFrameViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    /**
     * Camera mode shows close, library, take-picture and switch-camera; picture mode shows the
     * picture (on a white ground) with retake, rotate and save. The chosen frame lies over the
     * picture; the close button stands previewIconLeftMargin from the start. Each button calls its
     * view-model action.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        final YLPhotoFrameViewModel viewModel = mViewModel;
        LiveData<Boolean> cameraMode = viewModel == null ? null : viewModel.isCameraMode();
        LiveData<String> frameUrl = viewModel == null ? null : viewModel.getFrameImageUrl();
        LiveData<Float> margin = viewModel == null ? null : viewModel.getPreviewIconLeftMargin();
        // Slots 0 to 2 become the localFieldId values in onFieldChange; a null argument removes
        // the slot's earlier observer.
        updateLiveDataRegistration(0, cameraMode);
        updateLiveDataRegistration(1, frameUrl);
        updateLiveDataRegistration(2, margin);

        // A missing LiveData or a null value counts as camera mode; only an explicit false
        // switches to picture mode.
        boolean camera = cameraMode == null || cameraMode.getValue() == null || cameraMode.getValue();
        int cameraVisibility = camera ? View.VISIBLE : View.GONE;
        int pictureVisibility = camera ? View.GONE : View.VISIBLE;
        closeButton.setVisibility(cameraVisibility);
        libraryButton.setVisibility(cameraVisibility);
        takePictureButton.setVisibility(cameraVisibility);
        changeCameraButton.setVisibility(cameraVisibility);
        retakeButton.setVisibility(pictureVisibility);
        rotateButton.setVisibility(pictureVisibility);
        saveButton.setVisibility(pictureVisibility);
        trimmingPreview.setVisibility(pictureVisibility);
        // Setting the background to null in camera mode removes the color left by an earlier
        // picture-mode pass.
        if (camera) {
            picturePreview.setBackground(null);
        } else {
            picturePreview.setBackgroundColor(Color.WHITE);
        }

        // mLoadedFrameUrl starts null, so a null URL on the first pass loads nothing.
        String url = frameUrl == null ? null : frameUrl.getValue();
        // Compares with the URL of the previous pass. For a URL u: null then u loads u, u then u
        // does nothing, and u then null clears the image.
        if (url == null ? mLoadedFrameUrl != null : !url.equals(mLoadedFrameUrl)) {
            mLoadedFrameUrl = url;
            if (url == null) {
                // Clearing cancels any pending Glide load into frameImage and removes the image it
                // shows.
                Glide.with(frameImage).clear(frameImage);
            } else {
                Glide.with(frameImage).load(url).into(frameImage);
            }
        }

        Float marginValue = margin == null ? null : margin.getValue();
        // Requires the close button's layout params to be MarginLayoutParams; any other type
        // throws ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) closeButton.getLayoutParams();
        // The float margin is truncated, so 12.7 becomes 12; no value gives 0.
        int start = marginValue == null ? 0 : marginValue.intValue();
        // Layout params are reapplied only when the margin changes, so a pass with the same value
        // causes no new layout.
        if (params.getMarginStart() != start) {
            params.setMarginStart(start);
            closeButton.setLayoutParams(params);
        }

        // Listeners are replaced on every pass and capture the local view model; a null view model
        // removes them all.
        closeButton.setOnClickListener(viewModel == null ? null : v -> viewModel.onClickClose());
        libraryButton.setOnClickListener(viewModel == null ? null : v -> viewModel.onClickLibrary());
        takePictureButton.setOnClickListener(viewModel == null ? null : v -> viewModel.onClickTakePicture());
        changeCameraButton.setOnClickListener(viewModel == null ? null : v -> viewModel.onClickChangeCamera());
        retakeButton.setOnClickListener(viewModel == null ? null : v -> viewModel.onClickRetake());
        rotateButton.setOnClickListener(viewModel == null ? null : v -> viewModel.onClickRotate());
        saveButton.setOnClickListener(viewModel == null ? null : v -> viewModel.onClickSaveAndShare());
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        synchronized (this) {
            // Slot 0 sets bit 2, slot 1 bit 4 and slot 2 bit 8. Returning true makes the library
            // request a rebind.
            this.mDirtyFlags |= 2L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object obj) {
        // Returns false for every id, so the view model is set only through setViewModel.
        return false;
    }
}
