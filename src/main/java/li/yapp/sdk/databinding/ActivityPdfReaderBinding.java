/*
 * Holds the close button, progress bar and web view of the activity_pdf_reader layout and supplies
 * the inflate and bind entry points for it. Every inflate overload reaches
 * ViewDataBinding.inflateInternal and every bind overload reaches ViewDataBinding.bind, both with
 * R.layout.activity_pdf_reader. A concrete subclass resolves the three views and passes them to
 * the constructor, which only stores them.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import li.yapp.sdk.R;

public abstract class ActivityPdfReaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  public ActivityPdfReaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeButton, ProgressBar progressBar, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @NonNull
  public static ActivityPdfReaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Resolves to the (inflater, Object) overload, so the root is inflated without a parent, is
    // left unattached, and gets a null component.
    return inflate(inflater, null);
  }

  @NonNull
  public static ActivityPdfReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ActivityPdfReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPdfReaderBinding>inflateInternal(inflater, R.layout.activity_pdf_reader, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityPdfReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPdfReaderBinding>inflateInternal(inflater, R.layout.activity_pdf_reader, null, false, component);
  }

  public static ActivityPdfReaderBinding bind(@NonNull View view) {
    // Works on a view that is already inflated from activity_pdf_reader and passes a null
    // component.
    return bind(view, null);
  }

  @Deprecated
  public static ActivityPdfReaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityPdfReaderBinding)bind(component, view, R.layout.activity_pdf_reader);
  }
}
