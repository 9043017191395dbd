/*
 * Builds SpecialOfferViewModel instances for Dagger. It holds a FeedbackRepository provider and
 * resolves it on each get call.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.specialoffer;

import com.zallavan.mypocketastrologer.astroveda.data.repository.FeedbackRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpecialOfferViewModel_Factory implements Factory<SpecialOfferViewModel> {
  private final Provider<FeedbackRepository> repositoryProvider;

  public SpecialOfferViewModel_Factory(Provider<FeedbackRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SpecialOfferViewModel get() {
    // Each call asks the provider again and builds a new ViewModel, so whether the repository is
    // shared depends only on its binding.
    return newInstance(repositoryProvider.get());
  }

  public static SpecialOfferViewModel_Factory create(
      Provider<FeedbackRepository> repositoryProvider) {
    return new SpecialOfferViewModel_Factory(repositoryProvider);
  }

  /**
   * Builds the ViewModel directly when the caller already holds a repository, skipping the
   * provider.
   */
  public static SpecialOfferViewModel newInstance(FeedbackRepository repository) {
    return new SpecialOfferViewModel(repository);
  }
}
