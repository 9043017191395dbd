/*
 * Builds TransitsViewModel instances for Dagger from four repository providers: transits, query,
 * splash and feedback. The constructor stores the providers, and each get call resolves all four
 * and passes them to newInstance in constructor order. The static create and newInstance methods
 * build the factory, or the ViewModel itself, without going through get.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.transits;

import com.zallavan.mypocketastrologer.astroveda.data.repository.FeedbackRepository;
import com.zallavan.mypocketastrologer.astroveda.data.repository.QueryRepository;
import com.zallavan.mypocketastrologer.astroveda.data.repository.SplashRepository;
import com.zallavan.mypocketastrologer.astroveda.data.repository.TransitsRespository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransitsViewModel_Factory implements Factory<TransitsViewModel> {
  /**
   * Supplies the transits repository, which is always the first constructor argument.
   */
  private final Provider<TransitsRespository> repositoryProvider;

  private final Provider<QueryRepository> queryRepositoryProvider;

  private final Provider<SplashRepository> splashRepositoryProvider;

  private final Provider<FeedbackRepository> feedbackRepositoryProvider;

  public TransitsViewModel_Factory(Provider<TransitsRespository> repositoryProvider,
      Provider<QueryRepository> queryRepositoryProvider,
      Provider<SplashRepository> splashRepositoryProvider,
      Provider<FeedbackRepository> feedbackRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.queryRepositoryProvider = queryRepositoryProvider;
    this.splashRepositoryProvider = splashRepositoryProvider;
    this.feedbackRepositoryProvider = feedbackRepositoryProvider;
  }

  @Override
  public TransitsViewModel get() {
    // All four providers are resolved in argument order on every call, so each new ViewModel
    // receives whatever instances the bindings give at that moment. If any provider throws, the
    // constructor never runs.
    return newInstance(repositoryProvider.get(), queryRepositoryProvider.get(), splashRepositoryProvider.get(), feedbackRepositoryProvider.get());
  }

  public static TransitsViewModel_Factory create(
      Provider<TransitsRespository> repositoryProvider,
      Provider<QueryRepository> queryRepositoryProvider,
      Provider<SplashRepository> splashRepositoryProvider,
      Provider<FeedbackRepository> feedbackRepositoryProvider) {
    return new TransitsViewModel_Factory(repositoryProvider, queryRepositoryProvider, splashRepositoryProvider, feedbackRepositoryProvider);
  }

  /**
   * The parameter order must match TransitsViewModel's constructor. If the constructor gains or
   * loses a repository, this signature, create, get and the fields all change with it.
   */
  public static TransitsViewModel newInstance(TransitsRespository respository,
      QueryRepository queryRepository, SplashRepository splashRepository,
      FeedbackRepository feedbackRepository) {
    return new TransitsViewModel(respository, queryRepository, splashRepository, feedbackRepository);
  }
}
