/*
 * Exposes a RequestMapper as an RxJava Function, null-checking it on every call and casting its
 * result to ObservableSource.
 */
package app.wiring;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import li.yapp.sdk.BaseApplication;

import io.reactivex.ObservableSource;

public final class ResultMapper implements io.reactivex.functions.Function {

    public final Function1 mapper;

    public ResultMapper(RequestMapper mapper) {
        this.mapper = mapper;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        BaseApplication.Companion companion = BaseApplication.Companion;
        Function1 mapper = this.mapper;
        Intrinsics.checkNotNullParameter(mapper, "$tmp0");
        // A result that is not an ObservableSource fails here with ClassCastException.
        return (ObservableSource) mapper.invoke(obj);
    }
}
