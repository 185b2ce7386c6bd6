/*
 * Holds one target whose type depends on the interface method used: a callback forwarded with its
 * arguments reordered, a codec scorer, a playback listener dispatch, and the inverse of a
 * piecewise power curve.
 */
package app.color;

import android.os.Bundle;

import androidx.fragment.app.k0_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.regex.Pattern;

import kotlin.jvm.functions.Function2;

import media.Format;
import media.Player;
import mediacodec.CodecInfo;
import mediacodec.CodecUtil;
import mediautil.ListenerSet;
import playback.PlaybackInfo;
import app.util2.Intrinsics;

public final class ArgumentAdapter implements TransferFunction, k0_2, ListenerSet.DataListener, CodecUtil.ScoreProvider, SwipeRefreshLayout.e {
    public final Object target;

    public ArgumentAdapter(Object obj) {
        this.target = obj;
    }

    @Override
    public final void b(Bundle bundle, String str) {
        Function2 function2 = (Function2) this.target;
        Intrinsics.checkNotNullParameter(function2, "$tmp0");
        Intrinsics.checkNotNullParameter(str, "p0");
        // The string goes first and the bundle second, the reverse of the order received.
        function2.invoke(str, bundle);
    }

    @Override
    public final int getScore(Object obj) {
        Format format = (Format) this.target;
        CodecInfo codecInfo = (CodecInfo) obj;
        Pattern pattern = CodecUtil.CODEC_PATTERN;
        codecInfo.getClass();
        String str = codecInfo.mimeType;
        // Scores 1 only when the codec's MIME type equals the format's sample MIME type or its
        // alternative and the codec also reports the format supported; otherwise 0.
        return (str.equals(format.sampleMimeType) || str.equals(CodecUtil.getAlternativeMimeType(format)) ? 1 : 0) != 0 && codecInfo.isFormatSupported(format, false) ? 1 : 0;
    }

    @Override
    public final void invoke(Object obj) {
        PlaybackInfo playbackInfo = (PlaybackInfo) this.target;
        ((Player.Listener) obj).onPlaybackSuppressionReasonChanged(playbackInfo.playbackSuppressionReason);
    }

    @Override
    public final double transform(double d) {
        TransferParameters params = (TransferParameters) this.target;
        Intrinsics.checkNotNullParameter(params, "$function");
        double d2 = params.threshold;
        double d3 = params.slope;
        // Undoes DatabaseAdapter.transform: solving y = (scale*x + offset)^gamma + powerOffset for
        // x gives the upper branch, the lower branch inverts slope*x + linearOffset, and the
        // switch point is threshold*slope.
        return d >= d2 * d3 ? (Math.pow(d - params.powerOffset, 1.0d / params.gamma) - params.offset) / params.scale : (d - params.linearOffset) / d3;
    }
}
