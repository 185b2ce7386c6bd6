/*
 * Constructs a new ImageLoader from a context and the object from coilLoaderProvider. Every get()
 * builds another ImageLoader and reads both providers again.
 */
package li.yapp.sdk.features.atom.presentation.view.builder.util;

import android.content.Context;

import ji.a_2;

import q7.f_2;

public final class ImageLoader_Factory implements a_2 {
  public final a_2<Context> contextProvider;

  public final a_2<f_2> coilLoaderProvider;

  public ImageLoader_Factory(a_2<Context> contextProvider,
      a_2<f_2> coilLoaderProvider) {
    this.contextProvider = contextProvider;
    this.coilLoaderProvider = coilLoaderProvider;
  }

  @Override
  public ImageLoader get() {
    return newInstance(contextProvider.get(), coilLoaderProvider.get());
  }

  /**
   * Only stores the providers; nothing is read from them until get() runs.
   */
  public static ImageLoader_Factory create(a_2<Context> contextProvider,
      a_2<f_2> coilLoaderProvider) {
    return new ImageLoader_Factory(contextProvider, coilLoaderProvider);
  }

  public static ImageLoader newInstance(Context context, f_2 coilLoader) {
    return new ImageLoader(context, coilLoader);
  }
}
