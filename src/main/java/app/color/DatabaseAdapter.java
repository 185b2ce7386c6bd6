/*
 * Holds one target for a file URL request configurer, a forward piecewise power curve, a writable
 * database opener and a playback-parameters listener dispatch.
 */
package app.color;

import config.Configurator;

import eventstore.DatabaseHelper;

import java.io.File;

import media.Player;
import mediautil.ListenerSet;
import playback.PlaybackInfo;
import provider.Providers;
import request.Request;
import sync.SynchronizationGuard;
import app.util2.Intrinsics;

public final class DatabaseAdapter implements TransferFunction, ListenerSet.DataListener, SynchronizationGuard.CriticalSection, Providers.Factory, Configurator {
    public final Object target;

    public DatabaseAdapter(Object obj) {
        this.target = obj;
    }

    @Override
    public final void configure(Request.Builder builder) {
        File file = (File) this.target;
        Intrinsics.checkNotNullParameter(file, "$file");
        builder.url("file://" + file.getPath());
    }

    @Override
    public final double transform(double d) {
        TransferParameters params = (TransferParameters) this.target;
        Intrinsics.checkNotNullParameter(params, "$function");
        // Power branch from threshold up, linear below; ArgumentAdapter.transform inverts it. With
        // threshold 0.5, scale 1, offset 0, gamma 2 and powerOffset 0, input 0.8 gives 0.64.
        return d >= params.threshold ? Math.pow((params.scale * d) + params.offset, params.gamma) + params.powerOffset : (d * params.slope) + params.linearOffset;
    }

    public final Object openWritableDatabase() {
        return ((DatabaseHelper) this.target).getWritableDatabase();
    }

    @Override
    public final void invoke(Object obj) {
        PlaybackInfo playbackInfo = (PlaybackInfo) this.target;
        Player.Listener listener = (Player.Listener) obj;
        listener.onPlaybackParametersChanged(playbackInfo.playbackParameters);
    }
}
