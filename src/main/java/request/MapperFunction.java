/*
 * Adapts a Kotlin Function1 into an RxJava Function and casts its result to ObservableSource, the
 * type that flatMap-style operators expect. The constructor accepts only a
 * CallRequestCacheFunction.
 */
package request;


import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.ObservableSource;

public final class MapperFunction implements io.reactivex.functions.Function {
    public final Function1 mapper;

    public MapperFunction(CallRequestCacheFunction mapper) {
        this.mapper = mapper;
    }

    @Override
    public final Object apply(Object t) {
        Function1 mapper = this.mapper;
        Intrinsics.checkNotNullParameter(mapper, "$tmp0");
        // If the wrapped function returns something that is not an ObservableSource, this cast
        // throws ClassCastException.
        return (ObservableSource) mapper.invoke(t);
    }
}
