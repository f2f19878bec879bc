/*
 * Creates and fills SearchFragment objects for Dagger's object graph. attach requests three
 * bindings from the linker: the search API client, the image downloader and BaseFragment's members
 * binding. getDependencies lists all three as member-injection needs. get makes a fragment with
 * the no-argument constructor and passes it to injectMembers, which assigns the client and
 * downloader before the BaseFragment binding fills the inherited fields. The binding fields are
 * null until attach has run, so attach must be called first.
 */
package com.welterix.welterix.ui.fragments;

import com.welterix.welterix.network.AsyncWelterixAPIClient;
import com.welterix.welterix.network.core.AsyncImageDownloader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * This class is Dagger-Generated.
 *
 */
public final class SearchFragment$$InjectAdapter extends Binding<SearchFragment> implements Provider<SearchFragment>, MembersInjector<SearchFragment> {
  private Binding<AsyncWelterixAPIClient> welterixAPIClient;
  private Binding<AsyncImageDownloader> imageDownloader;
  private Binding<BaseFragment> supertype;
  
  public SearchFragment$$InjectAdapter() {
    // The first string is the key for providing new fragments, and the second is the key for
    // injecting members into an existing one.
    super("com.welterix.welterix.ui.fragments.SearchFragment", "members/com.welterix.welterix.ui.fragments.SearchFragment", false, SearchFragment.class);
  }
  
  @Override
  public void attach(Linker linker) {
    welterixAPIClient = (Binding<AsyncWelterixAPIClient>) linker.requestBinding("com.welterix.welterix.network.AsyncWelterixAPIClient", SearchFragment.class, getClass().getClassLoader());
    imageDownloader = (Binding<AsyncImageDownloader>) linker.requestBinding("com.welterix.welterix.network.core.AsyncImageDownloader", SearchFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.welterix.welterix.ui.fragments.BaseFragment", SearchFragment.class, getClass().getClassLoader(), false, true);
  }
  
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(welterixAPIClient);
    injectMembersBindings.add(imageDownloader);
    injectMembersBindings.add(supertype);
  }
  
  @Override
  public SearchFragment get() {
    SearchFragment result = new SearchFragment();
    injectMembers(result);
    return result;
  }
  
  @Override
  public void injectMembers(SearchFragment object) {
    // These fields are assigned directly from this package, so they must stay non-private in
    // SearchFragment.
    object.welterixAPIClient = welterixAPIClient.get();
    object.imageDownloader = imageDownloader.get();
    supertype.injectMembers(object);
  }
  
}
