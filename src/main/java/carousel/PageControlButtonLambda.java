/*
 * Re-runs the carousel PageControlButton composable with the state, modifier, enabled flag,
 * colors, image uri, elevation, shape, index and click handler captured at construction. A caller
 * supplies only a composer and a changed int.
 */
package carousel;

import android.net.Uri;

import app.util2.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import li.yapp.sdk.features.atom.presentation.view.composable.layout.CarouselKt;

import runtime.Composer;
import ui.Modifier;
import ui.ButtonStyle;
import foundation.PagerButtonState;
import foundation.ButtonShape;

public final class PageControlButtonLambda extends Lambda implements Function2 {
    public final PagerButtonState state;
    public final Modifier modifier;
    public final boolean enabled;
    public final ButtonStyle.ButtonColors colors;
    public final Uri imageUri;
    public final float elevation;
    public final ButtonShape shape;
    public final int index;
    public final Function0<Unit> onClick;
    public final int changedFlags;

    public PageControlButtonLambda(PagerButtonState pagerButtonState, Modifier modifier, boolean z, ButtonStyle.ButtonColors buttonColors, Uri uri, float f, ButtonShape buttonShape, int i, Function0<Unit> function0, int i2) {
        super(2);
        this.state = pagerButtonState;
        this.modifier = modifier;
        this.enabled = z;
        this.colors = buttonColors;
        this.imageUri = uri;
        this.elevation = f;
        this.shape = buttonShape;
        this.index = i;
        this.onClick = function0;
        this.changedFlags = i2;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Number) changed).intValue();
        // The changed argument is discarded, and the captured flags with bit 0 set go through
        // androidx.activity.n_2.L. The index and onClick are forwarded unchanged, so repeated
        // calls target the same button with the same handler.
        CarouselKt._access$PageControlButton_eHTjO5g(this.state, this.modifier, this.enabled, this.colors, this.imageUri, this.elevation, this.shape, this.index, this.onClick, composer2, androidx.activity.n_2.L(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
