package li.yapp.sdk.core.presentation.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import li.yapp.sdk.BaseApplication;
import li.yapp.sdk.R;
import li.yapp.sdk.config.YLRouter;
import li.yapp.sdk.core.domain.usecase.GetApplicationDesignSettingsUseCase;
import li.yapp.sdk.databinding.ActivityMainBinding;
import li.yapp.sdk.model.YLRouteitem;
import li.yapp.sdk.model.gson.YLCommonEntry;
import li.yapp.sdk.model.gson.fragmented.YLTabbarJSON;

/**
 * The main screen: the navigation bar on top, the selected tab's screen, and the tab bar drawn from
 * the content's tab bar document.
 */
@AndroidEntryPoint(AppCompatActivity.class)
public class YLMainActivity extends Hilt_YLMainActivity {

    @Inject
    GetApplicationDesignSettingsUseCase applicationDesignSettingsUseCase;

    private ActivityMainBinding binding;

    @Nullable
    private YLTabbarJSON tabbarJSON;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication application = (BaseApplication) getApplication();
        tabbarJSON = application.getTabbarJSON();
        if (tabbarJSON == null) {
            // The tab bar comes from the splash; without it (a restored process) the app starts again.
            YLRouter.restartApp(this);
            return;
        }
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        application.setMainActivity(this);

        YLTabBar tabBar = new YLTabBar(this, applicationDesignSettingsUseCase);
        if (savedInstanceState == null) {
            tabBar.draw(tabbarJSON);
        }
    }

    @Override
    protected void onDestroy() {
        BaseApplication application = (BaseApplication) getApplication();
        application.removeMainActivity(this);
        super.onDestroy();
    }

    @Nullable
    public YLTabbarJSON getTabbarJSON() {
        return tabbarJSON;
    }

    public int getTabBarVisibility() {
        return binding.tabbar.getVisibility();
    }

    public void setTabBarVisibility(int visibility) {
        binding.tabbar.setVisibility(visibility);
    }

    @Nullable
    public View getTabbar() {
        return binding == null ? null : binding.tabbar;
    }

    public void setNavigationBarVisibility(int visibility) {
        binding.navigationBarLayout.setVisibility(visibility);
    }

    @Nullable
    public View getNavigationBarLayout() {
        return binding == null ? null : binding.navigationBarLayout;
    }

    @Nullable
    public ViewGroup getNavigationBarContentContainer() {
        return binding == null ? null : binding.navigationBarContentContainer;
    }

    public void setNavigationTitle(@Nullable String title) {
        if (binding != null) {
            binding.mainNavigationBarLayout.titleText.setText(title);
        }
    }

    /**
     * Opens the entry as a page of its own over the current tab (e.g. from the More tab); back
     * returns to the tab.
     */
    public void openRoot(YLCommonEntry entry, Bundle bundle) {
        YLRouteitem item = new YLRouteitem();
        item.setClss(YLRootFragment.class);
        item.setEntry(entry);
        bundle.putString(YLFragment.ARGS_NAVIGATION_TITLE, entry.getTitle());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, item.getFragment(bundle))
                .addToBackStack(null)
                .commit();
    }

    /**
     * Stops the music mini player by fading it out.
     */
    public void fadeoutStop() {
        View player = binding.musicPlayerContainer;
        player.animate().alpha(0f).withEndAction(() -> {
            player.setVisibility(View.GONE);
            player.setAlpha(1f);
        });
    }

    public void showMusicReloadDataErrorSnackbar() {
        Snackbar.make(binding.content, R.string.main_music_reload_error, Snackbar.LENGTH_LONG).show();
    }
}
