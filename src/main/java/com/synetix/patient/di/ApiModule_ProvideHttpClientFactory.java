/*
 * Lets Dagger get the OkHttpClient from ApiModule. It needs only the module because that method
 * takes no inputs. get() calls the module anew each time, and checkNotNullFromProvides rejects a
 * null result.
 */
package com.synetix.patient.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvideHttpClientFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  public ApiModule_ProvideHttpClientFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideHttpClient(module);
  }

  public static ApiModule_ProvideHttpClientFactory create(ApiModule module) {
    return new ApiModule_ProvideHttpClientFactory(module);
  }

  public static OkHttpClient provideHttpClient(ApiModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideHttpClient());
  }
}
