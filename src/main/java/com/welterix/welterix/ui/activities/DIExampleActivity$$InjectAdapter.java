/*
 * Dagger binding for DIExampleActivity that creates it with its no-argument constructor, fills its
 * two @Inject fields, and then hands the same object to BaseActivity's members binding. attach
 * must run first to resolve the three bindings. getDependencies lists all three as
 * members-injection dependencies, since the constructor itself takes none.
 */
package com.welterix.welterix.ui.activities;

import com.welterix.welterix.network.AsyncWelterixAPIClient;
import com.welterix.welterix.network.core.AsyncImageDownloader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class DIExampleActivity$$InjectAdapter extends Binding<DIExampleActivity> implements Provider<DIExampleActivity>, MembersInjector<DIExampleActivity> {
  private Binding<AsyncWelterixAPIClient> welterixAPIClient;
  private Binding<AsyncImageDownloader> imageDownloader;
  private Binding<BaseActivity> supertype;

  public DIExampleActivity$$InjectAdapter() {
    super("com.welterix.welterix.ui.activities.DIExampleActivity", "members/com.welterix.welterix.ui.activities.DIExampleActivity", false, DIExampleActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    welterixAPIClient = (Binding<AsyncWelterixAPIClient>) linker.requestBinding("com.welterix.welterix.network.AsyncWelterixAPIClient", DIExampleActivity.class, getClass().getClassLoader());
    imageDownloader = (Binding<AsyncImageDownloader>) linker.requestBinding("com.welterix.welterix.network.core.AsyncImageDownloader", DIExampleActivity.class, getClass().getClassLoader());
    // The members/ key asks for BaseActivity's field injection rather than a provider, and the
    // false flag lets the lookup succeed even when BaseActivity declares no @Inject members.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.welterix.welterix.ui.activities.BaseActivity", DIExampleActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(welterixAPIClient);
    injectMembersBindings.add(imageDownloader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DIExampleActivity get() {
    DIExampleActivity result = new DIExampleActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DIExampleActivity object) {
    // This activity's two fields are set before BaseActivity's members are injected into the same
    // object.
    object.welterixAPIClient = welterixAPIClient.get();
    object.imageDownloader = imageDownloader.get();
    supertype.injectMembers(object);
  }

}
