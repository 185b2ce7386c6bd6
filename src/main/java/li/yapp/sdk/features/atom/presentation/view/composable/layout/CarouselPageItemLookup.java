/*
 * Maps a pager position to the ViewBlueprint shown there. It converts the position into a list
 * index with CarouselKt._access$pagePositionToItemPosition, using the captured $startIndex, and
 * reads the item from the current content held in $contentState.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.layout;

import app.util2.p;

import h0.c3_2;
import h0.m1_2;

import kotlin.jvm.functions.Function1;

import li.yapp.sdk.features.atom.presentation.entity.CarouselViewBlueprint;
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint;

public final class CarouselPageItemLookup extends p implements Function1<Integer, ViewBlueprint> {
    public final int $startIndex;
    public final c3_2<CarouselViewBlueprint.Content> $contentState;

    public CarouselPageItemLookup(int startIndex, m1_2<CarouselViewBlueprint.Content> contentState) {
        super(1);
        this.$startIndex = startIndex;
        this.$contentState = contentState;
    }

    @Override
    public final ViewBlueprint invoke(Integer pagePosition) {
        int position = pagePosition.intValue();
        // The list and its size are both read from $contentState on every call, so a content
        // change is seen without recreating this lookup.
        return this.$contentState.getValue().getItems().get(
                CarouselKt._access$pagePositionToItemPosition(position, this.$startIndex, this.$contentState.getValue().getItems().size()));
    }
}
