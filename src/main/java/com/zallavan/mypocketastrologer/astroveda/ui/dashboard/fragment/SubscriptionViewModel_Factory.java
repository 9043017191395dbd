/*
 * Builds SubscriptionViewModel instances for Dagger from the same three repositories that the
 * query view model uses. The factory keeps one provider per constructor argument. Each get()
 * resolves a query, a feedback and a splash repository and passes them to newInstance(), which
 * calls the constructor. create() wires the providers once; get() can then be called any number of
 * times.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment;

import com.zallavan.mypocketastrologer.astroveda.data.repository.FeedbackRepository;
import com.zallavan.mypocketastrologer.astroveda.data.repository.QueryRepository;
import com.zallavan.mypocketastrologer.astroveda.data.repository.SplashRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscriptionViewModel_Factory implements Factory<SubscriptionViewModel> {
  private final Provider<QueryRepository> repositoryProvider;

  private final Provider<FeedbackRepository> feedbackRepositoryProvider;

  private final Provider<SplashRepository> splashRepositoryProvider;

  public SubscriptionViewModel_Factory(Provider<QueryRepository> repositoryProvider,
      Provider<FeedbackRepository> feedbackRepositoryProvider,
      Provider<SplashRepository> splashRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.feedbackRepositoryProvider = feedbackRepositoryProvider;
    this.splashRepositoryProvider = splashRepositoryProvider;
  }

  @Override
  public SubscriptionViewModel get() {
    // All three providers are read on every call, in constructor order, and newInstance() calls
    // new. As a result, each get() yields a separate SubscriptionViewModel, even when the
    // providers return shared repositories.
    return newInstance(repositoryProvider.get(), feedbackRepositoryProvider.get(), splashRepositoryProvider.get());
  }

  public static SubscriptionViewModel_Factory create(Provider<QueryRepository> repositoryProvider,
      Provider<FeedbackRepository> feedbackRepositoryProvider,
      Provider<SplashRepository> splashRepositoryProvider) {
    return new SubscriptionViewModel_Factory(repositoryProvider, feedbackRepositoryProvider, splashRepositoryProvider);
  }

  /**
   * Static, so the view model can be built directly from existing repository objects without any
   * providers.
   */
  public static SubscriptionViewModel newInstance(QueryRepository repository,
      FeedbackRepository feedbackRepository, SplashRepository splashRepository) {
    return new SubscriptionViewModel(repository, feedbackRepository, splashRepository);
  }
}
