/*
 * Maps an index and item pair to the index itself, boxed as an Integer; the item is only
 * null-checked. It holds no state, so one shared INSTANCE serves every caller.
 */
package carousel;

import kotlin.jvm.functions.Function2;

import li.yapp.sdk.features.atom.presentation.entity.HorizontalScrollViewBlueprint;

import app.util2.Intrinsics;
import app.util2.Lambda;

public final class ItemIndexLambda extends Lambda implements Function2 {
    public static final ItemIndexLambda INSTANCE = new ItemIndexLambda();

    public ItemIndexLambda() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int intValue = ((Number) obj).intValue();
        Intrinsics.checkNotNullParameter((HorizontalScrollViewBlueprint.Item) obj2, "item");
        return Integer.valueOf(intValue);
    }
}
