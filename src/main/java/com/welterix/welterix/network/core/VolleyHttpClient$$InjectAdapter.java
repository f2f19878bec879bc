/*
 * Dagger binding that builds VolleyHttpClient by constructor injection: attach resolves the
 * Context binding, getDependencies reports it as a construction dependency, and get passes its
 * value to the constructor. attach must run before get, since the Context binding is null until
 * then.
 */
package com.welterix.welterix.network.core;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class VolleyHttpClient$$InjectAdapter extends Binding<VolleyHttpClient> implements Provider<VolleyHttpClient> {
  private Binding<Context> context;

  public VolleyHttpClient$$InjectAdapter() {
    // The false flag marks the binding as unscoped, so each get() yields a new client with its own
    // queue and image cache.
    super("com.welterix.welterix.network.core.VolleyHttpClient", "members/com.welterix.welterix.network.core.VolleyHttpClient", false, VolleyHttpClient.class);
  }

  @Override
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", VolleyHttpClient.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
  }

  @Override
  public VolleyHttpClient get() {
    VolleyHttpClient result = new VolleyHttpClient(context.get());
    return result;
  }

}
