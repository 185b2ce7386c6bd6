/*
 * Creates a new BackgroundLoader on each get(), passing the current values from the context,
 * Resources and coilImageLoaderProvider providers. The static create wraps providers without
 * reading them, and newInstance constructs directly from given values.
 */
package li.yapp.sdk.features.atom.presentation.view.builder.util;

import android.content.Context;
import android.content.res.Resources;

import ji.a_2;

import q7.f_2;

public final class BackgroundLoader_Factory implements a_2 {
  public final a_2<Context> contextProvider;

  public final a_2<Resources> resourcesProvider;

  /**
   * Supplies the third constructor argument, whose q7.f_2 type must match BackgroundLoader's
   * constructor.
   */
  public final a_2<f_2> coilImageLoaderProvider;

  public BackgroundLoader_Factory(a_2<Context> contextProvider, a_2<Resources> resourcesProvider,
      a_2<f_2> coilImageLoaderProvider) {
    this.contextProvider = contextProvider;
    this.resourcesProvider = resourcesProvider;
    this.coilImageLoaderProvider = coilImageLoaderProvider;
  }

  @Override
  public BackgroundLoader get() {
    // Every call reads all three providers again, so a provider that returns fresh objects gives
    // each loader its own.
    return newInstance(contextProvider.get(), resourcesProvider.get(), coilImageLoaderProvider.get());
  }

  public static BackgroundLoader_Factory create(a_2<Context> contextProvider,
      a_2<Resources> resourcesProvider, a_2<f_2> coilImageLoaderProvider) {
    return new BackgroundLoader_Factory(contextProvider, resourcesProvider, coilImageLoaderProvider);
  }

  /**
   * Callers that already hold all three objects can skip providers entirely, and get() uses this
   * same path.
   */
  public static BackgroundLoader newInstance(Context context, Resources resources,
      f_2 coilImageLoader) {
    return new BackgroundLoader(context, resources, coilImageLoader);
  }
}
