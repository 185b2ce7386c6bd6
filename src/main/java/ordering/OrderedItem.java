/*
 * Base class for comparable items. Its compareTo calls prepare on this item and then on the other
 * one, and calls resolveTie on this item only when the comparison result is 0.
 */
package ordering;

import app.util2.Intrinsics;

import sorting.CompareHelper;

public abstract class OrderedItem implements Comparable {
    public abstract void prepare();
    public abstract void resolveTie();

    @Override
    public final int compareTo(Object other) {
        OrderedItem typedOther = (OrderedItem) other;
        Intrinsics.checkNotNullParameter(typedOther, "other");
        prepare();
        typedOther.prepare();
        int result = CompareHelper.compare(2, 2);
        if (result == 0) {
            resolveTie();
        }
        return result;
    }
}
