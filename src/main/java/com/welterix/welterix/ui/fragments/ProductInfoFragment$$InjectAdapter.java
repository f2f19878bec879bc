/*
 * Creates and fills ProductInfoFragment objects for Dagger's object graph. attach asks the linker
 * for three bindings: the image downloader, the logger and BaseFragment's members binding.
 * getDependencies reports all three as member-injection needs. get builds a fragment with the
 * no-argument constructor and passes it to injectMembers, which sets the fragment's two fields and
 * then lets the BaseFragment binding fill the inherited ones. The binding fields stay null until
 * attach runs, so attach has to come before get or injectMembers.
 */
package com.welterix.welterix.ui.fragments;

import com.welterix.welterix.network.core.AsyncImageDownloader;
import com.welterix.welterix.utils.WelterixLogger;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * This class is Dagger-Generated.
 *
 */
public final class ProductInfoFragment$$InjectAdapter extends Binding<ProductInfoFragment> implements Provider<ProductInfoFragment>, MembersInjector<ProductInfoFragment> {
  private Binding<AsyncImageDownloader> imageDownloader;
  private Binding<WelterixLogger> welterixLogger;
  private Binding<BaseFragment> supertype;

  public ProductInfoFragment$$InjectAdapter() {
    // The first string is the key for providing a new fragment, and the second is the key for
    // injecting members into an existing one.
    super("com.welterix.welterix.ui.fragments.ProductInfoFragment", "members/com.welterix.welterix.ui.fragments.ProductInfoFragment", false, ProductInfoFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    imageDownloader = (Binding<AsyncImageDownloader>) linker.requestBinding("com.welterix.welterix.network.core.AsyncImageDownloader", ProductInfoFragment.class, getClass().getClassLoader());
    welterixLogger = (Binding<WelterixLogger>) linker.requestBinding("com.welterix.welterix.utils.WelterixLogger", ProductInfoFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.welterix.welterix.ui.fragments.BaseFragment", ProductInfoFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(imageDownloader);
    injectMembersBindings.add(welterixLogger);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ProductInfoFragment get() {
    ProductInfoFragment result = new ProductInfoFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ProductInfoFragment object) {
    // These fields are assigned directly from this package, so they must stay non-private in
    // ProductInfoFragment.
    object.imageDownloader = imageDownloader.get();
    object.welterixLogger = welterixLogger.get();
    supertype.injectMembers(object);
  }

}
