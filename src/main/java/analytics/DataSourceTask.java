/*
 * Bundles three callbacks into one object whose target and payload fields are cast differently per
 * entry point. invoke ignores both fields and only casts the listener argument; subscribe treats
 * target as a local big-bang data source and payload as its JSON, saving the ADID under the stored
 * SKU. subscribeShop treats target as a remote shop data source and payload as a shop JSON,
 * emitting it only when it is new or its signature changed. Callers must therefore build each
 * instance with the types the method they will call expects.
 */
package analytics;

import kotlin.Unit;

import app.util2.Intrinsics;
import listeners.ListenerDispatcher;
import reactive.Consumer;
import reactive.ResultObserver;
import li.yapp.sdk.config.YLDefaultManager;
import li.yapp.sdk.core.data.datastore.YLBigBangLocalDataSource;
import li.yapp.sdk.features.shop.data.YLShopRemoteDataSource;
import li.yapp.sdk.features.shop.data.api.YLShopJSON;
import li.yapp.sdk.model.gson.fragmented.YLBigBangJSON;
import actions.ActionSource;
import values.ValueSource;

public final class DataSourceTask implements ListenerDispatcher.DataListener, ResultObserver, Consumer {
    /**
     * Read only by invoke, where every value leads to the same check.
     */
    public final int kind;
    public final Object payload;
    /**
     * Owner object whose fields are read and, in subscribeShop, updated.
     */
    public final Object target;

    public DataSourceTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }


    // Every kind only requires a non-null listener.
    @Override
    public final void invoke(Object listener) {
        // Kinds 0, 1 and any other value run the same cast, so a listener of another type throws
        // ClassCastException regardless of kind.
        switch(this.kind) {
            case 0:
                ((OnForwardClickHandler)listener).getClass();
                return;
            case 1:
                ((OnForwardClickHandler)listener).getClass();
                return;
            default:
                ((OnForwardClickHandler)listener).getClass();
        }
    }


    @Override
    public final void subscribe(ActionSource.ActionEmitter emitter) {
        String sku;
        YLBigBangLocalDataSource ylShopLocalDataSource = (YLBigBangLocalDataSource)this.target;
        YLBigBangJSON ylShopJSON = (YLBigBangJSON)this.payload;
        YLBigBangLocalDataSource.Companion ylShopLocalDataSourceCompanion = YLBigBangLocalDataSource.Companion;
        // Throws before any work if target is null.
        Intrinsics.checkNotNullParameter(ylShopLocalDataSource, "this$0");
        YLDefaultManager ylShopStorageManager = ylShopLocalDataSource.defaultManager;
        Intrinsics.checkNotNullParameter(ylShopJSON, "$bigBangJSON");
        try {
            sku = ylShopStorageManager.getSku();
            // A null or empty SKU is reported as a NullPointerException through the emitter, and
            // setADID is skipped.
            if(sku == null || sku.length() == 0) {
                emitter.onError(new NullPointerException("SKUがnullまたは空文字列"));
                return;
            }

            // The ADID from the payload JSON is stored keyed by the current SKU, then the emitter
            // completes.
            ylShopStorageManager.setADID(sku, ylShopJSON.getAdid());
            emitter.onComplete();
        }
        catch(Throwable error) {
            emitter.onError(error);
        }
    }

    // Emits the new JSON only when its signature differs from the cached one.
    @Override
    public final void subscribeShop(ValueSource.SingleEmitter emitter) {
        YLShopJSON ylShopJSON1;
        Unit result;
        YLShopRemoteDataSource ylShopRemoteDataSource = (YLShopRemoteDataSource)this.target;
        YLShopJSON ylShopJSON = (YLShopJSON)this.payload;
        YLShopRemoteDataSource.Companion ylShopRemoteDataSourceCompanion = YLShopRemoteDataSource.Companion;
        Intrinsics.checkNotNullParameter(ylShopRemoteDataSource, "this$0");
        Intrinsics.checkNotNullParameter(ylShopJSON, "$json");
        ylShopJSON1 = ylShopRemoteDataSource.cachedJson;
        if(ylShopJSON1 != null) {
            ylShopJSON1.signature();
            ylShopJSON.signature();
            if(!Intrinsics.areEqual(ylShopJSON1.signature(), ylShopJSON.signature())) {
                // The cache is replaced before emitting, so a later call with the same signature
                // completes without emitting.
                ylShopRemoteDataSource.cachedJson = ylShopJSON;
                emitter.onSuccess(ylShopJSON);
                return;
            }

            // Equal signatures: the cache stays as it was and nothing is emitted, e.g. cached
            // signature "a" and new signature "a" only complete.
            emitter.onComplete();
            result = Unit.INSTANCE;
        }
        else {
            // A null result marks an empty cache, handled below.
            result = null;
        }

        // With no cached JSON the payload is always cached and emitted, so the first call always
        // yields a value.
        if(result == null) {
            ylShopRemoteDataSource.cachedJson = ylShopJSON;
            emitter.onSuccess(ylShopJSON);
        }
    }
}
