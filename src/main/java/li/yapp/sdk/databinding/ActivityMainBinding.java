/*
 * Holds typed references to the views of the activity_main layout and offers the entry points that
 * produce such a holder. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.activity_main, and both bind overloads end in ViewDataBinding.bind with the same layout
 * id. The layout id is therefore fixed for this type, while a concrete subclass resolves the views
 * and passes them to the constructor. The nested navigation bar is exposed as its own binding
 * rather than as a plain view.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import li.yapp.sdk.R;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView content;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final NavigationBarBinding mainNavigationBarLayout;

  @NonNull
  public final FrameLayout musicPlayerContainer;

  @NonNull
  public final FrameLayout navigationBarContainer;

  @NonNull
  public final FrameLayout navigationBarContentContainer;

  @NonNull
  public final ConstraintLayout navigationBarLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ComposeView tabbar;

  @NonNull
  public final FrameLayout tangerineIconLayout;

  public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView content, ConstraintLayout main,
      NavigationBarBinding mainNavigationBarLayout, FrameLayout musicPlayerContainer,
      FrameLayout navigationBarContainer, FrameLayout navigationBarContentContainer,
      ConstraintLayout navigationBarLayout, ProgressBar progressBar, ComposeView tabbar,
      FrameLayout tangerineIconLayout) {
    // Only stores the views handed in and does no lookup, so the caller must pass them already
    // resolved from the layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.main = main;
    this.mainNavigationBarLayout = mainNavigationBarLayout;
    this.musicPlayerContainer = musicPlayerContainer;
    this.navigationBarContainer = navigationBarContainer;
    this.navigationBarContentContainer = navigationBarContentContainer;
    this.navigationBarLayout = navigationBarLayout;
    this.progressBar = progressBar;
    this.tabbar = tabbar;
    this.tangerineIconLayout = tangerineIconLayout;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // The null resolves to the (inflater, Object) overload, which inflates with no parent and
    // attachToRoot false, so the caller attaches the returned root itself.
    return inflate(inflater, null);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes a null component, which the four-argument overload forwards unchanged to
    // inflateInternal.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    // Binds a view that is already inflated instead of inflating one; the activity_main layout id
    // is passed along, so the view is expected to come from that layout.
    return bind(view, null);
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
