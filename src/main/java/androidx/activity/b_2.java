/*
 * Runs one of several unrelated deferred actions, chosen by the integer tag d, against the object
 * e captured at construction. Each case casts e to the type it expects, so a tag must be paired
 * with a matching object or the cast throws ClassCastException. Most branches touch views, so they
 * expect to run on the main thread. The Room live-data branch instead registers an invalidation
 * observer once, then recomputes and posts a value while invalidations are pending.
 */
package androidx.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;

import androidx.room.InvalidationTracker;
import androidx.room.t_2;
import androidx.room.u_2;

import com.appsflyer.internal.AFc1tSDK;

import li.yapp.sdk.databinding.ActivityBookReaderBinding;
import li.yapp.sdk.features.animationlayout.presentation.view.YLHomeThumbnailFragment;
import li.yapp.sdk.features.auth.presentation.view.YLAuthActivity;
import li.yapp.sdk.features.ebook.presentation.view.YLBookReaderActivity;
import li.yapp.sdk.features.stampcard.presentation.view.YLStampcardFragment;

import app.util2.Intrinsics;
import runtime.ReceiverChecks;

public final class b_2 implements Runnable {
    /**
     * Branch selector read by run(); tags 0 to 6 have their own case, and any other value falls to
     * the stamp card default.
     */
    public final int d;
    /**
     * Target of the action, typed only by the case that uses it.
     */
    public final Object e;

    public b_2(int i, Object obj) {
        this.d = i;
        this.e = obj;
    }

    @Override
    public final void run() {
        switch (this.d) {
            case 0:
                ((ComponentActivity) this.e).invalidateMenu();
                return;
            case 1:
                ReceiverChecks.checkReceiver(this.e);
                Intrinsics.f(null, "this$0");
                throw null;
            case 2:
                u_2 liveData = (u_2) this.e;
                int i = u_2.v;
                Intrinsics.f(liveData, "this$0");
                // The flag s flips from false to true only once, so the observer is added to the
                // invalidation tracker on the first run and never again.
                if (liveData.s.compareAndSet(false, true)) {
                    InvalidationTracker invalidationTracker2 = liveData.l.getInvalidationTracker();
                    t_2 observer = liveData.p;
                    invalidationTracker2.getClass();
                    Intrinsics.f(observer, "observer");
                    invalidationTracker2.a(new InvalidationTracker.e(invalidationTracker2, observer));
                }
                // Recompute while invalidated, unless another thread is already computing
                boolean z;
                do {
                    // The flag r works as a try-lock, so only one thread computes at a time. A
                    // thread that loses the race leaves at once with z false.
                    if (liveData.r.compareAndSet(false, true)) {
                        try {
                            Object obj = null;
                            z = false;
                            // Each pass clears the invalid flag q before calling o, so an
                            // invalidation that arrives during the call sets q again and forces
                            // another pass. For example, two invalidations during one call give
                            // exactly one extra computation.
                            while (liveData.q.compareAndSet(true, false)) {
                                try {
                                    obj = liveData.o.call();
                                    z = true;
                                } catch (Exception e2) {
                                    // Callable.call() may throw checked exceptions, so they are
                                    // rethrown unchecked with the cause kept.
                                    throw new RuntimeException("Exception while computing database live data.", e2);
                                }
                            }
                            // Only the last computed value is posted. Nothing is posted when q was
                            // already false.
                            if (z) {
                                liveData.postValue(obj);
                            }
                        } finally {
                            // Releasing r in finally keeps a failed computation from locking out
                            // every later run.
                            liveData.r.set(false);
                        }
                    } else {
                        z = false;
                    }
                } while (z && liveData.q.get());
                return;
            case 3:
                AFc1tSDK.d((AFc1tSDK) this.e);
                return;
            case 4:
                YLHomeThumbnailFragment yLHomeThumbnailFragment = (YLHomeThumbnailFragment) this.e;
                YLHomeThumbnailFragment.Companion companion = YLHomeThumbnailFragment.Companion;
                Intrinsics.f(yLHomeThumbnailFragment, "this$0");
                View view = yLHomeThumbnailFragment.infoImageView;
                if (view == null) {
                    Intrinsics.n("infoImageView");
                    throw null;
                }
                // 0 is View.VISIBLE, and the alpha animation then fades the view from transparent
                // to opaque over 300 ms.
                view.setVisibility(0);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation.setDuration(300L);
                view.startAnimation(alphaAnimation);
                // Schedules a follow-up on the main looper 1.5 s after the fade starts.
                new Handler(Looper.getMainLooper()).postDelayed(new androidx.core.app.a_2(7, yLHomeThumbnailFragment), 1500L);
                return;
            case 5:
                Bitmap bitmap = (Bitmap) this.e;
                YLAuthActivity.Companion companion2 = YLAuthActivity.Companion;
                Intrinsics.f(bitmap, "$bitmap");
                YLAuthActivity.GLSupport.INSTANCE.setImage(bitmap);
                return;
            case 6:
                YLBookReaderActivity yLBookReaderActivity = (YLBookReaderActivity) this.e;
                YLBookReaderActivity.Companion companion3 = YLBookReaderActivity.Companion;
                Intrinsics.f(yLBookReaderActivity, "this$0");
                ActivityBookReaderBinding activityBookReaderBinding = yLBookReaderActivity.binding;
                if (activityBookReaderBinding != null) {
                    // 4 is View.INVISIBLE, which hides the footer but keeps its layout space.
                    activityBookReaderBinding.footer.setVisibility(4);
                    return;
                } else {
                    Intrinsics.n("binding");
                    throw null;
                }
            default:
                YLStampcardFragment yLStampcardFragment = (YLStampcardFragment) this.e;
                YLStampcardFragment.Companion companion4 = YLStampcardFragment.Companion;
                Intrinsics.f(yLStampcardFragment, "this$0");
                yLStampcardFragment.updateView();
                return;
        }
    }
}
