/*
 * Dagger binding that builds DefaultAsyncWelterixAPIClient. attach resolves its four constructor
 * dependencies from the linker by key, getDependencies reports them so the graph can be checked,
 * and get creates a client from their current values. attach must run before get, or the binding
 * fields are still null.
 */
package com.welterix.welterix.network;

import android.content.Context;

import com.welterix.welterix.network.core.AsyncHttpClient;
import com.welterix.welterix.network.core.ConnectionManager;
import com.welterix.welterix.utils.WelterixLogger;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class DefaultAsyncWelterixAPIClient$$InjectAdapter extends Binding<DefaultAsyncWelterixAPIClient> implements Provider<DefaultAsyncWelterixAPIClient> {
  private Binding<Context> context;
  private Binding<AsyncHttpClient> httpClient;
  private Binding<ConnectionManager> connectionManager;
  private Binding<WelterixLogger> welterixLogger;

  public DefaultAsyncWelterixAPIClient$$InjectAdapter() {
    // The arguments are the provide key and the members-injection key; false marks the binding as
    // not a singleton, so every get() creates a new client.
    super("com.welterix.welterix.network.DefaultAsyncWelterixAPIClient", "members/com.welterix.welterix.network.DefaultAsyncWelterixAPIClient", false, DefaultAsyncWelterixAPIClient.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // Keys are fully qualified type names and must match the keys these types are bound under
    // elsewhere; the class argument names the requester when a binding cannot be found.
    context = (Binding<Context>) linker.requestBinding("android.content.Context", DefaultAsyncWelterixAPIClient.class, getClass().getClassLoader());
    httpClient = (Binding<AsyncHttpClient>) linker.requestBinding("com.welterix.welterix.network.core.AsyncHttpClient", DefaultAsyncWelterixAPIClient.class, getClass().getClassLoader());
    connectionManager = (Binding<ConnectionManager>) linker.requestBinding("com.welterix.welterix.network.core.ConnectionManager", DefaultAsyncWelterixAPIClient.class, getClass().getClassLoader());
    welterixLogger = (Binding<WelterixLogger>) linker.requestBinding("com.welterix.welterix.utils.WelterixLogger", DefaultAsyncWelterixAPIClient.class, getClass().getClassLoader());
  }

  /**
   * Returns the binding's direct dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
    getBindings.add(httpClient);
    getBindings.add(connectionManager);
    getBindings.add(welterixLogger);
  }

  /**
   * Returns the fully injected instance for this binding
   */
  @Override
  public DefaultAsyncWelterixAPIClient get() {
    // Argument order follows the @Inject constructor, and that constructor throws
    // IllegalArgumentException if any dependency binding yields null.
    DefaultAsyncWelterixAPIClient result = new DefaultAsyncWelterixAPIClient(context.get(), httpClient.get(), connectionManager.get(), welterixLogger.get());
    return result;
  }
}
