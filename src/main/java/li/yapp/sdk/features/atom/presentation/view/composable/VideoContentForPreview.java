/*
 * Calls AtomVideoKt._access$VideoContentForPreview with the captured $video, the composer supplied
 * at invoke time and the captured $$changed flags with bit 0 set. The changed argument passed to
 * invoke is unboxed but otherwise unused.
 */
package li.yapp.sdk.features.atom.presentation.view.composable;

import app.util2.p;

import androidx.activity.n_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class VideoContentForPreview extends p implements Function2<h0.i, Integer, Unit> {
    public final x.j_2 $video;
    public final int $$changed;

    public VideoContentForPreview(x.j_2 video, int changed) {
        super(2);
        this.$video = video;
        this.$$changed = changed;
    }

    @Override
    public final Unit invoke(h0.i composer, Integer changed) {
        changed.intValue();
        AtomVideoKt._access$VideoContentForPreview(this.$video, composer, n_2.L(this.$$changed | 1));
        return Unit.a;
    }
}
