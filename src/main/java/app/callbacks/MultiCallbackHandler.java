/*
 * Bundles several unrelated callbacks in one class, each reading the same owner object as a
 * different type: an emitter source for the big-bang JSON, a billing result mapper, a player
 * listener notifier and a shop view model refresh. Only invoke reads kind; the other methods
 * depend solely on what owner is. An instance therefore works only for the role its owner matches,
 * and calls for any other role fail with ClassCastException.
 */
package app.callbacks;

import app.util2.Intrinsics;

import billing.BillingResult;

import cues.CueGroup;

import functions.Action;

import java.util.List;
import java.util.Objects;

import li.yapp.sdk.config.YLDefaultManager;
import li.yapp.sdk.core.data.datastore.YLBigBangLocalDataSource;
import li.yapp.sdk.core.support.BillingClientMapper;
import li.yapp.sdk.features.shop.presentation.viewmodel.YLShopViewModel;
import li.yapp.sdk.model.gson.fragmented.YLBigBangJSON;

import mediautil.ListenerSet;

import observable.CreateSource;

import reactive.OnSubscribe;

public final class MultiCallbackHandler implements ListenerSet.DataListener, OnSubscribe, Action {
    public final int kind;
    /**
     * Its type depends on the role: YLBigBangLocalDataSource, BillingClientMapper,
     * PlaybackSnapshot, CueGroup or YLShopViewModel.
     */
    public final Object owner;

    public MultiCallbackHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    // Emits the big-bang JSON built from the stored SKU and its ADID, or an error when either is missing.
    @Override
    public final void subscribe(CreateSource.Emitter emitter) {
        YLBigBangLocalDataSource dataSource = (YLBigBangLocalDataSource) this.owner;
        YLBigBangLocalDataSource.Companion companion = YLBigBangLocalDataSource.Companion;
        Intrinsics.f(dataSource, "this$0");
        YLDefaultManager instance = dataSource.defaultManager;
        // Any exception from the SKU or ADID lookup is passed to the emitter as an error instead
        // of escaping subscribe.
        try {
            String sku = instance.getSku();
            // A null or empty SKU ends with an error before the ADID is looked up; the ADID is
            // then fetched for that SKU and checked the same way.
            if (sku == null || sku.length() == 0) {
                NullPointerException nullPointerException = new NullPointerException("SKUがnullまたは空文字列");
                emitter.onError(nullPointerException);
            } else {
                String adid = instance.getADID(sku);
                if (adid == null || adid.length() == 0) {
                    NullPointerException nullPointerException2 = new NullPointerException("ADIDがnullまたは空文字列");
                    emitter.onError(nullPointerException2);
                } else {
                    emitter.onNext(new YLBigBangJSON(adid));
                    // onComplete follows the single onNext, so subscribers receive exactly one
                    // value on success.
                    emitter.onComplete();
                }
            }
        } catch (Throwable error) {
            emitter.onError(error);
        }
    }

    /**
     * Maps a billing response code to a result type and hands it, with the purchase list, to the
     * mapper's listener.
     */
    public final void handlePurchaseResult(BillingResult result, List list) {
        BillingClientMapper mapper = (BillingClientMapper) this.owner;
        BillingClientMapper.Companion companion = BillingClientMapper.Companion;
        Intrinsics.f(mapper, "this$0");
        Intrinsics.f(result, "result");
        result.toString();
        Objects.toString(list);
        int responseCode = result.responseCode;
        // Codes 0, 1, 7 and 8 map to OK, USER_CANCELED, ITEM_ALREADY_OWNED and ITEM_NOT_OWNED;
        // every other code, for example 3, maps to ERROR.
        BillingClientMapper.BillingClientResultType billingClientResultType = responseCode != 0 ? responseCode != 1 ? responseCode != 7 ? responseCode != 8 ? BillingClientMapper.BillingClientResultType.ERROR : BillingClientMapper.BillingClientResultType.ITEM_NOT_OWNED : BillingClientMapper.BillingClientResultType.ITEM_ALREADY_OWNED : BillingClientMapper.BillingClientResultType.USER_CANCELED : BillingClientMapper.BillingClientResultType.OK;
        BillingClientMapper.BillingUpdatesListener billingUpdatesListener = mapper.billingUpdatesListener;
        // Without a registered listener the mapped result is dropped.
        if (billingUpdatesListener != null) {
            billingUpdatesListener.onPurchaseUpdated(billingClientResultType, list);
        }
    }

    @Override
    public final void invoke(Object listener) {
        // Kind 0 reports the snapshot's error through onPlayerError; any other kind treats owner
        // as a cue group and delivers it through onCues.
        switch (this.kind) {
            case 0:
                PlaybackSnapshot snapshot = (PlaybackSnapshot) this.owner;
                ((media.Player.Listener) listener).onPlayerError(snapshot.error);
                return;
            default:
                ((media.Player.Listener) listener).onCues((CueGroup) this.owner);
                return;
        }
    }

    @Override
    public final void run() {
        YLShopViewModel yLShopViewModel = (YLShopViewModel) this.owner;
        String tag = YLShopViewModel.TAG;
        // Both state flags are updated before the cells are rendered, so renderCells runs with the
        // request already marked finished.
        yLShopViewModel.setFinishedRequest(true);
        yLShopViewModel.setCache(true);
        yLShopViewModel.renderCells();
    }
}
