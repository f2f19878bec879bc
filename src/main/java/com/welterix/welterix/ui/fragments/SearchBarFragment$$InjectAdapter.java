/*
 * Creates and fills SearchBarFragment objects for Dagger's object graph. attach requests three
 * bindings from the linker: the image downloader, the logger and BaseFragment's members binding.
 * getDependencies reports all three as member-injection needs. get makes a fragment through the
 * no-argument constructor and hands it to injectMembers. injectMembers sets the fragment's own two
 * fields before the BaseFragment binding fills the inherited ones. The binding fields are null
 * until attach has run, so attach must come first.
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
public final class SearchBarFragment$$InjectAdapter extends Binding<SearchBarFragment> implements Provider<SearchBarFragment>, MembersInjector<SearchBarFragment> {
  private Binding<AsyncImageDownloader> imageDownloader;
  private Binding<WelterixLogger> welterixLogger;
  private Binding<BaseFragment> supertype;

  public SearchBarFragment$$InjectAdapter() {
    // The first string is the key for providing new fragments, and the second is the key for
    // injecting members into an existing one.
    super("com.welterix.welterix.ui.fragments.SearchBarFragment", "members/com.welterix.welterix.ui.fragments.SearchBarFragment", false, SearchBarFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    imageDownloader = (Binding<AsyncImageDownloader>) linker.requestBinding("com.welterix.welterix.network.core.AsyncImageDownloader", SearchBarFragment.class, getClass().getClassLoader());
    welterixLogger = (Binding<WelterixLogger>) linker.requestBinding("com.welterix.welterix.utils.WelterixLogger", SearchBarFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.welterix.welterix.ui.fragments.BaseFragment", SearchBarFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(imageDownloader);
    injectMembersBindings.add(welterixLogger);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SearchBarFragment get() {
    SearchBarFragment result = new SearchBarFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SearchBarFragment object) {
    // These fields are assigned directly from this package, so they must stay non-private in
    // SearchBarFragment.
    object.imageDownloader = imageDownloader.get();
    object.welterixLogger = welterixLogger.get();
    supertype.injectMembers(object);
  }

}
