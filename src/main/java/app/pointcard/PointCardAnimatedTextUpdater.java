/*
 * Animation listener that writes each frame's integer value into a TextView, optionally with digit
 * grouping.
 */
package app.pointcard;

import kotlin.jvm.internal.Intrinsics;

import android.animation.ValueAnimator;
import android.widget.TextView;

import java.util.Arrays;


public final class PointCardAnimatedTextUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final TextView textView;
    /**
     * When true, values are shown with the default locale's grouping separator.
     */
    public final boolean formatWithCommas;

    public PointCardAnimatedTextUpdater(TextView textView, boolean formatWithCommas) {
        this.textView = textView;
        this.formatWithCommas = formatWithCommas;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        TextView textView = this.textView;
        Intrinsics.checkNotNullParameter(textView, "$textView");
        Intrinsics.checkNotNullParameter(valueAnimator, "animator");
        Object animatedValue = valueAnimator.getAnimatedValue();
        // Values that are not Integer, such as those from a float animator, are skipped and the
        // previous text stays.
        Integer num = animatedValue instanceof Integer ? (Integer) animatedValue : null;
        if (num != null) {
            int intValue = num.intValue();
            String valueOf = String.valueOf(intValue);
            if (this.formatWithCommas) {
                // With "%,d", 1234567 becomes "1,234,567" in an English locale; other locales may
                // use a different separator.
                valueOf = String.format("%,d", Arrays.copyOf(new Object[]{Integer.valueOf(intValue)}, 1));
                Intrinsics.checkNotNullExpressionValue(valueOf, "format(format, *args)");
            }
            textView.setText(valueOf);
        }
    }
}
