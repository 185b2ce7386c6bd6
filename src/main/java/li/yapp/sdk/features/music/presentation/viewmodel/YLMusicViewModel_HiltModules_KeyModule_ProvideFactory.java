/*
 * Supplies the string key from YLMusicViewModel_HiltModules.KeyModule: get delegates to provide,
 * which fetches the key and passes it to he.a_2.i before returning it. create returns the one
 * Holder instance, built when Holder is first accessed.
 */
package li.yapp.sdk.features.music.presentation.viewmodel;

public final class YLMusicViewModel_HiltModules_KeyModule_ProvideFactory implements ji.a_2  {
  @Override
  public String get() {
    return provide();
  }

  public static YLMusicViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return Holder.INSTANCE;
  }

  public static String provide() {
    String key = YLMusicViewModel_HiltModules.KeyModule.provide();
    he.a_2.i(key);
    return key;
  }

  public static final class Holder {
    public static final YLMusicViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new YLMusicViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
