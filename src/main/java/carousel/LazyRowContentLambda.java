/*
 * Fills the LazyRow scope with one entry per item of the horizontal scroll content. It passes the
 * item count to items along with three HorizontalScrollKt helpers built from the same list. One
 * helper wraps ItemIndexLambda, one takes the list alone, and one is a composable lambda that
 * draws each item from the content, blueprint, item content function, scrolled state and changed
 * flags captured here.
 */
package carousel;

import runtime.MutableState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import functions.Function4;

import lambdas.ComposableLambdaKt;

import li.yapp.sdk.features.atom.presentation.entity.HorizontalScrollViewBlueprint;
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint;
import li.yapp.sdk.features.atom.presentation.view.composable.layout.HorizontalScrollKt$InnerHorizontalScroll$1$2$1$invoke$$inlined$itemsIndexed$default$1;
import li.yapp.sdk.features.atom.presentation.view.composable.layout.HorizontalScrollKt$InnerHorizontalScroll$1$2$1$invoke$$inlined$itemsIndexed$default$2;
import li.yapp.sdk.features.atom.presentation.view.composable.layout.HorizontalScrollKt$InnerHorizontalScroll$1$2$1$invoke$$inlined$itemsIndexed$default$3;

import lazy.MediaItem;

import app.util2.Intrinsics;
import app.util2.Lambda;

import runtime.Composer;
import ui.Modifier;

public final class LazyRowContentLambda extends Lambda implements Function1 {
    public final HorizontalScrollViewBlueprint.Content content;
    public final HorizontalScrollViewBlueprint blueprint;
    public final Function4<ViewBlueprint, Modifier, Composer, Integer, Unit> itemContent;
    public final MutableState<Boolean> scrolledState;
    public final int changedFlags;

    public LazyRowContentLambda(HorizontalScrollViewBlueprint.Content content, HorizontalScrollViewBlueprint horizontalScrollViewBlueprint, Function4<? super ViewBlueprint, ? super Modifier, ? super Composer, ? super Integer, Unit> function4, MutableState<Boolean> mutableState, int i) {
        super(1);
        this.content = content;
        this.blueprint = horizontalScrollViewBlueprint;
        this.itemContent = (Function4<ViewBlueprint, Modifier, Composer, Integer, Unit>) function4;
        this.scrolledState = mutableState;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj) {
        MediaItem mediaItem = (MediaItem) obj;
        Intrinsics.checkNotNullParameter(mediaItem, "$this$LazyRow");
        // The list is read from content on every invocation, so the count follows whatever
        // getItems returns at that moment.
        List<HorizontalScrollViewBlueprint.Item> items = this.content.getItems();
        ItemIndexLambda itemIndexLambda = ItemIndexLambda.INSTANCE;
        // An empty list gives a count of 0, so no item composable runs. All three helpers share
        // one list object, which keeps the count and the per-item lookups consistent with each
        // other.
        mediaItem.items(items.size(), itemIndexLambda != null ? new HorizontalScrollKt$InnerHorizontalScroll$1$2$1$invoke$$inlined$itemsIndexed$default$1(itemIndexLambda, items) : null, new HorizontalScrollKt$InnerHorizontalScroll$1$2$1$invoke$$inlined$itemsIndexed$default$2(items), ComposableLambdaKt.composableLambdaInstance(-1091073711, new HorizontalScrollKt$InnerHorizontalScroll$1$2$1$invoke$$inlined$itemsIndexed$default$3(items, this.content, this.blueprint, this.itemContent, this.scrolledState, this.changedFlags), true));
        return Unit.INSTANCE;
    }
}
