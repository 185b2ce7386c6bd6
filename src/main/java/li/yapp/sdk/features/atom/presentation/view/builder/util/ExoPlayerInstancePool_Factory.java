/*
 * Makes a new ExoPlayerInstancePool from the current context on every get() call, so repeated
 * get() calls yield separate pool instances.
 */
package li.yapp.sdk.features.atom.presentation.view.builder.util;

import android.content.Context;

import ji.a_2;

public final class ExoPlayerInstancePool_Factory implements a_2 {
  public final a_2<Context> contextProvider;

  public ExoPlayerInstancePool_Factory(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ExoPlayerInstancePool get() {
    return newInstance(contextProvider.get());
  }

  public static ExoPlayerInstancePool_Factory create(a_2<Context> contextProvider) {
    return new ExoPlayerInstancePool_Factory(contextProvider);
  }

  /**
   * Usable without any provider when a context is already at hand.
   */
  public static ExoPlayerInstancePool newInstance(Context context) {
    return new ExoPlayerInstancePool(context);
  }
}
