/*
 * Creates YLMusicViewModel instances from two providers. get pulls an Application and a
 * YLMusicUseCase on every call and hands both to newInstance, so each get yields a new view model.
 * create only wraps the providers without calling them, and newInstance builds directly from ready
 * values.
 */
package li.yapp.sdk.features.music.presentation.viewmodel;

import android.app.Application;

import ji.a_2;

import li.yapp.sdk.features.music.domain.usecase.YLMusicUseCase;

public final class YLMusicViewModel_Factory implements a_2{
  public final a_2<Application> applicationProvider;

  public final a_2<YLMusicUseCase> useCaseProvider;

  public YLMusicViewModel_Factory(a_2<Application> applicationProvider,
      a_2<YLMusicUseCase> useCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public YLMusicViewModel get() {
    return newInstance(applicationProvider.get(), useCaseProvider.get());
  }

  public static YLMusicViewModel_Factory create(a_2<Application> applicationProvider,
      a_2<YLMusicUseCase> useCaseProvider) {
    return new YLMusicViewModel_Factory(applicationProvider, useCaseProvider);
  }

  public static YLMusicViewModel newInstance(Application application, YLMusicUseCase useCase) {
    return new YLMusicViewModel(application, useCase);
  }
}
