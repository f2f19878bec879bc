/*
 * Dagger binding for DepartmentsFragment. attach asks the linker for bindings of the API client,
 * the image downloader and BaseFragment's members, and getDependencies reports all three. get
 * constructs a fragment and hands it to injectMembers, which sets the two fields and then runs
 * BaseFragment's member injection. attach must run before get or injectMembers, since the binding
 * fields stay null until it does.
 */
package com.welterix.welterix.ui.fragments;

import com.welterix.welterix.network.AsyncWelterixAPIClient;
import com.welterix.welterix.network.core.AsyncImageDownloader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class DepartmentsFragment$$InjectAdapter extends Binding<DepartmentsFragment>
    implements Provider<DepartmentsFragment>, MembersInjector<DepartmentsFragment> {
  private Binding<AsyncWelterixAPIClient> welterixAPIClient;
  private Binding<AsyncImageDownloader> imageDownloader;
  private Binding<BaseFragment> supertype;

  public DepartmentsFragment$$InjectAdapter() {
    // Provide key, then members key; false marks the binding as not a singleton.
    super("com.welterix.welterix.ui.fragments.DepartmentsFragment",
        "members/com.welterix.welterix.ui.fragments.DepartmentsFragment", false,
        DepartmentsFragment.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    welterixAPIClient = (Binding<AsyncWelterixAPIClient>) linker.requestBinding(
        "com.welterix.welterix.network.AsyncWelterixAPIClient", DepartmentsFragment.class,
        getClass().getClassLoader());
    imageDownloader = (Binding<AsyncImageDownloader>) linker.requestBinding(
        "com.welterix.welterix.network.core.AsyncImageDownloader", DepartmentsFragment.class,
        getClass().getClassLoader());
    // The superclass's members binding, so its injection runs as part of this one.
    supertype = (Binding<BaseFragment>) linker.requestBinding(
        "members/com.welterix.welterix.ui.fragments.BaseFragment", DepartmentsFragment.class,
        getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(welterixAPIClient);
    injectMembersBindings.add(imageDownloader);
    injectMembersBindings.add(supertype);
  }

  @Override public DepartmentsFragment get() {
    DepartmentsFragment result = new DepartmentsFragment();
    // Built through the no-argument constructor, with fields set only afterwards.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(DepartmentsFragment object) {
    // The subclass's own fields are set first, then the superclass's members.
    object.welterixAPIClient = welterixAPIClient.get();
    object.imageDownloader = imageDownloader.get();
    supertype.injectMembers(object);
  }
}
