package app.wiring;

import app.util2.Intrinsics;

import kotlin.jvm.functions.Function1;

import li.yapp.sdk.YLSplashActivity;
import li.yapp.sdk.model.YLAdIDManager;

import rxcore.CompletableSource;

/**
 * Kind 0 null-checks handler and casts its result to CompletableSource. Any other kind defers to
 * YLAdIDManager.invokeMapper.
 */
public final class AdIdMapper implements rxfunctions.Function {
    public final int kind;
    public final Function1 handler;

    public AdIdMapper(int kind, Function1 handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override // rxfunctions.Function
    public final Object apply(Object obj) {
        switch (kind) {
            case 0:
                YLSplashActivity.Companion companion = YLSplashActivity.Companion;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                return (CompletableSource) handler.invoke(obj);
            default:
                return YLAdIDManager.invokeMapper(handler, obj);
        }
    }
}
