/*
 * Dagger binding for HomeActivity. get creates the activity with the no-argument constructor and
 * calls injectMembers, which sets the imageDownloader field and then injects BaseActivity's
 * members into the same object. attach must resolve both bindings before any injection, and both
 * are reported as members-injection dependencies because construction needs none.
 */
package com.welterix.welterix.ui.activities;

import com.welterix.welterix.network.core.AsyncImageDownloader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class HomeActivity$$InjectAdapter extends Binding<HomeActivity> implements Provider<HomeActivity>, MembersInjector<HomeActivity> {
  private Binding<AsyncImageDownloader> imageDownloader;
  private Binding<BaseActivity> supertype;

  public HomeActivity$$InjectAdapter() {
    super("com.welterix.welterix.ui.activities.HomeActivity", "members/com.welterix.welterix.ui.activities.HomeActivity", false, HomeActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    imageDownloader = (Binding<AsyncImageDownloader>) linker.requestBinding("com.welterix.welterix.network.core.AsyncImageDownloader", HomeActivity.class, getClass().getClassLoader());
    // The members/ key requests BaseActivity's own field injection, and false lets it resolve even
    // if BaseActivity declares no @Inject members.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.welterix.welterix.ui.activities.BaseActivity", HomeActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(imageDownloader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public HomeActivity get() {
    HomeActivity result = new HomeActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HomeActivity object) {
    object.imageDownloader = imageDownloader.get();
    supertype.injectMembers(object);
  }

}
