/*
 * Builds a new VideoPlayerViewBuilder on every get() from the current values of three injected
 * providers: context, lifecycle owner and ExoPlayerInstancePool. The static create only wraps
 * providers into a factory. The static newInstance builds directly from values the caller already
 * holds, and get() routes through it, so both paths construct the builder the same way.
 */
package li.yapp.sdk.features.atom.presentation.view.builder;

import android.content.Context;

import androidx.lifecycle.f0_2;

import ji.a_2;

import li.yapp.sdk.features.atom.presentation.view.builder.util.ExoPlayerInstancePool;

public final class VideoPlayerViewBuilder_Factory implements a_2 {
  public final a_2<Context> contextProvider;

  public final a_2<f0_2> lifecycleOwnerProvider;

  public final a_2<ExoPlayerInstancePool> poolProvider;

  public VideoPlayerViewBuilder_Factory(a_2<Context> contextProvider,
      a_2<f0_2> lifecycleOwnerProvider, a_2<ExoPlayerInstancePool> poolProvider) {
    this.contextProvider = contextProvider;
    this.lifecycleOwnerProvider = lifecycleOwnerProvider;
    this.poolProvider = poolProvider;
  }

  @Override
  public VideoPlayerViewBuilder get() {
    // The providers are read in the order context, lifecycle owner, pool, and again on every call;
    // whether they return shared or fresh objects is up to each provider.
    return newInstance(contextProvider.get(), lifecycleOwnerProvider.get(), poolProvider.get());
  }

  public static VideoPlayerViewBuilder_Factory create(a_2<Context> contextProvider,
      a_2<f0_2> lifecycleOwnerProvider, a_2<ExoPlayerInstancePool> poolProvider) {
    return new VideoPlayerViewBuilder_Factory(contextProvider, lifecycleOwnerProvider, poolProvider);
  }

  public static VideoPlayerViewBuilder newInstance(Context context, f0_2 lifecycleOwner,
      ExoPlayerInstancePool pool) {
    return new VideoPlayerViewBuilder(context, lifecycleOwner, pool);
  }
}
