/*
 * Scales one pager page inside a graphics layer by its distance from the pager's current scroll
 * position. The pager state is read again each time the layer block runs.
 */
package carousel;

import pager.PagerState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import graphics.GraphicsLayerScope;

import math.MathUtils;

import app.util2.Intrinsics;
import app.util2.Lambda;

public final class GraphicsLayerLambda extends Lambda implements Function1 {
    public final PagerState pagerState;
    public final int page;

    public GraphicsLayerLambda(PagerState pagerState, int i) {
        super(1);
        this.pagerState = pagerState;
        this.page = i;
    }

    @Override
    public final Object invoke(Object obj) {
        GraphicsLayerScope graphicsLayerScope = (GraphicsLayerScope) obj;
        Intrinsics.checkNotNullParameter(graphicsLayerScope, "$this$graphicsLayer");
        float currentPage = this.pagerState.getCurrentPage() - this.page;
        // The distance is currentPage minus page plus the offset fraction, made absolute and
        // clamped to 0..1, so f is 1 at the current position and 0 one page or more away. Example:
        // current 2, page 2 and fraction 0.25 give f 0.75 and scale 0.95. Current 3, page 2 and
        // fraction 0.25 give a distance of 1.25, clamped to 1, so f is 0 and the scale is 0.8.
        float f = 1.0f - MathUtils.clamp(Math.abs(this.pagerState.getCurrentPageOffsetFraction() + currentPage), 0.0f, 1.0f);
        float f2 = 1 - f;
        // Scale between 0.8 and 1.0 by the page's distance from the current position.
        float f3 = (1.0f * f) + (0.8f * f2);
        graphicsLayerScope.setScaleX(f3);
        graphicsLayerScope.setScaleY(f3);
        return Unit.INSTANCE;
    }
}
