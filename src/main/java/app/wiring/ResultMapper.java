package app.wiring;

import app.util2.Intrinsics;

import kotlin.jvm.functions.Function1;

import li.yapp.sdk.BaseApplication;

import rxcore.ObservableSource;

/**
 * Turns each item into an ObservableSource through a RequestMapper. Any other result type throws
 * ClassCastException.
 */
public final class ResultMapper implements rxfunctions.Function {

    public final Function1 mapper;

    public ResultMapper(RequestMapper mapper) {
        this.mapper = mapper;
    }

    @Override // rxfunctions.Function
    public final Object apply(Object obj) {
        BaseApplication.Companion companion = BaseApplication.Companion;
        Function1 mapper = this.mapper;
        Intrinsics.checkNotNullParameter(mapper, "$tmp0");
        return (ObservableSource) mapper.invoke(obj);
    }
}
