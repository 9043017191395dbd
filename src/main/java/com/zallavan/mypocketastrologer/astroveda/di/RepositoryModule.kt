package com.zallavan.mypocketastrologer.astroveda.di

import dagger.Module

/**
 * Declares no bindings, so installing this module adds nothing to the Dagger graph.
 */
@Module
class RepositoryModule {
}
