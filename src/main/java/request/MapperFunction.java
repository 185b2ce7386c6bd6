package request;

import functions.Mapper;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import reactive.Source;

public final class MapperFunction implements Mapper {
    public final Function1 mapper;

    /**
     * Only a CallRequestCacheFunction can be wrapped here.
     */
    public MapperFunction(CallRequestCacheFunction mapper) {
        this.mapper = mapper;
    }

    @Override
    public final Object apply(Object t) {
        Function1 mapper = this.mapper;
        Intrinsics.checkNotNullParameter(mapper, "$tmp0");
        // The result must be a Source; anything else fails with ClassCastException.
        return (Source) mapper.invoke(t);
    }
}
