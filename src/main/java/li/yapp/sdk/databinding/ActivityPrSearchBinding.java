/*
 * Holds the views of the activity_pr_search layout, which are a search bar with its text field,
 * icon and cancel button, a result count, a result list and a progress container with a Lottie
 * animation. It also holds the YLPrSearchViewModel tied to the layout. The view model is kept in a
 * protected field that getViewModel reads, while setting it is abstract, so a concrete subclass
 * decides how a new model reaches the views. The inflate and bind overloads all pass
 * R.layout.activity_pr_search to ViewDataBinding.inflateInternal or ViewDataBinding.bind.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import li.yapp.sdk.R;
import li.yapp.sdk.features.news.presentation.viewmodel.YLPrSearchViewModel;

public abstract class ActivityPrSearchBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final LottieAnimationView progress;

  @NonNull
  public final ConstraintLayout progressBarContainer;

  @NonNull
  public final TextView resultCountText;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  public final ConstraintLayout searchBar;

  @NonNull
  public final ConstraintLayout searchBarContainer;

  @NonNull
  public final ImageView searchBarIcon;

  @NonNull
  public final EditText searchBarText;

  /**
   * Starts null; nothing in this class assigns it, so only a subclass's setViewModel writes it.
   */
  protected YLPrSearchViewModel mViewModel;

  public ActivityPrSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelButton, LottieAnimationView progress, ConstraintLayout progressBarContainer,
      TextView resultCountText, RecyclerView resultList, ConstraintLayout searchBar,
      ConstraintLayout searchBarContainer, ImageView searchBarIcon, EditText searchBarText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.progress = progress;
    this.progressBarContainer = progressBarContainer;
    this.resultCountText = resultCountText;
    this.resultList = resultList;
    this.searchBar = searchBar;
    this.searchBarContainer = searchBarContainer;
    this.searchBarIcon = searchBarIcon;
    this.searchBarText = searchBarText;
  }

  /**
   * Accepts null per its annotation; storing into mViewModel and any rebind are up to the
   * implementing subclass.
   */
  public abstract void setViewModel(@Nullable YLPrSearchViewModel viewModel);

  @Nullable
  public YLPrSearchViewModel getViewModel() {
    // Returns the field as it stands, which is null until a subclass stores a model.
    return mViewModel;
  }

  @NonNull
  public static ActivityPrSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Resolves to the (inflater, Object) overload, which inflates with no parent, leaves the root
    // unattached and uses a null component.
    return inflate(inflater, null);
  }

  @NonNull
  public static ActivityPrSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ActivityPrSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPrSearchBinding>inflateInternal(inflater, R.layout.activity_pr_search, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityPrSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPrSearchBinding>inflateInternal(inflater, R.layout.activity_pr_search, null, false, component);
  }

  public static ActivityPrSearchBinding bind(@NonNull View view) {
    // For a view that is already inflated from activity_pr_search; the component passed on is
    // null.
    return bind(view, null);
  }

  @Deprecated
  public static ActivityPrSearchBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityPrSearchBinding)bind(component, view, R.layout.activity_pr_search);
  }
}
