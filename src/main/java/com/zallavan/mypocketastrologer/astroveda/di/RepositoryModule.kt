/*
 * Registers a Hilt module in the app-wide singleton component; it currently contributes no
 * bindings.
 */
package com.zallavan.mypocketastrologer.astroveda.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class RepositoryModule {
}
