/*
 * Builds AtomViewModel instances from one String supplied at call time plus six dependencies taken
 * from providers. create and the constructor only store the providers. get(str) calls get() on
 * each of them and passes the results to newInstance, which calls the AtomViewModel constructor.
 * The mapper map is handed over whole, with its values still providers.
 */
package li.yapp.sdk.features.atom.presentation.viewmodel;

import java.util.Map;

import ji.a_2;

import li.yapp.sdk.BaseApplication;
import li.yapp.sdk.analytics.AnalyticsManager;
import li.yapp.sdk.core.presentation.LocationManager;
import li.yapp.sdk.core.presentation.Router;
import li.yapp.sdk.features.atom.domain.entity.AtomObject;
import li.yapp.sdk.features.atom.domain.usecase.FetchPageUseCase;
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.ViewBlueprintMapper;

public final class AtomViewModel_Factory {
    public final a_2<AnalyticsManager> analyticsManagerProvider;
    public final a_2<BaseApplication> baseApplicationProvider;
    public final a_2<FetchPageUseCase> fetchPageUseCaseProvider;
    public final a_2<LocationManager.Factory> locationManagerFactoryProvider;
    public final a_2<Router> routerProvider;
    /**
     * Keys are AtomObject subclasses; values stay providers, so individual mappers are obtained
     * only by whoever later calls get() on an entry.
     */
    public final a_2<Map<Class<? extends AtomObject>, a_2<ViewBlueprintMapper>>> viewBlueprintMapperProviders;

    /**
     * Nothing is resolved here; providers are only stored, so a provider's get() is not called
     * until get(str) runs.
     */
    public AtomViewModel_Factory(a_2<BaseApplication> provider, a_2<Router> provider2, a_2<AnalyticsManager> provider3, a_2<FetchPageUseCase> provider4, a_2<Map<Class<? extends AtomObject>, a_2<ViewBlueprintMapper>>> provider5, a_2<LocationManager.Factory> provider6) {
        this.baseApplicationProvider = provider;
        this.routerProvider = provider2;
        this.analyticsManagerProvider = provider3;
        this.fetchPageUseCaseProvider = provider4;
        this.viewBlueprintMapperProviders = provider5;
        this.locationManagerFactoryProvider = provider6;
    }

    /**
     * Static entry point that only forwards to the constructor with the same argument order.
     */
    public static AtomViewModel_Factory create(a_2<BaseApplication> provider, a_2<Router> provider2, a_2<AnalyticsManager> provider3, a_2<FetchPageUseCase> provider4, a_2<Map<Class<? extends AtomObject>, a_2<ViewBlueprintMapper>>> provider5, a_2<LocationManager.Factory> provider6) {
        return new AtomViewModel_Factory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    /**
     * The String comes first, followed by the six dependencies in the same order as the
     * constructor's providers.
     */
    public static AtomViewModel newInstance(String str, BaseApplication baseApplication, Router router, AnalyticsManager analyticsManager, FetchPageUseCase fetchPageUseCase, Map<Class<? extends AtomObject>, a_2<ViewBlueprintMapper>> map, LocationManager.Factory factory) {
        return new AtomViewModel(str, baseApplication, router, analyticsManager, fetchPageUseCase, map, factory);
    }

    /**
     * Every call resolves all six providers again and passes str through unchanged; a null str is
     * not checked here.
     */
    public AtomViewModel get(String str) {
        return newInstance(str, this.baseApplicationProvider.get(), this.routerProvider.get(), this.analyticsManagerProvider.get(), this.fetchPageUseCaseProvider.get(), this.viewBlueprintMapperProviders.get(), this.locationManagerFactoryProvider.get());
    }
}
