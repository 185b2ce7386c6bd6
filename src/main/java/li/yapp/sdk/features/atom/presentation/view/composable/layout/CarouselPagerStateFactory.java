/*
 * Builds a new r_2 on each invoke from the captured $startIndex and 0.0f. Nothing else is captured
 * or read.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.layout;

import a0.r_2;

import app.util2.p;

import kotlin.jvm.functions.Function0;

public final class CarouselPagerStateFactory extends p implements Function0<r_2> {
    public final int $startIndex;

    public CarouselPagerStateFactory(int startIndex) {
        super(0);
        this.$startIndex = startIndex;
    }

    @Override
    public final r_2 invoke() {
        return new r_2(this.$startIndex, 0.0f);
    }
}
