/*
 * Registers with Dagger 1 the five bindings that MyApplicationModule provides, each keyed by a
 * fully qualified type name string. getBindings adds one ProvidesBinding per provider method, and
 * each binding's get() calls the matching module method. Only the API client binding has
 * dependencies of its own. Its attach asks the linker for the HTTP client, connection manager and
 * logger bindings, getDependencies reports them, and get() resolves them before calling the
 * module. So attach must run before get on that adapter, or its three binding fields are still
 * null.
 */
package com.welterix.welterix;

import com.welterix.welterix.network.AsyncWelterixAPIClient;
import com.welterix.welterix.network.core.AsyncHttpClient;
import com.welterix.welterix.network.core.AsyncImageDownloader;
import com.welterix.welterix.network.core.ConnectionManager;
import com.welterix.welterix.utils.WelterixLogger;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

public final class MyApplicationModule$$ModuleAdapter extends ModuleAdapter<MyApplicationModule> {
  private static final String[] INJECTS = { "members/com.welterix.welterix.ui.activities.DIExampleActivity", "members/com.welterix.welterix.ui.activities.BaseActivity", "members/com.welterix.welterix.ui.activities.HomeActivity", "members/com.welterix.welterix.ui.fragments.DepartmentsFragment", "members/com.welterix.welterix.ui.activities.SearchActivity", "members/com.welterix.welterix.ui.fragments.SearchFragment", "members/com.welterix.welterix.ui.fragments.SearchBarFragment", "members/com.welterix.welterix.ui.activities.W2BuyActivity", "members/com.welterix.welterix.ui.fragments.W2BuyFragment", "members/com.welterix.welterix.ui.fragments.ProductInfoFragment", "members/com.welterix.welterix.ui.activities.URLActivity", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public MyApplicationModule$$ModuleAdapter() {
    // No overrides, complete set to true so every dependency must resolve inside this module, and
    // library set to false.
    super(MyApplicationModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, false /*library*/);
  }

  @Override
  public void getBindings(BindingsGroup map, MyApplicationModule module) {
    // The key strings here must equal the keys the API client adapter requests in attach; a
    // mismatch leaves that request unresolved when the graph is linked.
    map.contributeProvidesBinding("com.welterix.welterix.network.core.AsyncHttpClient", new ProvideAsyncHttpHelperProvidesAdapter(module));
    map.contributeProvidesBinding("com.welterix.welterix.utils.WelterixLogger", new ProvideWelterixLoggerProvidesAdapter(module));
    map.contributeProvidesBinding("com.welterix.welterix.network.core.ConnectionManager", new ProvideConnectionManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.welterix.welterix.network.core.AsyncImageDownloader", new ProvideAsyncImageDownloaderProvidesAdapter(module));
    map.contributeProvidesBinding("com.welterix.welterix.network.AsyncWelterixAPIClient", new ProvideAsyncWelterixAPIClientProvidesAdapter(module));
  }

  /**
   * Binding for the API client, the only one here that needs other bindings before it can build
   * its value.
   */
  public static final class ProvideAsyncWelterixAPIClientProvidesAdapter extends ProvidesBinding<AsyncWelterixAPIClient> implements Provider<AsyncWelterixAPIClient> {
    private final MyApplicationModule module;
    private Binding<AsyncHttpClient> httpHelper;
    private Binding<ConnectionManager> connectionManager;
    private Binding<WelterixLogger> welterixLogger;

    public ProvideAsyncWelterixAPIClientProvidesAdapter(MyApplicationModule module) {
      // The true argument marks the binding as a singleton, matching @Singleton on the module
      // method; the module and method names are used to say where the binding came from.
      super("com.welterix.welterix.network.AsyncWelterixAPIClient", true, "com.welterix.welterix.MyApplicationModule", "provideAsyncWelterixAPIClient");
      this.module = module;
      // Not a library binding, so it counts as a binding this module is expected to use.
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // The module class is passed as the requester so an unresolved key can be traced back here;
      // the class loader is used to look the key up.
      httpHelper = (Binding<AsyncHttpClient>) linker.requestBinding("com.welterix.welterix.network.core.AsyncHttpClient", MyApplicationModule.class, getClass().getClassLoader());
      connectionManager = (Binding<ConnectionManager>) linker.requestBinding("com.welterix.welterix.network.core.ConnectionManager", MyApplicationModule.class, getClass().getClassLoader());
      welterixLogger = (Binding<WelterixLogger>) linker.requestBinding("com.welterix.welterix.utils.WelterixLogger", MyApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting the three bindings lets the linker check and order them before this one; no
      // members-injection bindings are added because the client is built through a provider
      // method.
      getBindings.add(httpHelper);
      getBindings.add(connectionManager);
      getBindings.add(welterixLogger);
    }

    @Override
    public AsyncWelterixAPIClient get() {
      // Each dependency's get() is evaluated first, and singleton bindings hand back the same
      // instance on every call.
      return module.provideAsyncWelterixAPIClient(httpHelper.get(), connectionManager.get(), welterixLogger.get());
    }
  }

  /**
   * Has no dependencies, so it needs no attach or getDependencies override.
   */
  public static final class ProvideAsyncImageDownloaderProvidesAdapter extends ProvidesBinding<AsyncImageDownloader> implements Provider<AsyncImageDownloader> {
    private final MyApplicationModule module;

    public ProvideAsyncImageDownloaderProvidesAdapter(MyApplicationModule module) {
      super("com.welterix.welterix.network.core.AsyncImageDownloader", true, "com.welterix.welterix.MyApplicationModule", "provideAsyncImageDownloader");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public AsyncImageDownloader get() {
      // The module returns the same VolleyHttpClient object that the AsyncHttpClient binding
      // returns.
      return module.provideAsyncImageDownloader();
    }
  }

  public static final class ProvideConnectionManagerProvidesAdapter extends ProvidesBinding<ConnectionManager> implements Provider<ConnectionManager> {
    private final MyApplicationModule module;

    public ProvideConnectionManagerProvidesAdapter(MyApplicationModule module) {
      super("com.welterix.welterix.network.core.ConnectionManager", true, "com.welterix.welterix.MyApplicationModule", "provideConnectionManager");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public ConnectionManager get() {
      return module.provideConnectionManager();
    }
  }

  public static final class ProvideWelterixLoggerProvidesAdapter extends ProvidesBinding<WelterixLogger> implements Provider<WelterixLogger> {
    private final MyApplicationModule module;

    public ProvideWelterixLoggerProvidesAdapter(MyApplicationModule module) {
      super("com.welterix.welterix.utils.WelterixLogger", true, "com.welterix.welterix.MyApplicationModule", "provideWelterixLogger");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public WelterixLogger get() {
      return module.provideWelterixLogger();
    }
  }

  public static final class ProvideAsyncHttpHelperProvidesAdapter extends ProvidesBinding<AsyncHttpClient> implements Provider<AsyncHttpClient> {
    private final MyApplicationModule module;

    public ProvideAsyncHttpHelperProvidesAdapter(MyApplicationModule module) {
      super("com.welterix.welterix.network.core.AsyncHttpClient", true, "com.welterix.welterix.MyApplicationModule", "provideAsyncHttpHelper");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public AsyncHttpClient get() {
      return module.provideAsyncHttpHelper();
    }
  }
}
