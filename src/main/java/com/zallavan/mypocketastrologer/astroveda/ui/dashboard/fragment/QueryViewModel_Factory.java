/*
 * Builds QueryViewModel instances for Dagger. The factory holds one provider for each constructor
 * dependency. Each get() pulls a query, a feedback and a splash repository from those providers
 * and passes them to newInstance(), which calls the constructor. create() wires the providers
 * once, and Dagger then calls get() whenever it needs a view model.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment;

import com.zallavan.mypocketastrologer.astroveda.data.repository.FeedbackRepository;
import com.zallavan.mypocketastrologer.astroveda.data.repository.QueryRepository;
import com.zallavan.mypocketastrologer.astroveda.data.repository.SplashRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QueryViewModel_Factory implements Factory<QueryViewModel> {
  private final Provider<QueryRepository> repositoryProvider;

  private final Provider<FeedbackRepository> feedbackRepositoryProvider;

  private final Provider<SplashRepository> splashRepositoryProvider;

  public QueryViewModel_Factory(Provider<QueryRepository> repositoryProvider,
      Provider<FeedbackRepository> feedbackRepositoryProvider,
      Provider<SplashRepository> splashRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.feedbackRepositoryProvider = feedbackRepositoryProvider;
    this.splashRepositoryProvider = splashRepositoryProvider;
  }

  @Override
  public QueryViewModel get() {
    // Every call reads all three providers in constructor order and calls new, so each get()
    // returns a fresh view model holding whatever repositories the providers hand out at that
    // moment.
    return newInstance(repositoryProvider.get(), feedbackRepositoryProvider.get(), splashRepositoryProvider.get());
  }

  public static QueryViewModel_Factory create(Provider<QueryRepository> repositoryProvider,
      Provider<FeedbackRepository> feedbackRepositoryProvider,
      Provider<SplashRepository> splashRepositoryProvider) {
    return new QueryViewModel_Factory(repositoryProvider, feedbackRepositoryProvider, splashRepositoryProvider);
  }

  /**
   * Static, so code that already holds the three repositories can build the view model without
   * going through providers.
   */
  public static QueryViewModel newInstance(QueryRepository repository,
      FeedbackRepository feedbackRepository, SplashRepository splashRepository) {
    return new QueryViewModel(repository, feedbackRepository, splashRepository);
  }
}
