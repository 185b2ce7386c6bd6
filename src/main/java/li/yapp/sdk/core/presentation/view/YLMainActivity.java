/*
 * Builds the app's frame on top of the tab bar document that the application already holds. With
 * no document it restarts the app and returns before inflating anything, so binding stays null;
 * that is why most accessors check it. Otherwise it inflates the layout, registers itself with the
 * application until onDestroy, paints the navigation bar, and draws the tab bar on a first start
 * only. Screens then drive the shared frame through the public methods: YLFragment sets the title
 * on resume, and YLRootFragment toggles the back button and passes on each front screen's custom
 * bar and overlap.
 */
package li.yapp.sdk.core.presentation.view;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.WindowCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import li.yapp.sdk.BaseApplication;
import li.yapp.sdk.R;
import li.yapp.sdk.config.YLRouter;
import li.yapp.sdk.core.domain.entity.ApplicationDesignSettings;
import li.yapp.sdk.core.domain.entity.StatusBarStyleType;
import li.yapp.sdk.core.domain.usecase.GetApplicationDesignSettingsUseCase;
import li.yapp.sdk.core.presentation.Router;
import li.yapp.sdk.core.presentation.util.YLNavigationBar;
import li.yapp.sdk.databinding.ActivityMainBinding;
import li.yapp.sdk.model.YLRouteitem;
import li.yapp.sdk.model.gson.YLCategory;
import li.yapp.sdk.model.gson.YLCommonEntry;
import li.yapp.sdk.model.gson.fragmented.YLTabbarJSON;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The main screen: the navigation bar on top, the selected tab's screen, and the tab bar drawn from
 * the content's tab bar document.
 */
@AndroidEntryPoint(AppCompatActivity.class)
public class YLMainActivity extends Hilt_YLMainActivity {

    /**
     * Used for the design settings here and also handed to the tab bar.
     */
    @Inject
    GetApplicationDesignSettingsUseCase applicationDesignSettingsUseCase;

    /**
     * Null after the early restart in onCreate; getTabbar and the other null-checking accessors
     * return null then, while the visibility setters would throw.
     */
    private ActivityMainBinding binding;

    @Nullable
    private YLNavigationBar navigationBar;

    @Nullable
    private View backButton;

    @Nullable
    private View customActionBar;

    /**
     * Built once in applyDesignSettings and kept, so a screen's custom bar receives the same
     * buttons in setCustomActionBar.
     */
    private List<YLNavigationBar.NavigationBarButtonData> rightButtons = new ArrayList<>();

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
        // Paired with removeMainActivity in onDestroy.
        application.setMainActivity(this);

        // Must come after inflation, since it draws into binding.
        applyDesignSettings();

        YLTabBar tabBar = new YLTabBar(this, applicationDesignSettingsUseCase);
        if (savedInstanceState == null) {
            tabBar.draw(tabbarJSON);
        }
    }

    @Override
    protected void onDestroy() {
        // Runs even when onCreate returned early and never registered this activity.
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
     * returns to the tab. A link that opens no view here (its own window, the check-in) leaves the
     * tab as it was.
     */
    public void openRoot(YLCommonEntry entry, Bundle bundle) {
        // Only the first link is checked; an entry with no links skips this and always opens as a
        // root screen.
        if (!entry.getLink().isEmpty() && Router.openOutside(this, entry, entry.getLink().get(0))) {
            return;
        }
        // Wrapping the entry in a YLRootFragment gives it its own child stack and back handling,
        // the same as a tab.
        YLRouteitem item = new YLRouteitem();
        item.setClss(YLRootFragment.class);
        item.setEntry(entry);
        // Writes into the caller's bundle, so the page's YLFragment shows the entry title when it
        // resumes.
        bundle.putString(YLFragment.ARGS_NAVIGATION_TITLE, entry.getTitle());
        // Because the transaction is on the back stack, back pops it and the previous tab screen
        // returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, item.getFragment(bundle))
                .addToBackStack(null)
                .commit();
    }

    /**
     * Paints the navigation bar, the background and the status bar in the app's design settings, and
     * puts the content's navigation bar buttons (entries flagged "navigationbar?right") on the bar.
     */
    private void applyDesignSettings() {
        // The bar and back button are drawn even when settings is null; only the painting below is
        // skipped.
        ApplicationDesignSettings settings = applicationDesignSettingsUseCase.getOrNull();
        navigationBar = new YLNavigationBar(this);
        rightButtons = rightButtons();
        // The callback is a Kotlin function type, so from Java it has to return Unit.INSTANCE.
        backButton = navigationBar.createNavigationButton(new YLNavigationBar.NavigationBarButtonData(() -> {
            getOnBackPressedDispatcher().onBackPressed();
            return Unit.INSTANCE;
        }, null, R.drawable.ic_arrow_left));
        // Hidden until a tab root has screens stacked; YLRootFragment then calls
        // setNavigationBackButtonVisibility.
        backButton.setVisibility(View.GONE);
        navigationBar.draw(binding.mainNavigationBarLayout, backButton, navigationBar.createRightNavigationButtonsView(rightButtons), false);
        if (settings == null) {
            return;
        }
        ImageView backIcon = backButton.findViewById(R.id.icon);
        backIcon.setImageTintList(ColorStateList.valueOf(settings.getNavigationBar().getBackButtonColor()));
        binding.main.setBackgroundColor(settings.getBackground().getColor());
        // The image's string form decides: an empty one loads nothing, so the background image
        // view keeps what the layout gives it.
        String backgroundImage = settings.getBackground().getImage().toString();
        if (!backgroundImage.isEmpty()) {
            Glide.with(this).load(settings.getBackground().getImage()).into((ImageView) findViewById(R.id.custom_background_image_view));
        }
        getWindow().setStatusBarColor(settings.getStatusBar().getBackgroundColor());
        // setAppearanceLightStatusBars(true) draws dark status bar icons, and it is chosen only
        // for the DARK style.
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView())
                .setAppearanceLightStatusBars(settings.getStatusBar().getStyle() == StatusBarStyleType.DARK);
    }

    private List<YLNavigationBar.NavigationBarButtonData> rightButtons() {
        List<YLNavigationBar.NavigationBarButtonData> buttons = new ArrayList<>();
        // Each matching category adds its own button, so an entry with two matching categories
        // gives two buttons. The scheme is matched as a substring, but the term must be exactly
        // "1".
        for (YLTabbarJSON.Entry entry : tabbarJSON.getFeed().getEntry()) {
            for (YLCategory category : entry.getCategory()) {
                if (category.getScheme().contains("navigationbar?right") && category.getTerm().equals("1")) {
                    // An entry without content gets an empty src, which leads to a null icon path.
                    String src = entry.getContent() == null ? "" : entry.getContent().getSrc();
                    buttons.add(new YLNavigationBar.NavigationBarButtonData(() -> {
                        // A tap opens the entry over the current tab with a fresh bundle, through
                        // the same path as the More tab.
                        openRoot(entry, new Bundle());
                        return Unit.INSTANCE;
                    }, src.isEmpty() ? null : BaseApplication.getIconPath(src), 0));
                }
            }
        }
        return buttons;
    }

    /**
     * The back button shows while the screen in front was opened over a tab's first screen.
     */
    public void setNavigationBackButtonVisibility(boolean visible) {
        // Null before applyDesignSettings has run or after the early restart, and then the call
        // does nothing.
        if (backButton != null) {
            backButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A screen's own navigation bar in place of the app's (null: the app's bar again).
     */
    public void setCustomActionBar(@Nullable Function2<? super ViewGroup, ? super List<YLNavigationBar.NavigationBarButtonData>, ? extends View> creator) {
        if (binding == null) {
            return;
        }
        // The previous custom bar is removed first, so the container never holds more than one.
        if (customActionBar != null) {
            binding.navigationBarContainer.removeView(customActionBar);
            customActionBar = null;
        }
        if (creator == null) {
            binding.mainNavigationBarLayout.getRoot().setVisibility(View.VISIBLE);
            return;
        }
        // The returned view is added here, so creator has to return it without a parent; otherwise
        // addView throws.
        customActionBar = creator.invoke(binding.navigationBarContainer, rightButtons);
        binding.mainNavigationBarLayout.getRoot().setVisibility(View.GONE);
        binding.navigationBarContainer.addView(customActionBar);
    }

    /**
     * With overlap the screen reaches up under the navigation bar (e.g. a map), else it starts below it.
     */
    public void setActionBarOverlap(boolean overlap) {
        if (binding == null) {
            return;
        }
        // Exactly one top constraint is set at a time; the other is UNSET so the two never
        // conflict.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.content.getLayoutParams();
        if (overlap) {
            params.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        } else {
            params.topToTop = ConstraintLayout.LayoutParams.UNSET;
            params.topToBottom = R.id.navigation_bar_layout;
        }
        binding.content.setLayoutParams(params);
        // Keeps the bar drawn above the content, which matters when the content reaches up under
        // it.
        binding.navigationBarLayout.bringToFront();
    }

    /**
     * Stops the music mini player by fading it out.
     */
    public void fadeoutStop() {
        View player = binding.musicPlayerContainer;
        // After the fade, the player is set to GONE and its alpha goes back to 1, so showing it
        // again makes it fully visible without resetting alpha.
        player.animate().alpha(0f).withEndAction(() -> {
            player.setVisibility(View.GONE);
            player.setAlpha(1f);
        });
    }

    public void showMusicReloadDataErrorSnackbar() {
        // Anchored to the content view, so it appears inside the frame rather than over the tab
        // bar.
        Snackbar.make(binding.content, R.string.main_music_reload_error, Snackbar.LENGTH_LONG).show();
    }
}
