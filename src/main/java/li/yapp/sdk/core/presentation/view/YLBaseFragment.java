package li.yapp.sdk.core.presentation.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import li.yapp.sdk.BaseApplication;
import li.yapp.sdk.R;
import li.yapp.sdk.core.presentation.extension.SnackbarWarningTarget;
import li.yapp.sdk.core.presentation.view.interfaces.YLProgressDialogInterface;
import li.yapp.sdk.core.rx.request.RequestObservable2;
import li.yapp.sdk.core.util.YLGsonUtil;
import li.yapp.sdk.model.gson.YLCommonEntry;
import li.yapp.sdk.model.gson.YLLink;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The base of the content screens. A screen is opened with the tab or link entry it shows as Gson
 * JSON under "entry"; it loads its content in reloadData and reports load failures with a
 * snackbar.
 */
public class YLBaseFragment extends YLFragment implements YLProgressDialogInterface {
    public static final String ARGS_ENTRY = "entry";
    public static final String ARGS_LINK = "link";
    public static final String BUNDLE_IS_IN_TAB_BAR = "BUNDLE_IS_IN_TAB_BAR";
    public static final String BUNDLE_IS_IN_SCROLL_MENU = "BUNDLE_IS_IN_SCROLL_MENU";

    @Nullable
    private YLCommonEntry tabbarEntry;
    @Nullable
    private Dialog progressDialog;
    @Nullable
    private Disposable requestDisposable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String json = getArgs().getString(ARGS_ENTRY);
        if (json != null) {
            tabbarEntry = YLGsonUtil.gson().fromJson(json, YLCommonEntry.class);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideProgressDialog();
        if (requestDisposable != null) {
            requestDisposable.dispose();
        }
    }

    /** Runs the screen's request: its cached answer first (if any), then the server's. */
    public void setRequestObservable(@NonNull RequestObservable2<?> observable) {
        if (requestDisposable != null) {
            requestDisposable.dispose();
        }
        requestDisposable = observable.call().request(this, null);
    }

    /** Loads the screen's content; screens override it. */
    public void reloadData() {
    }

    /** The arguments, or an empty bundle when the screen has none. */
    @NonNull
    public Bundle getArgs() {
        Bundle arguments = getArguments();
        return arguments != null ? arguments : new Bundle();
    }

    /** The entry this screen was opened with. */
    @Nullable
    public YLCommonEntry getTabbarEntry() {
        return tabbarEntry;
    }

    /**
     * The link this screen shows: the "link" argument its root gave it, else the entry's first
     * link; empty when there is none.
     */
    @NonNull
    public YLLink getTabbarLink() {
        String json = getArgs().getString(ARGS_LINK);
        if (json != null) {
            YLLink link = YLGsonUtil.gson().fromJson(json, YLLink.class);
            if (link != null) {
                return link;
            }
        }
        YLCommonEntry entry = getTabbarEntry();
        List<YLLink> links = entry != null ? entry.getLink() : null;
        if (links != null && !links.isEmpty() && links.get(0) != null) {
            return links.get(0);
        }
        return new YLLink();
    }

    /** True when the screen sits directly under a tab of the tab bar. */
    public boolean isTabBarChild() {
        return getArgs().getBoolean(BUNDLE_IS_IN_TAB_BAR, false);
    }

    /** True when the screen is a page of a scroll menu. */
    public boolean isScrollMenuChild() {
        return getArgs().getBoolean(BUNDLE_IS_IN_SCROLL_MENU, false);
    }

    public void showReloadDataErrorSnackbar() {
        showReloadDataErrorSnackbar(null);
    }

    /** Tells the user the content could not be loaded; the action runs retry, or reloadData. */
    public void showReloadDataErrorSnackbar(@Nullable final Function0<Unit> retry) {
        View view = getView();
        FragmentActivity activity = getActivity();
        if (view == null || activity == null) {
            return;
        }
        reloadDataErrorSnackbar = Snackbar.make(view, R.string.base_fragment_reload_error, Snackbar.LENGTH_LONG)
                .setAction(R.string.base_fragment_reload, v -> {
                    if (retry != null) {
                        retry.invoke();
                    } else {
                        reloadData();
                    }
                });
        reloadDataErrorSnackbar.show();
    }

    @Nullable
    private Snackbar reloadDataErrorSnackbar;

    /** Takes away the message of showReloadDataErrorSnackbar (a new load started). */
    public void hideReloadDataErrorSnackbar() {
        if (reloadDataErrorSnackbar != null) {
            reloadDataErrorSnackbar.dismiss();
            reloadDataErrorSnackbar = null;
        }
    }

    /** Hides the progress of the tab's root screen. */
    public void removeProgress() {
        if (getParentFragment() instanceof YLRootFragment) {
            ((YLRootFragment) getParentFragment()).removeProgress();
        }
    }

    /** Tells the user the device is offline and the content shown is the last one received. */
    public void showNetworkWarningSnackbar(@NonNull SnackbarWarningTarget target) {
        View view = target == SnackbarWarningTarget.PARENT_FRAGMENT && getParentFragment() != null
                ? getParentFragment().getView() : getView();
        FragmentActivity activity = getActivity();
        if (view == null || activity == null) {
            return;
        }
        Snackbar.make(view, R.string.base_fragment_offline, Snackbar.LENGTH_LONG)
                .setAction(R.string.base_fragment_reload, v -> reloadData())
                .show();
    }

    @Override
    public void showProgressDialog() {
        if (progressDialog != null || getContext() == null) {
            return;
        }
        progressDialog = new AlertDialog.Builder(requireContext())
                .setView(new ProgressBar(requireContext()))
                .setCancelable(false)
                .create();
        progressDialog.show();
    }

    @Override
    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @NonNull
    @Override
    public Observable<Response> callRequestCache(@NonNull Request.Builder requestBuilder) {
        BaseApplication application = (BaseApplication) requireActivity().getApplication();
        return application.getRequestCacheObservable().create(requestBuilder);
    }
}
