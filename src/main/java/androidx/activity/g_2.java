/*
 * Runs one of several deferred UI or loader actions, picked by the tag d, on the object e. As with
 * the other tag-dispatched runnables, the tag and the object's type must match or the cast fails.
 * The most involved branch connects the auth screen's video player to a new SurfaceTexture. It
 * then passes that texture and the player's format to the multimedia view's event queue.
 */
package androidx.activity;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.fragment.app.FragmentActivity;

import controls.ControlPanel;

import media.Format;
import media.Player;

import java.util.Set;

import li.yapp.sdk.core.presentation.extension.ActivitySoftkeyboardExtKt;
import li.yapp.sdk.databinding.ActivityAuthBinding;
import li.yapp.sdk.features.animationlayout.presentation.view.YLHomeVerticalFragment;
import li.yapp.sdk.features.animationlayout.presentation.view.YLHomeVerticalFragment$reloadData$2$timerTask$1;
import li.yapp.sdk.features.auth.presentation.view.YLAuthActivity;
import li.yapp.sdk.features.ecconnect.presentation.view.YLEcConnectFreeWordSearchFragment;

import playback.VideoPlayer;
import app.callbacks.VideoSurfaceRunnable;

import app.util2.Intrinsics;

public final class g_2 implements Runnable {
    public final int d;
    public final Object e;

    public g_2(int i, Object obj) {
        this.d = i;
        this.e = obj;
    }

    @Override
    public final void run() {
        switch (this.d) {
            case 0:
                // Tag 0 delegates to the static h_2.a, which receives the captured object.
                h_2.a((h_2) this.e);
                return;
            case 1:
                androidx.emoji2.text.m_2.b_2 loaderTask = (androidx.emoji2.text.m_2.b_2) this.e;
                loaderTask.c();
                return;
            case 2:
                ControlPanel controlPanel = (ControlPanel) this.e;
                Set<Integer> set = ControlPanel.ID_SET;
                controlPanel.updateViews();
                return;
            case 3:
                YLHomeVerticalFragment yLHomeVerticalFragment = (YLHomeVerticalFragment) this.e;
                int i = YLHomeVerticalFragment$reloadData$2$timerTask$1.clinitTrigger;
                Intrinsics.f(yLHomeVerticalFragment, "this$0");
                YLHomeVerticalFragment._access$showNext(yLHomeVerticalFragment);
                return;
            case 4:
                YLAuthActivity yLAuthActivity = (YLAuthActivity) this.e;
                YLAuthActivity.Companion companion = YLAuthActivity.Companion;
                Intrinsics.f(yLAuthActivity, "this$0");
                // The texture is created on the id returned by GLSupport.createVideoTextureId. The
                // Surface made from it becomes the player's output.
                SurfaceTexture surfaceTexture = new SurfaceTexture(YLAuthActivity.GLSupport.INSTANCE.createVideoTextureId());
                Player player = yLAuthActivity.player;
                // Each player call is skipped when player is null. The texture is still queued in
                // that case, and the format is then null.
                if (player != null) {
                    player.j(new Surface(surfaceTexture));
                }
                Player player2 = yLAuthActivity.player;
                if (player2 != null) {
                    player2.D(true);
                }
                VideoPlayer videoPlayer = yLAuthActivity.player;
                Format format = videoPlayer != null ? videoPlayer.getFormat() : null;
                ActivityAuthBinding activityAuthBinding = yLAuthActivity.binding;
                // A missing binding sends the name to Intrinsics.n and ends in throw null, so the
                // queue step never runs without a binding.
                if (activityAuthBinding == null) {
                    Intrinsics.n("binding");
                    throw null;
                }
                // queueEvent defers the work to the multimedia view's own event queue. The texture
                // and the format read here travel with the runnable.
                activityAuthBinding.multimedia.queueEvent(new VideoSurfaceRunnable(4, surfaceTexture, format));
                return;
            default:
                YLEcConnectFreeWordSearchFragment yLEcConnectFreeWordSearchFragment = (YLEcConnectFreeWordSearchFragment) this.e;
                Intrinsics.f(yLEcConnectFreeWordSearchFragment, "this$0");
                FragmentActivity activity = yLEcConnectFreeWordSearchFragment.getActivity();
                // getActivity() is null when the fragment is detached, and then the keyboard is
                // simply left alone.
                if (activity != null) {
                    ActivitySoftkeyboardExtKt.closeSoftwareKeyboard(activity);
                    return;
                }
                return;
        }
    }
}
