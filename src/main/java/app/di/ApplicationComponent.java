/*
 * Builds and holds the application-wide object graph. The constructor stores seven module objects
 * and a context holder, then initialize fills every Provider field and ties each to a numeric id.
 * SwitchingProvider.get turns an id into a constructed object. It gets dependencies from the
 * component's other Provider fields, from module factory methods, or from static helpers such as
 * resourcesProvider and layoutAppearanceMapperFactory. Accessor methods overridden from
 * AppApplicationInjectors either return a provider's value or construct a fresh object on each
 * call. The two inject methods push values into YappliApplication and YLGeoFenceBroadcastReceiver,
 * and the builder methods pass this component to activity and fragment builders.
 */
package app.di;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.webkit.CookieManager;

import androidx.databinding.f_2;

import bp.OkHttpClient;

import ce.h_2;
import ce.p0_2;
import ce.q0_2;
import ce.x_2;

import com.google.gson.Gson;

import ji.Provider;

import li.yapp.YappliApplication;
import li.yapp.sdk.BaseApplication;
import li.yapp.sdk.BaseApplication_MembersInjector;
import li.yapp.sdk.analytics.FirebaseAnalyticsProxy;
import li.yapp.sdk.analytics.YappliDataHubProxy;
import li.yapp.sdk.config.YLDefaultManager;
import li.yapp.sdk.core.data.ApplicationDesignSettingsRepository;
import li.yapp.sdk.core.data.LocationRepository;
import li.yapp.sdk.core.data.ReviewRepository;
import li.yapp.sdk.core.data.api.ReviewRemoteDataSource;
import li.yapp.sdk.core.data.datastore.ReviewDataStoreDataSource;
import li.yapp.sdk.core.data.db.RoomDatabaseConfiguration;
import li.yapp.sdk.core.data.db.di.RoomModule;
import li.yapp.sdk.core.data.db.di.RoomModule_ProvideBarcodeReaderHistoryDaoFactory;
import li.yapp.sdk.core.data.db.di.RoomModule_ProvideEcConnectSearchHistoryDaoFactory;
import li.yapp.sdk.core.data.db.di.RoomModule_ProvideNewsSearchHistoryDaoFactory;
import li.yapp.sdk.core.data.db.di.RoomModule_ProvideSearchBarHistoryDaoFactory;
import li.yapp.sdk.core.data.db.di.RoomModule_ProvideYappliAnalyticsDataDaoFactory;
import li.yapp.sdk.core.domain.usecase.BillingUseCase;
import li.yapp.sdk.core.domain.usecase.GetApplicationDesignSettingsUseCase;
import li.yapp.sdk.core.domain.usecase.ReviewUseCase;
import li.yapp.sdk.core.presentation.BillingManager;
import li.yapp.sdk.core.presentation.ReviewDialogManager;
import li.yapp.sdk.core.presentation.Router;
import li.yapp.sdk.core.presentation.util.AnywhereActivityResultLauncher;
import li.yapp.sdk.core.receiver.YLGeoFenceBroadcastReceiver;
import li.yapp.sdk.core.receiver.YLGeoFenceBroadcastReceiver_MembersInjector;
import li.yapp.sdk.core.rx.request.RequestCacheObservable;
import li.yapp.sdk.core.support.BillingClientMapper;
import li.yapp.sdk.core.support.BillingClientSecurity;
import li.yapp.sdk.di.ApplicationModule;
import li.yapp.sdk.di.ApplicationModule_CustomApplicationFactory;
import li.yapp.sdk.di.ApplicationModule_ProvideAnalyticsManagerFactory;
import li.yapp.sdk.di.ApplicationModule_ProvideCoilImageLoaderFactory;
import li.yapp.sdk.di.ApplicationModule_ProvideCookieManagerFactory;
import li.yapp.sdk.di.ApplicationModule_ProvideDateTimeFactory;
import li.yapp.sdk.di.ApplicationModule_ProvideFusedLocationProviderClientFactory;
import li.yapp.sdk.di.ApplicationModule_ProvideGsonFactory;
import li.yapp.sdk.di.ApplicationModule_ProvideResourcesFactory;
import li.yapp.sdk.di.ApplicationModule_ProvideRoomFactory;
import li.yapp.sdk.di.ApplicationModule_ProvideSettingsClientFactory;
import li.yapp.sdk.di.ApplicationModule_ProvideYLDefaultManagerFactory;
import li.yapp.sdk.di.CoroutineModule;
import li.yapp.sdk.di.CoroutineModule_ProvideApplicationCoroutineScopeFactory;
import li.yapp.sdk.di.CoroutineModule_ProvidesDefaultDispatcherFactory;
import li.yapp.sdk.di.CoroutineModule_ProvidesIoDispatcherFactory;
import li.yapp.sdk.di.CoroutineModule_ProvidesMainDispatcherFactory;
import li.yapp.sdk.di.OkHttpClientModule;
import li.yapp.sdk.di.OkHttpClientModule_ProvideOkHttpClientFactory;
import li.yapp.sdk.di.WorkerModule;
import li.yapp.sdk.di.WorkerModule_ProvideWorkerFactoryFactory;
import li.yapp.sdk.di.WorkerModule_ProvideYappliAnalyticsWorkerFactoryFactory;
import li.yapp.sdk.di.network.NetworkModule;
import li.yapp.sdk.di.network.NetworkModule_ServiceFactory;
import li.yapp.sdk.features.atom.data.AtomDataRemoteDataSource;
import li.yapp.sdk.features.atom.data.AtomLayoutRemoteDataSource;
import li.yapp.sdk.features.atom.data.AtomPageRepository;
import li.yapp.sdk.features.atom.data.AtomPropertyRemoteDataSource;
import li.yapp.sdk.features.atom.data.api.mapper.ActionMapper;
import li.yapp.sdk.features.atom.data.api.mapper.BackgroundAppearanceMapper;
import li.yapp.sdk.features.atom.data.api.mapper.BlockAppearanceMapper;
import li.yapp.sdk.features.atom.data.api.mapper.BorderAppearanceMapper;
import li.yapp.sdk.features.atom.data.api.mapper.ButtonAppearanceMapper;
import li.yapp.sdk.features.atom.data.api.mapper.GroupAppearanceMapper;
import li.yapp.sdk.features.atom.data.api.mapper.ImageAppearanceMapper;
import li.yapp.sdk.features.atom.data.api.mapper.ItemAppearanceMapper;
import li.yapp.sdk.features.atom.data.api.mapper.LayoutAppearanceMapper;
import li.yapp.sdk.features.atom.data.api.mapper.LayoutMapper;
import li.yapp.sdk.features.atom.data.api.mapper.PageAppearanceMapper;
import li.yapp.sdk.features.atom.data.api.mapper.SpaceAppearanceMapper;
import li.yapp.sdk.features.atom.data.api.mapper.block.BlockMapper;
import li.yapp.sdk.features.atom.data.api.mapper.block.ButtonBlockMapper;
import li.yapp.sdk.features.atom.data.api.mapper.block.CarouselBlockMapper;
import li.yapp.sdk.features.atom.data.api.mapper.block.GridBlockMapper;
import li.yapp.sdk.features.atom.data.api.mapper.block.HorizontalScrollBlockMapper;
import li.yapp.sdk.features.atom.data.api.mapper.block.PointCardBlockMapper;
import li.yapp.sdk.features.atom.data.api.mapper.block.TitleBlockMapper;
import li.yapp.sdk.features.atom.data.api.mapper.block.TitleButtonBlockMapper;
import li.yapp.sdk.features.atom.data.api.mapper.block.VideoBlockMapper;
import li.yapp.sdk.features.atom.data.api.mapper.item.ItemMapper;
import li.yapp.sdk.features.atom.domain.entity.block.ButtonBlock;
import li.yapp.sdk.features.atom.domain.entity.block.CarouselBlock;
import li.yapp.sdk.features.atom.domain.entity.block.GridBlock;
import li.yapp.sdk.features.atom.domain.entity.block.HorizontalScrollBlock;
import li.yapp.sdk.features.atom.domain.entity.block.PointCardBlock;
import li.yapp.sdk.features.atom.domain.entity.block.TitleBlock;
import li.yapp.sdk.features.atom.domain.entity.block.TitleButtonBlock;
import li.yapp.sdk.features.atom.domain.entity.block.UnknownBlock;
import li.yapp.sdk.features.atom.domain.entity.block.VideoBlock;
import li.yapp.sdk.features.atom.domain.entity.group.WrapGroup;
import li.yapp.sdk.features.atom.domain.entity.item.HorizontalAItem;
import li.yapp.sdk.features.atom.domain.entity.item.HorizontalBItem;
import li.yapp.sdk.features.atom.domain.entity.item.HorizontalCItem;
import li.yapp.sdk.features.atom.domain.entity.item.ImageAItem;
import li.yapp.sdk.features.atom.domain.entity.item.TextAItem;
import li.yapp.sdk.features.atom.domain.entity.item.UnknownItem;
import li.yapp.sdk.features.atom.domain.entity.item.VerticalAItem;
import li.yapp.sdk.features.atom.domain.entity.item.VerticalBItem;
import li.yapp.sdk.features.atom.domain.entity.item.VerticalCItem;
import li.yapp.sdk.features.atom.domain.entity.item.VerticalDItem;
import li.yapp.sdk.features.atom.domain.entity.item.VerticalEItem;
import li.yapp.sdk.features.atom.domain.entity.item.VideoAItem;
import li.yapp.sdk.features.atom.domain.entity.page.BasicPage;
import li.yapp.sdk.features.atom.domain.entity.space.MainSpace;
import li.yapp.sdk.features.atom.domain.usecase.FetchPageUseCase;
import li.yapp.sdk.features.atom.presentation.view.builder.util.ExoPlayerInstancePool;
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.BasicPageBlueprintMapper;
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.HorizontalAItemMapper;
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.HorizontalBItemMapper;
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.HorizontalCItemMapper;
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.ImageAItemMapper;
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.MainSpaceMapper;
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.TextAItemMapper;
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.UnknownBlockMapper;
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.UnknownItemMapper;
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.VerticalAItemMapper;
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.VerticalBItemMapper;
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.VerticalCItemMapper;
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.VerticalDItemMapper;
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.VerticalEItemMapper;
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.VideoAItemMapper;
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.WrapGroupMapper;
import li.yapp.sdk.features.auth.AuthenticationManager;
import li.yapp.sdk.features.auth.data.YLAuthRemoteDataSource;
import li.yapp.sdk.features.auth.data.YLAuthRepository;
import li.yapp.sdk.features.auth.data.api.mapper.AuthJSONMapper;
import li.yapp.sdk.features.barcode.data.YLBarcodeReaderHistoryLocalDataSource;
import li.yapp.sdk.features.barcode.data.YLBarcodeReaderHistoryRepository;
import li.yapp.sdk.features.barcode.domain.usecase.YLBarcodeReaderHistoryUseCase;
import li.yapp.sdk.features.catalog.data.CatalogRemoteDataSource;
import li.yapp.sdk.features.catalog.data.CatalogRepository;
import li.yapp.sdk.features.catalog.data.api.CatalogMapper;
import li.yapp.sdk.features.catalog.domain.usecase.CatalogUseCase;
import li.yapp.sdk.features.coupon.domain.YLCouponManager;
import li.yapp.sdk.features.ebook.data.repository.YLBookReaderRepository;
import li.yapp.sdk.features.ebook.data.repository.YLBookRepository;
import li.yapp.sdk.features.ebook.domain.usecase.YLBookReaderUseCase;
import li.yapp.sdk.features.ebook.domain.usecase.YLBookUseCase;
import li.yapp.sdk.features.ebook.domain.usecase.YLPdfReaderUseCase;
import li.yapp.sdk.features.ecconnect.data.EcConnectFreeWordSearchLocalDataSource;
import li.yapp.sdk.features.ecconnect.data.YLEcConnectFreeWordSearchRepository;
import li.yapp.sdk.features.ecconnect.data.YLEcConnectRemoteDataSource;
import li.yapp.sdk.features.ecconnect.data.YLEcConnectRepository;
import li.yapp.sdk.features.ecconnect.data.YLEcConnectSearchRepository;
import li.yapp.sdk.features.ecconnect.data.api.mapper.ChildQueryParamsMapper;
import li.yapp.sdk.features.ecconnect.data.api.mapper.SearchItemMapper;
import li.yapp.sdk.features.ecconnect.data.api.mapper.appearance.AppearanceMapper;
import li.yapp.sdk.features.ecconnect.data.api.mapper.appearance.ContainerAppearanceMapper;
import li.yapp.sdk.features.ecconnect.data.api.mapper.appearance.DetailViewAppearanceMapper;
import li.yapp.sdk.features.ecconnect.data.api.mapper.appearance.EditTextAppearanceMapper;
import li.yapp.sdk.features.ecconnect.data.api.mapper.appearance.FreeWordSearchViewAppearanceMapper;
import li.yapp.sdk.features.ecconnect.data.api.mapper.appearance.IconImageAppearanceMapper;
import li.yapp.sdk.features.ecconnect.data.api.mapper.appearance.ListBorderAppearanceMapper;
import li.yapp.sdk.features.ecconnect.data.api.mapper.appearance.ListViewAppearanceMapper;
import li.yapp.sdk.features.ecconnect.data.api.mapper.appearance.PriceTextBoxAppearanceMapper;
import li.yapp.sdk.features.ecconnect.data.api.mapper.appearance.RadioButtonAppearanceMapper;
import li.yapp.sdk.features.ecconnect.data.api.mapper.appearance.SearchViewAppearanceMapper;
import li.yapp.sdk.features.ecconnect.data.api.mapper.appearance.TextAppearanceMapper;
import li.yapp.sdk.features.ecconnect.data.api.mapper.appearance.ThumbnailImageAppearanceMapper;
import li.yapp.sdk.features.ecconnect.data.db.EcConnectSearchHistoryDao;
import li.yapp.sdk.features.ecconnect.domain.usecase.GetEcConnectAppearanceUseCase;
import li.yapp.sdk.features.ecconnect.domain.usecase.YLEcConnectDetailUseCase;
import li.yapp.sdk.features.ecconnect.domain.usecase.YLEcConnectListUseCase;
import li.yapp.sdk.features.favorite.data.YLFavoriteRemoteDataSource;
import li.yapp.sdk.features.favorite.data.YLFavoriteRepository;
import li.yapp.sdk.features.favorite.domain.usecase.FavoriteUseCase;
import li.yapp.sdk.features.form2.data.api.mapper.AddressParamsMapper;
import li.yapp.sdk.features.form2.data.api.mapper.BottomSheetParamsMapper;
import li.yapp.sdk.features.form2.data.api.mapper.BottomSheetShopParamsMapper;
import li.yapp.sdk.features.form2.data.api.mapper.DateParamsMapper;
import li.yapp.sdk.features.form2.data.api.mapper.FromLayoutInfoMapper;
import li.yapp.sdk.features.form2.data.api.mapper.ImageParamsMapper;
import li.yapp.sdk.features.form2.data.api.mapper.InputTextParamsMapper;
import li.yapp.sdk.features.form2.data.api.mapper.NameParamsMapper;
import li.yapp.sdk.features.form2.data.api.mapper.TextParamsMapper;
import li.yapp.sdk.features.form2.presentation.viewmodel.validator.InputDateComponentValidator;
import li.yapp.sdk.features.form2.presentation.viewmodel.validator.InputSelectComponentValidator;
import li.yapp.sdk.features.form2.presentation.viewmodel.validator.InputTextComponentValidator;
import li.yapp.sdk.features.freelayout.data.SearchBarHistoryLocalDataSource;
import li.yapp.sdk.features.freelayout.data.SearchBarHistoryRepository;
import li.yapp.sdk.features.freelayout.data.db.SearchBarHistoryDao;
import li.yapp.sdk.features.introduction.domain.usecase.WelcomeUseCase;
import li.yapp.sdk.features.music.data.YLMusicLocalDataSource;
import li.yapp.sdk.features.music.data.YLMusicRemoteDataSource;
import li.yapp.sdk.features.music.data.YLMusicRepository;
import li.yapp.sdk.features.news.data.YLPrSearchHistoryLocalDataSource;
import li.yapp.sdk.features.news.data.YLPrSearchHistoryRepository;
import li.yapp.sdk.features.news.data.YLPrSearchRepository;
import li.yapp.sdk.features.news.data.db.NewsSearchHistoryDao;
import li.yapp.sdk.features.news.domain.usecase.YLPrSearchUseCase;
import li.yapp.sdk.features.notification.YLNotifier;
import li.yapp.sdk.features.notification.data.YLNotificationLocalDataSource;
import li.yapp.sdk.features.notification.data.YLNotificationRemoteDataSource;
import li.yapp.sdk.features.notification.data.YLNotificationRepository;
import li.yapp.sdk.features.notification.domain.usecase.YLNotificationUseCase;
import li.yapp.sdk.features.photo.data.YLPhotoRemoteDataSource;
import li.yapp.sdk.features.photo.data.YLPhotoRepository;
import li.yapp.sdk.features.photo.domain.usecase.YLPhotoUseCase;
import li.yapp.sdk.features.point2.di.Point2Module;
import li.yapp.sdk.features.scrollmenu.data.ScrollMenuRemoteDataSource;
import li.yapp.sdk.features.scrollmenu.data.api.mapper.ScrollMenuDataMapper;
import li.yapp.sdk.features.shop.data.CheckinRemoteDataSource;
import li.yapp.sdk.features.shop.data.CheckinRepository;
import li.yapp.sdk.features.shop.data.api.mapper.CheckinMapper;
import li.yapp.sdk.features.shop.domain.usecase.CheckinUseCase;
import li.yapp.sdk.misc.YLBoomerangAppSettings;
import li.yapp.sdk.model.YLAdIDManager;
import li.yapp.sdk.model.api.YLService;
import li.yapp.sdk.model.database.BarcodeReaderHistoryDao;
import li.yapp.sdk.model.database.YappliAnalyticsDataDao;

import q7.ImageLoader;

import rl.CoroutineDispatcher;
import rl.CoroutineScope;

import yb.FusedLocationProviderClient;
import yb.SettingsClient;

/**
 * Single component whose self reference goes to every SwitchingProvider and child builder, so
 * anything built later reads the same module instances and Provider fields. The Provider fields
 * are public and non-final, but shown code writes them only in initialize. Each stays null until
 * that method has run.
 */
@SuppressWarnings({
		"unchecked",
		"rawtypes",
		"KotlinInternal",
		"KotlinInternalInJava"
})
public final class ApplicationComponent extends AppApplicationInjectors {
	// The module objects are kept as fields because the SwitchingProvider cases and the static
	// helpers read them through componentImpl when get is called, not at construction.
	public final ApplicationModule applicationModule;

	public final CoroutineModule coroutineModule;

	// Supplies the context. Some call sites read contextHolder.a and pass it to he.a_2.i before
	// use, while others pass the holder itself to eh.b_2.a.
	public final eh.a_2 contextHolder;

	public final Point2Module point2Module;

	public final RoomModule roomModule;

	public final OkHttpClientModule okHttpClientModule;

	public final WorkerModule workerModule;

	public final NetworkModule networkModule;

	// Same object as this. It is given to every provider and builder created here so they can call
	// back into the component.
	public final ApplicationComponent self = this;

	// Id 0. Both inject methods read it, so the application and the geofence receiver each get
	// whatever this provider returns.
	public Provider<CoroutineScope> applicationCoroutineScopeProvider;

	// Id 83. Its case builds the pool from the context alone.
	public Provider<ExoPlayerInstancePool> exoPlayerInstancePool;

	// Raw SwitchingProvider with id 1, not a value from f_2.i. SwitchingProvider.get stores no
	// result, so every get on this field runs case 1 again and asks WorkerModule for a new worker
	// factory.
	public SwitchingProvider yappliWorkerProvider;

	// Id 2. Read by case 1 (worker factory), case 18 (OkHttpClient) and ylAdIdManager.
	public Provider<YLAdIDManager> provideAdIdManagerProvider;

	// Id 3. Read by case 1 and case 16, so the worker factory and the data hub proxy both get the
	// analytics DAO through this one provider.
	public Provider<YappliAnalyticsDataDao> provideYappliAnalyticsDataDaoProvider;

	// Id 4. Every DAO case (3, 22, 25, 28, 31) calls get on this provider to reach the Room
	// configuration.
	public Provider<RoomDatabaseConfiguration> provideRoomProvider;

	public Provider<YLNotificationRemoteDataSource> yLNotificationRemoteDataSourceProvider;

	// Id 10. Read by the notification local source (9) and the music local source (139).
	public Provider<CoroutineDispatcher> providesIoDispatcherProvider;

	public Provider<YLNotificationLocalDataSource> yLNotificationLocalDataSourceProvider;

	public Provider<YLNotificationRepository> yLNotificationRepositoryProvider;

	public Provider<YLNotificationUseCase> yLNotificationUseCaseProvider;

	// Id 5, top of the notification chain. Case 5 needs the use case (6), which needs the
	// repository (7). The repository needs the remote source (8) and the local source (9), and 9
	// in turn needs the IO dispatcher (10).
	public Provider<YLNotifier> yLNotifierProvider;

	public Provider<ApplicationDesignSettingsRepository> applicationDesignSettingsRepositoryProvider;

	// Id 12, wrapping the repository of id 11. Returned by getApplicationDesignSettingsUseCase and
	// also injected into the application.
	public Provider<GetApplicationDesignSettingsUseCase> getApplicationDesignSettingsUseCaseProvider;

	public Provider<ReviewDataStoreDataSource> reviewDataStoreDataSourceProvider;

	// Id 15. Read by billingManager and by reviewUseCaseProvider.
	public Provider<CoroutineDispatcher> providesDefaultDispatcherProvider;

	public Provider<YappliDataHubProxy> yappliDataHubProxyProvider;

	// Id 13. Case 13 builds its ReviewUseCase through reviewUseCaseProvider, which reads ids 14,
	// 15 and 16 directly and has no provider field of its own.
	public Provider<ReviewDialogManager> reviewDialogManagerProvider;

	// Id 18. Shared by the image loader (17), requestCacheObservable and okHttpClient, so all
	// three get the client from this same provider.
	public Provider<OkHttpClient> provideOkHttpClientProvider;

	// Id 17. Injected into the application.
	public Provider<ImageLoader> provideCoilImageLoaderProvider;

	public Provider<EcConnectSearchHistoryDao> provideEcConnectSearchHistoryDaoProvider;

	public Provider<EcConnectFreeWordSearchLocalDataSource> ecConnectFreeWordSearchLocalDataSourceProvider;

	public Provider<YLEcConnectFreeWordSearchRepository> yLEcConnectFreeWordSearchRepositoryProvider;

	public Provider<NewsSearchHistoryDao> provideNewsSearchHistoryDaoProvider;

	public Provider<YLPrSearchHistoryLocalDataSource> yLPrSearchHistoryLocalDataSourceProvider;

	// Id 23. Read by the boomerang settings (19) and by the PR search use case (141).
	public Provider<YLPrSearchHistoryRepository> yLPrSearchHistoryRepositoryProvider;

	public Provider<BarcodeReaderHistoryDao> provideBarcodeReaderHistoryDaoProvider;

	public Provider<YLBarcodeReaderHistoryLocalDataSource> yLBarcodeReaderHistoryLocalDataSourceProvider;

	public Provider<YLBarcodeReaderHistoryRepository> yLBarcodeReaderHistoryRepositoryProvider;

	public Provider<SearchBarHistoryDao> provideSearchBarHistoryDaoProvider;

	public Provider<SearchBarHistoryLocalDataSource> searchBarHistoryLocalDataSourceProvider;

	public Provider<SearchBarHistoryRepository> searchBarHistoryRepositoryProvider;

	// Id 19. Its case pulls four history repositories (20, 23, 26, 29). Each stands on a local
	// data source (21, 24, 27, 30) over a DAO (22, 25, 28, 31) taken from the Room provider.
	public Provider<YLBoomerangAppSettings> yLBoomerangAppSettingsProvider;

	public Provider<AnywhereActivityResultLauncher> anywhereActivityResultLauncherProvider;

	public Provider<YLFavoriteRemoteDataSource> yLFavoriteRemoteDataSourceProvider;

	public Provider<YLFavoriteRepository> yLFavoriteRepositoryProvider;

	public Provider<FirebaseAnalyticsProxy> firebaseAnalyticsProxyProvider;

	public Provider<Router> routerProvider;

	public Provider<BillingClientSecurity> billingClientSecurityProvider;

	public Provider<WelcomeUseCase> welcomeUseCaseProvider;

	public Provider<YLAuthRemoteDataSource> yLAuthRemoteDataSourceProvider;

	public Provider<AuthJSONMapper> authJSONMapperProvider;

	public Provider<YLAuthRepository> yLAuthRepositoryProvider;

	public Provider<AtomLayoutRemoteDataSource> atomLayoutRemoteDataSourceProvider;

	public Provider<AtomPropertyRemoteDataSource> atomPropertyRemoteDataSourceProvider;

	public Provider<AtomDataRemoteDataSource> atomDataRemoteDataSourceProvider;

	// Id 49. Shared by the grid (48), horizontal scroll (51) and carousel (52) block mappers. It
	// needs the atom data source (50) itself.
	public Provider<ItemMapper> itemMapperProvider;

	public Provider<GridBlockMapper> gridBlockMapperProvider;

	public Provider<HorizontalScrollBlockMapper> horizontalScrollBlockMapperProvider;

	public Provider<CarouselBlockMapper> carouselBlockMapperProvider;

	public Provider<TitleBlockMapper> titleBlockMapperProvider;

	public Provider<TitleButtonBlockMapper> titleButtonBlockMapperProvider;

	public Provider<ButtonBlockMapper> buttonBlockMapperProvider;

	public Provider<PointCardBlockMapper> pointCardBlockMapperProvider;

	public Provider<VideoBlockMapper> videoBlockMapperProvider;

	// Id 47. Combines the eight data-layer block mappers with ids 48 and 51 to 57.
	public Provider<BlockMapper> blockMapperProvider;

	public Provider<LayoutMapper> layoutMapperProvider;

	public Provider<AtomPageRepository> atomPageRepositoryProvider;

	// Id 42, top of the atom page chain. The use case (42) sits over the repository (43), which
	// needs the layout (44) and property (45) sources plus the layout mapper (46). The layout
	// mapper needs the block mapper (47).
	public Provider<FetchPageUseCase> fetchPageUseCaseProvider;

	// Id 59. Like 58 and 60, it is built with its own map from basicPageMapperMap.
	public Provider<MainSpaceMapper> mainSpaceMapperProvider;

	public Provider<WrapGroupMapper> wrapGroupMapperProvider;

	public Provider<UnknownBlockMapper> unknownBlockMapperProvider;

	// Presentation-layer mapper with id 62. The numeral suffix keeps it apart from the data-layer
	// titleBlockMapperProvider (id 53), which has the same simple name.
	public Provider<li.yapp.sdk.features.atom.presentation.viewmodel.mapper.TitleBlockMapper> titleBlockMapperProvider2;

	public Provider<li.yapp.sdk.features.atom.presentation.viewmodel.mapper.TitleButtonBlockMapper> titleButtonBlockMapperProvider2;

	public Provider<li.yapp.sdk.features.atom.presentation.viewmodel.mapper.ButtonBlockMapper> buttonBlockMapperProvider2;

	// Id 66, first of the item mappers 66 to 77 that itemMapperMap collects.
	public Provider<UnknownItemMapper> unknownItemMapperProvider;

	public Provider<HorizontalAItemMapper> horizontalAItemMapperProvider;

	public Provider<HorizontalBItemMapper> horizontalBItemMapperProvider;

	public Provider<HorizontalCItemMapper> horizontalCItemMapperProvider;

	public Provider<VerticalAItemMapper> verticalAItemMapperProvider;

	public Provider<VerticalBItemMapper> verticalBItemMapperProvider;

	public Provider<VerticalCItemMapper> verticalCItemMapperProvider;

	public Provider<VerticalDItemMapper> verticalDItemMapperProvider;

	public Provider<VerticalEItemMapper> verticalEItemMapperProvider;

	public Provider<ImageAItemMapper> imageAItemMapperProvider;

	public Provider<TextAItemMapper> textAItemMapperProvider;

	public Provider<VideoAItemMapper> videoAItemMapperProvider;

	public Provider<li.yapp.sdk.features.atom.presentation.viewmodel.mapper.GridBlockMapper> gridBlockMapperProvider2;

	public Provider<li.yapp.sdk.features.atom.presentation.viewmodel.mapper.HorizontalScrollBlockMapper> horizontalScrollBlockMapperProvider2;

	public Provider<li.yapp.sdk.features.atom.presentation.viewmodel.mapper.CarouselBlockMapper> carouselBlockMapperProvider2;

	public Provider<li.yapp.sdk.features.atom.presentation.viewmodel.mapper.PointCardBlockMapper> pointCardBlockMapperProvider2;

	public Provider<li.yapp.sdk.features.atom.presentation.viewmodel.mapper.VideoBlockMapper> videoBlockMapperProvider2;

	// Id 58. basicPageMapperMap puts it in the map with ids 59 to 65 and 78 to 81. The item
	// mappers 66 to 77 go into itemMapperMap instead.
	public Provider<BasicPageBlueprintMapper> basicPageBlueprintMapperProvider;

	// Id 82. Its case builds a location client and a settings client from the context.
	public Provider<LocationRepository> locationRepositoryProvider;

	public Provider<CatalogRemoteDataSource> catalogRemoteDataSourceProvider;

	public Provider<CatalogMapper> catalogMapperProvider;

	public Provider<CatalogRepository> catalogRepositoryProvider;

	public Provider<CatalogUseCase> catalogUseCaseProvider;

	// Id 88, the ecconnect TextAppearanceMapper. It is not the atom-layer class of the same name
	// that layoutAppearanceMapperFactory builds. Read by ids 93, 96, 99, 100, 102 and 135.
	public Provider<TextAppearanceMapper> textAppearanceMapperProvider;

	public Provider<YLEcConnectRemoteDataSource> yLEcConnectRemoteDataSourceProvider;

	// Id 94. Read by ids 93, 99, 100, 102 and 135.
	public Provider<ContainerAppearanceMapper> containerAppearanceMapperProvider;

	public Provider<IconImageAppearanceMapper> iconImageAppearanceMapperProvider;

	public Provider<EditTextAppearanceMapper> editTextAppearanceMapperProvider;

	public Provider<ThumbnailImageAppearanceMapper> thumbnailImageAppearanceMapperProvider;

	public Provider<ListViewAppearanceMapper> listViewAppearanceMapperProvider;

	public Provider<DetailViewAppearanceMapper> detailViewAppearanceMapperProvider;

	public Provider<PriceTextBoxAppearanceMapper> priceTextBoxAppearanceMapperProvider;

	public Provider<RadioButtonAppearanceMapper> radioButtonAppearanceMapperProvider;

	public Provider<SearchViewAppearanceMapper> searchViewAppearanceMapperProvider;

	public Provider<ListBorderAppearanceMapper> listBorderAppearanceMapperProvider;

	public Provider<FreeWordSearchViewAppearanceMapper> freeWordSearchViewAppearanceMapperProvider;

	// Id 92. Gathers the list view (93), detail view (98), search view (99) and free-word search
	// view (102) appearance mappers.
	public Provider<AppearanceMapper> appearanceMapperProvider;

	// Id 90. Shared by the detail (89), appearance (105) and list (106) use cases.
	public Provider<YLEcConnectRepository> yLEcConnectRepositoryProvider;

	public Provider<YLEcConnectDetailUseCase> yLEcConnectDetailUseCaseProvider;

	public Provider<FavoriteUseCase> favoriteUseCaseProvider;

	public Provider<GetEcConnectAppearanceUseCase> getEcConnectAppearanceUseCaseProvider;

	public Provider<YLEcConnectListUseCase> yLEcConnectListUseCaseProvider;

	public Provider<YLPhotoRemoteDataSource> yLPhotoRemoteDataSourceProvider;

	public Provider<YLPhotoRepository> yLPhotoRepositoryProvider;

	public Provider<YLPhotoUseCase> yLPhotoUseCaseProvider;

	public Provider<CheckinRemoteDataSource> checkinRemoteDataSourceProvider;

	public Provider<CheckinMapper> checkinMapperProvider;

	public Provider<CheckinRepository> checkinRepositoryProvider;

	public Provider<CheckinUseCase> checkinUseCaseProvider;

	// Id 114, first of three validators (114 to 116). Each is built only from
	// eh.b_2.a(contextHolder).
	public Provider<InputTextComponentValidator> inputTextComponentValidatorProvider;

	public Provider<InputSelectComponentValidator> inputSelectComponentValidatorProvider;

	public Provider<InputDateComponentValidator> inputDateComponentValidatorProvider;

	// Id 117. Its case gathers the eight parameter mappers with ids 118 to 125.
	public Provider<FromLayoutInfoMapper> fromLayoutInfoMapperProvider;

	public Provider<TextParamsMapper> textParamsMapperProvider;

	public Provider<ImageParamsMapper> imageParamsMapperProvider;

	// Id 120. Also read by the address (124) and name (125) mappers.
	public Provider<InputTextParamsMapper> inputTextParamsMapperProvider;

	// Id 121. Also read by the bottom sheet shop (122) and address (124) mappers.
	public Provider<BottomSheetParamsMapper> bottomSheetParamsMapperProvider;

	public Provider<BottomSheetShopParamsMapper> bottomSheetShopParamsMapperProvider;

	public Provider<DateParamsMapper> dateParamsMapperProvider;

	public Provider<AddressParamsMapper> addressParamsMapperProvider;

	public Provider<NameParamsMapper> nameParamsMapperProvider;

	public Provider<ScrollMenuRemoteDataSource> scrollMenuRemoteDataSourceProvider;

	public Provider<ScrollMenuDataMapper> scrollMenuDataMapperProvider;

	public Provider<YLBarcodeReaderHistoryUseCase> yLBarcodeReaderHistoryUseCaseProvider;

	// Id 130. Shared by the book reader use case (129) and the PDF reader use case (140).
	public Provider<YLBookReaderRepository> yLBookReaderRepositoryProvider;

	public Provider<YLBookReaderUseCase> yLBookReaderUseCaseProvider;

	public Provider<YLBookRepository> yLBookRepositoryProvider;

	public Provider<YLBookUseCase> yLBookUseCaseProvider;

	// Id 133. Built from the context alone.
	public Provider<YLCouponManager> yLCouponManagerProvider;

	public Provider<SearchItemMapper> searchItemMapperProvider;

	public Provider<ChildQueryParamsMapper> childQueryParamsMapperProvider;

	public Provider<YLEcConnectSearchRepository> yLEcConnectSearchRepositoryProvider;

	public Provider<YLMusicRemoteDataSource> yLMusicRemoteDataSourceProvider;

	public Provider<YLMusicLocalDataSource> yLMusicLocalDataSourceProvider;

	public Provider<YLMusicRepository> yLMusicRepositoryProvider;

	public Provider<YLPdfReaderUseCase> yLPdfReaderUseCaseProvider;

	public Provider<YLPrSearchRepository> yLPrSearchRepositoryProvider;

	// Id 141. It sits above the search repository of id 142, the highest id any case handles.
	public Provider<YLPrSearchUseCase> yLPrSearchUseCaseProvider;

	// Takes the context holder and the seven modules. The argument order differs from the order
	// passed to initialize, so keep callers matched by type and name, not by position.
	public ApplicationComponent(eh.a_2 contextHolder, ApplicationModule applicationModule,
			CoroutineModule coroutineModule, NetworkModule networkModule, OkHttpClientModule okHttpClientModule,
			Point2Module point2Module, RoomModule roomModule, WorkerModule workerModule) {
		this.applicationModule = applicationModule;
		this.coroutineModule = coroutineModule;
		this.contextHolder = contextHolder;
		this.point2Module = point2Module;
		this.roomModule = roomModule;
		this.okHttpClientModule = okHttpClientModule;
		this.workerModule = workerModule;
		this.networkModule = networkModule;
		// Every module field is assigned above this call. The providers built in initialize hold
		// self and read those fields through componentImpl when get runs, so the fields must be
		// set before any such get.
		initialize(point2Module, applicationModule, roomModule, contextHolder, coroutineModule, workerModule, okHttpClientModule, networkModule);
	}

	// Assigns each Provider field using the id of the SwitchingProvider case that constructs its
	// type. For example, id 4 goes to provideRoomProvider and id 3 to the DAO provider that reads
	// it.
	@SuppressWarnings("unchecked")
	private void initialize(final Point2Module point2Module,
			final ApplicationModule applicationModule, final RoomModule roomModule,
			final eh.a_2 contextHolder, final CoroutineModule coroutineModule,
			final WorkerModule workerModule, final OkHttpClientModule okHttpClientModule,
			final NetworkModule networkModule) {
		// Each id below matches a case in SwitchingProvider.get. Ids run from 0 to 142 and none is
		// given to two fields. The listing is not in id order, for example 4 before 3 and 10
		// before 9.
		this.applicationCoroutineScopeProvider = f_2.i(self, 0);
		this.exoPlayerInstancePool = f_2.i(self, 83);
		// The only field built with new SwitchingProvider directly. It is the value placed in the
		// worker map in injectYappliApplication.
		this.yappliWorkerProvider = new SwitchingProvider<>(self, 1);
		this.provideAdIdManagerProvider = f_2.i(self, 2);
		this.provideRoomProvider = f_2.i(self, 4);
		this.provideYappliAnalyticsDataDaoProvider = f_2.i(self, 3);
		this.yLNotificationRemoteDataSourceProvider = f_2.i(self, 8);
		this.providesIoDispatcherProvider = f_2.i(self, 10);
		this.yLNotificationLocalDataSourceProvider = f_2.i(self, 9);
		this.yLNotificationRepositoryProvider = f_2.i(self, 7);
		this.yLNotificationUseCaseProvider = f_2.i(self, 6);
		this.yLNotifierProvider = f_2.i(self, 5);
		this.applicationDesignSettingsRepositoryProvider = f_2.i(self, 11);
		this.getApplicationDesignSettingsUseCaseProvider = f_2.i(self, 12);
		this.reviewDataStoreDataSourceProvider = f_2.i(self, 14);
		this.providesDefaultDispatcherProvider = f_2.i(self, 15);
		this.yappliDataHubProxyProvider = f_2.i(self, 16);
		this.reviewDialogManagerProvider = f_2.i(self, 13);
		this.provideOkHttpClientProvider = f_2.i(self, 18);
		this.provideCoilImageLoaderProvider = f_2.i(self, 17);
		this.provideEcConnectSearchHistoryDaoProvider = f_2.i(self, 22);
		this.ecConnectFreeWordSearchLocalDataSourceProvider = f_2.i(self, 21);
		this.yLEcConnectFreeWordSearchRepositoryProvider = f_2.i(self, 20);
		this.provideNewsSearchHistoryDaoProvider = f_2.i(self, 25);
		this.yLPrSearchHistoryLocalDataSourceProvider = f_2.i(self, 24);
		this.yLPrSearchHistoryRepositoryProvider = f_2.i(self, 23);
		this.provideBarcodeReaderHistoryDaoProvider = f_2.i(self, 28);
		this.yLBarcodeReaderHistoryLocalDataSourceProvider = f_2.i(self, 27);
		this.yLBarcodeReaderHistoryRepositoryProvider = f_2.i(self, 26);
		this.provideSearchBarHistoryDaoProvider = f_2.i(self, 31);
		this.searchBarHistoryLocalDataSourceProvider = f_2.i(self, 30);
		this.searchBarHistoryRepositoryProvider = f_2.i(self, 29);
		this.yLBoomerangAppSettingsProvider = f_2.i(self, 19);
		this.anywhereActivityResultLauncherProvider = f_2.i(self, 32);
		this.yLFavoriteRemoteDataSourceProvider = f_2.i(self, 34);
		this.yLFavoriteRepositoryProvider = f_2.i(self, 33);
		this.firebaseAnalyticsProxyProvider = f_2.i(self, 35);
		this.routerProvider = f_2.i(self, 36);
		this.billingClientSecurityProvider = f_2.i(self, 37);
		this.welcomeUseCaseProvider = f_2.i(self, 38);
		this.yLAuthRemoteDataSourceProvider = f_2.i(self, 40);
		this.authJSONMapperProvider = f_2.i(self, 41);
		this.yLAuthRepositoryProvider = f_2.i(self, 39);
		this.atomLayoutRemoteDataSourceProvider = f_2.i(self, 44);
		this.atomPropertyRemoteDataSourceProvider = f_2.i(self, 45);
		this.atomDataRemoteDataSourceProvider = f_2.i(self, 50);
		this.itemMapperProvider = f_2.i(self, 49);
		this.gridBlockMapperProvider = f_2.i(self, 48);
		this.horizontalScrollBlockMapperProvider = f_2.i(self, 51);
		this.carouselBlockMapperProvider = f_2.i(self, 52);
		this.titleBlockMapperProvider = f_2.i(self, 53);
		this.titleButtonBlockMapperProvider = f_2.i(self, 54);
		this.buttonBlockMapperProvider = f_2.i(self, 55);
		this.pointCardBlockMapperProvider = f_2.i(self, 56);
		this.videoBlockMapperProvider = f_2.i(self, 57);
		this.blockMapperProvider = f_2.i(self, 47);
		this.layoutMapperProvider = f_2.i(self, 46);
		this.atomPageRepositoryProvider = f_2.i(self, 43);
		this.fetchPageUseCaseProvider = f_2.i(self, 42);
		this.mainSpaceMapperProvider = f_2.i(self, 59);
		this.wrapGroupMapperProvider = f_2.i(self, 60);
		this.unknownBlockMapperProvider = f_2.i(self, 61);
		this.titleBlockMapperProvider2 = f_2.i(self, 62);
		this.titleButtonBlockMapperProvider2 = f_2.i(self, 63);
		this.buttonBlockMapperProvider2 = f_2.i(self, 64);
		this.unknownItemMapperProvider = f_2.i(self, 66);
		this.horizontalAItemMapperProvider = f_2.i(self, 67);
		this.horizontalBItemMapperProvider = f_2.i(self, 68);
		this.horizontalCItemMapperProvider = f_2.i(self, 69);
		this.verticalAItemMapperProvider = f_2.i(self, 70);
		this.verticalBItemMapperProvider = f_2.i(self, 71);
		this.verticalCItemMapperProvider = f_2.i(self, 72);
		this.verticalDItemMapperProvider = f_2.i(self, 73);
		this.verticalEItemMapperProvider = f_2.i(self, 74);
		this.imageAItemMapperProvider = f_2.i(self, 75);
		this.textAItemMapperProvider = f_2.i(self, 76);
		this.videoAItemMapperProvider = f_2.i(self, 77);
		this.gridBlockMapperProvider2 = f_2.i(self, 65);
		this.horizontalScrollBlockMapperProvider2 = f_2.i(self, 78);
		this.carouselBlockMapperProvider2 = f_2.i(self, 79);
		this.pointCardBlockMapperProvider2 = f_2.i(self, 80);
		this.videoBlockMapperProvider2 = f_2.i(self, 81);
		this.basicPageBlueprintMapperProvider = f_2.i(self, 58);
		this.locationRepositoryProvider = f_2.i(self, 82);
		this.catalogRemoteDataSourceProvider = f_2.i(self, 86);
		this.catalogMapperProvider = f_2.i(self, 87);
		this.catalogRepositoryProvider = f_2.i(self, 85);
		this.catalogUseCaseProvider = f_2.i(self, 84);
		this.textAppearanceMapperProvider = f_2.i(self, 88);
		this.yLEcConnectRemoteDataSourceProvider = f_2.i(self, 91);
		this.containerAppearanceMapperProvider = f_2.i(self, 94);
		this.iconImageAppearanceMapperProvider = f_2.i(self, 95);
		this.editTextAppearanceMapperProvider = f_2.i(self, 96);
		this.thumbnailImageAppearanceMapperProvider = f_2.i(self, 97);
		this.listViewAppearanceMapperProvider = f_2.i(self, 93);
		this.detailViewAppearanceMapperProvider = f_2.i(self, 98);
		this.priceTextBoxAppearanceMapperProvider = f_2.i(self, 100);
		this.radioButtonAppearanceMapperProvider = f_2.i(self, 101);
		this.searchViewAppearanceMapperProvider = f_2.i(self, 99);
		this.listBorderAppearanceMapperProvider = f_2.i(self, 103);
		this.freeWordSearchViewAppearanceMapperProvider = f_2.i(self, 102);
		this.appearanceMapperProvider = f_2.i(self, 92);
		this.yLEcConnectRepositoryProvider = f_2.i(self, 90);
		this.yLEcConnectDetailUseCaseProvider = f_2.i(self, 89);
		this.favoriteUseCaseProvider = f_2.i(self, 104);
		this.getEcConnectAppearanceUseCaseProvider = f_2.i(self, 105);
		this.yLEcConnectListUseCaseProvider = f_2.i(self, 106);
		this.yLPhotoRemoteDataSourceProvider = f_2.i(self, 109);
		this.yLPhotoRepositoryProvider = f_2.i(self, 108);
		this.yLPhotoUseCaseProvider = f_2.i(self, 107);
		this.checkinRemoteDataSourceProvider = f_2.i(self, 112);
		this.checkinMapperProvider = f_2.i(self, 113);
		this.checkinRepositoryProvider = f_2.i(self, 111);
		this.checkinUseCaseProvider = f_2.i(self, 110);
		this.inputTextComponentValidatorProvider = f_2.i(self, 114);
		this.inputSelectComponentValidatorProvider = f_2.i(self, 115);
		this.inputDateComponentValidatorProvider = f_2.i(self, 116);
		this.textParamsMapperProvider = f_2.i(self, 118);
		this.imageParamsMapperProvider = f_2.i(self, 119);
		this.inputTextParamsMapperProvider = f_2.i(self, 120);
		this.bottomSheetParamsMapperProvider = f_2.i(self, 121);
		this.bottomSheetShopParamsMapperProvider = f_2.i(self, 122);
		this.dateParamsMapperProvider = f_2.i(self, 123);
		this.addressParamsMapperProvider = f_2.i(self, 124);
		this.nameParamsMapperProvider = f_2.i(self, 125);
		this.fromLayoutInfoMapperProvider = f_2.i(self, 117);
		this.scrollMenuRemoteDataSourceProvider = f_2.i(self, 126);
		this.scrollMenuDataMapperProvider = f_2.i(self, 127);
		this.yLBarcodeReaderHistoryUseCaseProvider = f_2.i(self, 128);
		this.yLBookReaderRepositoryProvider = f_2.i(self, 130);
		this.yLBookReaderUseCaseProvider = f_2.i(self, 129);
		this.yLBookRepositoryProvider = f_2.i(self, 132);
		this.yLBookUseCaseProvider = f_2.i(self, 131);
		this.yLCouponManagerProvider = f_2.i(self, 133);
		this.searchItemMapperProvider = f_2.i(self, 135);
		this.childQueryParamsMapperProvider = f_2.i(self, 136);
		this.yLEcConnectSearchRepositoryProvider = f_2.i(self, 134);
		this.yLMusicRemoteDataSourceProvider = f_2.i(self, 138);
		this.yLMusicLocalDataSourceProvider = f_2.i(self, 139);
		this.yLMusicRepositoryProvider = f_2.i(self, 137);
		this.yLPdfReaderUseCaseProvider = f_2.i(self, 140);
		this.yLPrSearchRepositoryProvider = f_2.i(self, 142);
		this.yLPrSearchUseCaseProvider = f_2.i(self, 141);
	}

	// The private injector's return value is dropped; the receiver is filled in place.
	@Override
	public void injectYLGeoFenceBroadcastReceiver(YLGeoFenceBroadcastReceiver ylGeoFenceBroadcastReceiver) {
		injectYLGeoFenceBroadcastReceiver2(ylGeoFenceBroadcastReceiver);
	}

	// Builds a new BillingManager on every call. A fresh BillingClientMapper is made from the
	// context and the security object of id 37 and wrapped in a fresh BillingUseCase. The default
	// dispatcher (id 15) is added, along with a main dispatcher taken straight from
	// coroutineModule.
	@Override
	 public BillingManager billingManager() {
		Context context = contextHolder.a;
		he.a_2.i(context);
		BillingClientSecurity security = billingClientSecurityProvider.get();
		BillingClientMapper mapper = new BillingClientMapper(context, security);
		BillingUseCase billingUseCase = new BillingUseCase(mapper);
		return new BillingManager(billingUseCase, providesDefaultDispatcherProvider.get(), CoroutineModule_ProvidesMainDispatcherFactory.providesMainDispatcher(coroutineModule));
	}

	@Override
	 public GetApplicationDesignSettingsUseCase getApplicationDesignSettingsUseCase() {
		return getApplicationDesignSettingsUseCaseProvider.get();
	}

	@Override
	 public YappliDataHubProxy yappliDataHubProxy() {
		return yappliDataHubProxyProvider.get();
	}

	// New AuthenticationManager per call, built only from the context; no provider field backs it.
	@Override
	 public AuthenticationManager authenticationManager() {
		Context context = contextHolder.a;
		he.a_2.i(context);
		return new AuthenticationManager(context);
	}

	// Returns the repository of id 20, the same provider that feeds YLBoomerangAppSettings in case
	// 19.
	@Override
	 public YLEcConnectFreeWordSearchRepository ecConnectFreeWordSearchRepository() {
		return yLEcConnectFreeWordSearchRepositoryProvider.get();
	}

	// Id 32. The same provider is injected into the application.
	@Override
	 public AnywhereActivityResultLauncher anywhereActivityResultLauncher() {
		return anywhereActivityResultLauncherProvider.get();
	}

	// Id 33. The same provider backs FavoriteUseCase in case 104.
	@Override
	 public YLFavoriteRepository favoriteRepository() {
		return yLFavoriteRepositoryProvider.get();
	}

	// Id 35. Its case builds the proxy from a fresh Resources and a fresh YLDefaultManager.
	@Override
	 public FirebaseAnalyticsProxy firebaseAnalyticsProxy() {
		return firebaseAnalyticsProxyProvider.get();
	}

	// Id 36. The same provider also goes to the presentation TitleButtonBlockMapper in case 63.
	@Override
	 public Router router() {
		return routerProvider.get();
	}

	// Delegates to the private injector, which returns the same instance it filled.
	@Override
	 public void injectApplication(YappliApplication yappliApplication) {
		injectYappliApplication(yappliApplication);
	}

	// Reads a static field of q0_2. None of this component's modules or providers is involved.
	@Override
	 public q0_2 sdkConfig() {
		return q0_2.m;
	}

	// Each call makes a new builder that holds this component, so components built from it can
	// reach the providers defined here.
	@Override
	 public ActivityComponentBuilder newActivityComponentBuilder() {
		return new ActivityComponentBuilder(self);
	}

	@Override
	 public FragmentComponentBuilder newFragmentComponentBuilder() {
		return new FragmentComponentBuilder(self);
	}

	// Id 2. The same provider feeds the OkHttpClient and the worker factory.
	@Override
	 public YLAdIDManager ylAdIdManager() {
		return provideAdIdManagerProvider.get();
	}

	// Id 5. injectYappliApplication also calls this method.
	@Override
	 public YLNotifier notifier() {
		return yLNotifierProvider.get();
	}

	// New RequestCacheObservable on every call, each over the OkHttpClient from id 18.
	// injectYappliApplication uses this method, not a provider field.
	@Override
	 public RequestCacheObservable requestCacheObservable() {
		return new RequestCacheObservable(provideOkHttpClientProvider.get());
	}

	// Calls the NetworkModule factory on every call. Many cases (8, 34, 39, 40, 44, 45, 50, 86, 91
	// and more) call this method directly, so each of those bindings gets whatever the factory
	// returns at its own construction.
	@Override
	 public YLService service() {
		return NetworkModule_ServiceFactory.service(networkModule, eh.b_2.a(contextHolder));
	}

	// Calls the module factory each time. Cases 16, 34, 36 and 56 call the same factory directly
	// instead of this method.
	@Override
	 public Gson gson() {
		return ApplicationModule_ProvideGsonFactory.provideGson(applicationModule);
	}

	@Override
	 public OkHttpClient okHttpClient() {
		return provideOkHttpClientProvider.get();
	}

	// Calls the module factory on each call; case 56 uses the same factory directly.
	@Override
	 public CookieManager cookieManager() {
		return ApplicationModule_ProvideCookieManagerFactory.provideCookieManager(applicationModule);
	}

	// Fills the application's fields in the order below. requestCacheObservable and notifier come
	// through their accessor methods and the rest through provider fields. Returns the same
	// instance it received.
	private YappliApplication injectYappliApplication(YappliApplication instance) {
		BaseApplication_MembersInjector.injectApplicationCoroutineScope(instance, applicationCoroutineScopeProvider.get());
		BaseApplication_MembersInjector.injectRequestCacheObservable(instance, requestCacheObservable());
		// Id 1. The worker factory gets this provider itself, not a built worker factory, so
		// building happens only when something calls get on it. Each such call runs case 1 again.
		SwitchingProvider workerProvider = yappliWorkerProvider;
		h_2.a(YappliDataHubProxy.Worker.class, workerProvider);
		// Single-entry map: worker class -> its provider
		p0_2 workerProviders = p0_2.g(1, new Object[]{YappliDataHubProxy.Worker.class, workerProvider});
		// The map has a single entry keyed by YappliDataHubProxy.Worker.class. That is the only
		// key the resulting worker factory receives.
		BaseApplication_MembersInjector.injectWorkerFactory(instance, WorkerModule_ProvideWorkerFactoryFactory.provideWorkerFactory(workerModule, workerProviders));
		BaseApplication_MembersInjector.injectNotifier(instance, notifier());
		// The repository (11) and the use case (12) are injected separately, although the use case
		// already wraps a repository from the same provider.
		BaseApplication_MembersInjector.injectApplicationDesignSettingsRepository(instance, applicationDesignSettingsRepositoryProvider.get());
		BaseApplication_MembersInjector.injectApplicationDesignSettingsUseCase(instance, (GetApplicationDesignSettingsUseCase) getApplicationDesignSettingsUseCaseProvider.get());
		BaseApplication_MembersInjector.injectReviewDialogManager(instance, (ReviewDialogManager) reviewDialogManagerProvider.get());
		BaseApplication_MembersInjector.injectImageLoader(instance, provideCoilImageLoaderProvider.get());
		BaseApplication_MembersInjector.injectBoomerangAppSettings(instance, (YLBoomerangAppSettings) yLBoomerangAppSettingsProvider.get());
		BaseApplication_MembersInjector.injectAnywhereActivityResultLauncher(instance, (AnywhereActivityResultLauncher) anywhereActivityResultLauncherProvider.get());

		return instance;
	}

	// Injects only the coroutine scope (id 0) and the notifier (id 5). It reads yLNotifierProvider
	// directly, the same provider notifier() returns.
	private YLGeoFenceBroadcastReceiver injectYLGeoFenceBroadcastReceiver2(YLGeoFenceBroadcastReceiver instance) {
		YLGeoFenceBroadcastReceiver_MembersInjector.injectApplicationCoroutineScope(instance, applicationCoroutineScopeProvider.get());
		YLGeoFenceBroadcastReceiver_MembersInjector.injectNotifier(instance, yLNotifierProvider.get());
		return instance;
	}

	// Builds a complete new mapper tree on every call; nothing is shared between calls or inside
	// one tree. One call constructs four BackgroundAppearanceMapper, three BorderAppearanceMapper,
	// three atom-layer TextAppearanceMapper and two ImageAppearanceMapper objects. Ten cases call
	// it (46, 48, 49 and 51 to 57), and each gets its own tree.
	public static LayoutAppearanceMapper layoutAppearanceMapperFactory(ApplicationComponent componentImpl) {
		return new LayoutAppearanceMapper(new SpaceAppearanceMapper(new BackgroundAppearanceMapper()),
										  new PageAppearanceMapper(),
										  new GroupAppearanceMapper(),
										  new BlockAppearanceMapper(
												  new BackgroundAppearanceMapper(),
												  new BorderAppearanceMapper(),
												  new li.yapp.sdk.features.atom.data.api.mapper.TextAppearanceMapper(),
												  new ButtonAppearanceMapper(
														  new BackgroundAppearanceMapper(),
														  new BorderAppearanceMapper(),
														  new li.yapp.sdk.features.atom.data.api.mapper.TextAppearanceMapper()
												  ),
												  new ImageAppearanceMapper()
										  ),
										  new ItemAppearanceMapper(
												  new BackgroundAppearanceMapper(),
												  new BorderAppearanceMapper(),
												  new ImageAppearanceMapper(),
												  new li.yapp.sdk.features.atom.data.api.mapper.TextAppearanceMapper()
										  ));
	}

	// Asks ApplicationModule for the application object, giving it eh.b_2.a(contextHolder). Cases
	// 38 and 141 each call this afresh.
	public static BaseApplication baseApplicationProvider(ApplicationComponent componentImpl) {
		return ApplicationModule_CustomApplicationFactory.customApplication(componentImpl.applicationModule, eh.b_2.a(componentImpl.contextHolder));
	}

	// Calls the module's resources factory on each use. Cases 35, 61, 65, 66, 78, 79, 80 and 135
	// all call this helper.
	public static Resources resourcesProvider(ApplicationComponent componentImpl) {
		Context context = componentImpl.contextHolder.a;
		he.a_2.i(context);
		return ApplicationModule_ProvideResourcesFactory.provideResources(componentImpl.applicationModule, context);
	}

	// Only case 13 calls this. Each call builds a new repository over the data store of id 14 and
	// a new remote source over service(). It then adds the default dispatcher (id 15), a date-time
	// value from ApplicationModule and the data hub proxy (id 16).
	public static ReviewUseCase reviewUseCaseProvider(ApplicationComponent componentImpl) {
		return new ReviewUseCase(new ReviewRepository(componentImpl.reviewDataStoreDataSourceProvider.get(),
													  new ReviewRemoteDataSource(componentImpl.service())
		),
								 componentImpl.providesDefaultDispatcherProvider.get(),
								 ApplicationModule_ProvideDateTimeFactory.provideDateTime(componentImpl.applicationModule),
								 componentImpl.yappliDataHubProxyProvider.get());
	}

	// Maps page, space, group and block entity classes to their blueprint mapper providers
	public static p0_2 basicPageMapperMap(ApplicationComponent componentImpl) {
		// Twelve builder.b calls pair each entity class with a Provider, not a built mapper. No
		// get is called while the map is filled, so case 58 can place its own provider in the map
		// it is built from.
		x_2.a_2 builder = x_2.a(12);
		builder.b(BasicPage.class, componentImpl.basicPageBlueprintMapperProvider);
		builder.b(MainSpace.class, componentImpl.mainSpaceMapperProvider);
		builder.b(WrapGroup.class, componentImpl.wrapGroupMapperProvider);
		builder.b(UnknownBlock.class, componentImpl.unknownBlockMapperProvider);
		builder.b(TitleBlock.class, componentImpl.titleBlockMapperProvider2);
		builder.b(TitleButtonBlock.class, componentImpl.titleButtonBlockMapperProvider2);
		builder.b(ButtonBlock.class, componentImpl.buttonBlockMapperProvider2);
		builder.b(GridBlock.class, componentImpl.gridBlockMapperProvider2);
		builder.b(HorizontalScrollBlock.class, componentImpl.horizontalScrollBlockMapperProvider2);
		builder.b(CarouselBlock.class, componentImpl.carouselBlockMapperProvider2);
		builder.b(PointCardBlock.class, componentImpl.pointCardBlockMapperProvider2);
		builder.b(VideoBlock.class, componentImpl.videoBlockMapperProvider2);
		// Cases 58, 59 and 60 each call this helper, and each call starts a new builder. Each of
		// those mappers therefore gets its own map of the same twelve providers.
		return builder.a();
	}

	// Maps item entity classes to their mapper providers
	public static p0_2 itemMapperMap(ApplicationComponent componentImpl) {
		// Twelve item classes pair with ids 66 to 77 in the same order. No get is called while
		// filling it. Cases 65, 78 and 79 call this helper.
		x_2.a_2 builder = x_2.a(12);
		builder.b(UnknownItem.class, componentImpl.unknownItemMapperProvider);
		builder.b(HorizontalAItem.class, componentImpl.horizontalAItemMapperProvider);
		builder.b(HorizontalBItem.class, componentImpl.horizontalBItemMapperProvider);
		builder.b(HorizontalCItem.class, componentImpl.horizontalCItemMapperProvider);
		builder.b(VerticalAItem.class, componentImpl.verticalAItemMapperProvider);
		builder.b(VerticalBItem.class, componentImpl.verticalBItemMapperProvider);
		builder.b(VerticalCItem.class, componentImpl.verticalCItemMapperProvider);
		builder.b(VerticalDItem.class, componentImpl.verticalDItemMapperProvider);
		builder.b(VerticalEItem.class, componentImpl.verticalEItemMapperProvider);
		builder.b(ImageAItem.class, componentImpl.imageAItemMapperProvider);
		builder.b(TextAItem.class, componentImpl.textAItemMapperProvider);
		builder.b(VideoAItem.class, componentImpl.videoAItemMapperProvider);
		return builder.a();
	}

	// Builds a YLDefaultManager from the context on each call. Cases 9, 35 and 38 each get their
	// own through this helper.
	public static YLDefaultManager ylDefaultManagerProvider(ApplicationComponent componentImpl) {
		Context context = componentImpl.contextHolder.a;
		he.a_2.i(context);
		return ApplicationModule_ProvideYLDefaultManagerFactory.provideYLDefaultManager(componentImpl.applicationModule, context);
	}

	// Builds the binding with the given id; ids are grouped in blocks of 100
	public static final class SwitchingProvider<T> implements Provider<T> {
		/**
		 * Component whose fields and static helpers every case reads.
		 */
		public final ApplicationComponent componentImpl;

		/**
		 * Selects the case. Values 0 to 142 are handled; any other value throws AssertionError.
		 */
		public final int switchingId;

		public SwitchingProvider(ApplicationComponent componentImpl, int switchingId) {
			this.componentImpl = componentImpl;
			this.switchingId = switchingId;
		}

		/**
		 * Stores no result: every call constructs anew, so any reuse depends on how a caller holds
		 * the provider. Cases call get on other provider fields, so dependencies resolve
		 * recursively. For example, id 5 reaches ids 6, 7, 8, 9 and 10 in turn.
		 */
		@SuppressWarnings("unchecked")
		@Override
		public T get() {
			// Integer division picks the block: 57/100 is 0 and 117/100 is 1. Java truncates
			// toward zero, so -3 also lands in block 0 and then hits that block's default. 250
			// falls to the outer default.
			switch (switchingId / 100) {
				case 0:
					switch (switchingId) {
						case 0:
							// Id 0: the scope comes straight from CoroutineModule with no other
							// dependency.
							return (T) CoroutineModule_ProvideApplicationCoroutineScopeFactory.provideApplicationCoroutineScope(componentImpl.coroutineModule);
						case 1:
							// Id 1 reads ids 2 and 3 through their providers, and id 3 in turn
							// needs id 4.
							return (T) WorkerModule_ProvideYappliAnalyticsWorkerFactoryFactory.provideYappliAnalyticsWorkerFactory(componentImpl.workerModule,
									eh.b_2.a(componentImpl.contextHolder),
									componentImpl.provideAdIdManagerProvider.get(),
									componentImpl.provideYappliAnalyticsDataDaoProvider.get());
						case 2:
							// Id 2 has no dependencies; a new YLAdIDManager each time this get
							// runs.
							return (T) new YLAdIDManager();
						case 3:
							return (T) RoomModule_ProvideYappliAnalyticsDataDaoFactory.provideYappliAnalyticsDataDao(componentImpl.roomModule,
									componentImpl.provideRoomProvider.get());
						// Id 4: the Room configuration from ApplicationModule and the context. Ids
						// 3, 22, 25, 28 and 31 all derive their DAOs from it.
						case 4: {
							Context context = componentImpl.contextHolder.a;
							he.a_2.i(context);
							return (T) ApplicationModule_ProvideRoomFactory.provideRoom(componentImpl.applicationModule, context);
						}
						case 5: {
							YLNotificationUseCase useCase = componentImpl.yLNotificationUseCaseProvider.get();
							Context context = componentImpl.contextHolder.a;
							he.a_2.i(context);
							return (T) new YLNotifier(useCase, context);
						}
						case 6:
							return (T) new YLNotificationUseCase(componentImpl.yLNotificationRepositoryProvider.get());
						case 7:
							// The repository combines the remote (8) and local (9) sources with
							// eh.b_2.a(contextHolder).
							return (T) new YLNotificationRepository(componentImpl.yLNotificationRemoteDataSourceProvider.get(),
									componentImpl.yLNotificationLocalDataSourceProvider.get(), eh.b_2.a(componentImpl.contextHolder)
							);
						case 8:
							return (T) new YLNotificationRemoteDataSource(componentImpl.service());
						case 9:
							// The local source gets its own YLDefaultManager from the helper, plus
							// the IO dispatcher (id 10).
							return (T) new YLNotificationLocalDataSource(eh.b_2.a(componentImpl.contextHolder),
									ApplicationComponent.ylDefaultManagerProvider(componentImpl),
									componentImpl.providesIoDispatcherProvider.get()
							);
						case 10:
							return (T) CoroutineModule_ProvidesIoDispatcherFactory.providesIoDispatcher(componentImpl.coroutineModule);
						case 11:
							return (T) new ApplicationDesignSettingsRepository();
						case 12:
							return (T) new GetApplicationDesignSettingsUseCase(componentImpl.applicationDesignSettingsRepositoryProvider.get());
						case 13:
							// Goes through reviewUseCaseProvider, so each ReviewDialogManager
							// built here comes with a freshly built ReviewUseCase graph.
							return (T) new ReviewDialogManager(ApplicationComponent.reviewUseCaseProvider(componentImpl));
						case 14: {
							Context context = componentImpl.contextHolder.a;
							he.a_2.i(context);
							return (T) new ReviewDataStoreDataSource(context);
						}
						case 15:
							return (T) CoroutineModule_ProvidesDefaultDispatcherFactory.providesDefaultDispatcher(componentImpl.coroutineModule);
						case 16: {
							Context context = componentImpl.contextHolder.a;
							he.a_2.i(context);
							// Gson comes from the module directly. The DAO (id 3) is the one also
							// given to the worker factory in case 1.
							return (T) new YappliDataHubProxy(context, ApplicationModule_ProvideGsonFactory.provideGson(componentImpl.applicationModule),
									componentImpl.provideYappliAnalyticsDataDaoProvider.get()
							);
						}
						case 17: {
							Context context = componentImpl.contextHolder.a;
							he.a_2.i(context);
							// The image loader reuses the OkHttpClient of id 18, the same client
							// provider behind okHttpClient() and requestCacheObservable().
							return (T) ApplicationModule_ProvideCoilImageLoaderFactory.provideCoilImageLoader(componentImpl.applicationModule, context,
									componentImpl.provideOkHttpClientProvider.get());
						}
						case 18: {
							Context context = componentImpl.contextHolder.a;
							he.a_2.i(context);
							// The OkHttpClient needs the AdIDManager of id 2, which case 1 also
							// reads.
							return (T) OkHttpClientModule_ProvideOkHttpClientFactory.provideOkHttpClient(componentImpl.okHttpClientModule, context,
									componentImpl.provideAdIdManagerProvider.get());
						}
						case 19:
							// Argument order: ec-connect free-word history (20), PR search history
							// (23), barcode reader history (26), search bar history (29).
							return (T) new YLBoomerangAppSettings(componentImpl.yLEcConnectFreeWordSearchRepositoryProvider.get(),
									componentImpl.yLPrSearchHistoryRepositoryProvider.get(), componentImpl.yLBarcodeReaderHistoryRepositoryProvider.get(),
									componentImpl.searchBarHistoryRepositoryProvider.get());
						case 20:
							return (T) new YLEcConnectFreeWordSearchRepository(componentImpl.ecConnectFreeWordSearchLocalDataSourceProvider.get());
						case 21:
							return (T) new EcConnectFreeWordSearchLocalDataSource(componentImpl.provideEcConnectSearchHistoryDaoProvider.get());
						case 22:
							return (T) RoomModule_ProvideEcConnectSearchHistoryDaoFactory.provideEcConnectSearchHistoryDao(componentImpl.roomModule,
									componentImpl.provideRoomProvider.get());
						case 23:
							return (T) new YLPrSearchHistoryRepository(componentImpl.yLPrSearchHistoryLocalDataSourceProvider.get());
						case 24:
							return (T) new YLPrSearchHistoryLocalDataSource(componentImpl.provideNewsSearchHistoryDaoProvider.get());
						case 25:
							return (T) RoomModule_ProvideNewsSearchHistoryDaoFactory.provideNewsSearchHistoryDao(componentImpl.roomModule,
									componentImpl.provideRoomProvider.get());
						case 26:
							return (T) new YLBarcodeReaderHistoryRepository(componentImpl.yLBarcodeReaderHistoryLocalDataSourceProvider.get());
						case 27:
							return (T) new YLBarcodeReaderHistoryLocalDataSource(componentImpl.provideBarcodeReaderHistoryDaoProvider.get());
						case 28:
							return (T) RoomModule_ProvideBarcodeReaderHistoryDaoFactory.provideBarcodeReaderHistoryDao(componentImpl.roomModule,
									componentImpl.provideRoomProvider.get());
						case 29:
							return (T) new SearchBarHistoryRepository(componentImpl.searchBarHistoryLocalDataSourceProvider.get());
						case 30:
							return (T) new SearchBarHistoryLocalDataSource(componentImpl.provideSearchBarHistoryDaoProvider.get());
						case 31:
							return (T) RoomModule_ProvideSearchBarHistoryDaoFactory.provideSearchBarHistoryDao(componentImpl.roomModule,
									componentImpl.provideRoomProvider.get());
						case 32:
							return (T) new AnywhereActivityResultLauncher();
						case 33:
							return (T) new YLFavoriteRepository(componentImpl.yLFavoriteRemoteDataSourceProvider.get());
						case 34:
							// Takes service() and a Gson built by the module on this call.
							return (T) new YLFavoriteRemoteDataSource(componentImpl.service(),
									ApplicationModule_ProvideGsonFactory.provideGson(componentImpl.applicationModule)
							);
						case 35:
							// Resources and YLDefaultManager are both built anew through the
							// static helpers.
							return (T) new FirebaseAnalyticsProxy(ApplicationComponent.resourcesProvider(componentImpl),
									ApplicationComponent.ylDefaultManagerProvider(componentImpl)
							);
						case 36:
							return (T) new Router(ApplicationModule_ProvideGsonFactory.provideGson(componentImpl.applicationModule));
						case 37:
							return (T) new BillingClientSecurity();
						case 38:
							// The application object and the YLDefaultManager both come fresh from
							// the static helpers.
							return (T) new WelcomeUseCase(ApplicationComponent.baseApplicationProvider(componentImpl),
									ApplicationComponent.ylDefaultManagerProvider(componentImpl)
							);
						case 39:
							// Besides the remote source (40) and the JSON mapper (41), the
							// repository also receives service() directly.
							return (T) new YLAuthRepository(componentImpl.yLAuthRemoteDataSourceProvider.get(), componentImpl.authJSONMapperProvider.get(),
									componentImpl.service()
							);
						case 40:
							return (T) new YLAuthRemoteDataSource(componentImpl.service());
						case 41: {
							Context context = componentImpl.contextHolder.a;
							he.a_2.i(context);
							return (T) new AuthJSONMapper(context);
						}
						case 42:
							return (T) new FetchPageUseCase(componentImpl.atomPageRepositoryProvider.get());
						case 43:
							// The repository takes the layout (44) and property (45) sources and
							// the layout mapper (46).
							return (T) new AtomPageRepository(componentImpl.atomLayoutRemoteDataSourceProvider.get(),
									componentImpl.atomPropertyRemoteDataSourceProvider.get(), componentImpl.layoutMapperProvider.get()
							);
						case 44:
							return (T) new AtomLayoutRemoteDataSource(componentImpl.service());
						case 45:
							return (T) new AtomPropertyRemoteDataSource(componentImpl.service());
						case 46:
							// Gets its own appearance-mapper tree from
							// layoutAppearanceMapperFactory, as do cases 48, 49 and 51 to 57.
							return (T) new LayoutMapper(layoutAppearanceMapperFactory(componentImpl), componentImpl.blockMapperProvider.get());
						case 47:
							// Argument order: grid, horizontal scroll, carousel, title, title
							// button, button, point card, video, which are ids 48, 51, 52, 53, 54,
							// 55, 56 and 57.
							return (T) new BlockMapper(componentImpl.gridBlockMapperProvider.get(), componentImpl.horizontalScrollBlockMapperProvider.get(),
									componentImpl.carouselBlockMapperProvider.get(), componentImpl.titleBlockMapperProvider.get(),
									componentImpl.titleButtonBlockMapperProvider.get(), componentImpl.buttonBlockMapperProvider.get(),
									componentImpl.pointCardBlockMapperProvider.get(), componentImpl.videoBlockMapperProvider.get()
							);
						case 48:
							// The grid, horizontal scroll (51) and carousel (52) block mappers all
							// take the item mapper of id 49.
							return (T) new GridBlockMapper(layoutAppearanceMapperFactory(componentImpl), componentImpl.itemMapperProvider.get());
						case 49:
							// A new ActionMapper is built here and in cases 54, 55 and 56; none of
							// them is shared.
							return (T) new ItemMapper(layoutAppearanceMapperFactory(componentImpl), new ActionMapper(),
									componentImpl.atomDataRemoteDataSourceProvider.get()
							);
						case 50:
							return (T) new AtomDataRemoteDataSource(componentImpl.service());
						case 51:
							return (T) new HorizontalScrollBlockMapper(layoutAppearanceMapperFactory(componentImpl), componentImpl.itemMapperProvider.get());
						case 52:
							return (T) new CarouselBlockMapper(layoutAppearanceMapperFactory(componentImpl), componentImpl.itemMapperProvider.get());
						case 53:
							return (T) new TitleBlockMapper(layoutAppearanceMapperFactory(componentImpl));
						case 54:
							return (T) new TitleButtonBlockMapper(layoutAppearanceMapperFactory(componentImpl), new ActionMapper());
						case 55:
							return (T) new ButtonBlockMapper(layoutAppearanceMapperFactory(componentImpl), new ActionMapper());
						case 56:
							// Combines module-built Gson and CookieManager with its own appearance
							// tree and a new ActionMapper. It also takes the atom data source
							// (50), which it shares with the item mapper.
							return (T) new PointCardBlockMapper(ApplicationModule_ProvideGsonFactory.provideGson(componentImpl.applicationModule),
									ApplicationModule_ProvideCookieManagerFactory.provideCookieManager(componentImpl.applicationModule),
									layoutAppearanceMapperFactory(componentImpl), new ActionMapper(), componentImpl.atomDataRemoteDataSourceProvider.get()
							);
						case 57:
							return (T) new VideoBlockMapper(layoutAppearanceMapperFactory(componentImpl));
						case 58:
							// Cases 58, 59 and 60 each call basicPageMapperMap. The map in case 58
							// holds its own provider, and the map is filled without calling get.
							return (T) new BasicPageBlueprintMapper(ApplicationComponent.basicPageMapperMap(componentImpl));
						case 59:
							return (T) new MainSpaceMapper(ApplicationComponent.basicPageMapperMap(componentImpl));
						case 60:
							return (T) new WrapGroupMapper(ApplicationComponent.basicPageMapperMap(componentImpl));
						case 61:
							return (T) new UnknownBlockMapper(ApplicationComponent.resourcesProvider(componentImpl));
						case 62:
							return (T) new li.yapp.sdk.features.atom.presentation.viewmodel.mapper.TitleBlockMapper();
						case 63:
							// Takes the router of id 36 and an analytics manager made by
							// ApplicationModule's factory for each construction.
							return (T) new li.yapp.sdk.features.atom.presentation.viewmodel.mapper.TitleButtonBlockMapper(componentImpl.routerProvider.get(),
									ApplicationModule_ProvideAnalyticsManagerFactory.provideAnalyticsManager(componentImpl.applicationModule)
							);
						case 64:
							return (T) new li.yapp.sdk.features.atom.presentation.viewmodel.mapper.ButtonBlockMapper();
						case 65:
							// The grid, horizontal scroll (78) and carousel (79) presentation
							// mappers each receive a fresh item map and a fresh Resources.
							return (T) new li.yapp.sdk.features.atom.presentation.viewmodel.mapper.GridBlockMapper(ApplicationComponent.itemMapperMap(componentImpl),
									ApplicationComponent.resourcesProvider(componentImpl)
							);
						case 66:
							return (T) new UnknownItemMapper(ApplicationComponent.resourcesProvider(componentImpl));
						case 67:
							// Ids 67 to 77 take no arguments, like 62, 64 and 81.
							return (T) new HorizontalAItemMapper();
						case 68:
							return (T) new HorizontalBItemMapper();
						case 69:
							return (T) new HorizontalCItemMapper();
						case 70:
							return (T) new VerticalAItemMapper();
						case 71:
							return (T) new VerticalBItemMapper();
						case 72:
							return (T) new VerticalCItemMapper();
						case 73:
							return (T) new VerticalDItemMapper();
						case 74:
							return (T) new VerticalEItemMapper();
						case 75:
							return (T) new ImageAItemMapper();
						case 76:
							return (T) new TextAItemMapper();
						case 77:
							return (T) new VideoAItemMapper();
						case 78:
							return (T) new li.yapp.sdk.features.atom.presentation.viewmodel.mapper.HorizontalScrollBlockMapper(ApplicationComponent.itemMapperMap(componentImpl),
									ApplicationComponent.resourcesProvider(componentImpl)
							);
						case 79:
							return (T) new li.yapp.sdk.features.atom.presentation.viewmodel.mapper.CarouselBlockMapper(ApplicationComponent.itemMapperMap(componentImpl),
									ApplicationComponent.resourcesProvider(componentImpl)
							);
						case 80:
							// The point card presentation mapper needs only Resources. Unlike
							// grid, horizontal scroll and carousel, it gets no item map.
							return (T) new li.yapp.sdk.features.atom.presentation.viewmodel.mapper.PointCardBlockMapper(ApplicationComponent.resourcesProvider(componentImpl));
						case 81:
							return (T) new li.yapp.sdk.features.atom.presentation.viewmodel.mapper.VideoBlockMapper();
						case 82: {
							Context context = componentImpl.contextHolder.a;
							he.a_2.i(context);
							// Each of the two clients reads contextHolder.a separately and passes
							// it through he.a_2.i before use.
							FusedLocationProviderClient locationClient = ApplicationModule_ProvideFusedLocationProviderClientFactory.provideFusedLocationProviderClient(componentImpl.applicationModule,
									context);
							Context settingsContext = componentImpl.contextHolder.a;
							he.a_2.i(settingsContext);
							SettingsClient settingsClient = ApplicationModule_ProvideSettingsClientFactory.provideSettingsClient(componentImpl.applicationModule,
									settingsContext);
							return (T) new LocationRepository(locationClient, settingsClient);
						}
						case 83: {
							Context context = componentImpl.contextHolder.a;
							he.a_2.i(context);
							return (T) new ExoPlayerInstancePool(context);
						}
						case 84:
							return (T) new CatalogUseCase(componentImpl.catalogRepositoryProvider.get());
						case 85:
							return (T) new CatalogRepository(componentImpl.catalogRemoteDataSourceProvider.get(), componentImpl.catalogMapperProvider.get());
						case 86:
							return (T) new CatalogRemoteDataSource(componentImpl.service());
						case 87:
							return (T) new CatalogMapper();
						case 88:
							return (T) new TextAppearanceMapper();
						case 89:
							return (T) new YLEcConnectDetailUseCase(componentImpl.yLEcConnectRepositoryProvider.get());
						case 90:
							// The repository of id 90 pairs the remote source (91) with the
							// combined appearance mapper (92).
							return (T) new YLEcConnectRepository(componentImpl.yLEcConnectRemoteDataSourceProvider.get(), componentImpl.appearanceMapperProvider.get()
							);
						case 91:
							return (T) new YLEcConnectRemoteDataSource(componentImpl.service());
						case 92:
							return (T) new AppearanceMapper(componentImpl.listViewAppearanceMapperProvider.get(), componentImpl.detailViewAppearanceMapperProvider.get(),
									componentImpl.searchViewAppearanceMapperProvider.get(), componentImpl.freeWordSearchViewAppearanceMapperProvider.get()
							);
						case 93:
							// The list view mapper takes the container (94), icon (95), text (88),
							// edit text (96) and thumbnail (97) mappers.
							return (T) new ListViewAppearanceMapper(componentImpl.containerAppearanceMapperProvider.get(), componentImpl.iconImageAppearanceMapperProvider.get(),
									componentImpl.textAppearanceMapperProvider.get(), componentImpl.editTextAppearanceMapperProvider.get(),
									componentImpl.thumbnailImageAppearanceMapperProvider.get()
							);
						case 94:
							return (T) new ContainerAppearanceMapper();
						case 95:
							return (T) new IconImageAppearanceMapper();
						case 96:
							return (T) new EditTextAppearanceMapper(componentImpl.textAppearanceMapperProvider.get());
						case 97:
							return (T) new ThumbnailImageAppearanceMapper();
						case 98:
							return (T) new DetailViewAppearanceMapper();
						case 99:
							// The search view takes container (94), icon (95), price text box
							// (100), radio button (101) and text (88). Ids 100 and 101 are built
							// in the second switch block.
							return (T) new SearchViewAppearanceMapper(componentImpl.containerAppearanceMapperProvider.get(), componentImpl.iconImageAppearanceMapperProvider.get(),
									componentImpl.priceTextBoxAppearanceMapperProvider.get(), componentImpl.radioButtonAppearanceMapperProvider.get(),
									componentImpl.textAppearanceMapperProvider.get()
							);

						default:
							// Every id from 0 to 99 has a case, so only a negative id between -99
							// and -1 ends here.
							throw new AssertionError(switchingId);
					}
				case 1:
					switch (switchingId) {
						case 100:
							// The second block starts at 100. Its cases still read providers built
							// in the first block, such as the container (94) and text (88)
							// mappers.
							return (T) new PriceTextBoxAppearanceMapper(componentImpl.containerAppearanceMapperProvider.get(),
									componentImpl.textAppearanceMapperProvider.get()
							);
						case 101:
							return (T) new RadioButtonAppearanceMapper();
						case 102:
							// The free-word search view takes container (94), icon (95), list
							// border (103), text (88) and edit text (96).
							return (T) new FreeWordSearchViewAppearanceMapper(componentImpl.containerAppearanceMapperProvider.get(),
									componentImpl.iconImageAppearanceMapperProvider.get(), componentImpl.listBorderAppearanceMapperProvider.get(),
									componentImpl.textAppearanceMapperProvider.get(), componentImpl.editTextAppearanceMapperProvider.get()
							);
						case 103:
							return (T) new ListBorderAppearanceMapper();
						case 104:
							// Reuses the repository of id 33, the same provider
							// favoriteRepository() returns.
							return (T) new FavoriteUseCase(componentImpl.yLFavoriteRepositoryProvider.get());
						case 105:
							// Ids 105 and 106, like 89, read the repository of id 90.
							return (T) new GetEcConnectAppearanceUseCase(componentImpl.yLEcConnectRepositoryProvider.get());
						case 106:
							return (T) new YLEcConnectListUseCase(componentImpl.yLEcConnectRepositoryProvider.get());
						case 107:
							return (T) new YLPhotoUseCase(componentImpl.yLPhotoRepositoryProvider.get());
						case 108:
							return (T) new YLPhotoRepository(componentImpl.yLPhotoRemoteDataSourceProvider.get());
						case 109:
							return (T) new YLPhotoRemoteDataSource(componentImpl.service());
						case 110:
							return (T) new CheckinUseCase(componentImpl.checkinRepositoryProvider.get());
						case 111:
							return (T) new CheckinRepository(componentImpl.checkinRemoteDataSourceProvider.get(), componentImpl.checkinMapperProvider.get());
						case 112:
							return (T) new CheckinRemoteDataSource(componentImpl.service());
						case 113:
							return (T) new CheckinMapper();
						case 114:
							// The validators 114 to 116 and most parameter mappers receive
							// eh.b_2.a(contextHolder), not contextHolder.a.
							return (T) new InputTextComponentValidator(eh.b_2.a(componentImpl.contextHolder));
						case 115:
							return (T) new InputSelectComponentValidator(eh.b_2.a(componentImpl.contextHolder));
						case 116:
							return (T) new InputDateComponentValidator(eh.b_2.a(componentImpl.contextHolder));
						case 117:
							// The eight parameter mappers follow eh.b_2.a(contextHolder) in id
							// order, 118 to 125.
							return (T) new FromLayoutInfoMapper(eh.b_2.a(componentImpl.contextHolder),
									componentImpl.textParamsMapperProvider.get(), componentImpl.imageParamsMapperProvider.get(),
									componentImpl.inputTextParamsMapperProvider.get(), componentImpl.bottomSheetParamsMapperProvider.get(),
									componentImpl.bottomSheetShopParamsMapperProvider.get(), componentImpl.dateParamsMapperProvider.get(),
									componentImpl.addressParamsMapperProvider.get(), componentImpl.nameParamsMapperProvider.get()
							);
						case 118:
							return (T) new TextParamsMapper(eh.b_2.a(componentImpl.contextHolder));
						case 119:
							return (T) new ImageParamsMapper(eh.b_2.a(componentImpl.contextHolder));
						case 120:
							return (T) new InputTextParamsMapper(eh.b_2.a(componentImpl.contextHolder));
						case 121:
							return (T) new BottomSheetParamsMapper(eh.b_2.a(componentImpl.contextHolder));
						case 122:
							// Builds on the bottom sheet mapper of id 121.
							return (T) new BottomSheetShopParamsMapper(eh.b_2.a(componentImpl.contextHolder), componentImpl.bottomSheetParamsMapperProvider.get());
						case 123:
							return (T) new DateParamsMapper(eh.b_2.a(componentImpl.contextHolder));
						case 124:
							// Builds on the input text (120) and bottom sheet (121) mappers. The
							// name mapper below reuses 120 as well.
							return (T) new AddressParamsMapper(eh.b_2.a(componentImpl.contextHolder),
									componentImpl.inputTextParamsMapperProvider.get(), componentImpl.bottomSheetParamsMapperProvider.get()
							);
						case 125:
							return (T) new NameParamsMapper(eh.b_2.a(componentImpl.contextHolder),
									componentImpl.inputTextParamsMapperProvider.get()
							);
						case 126:
							return (T) new ScrollMenuRemoteDataSource(componentImpl.service());
						case 127: {
							Context context = componentImpl.contextHolder.a;
							he.a_2.i(context);
							return (T) new ScrollMenuDataMapper(context);
						}
						case 128:
							return (T) new YLBarcodeReaderHistoryUseCase(componentImpl.yLBarcodeReaderHistoryRepositoryProvider.get());
						case 129:
							return (T) new YLBookReaderUseCase(componentImpl.yLBookReaderRepositoryProvider.get());
						case 130:
							// The book reader repository is read by ids 129 and 140.
							return (T) new YLBookReaderRepository(componentImpl.service());
						case 131:
							return (T) new YLBookUseCase(componentImpl.yLBookRepositoryProvider.get());
						case 132:
							return (T) new YLBookRepository(componentImpl.service());
						case 133: {
							Context context = componentImpl.contextHolder.a;
							he.a_2.i(context);
							return (T) new YLCouponManager(context);
						}
						case 134:
							// The search repository calls service() and takes the search item
							// (135) and child query (136) mappers.
							return (T) new YLEcConnectSearchRepository(componentImpl.service(), componentImpl.searchItemMapperProvider.get(),
									componentImpl.childQueryParamsMapperProvider.get()
							);
						case 135:
							// Takes a fresh Resources plus six appearance mappers: container (94),
							// icon (95), price text box (100), list border (103), radio button
							// (101) and text (88).
							return (T) new SearchItemMapper(ApplicationComponent.resourcesProvider(componentImpl), componentImpl.containerAppearanceMapperProvider.get(),
									componentImpl.iconImageAppearanceMapperProvider.get(), componentImpl.priceTextBoxAppearanceMapperProvider.get(),
									componentImpl.listBorderAppearanceMapperProvider.get(), componentImpl.radioButtonAppearanceMapperProvider.get(),
									componentImpl.textAppearanceMapperProvider.get()
							);
						case 136:
							return (T) new ChildQueryParamsMapper();
						case 137:
							// The music repository takes the remote (138) and local (139) sources.
							// The local source also needs the IO dispatcher (10).
							return (T) new YLMusicRepository(componentImpl.yLMusicRemoteDataSourceProvider.get(), componentImpl.yLMusicLocalDataSourceProvider.get());
						case 138:
							return (T) new YLMusicRemoteDataSource(componentImpl.service());
						case 139: {
							Context context = componentImpl.contextHolder.a;
							he.a_2.i(context);
							return (T) new YLMusicLocalDataSource(context, componentImpl.providesIoDispatcherProvider.get());
						}
						case 140:
							return (T) new YLPdfReaderUseCase(componentImpl.yLBookReaderRepositoryProvider.get());
						case 141:
							// Takes a fresh application object, the search repository (142) and
							// the history repository (23) that case 19 also uses.
							return (T) new YLPrSearchUseCase(ApplicationComponent.baseApplicationProvider(componentImpl), componentImpl.yLPrSearchRepositoryProvider.get(),
									componentImpl.yLPrSearchHistoryRepositoryProvider.get()
							);
						case 142:
							return (T) new YLPrSearchRepository(componentImpl.service());

						default:
							// Ids 143 to 199 reach this default.
							throw new AssertionError(switchingId);
					}
				default:
					// Ids of 200 and above, and ids below -99, land here.
					throw new AssertionError(switchingId);
			}
		}
	}
}
