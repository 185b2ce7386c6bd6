/*
 * Draws one pager page. The page number is resolved to a view blueprint through itemProvider, a
 * remembered GraphicsLayerLambda scale is added when isCurrent is true, and then the blueprint and
 * modifier go to itemContent. PagerLambda builds this object with its own changedFlags in the page
 * field and its enabled flag in isCurrent.
 */
package carousel;

import pager.PagerState;

import runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import functions.Function3;
import functions.Function4;

import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint;

import foundation.ModifierHelper;

import app.util2.Lambda;

import runtime.Composer;
import ui.Modifier;

public final class PagerItemLambda extends Lambda implements Function3 {
    public final Function4<ViewBlueprint, Modifier, Composer, Integer, Unit> itemContent;
    public final Function1<Integer, ViewBlueprint> itemProvider;
    public final int page;
    public final boolean isCurrent;
    public final PagerState pagerState;

    public PagerItemLambda(Function4<? super ViewBlueprint, ? super Modifier, ? super Composer, ? super Integer, Unit> function4, Function1<? super Integer, ? extends ViewBlueprint> function1, int i, boolean z, PagerState pagerState) {
        super(3);
        this.itemContent = (Function4<ViewBlueprint, Modifier, Composer, Integer, Unit>) function4;
        this.itemProvider = (Function1<Integer, ViewBlueprint>) function1;
        this.page = i;
        this.isCurrent = z;
        this.pagerState = pagerState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int intValue = ((Number) obj).intValue();
        Composer composer = (Composer) obj2;
        int intValue2 = ((Number) obj3).intValue();
        // If bits 1 to 3 of the incoming flags are empty, 4 is added when the page number changed
        // and 2 otherwise. Skipping then needs flags & 91 to equal 18, meaning bits 1 and 4 set
        // and bits 0, 3 and 6 clear. Example: incoming 0 with an unchanged page gives 2, and 2 &
        // 91 is 2, so the body runs.
        if ((((intValue2 & 14) == 0 ? intValue2 | (composer.changed(intValue) ? 4 : 2) : intValue2) & 91) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ComposerKt.Marker marker = ComposerKt.marker;
            Object viewBlueprint = this.itemProvider.invoke(Integer.valueOf(intValue));
            composer.startReplaceableGroup(-26910082);
            Modifier orEmpty = ModifierHelper.orEmpty(Modifier.Companion.INSTANCE);
            if (this.isCurrent) {
                composer.startReplaceableGroup(511388516);
                // The scale block is rebuilt when the pager state or page number changes, so each
                // page keeps its own GraphicsLayerLambda.
                boolean changed = composer.changed(this.pagerState) | composer.changed(Integer.valueOf(intValue));
                Object rememberedValue = composer.rememberedValue();
                if (changed || rememberedValue == Composer.Companion.Empty) {
                    rememberedValue = new GraphicsLayerLambda(this.pagerState, intValue);
                    composer.updateRememberedValue(rememberedValue);
                }
                composer.endReplaceableGroup();
                orEmpty = androidx.compose.ui.graphics.a_2.a(orEmpty, (Function1) rememberedValue);
            }
            // After this group closes, itemContent receives (page >> 15) & 896 as its flags, which
            // moves bits 22 to 24 of the stored value into bits 7 to 9.
            composer.endReplaceableGroup();
            ((Function4) this.itemContent).invoke(viewBlueprint, orEmpty, composer, (this.page >> 15) & 896);
        }
        return Unit.INSTANCE;
    }
}
