/*
 * Builds FeedbackViewModel instances for Dagger from a feedback repository and a query repository.
 * The two providers are wired once through create(). Each get() then resolves both providers and
 * passes the results to newInstance(), which calls the constructor.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.feedback;

import com.zallavan.mypocketastrologer.astroveda.data.repository.FeedbackRepository;
import com.zallavan.mypocketastrologer.astroveda.data.repository.QueryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedbackViewModel_Factory implements Factory<FeedbackViewModel> {
  private final Provider<FeedbackRepository> repositoryProvider;

  private final Provider<QueryRepository> queryRepositoryProvider;

  public FeedbackViewModel_Factory(Provider<FeedbackRepository> repositoryProvider,
      Provider<QueryRepository> queryRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.queryRepositoryProvider = queryRepositoryProvider;
  }

  @Override
  public FeedbackViewModel get() {
    // The feedback repository is passed first, matching the constructor's order. Both providers
    // are read on each call, so every get() builds a new view model.
    return newInstance(repositoryProvider.get(), queryRepositoryProvider.get());
  }

  public static FeedbackViewModel_Factory create(Provider<FeedbackRepository> repositoryProvider,
      Provider<QueryRepository> queryRepositoryProvider) {
    return new FeedbackViewModel_Factory(repositoryProvider, queryRepositoryProvider);
  }

  /**
   * Static, so callers that already hold both repositories can build the view model without any
   * providers.
   */
  public static FeedbackViewModel newInstance(FeedbackRepository repository,
      QueryRepository queryRepository) {
    return new FeedbackViewModel(repository, queryRepository);
  }
}
