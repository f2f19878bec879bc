/*
 * Builds W2BuyFragment instances for the Dagger 1 object graph and fills their injected fields.
 * The attach step looks up each dependency's binding by its string key through the Linker, so it
 * must run before get or injectMembers; until then the binding fields are null. getDependencies
 * reports those bindings to the graph. injectMembers assigns the logger, API client and image
 * downloader, then hands the object to BaseFragment's members binding.
 */
package com.welterix.welterix.ui.fragments;

import com.welterix.welterix.network.AsyncWelterixAPIClient;
import com.welterix.welterix.network.core.AsyncImageDownloader;
import com.welterix.welterix.utils.WelterixLogger;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for members/com.welterix.welterix.ui.fragments.W2BuyFragment
 * injections.
 */

public final class W2BuyFragment$$InjectAdapter extends Binding<W2BuyFragment>
        implements Provider<W2BuyFragment>, MembersInjector<W2BuyFragment> {
    private Binding<WelterixLogger> welterixLogger;
    private Binding<AsyncWelterixAPIClient> welterixAPIClient;
    private Binding<AsyncImageDownloader> imageDownloader;
    private Binding<BaseFragment> supertype;

    public W2BuyFragment$$InjectAdapter() {
        // The arguments are the provide key, the members key, false for not a singleton (each get
        // returns a new fragment), and the class that needs the binding.
        super("com.welterix.welterix.ui.fragments.W2BuyFragment", "members/com.welterix.welterix.ui.fragments.W2BuyFragment", false, W2BuyFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        welterixLogger = (Binding<WelterixLogger>) linker.requestBinding("com.welterix.welterix.utils.WelterixLogger", W2BuyFragment.class, getClass().getClassLoader());
        welterixAPIClient = (Binding<AsyncWelterixAPIClient>) linker.requestBinding("com.welterix.welterix.network.AsyncWelterixAPIClient", W2BuyFragment.class, getClass().getClassLoader());
        imageDownloader = (Binding<AsyncImageDownloader>) linker.requestBinding("com.welterix.welterix.network.core.AsyncImageDownloader", W2BuyFragment.class, getClass().getClassLoader());
        // The "members/" key asks only for BaseFragment's field injection, not for a way to
        // construct a BaseFragment.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.welterix.welterix.ui.fragments.BaseFragment", W2BuyFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All four go into the members set because they are used only for field injection;
        // getBindings stays empty since the no-arg constructor needs nothing.
        injectMembersBindings.add(welterixLogger);
        injectMembersBindings.add(welterixAPIClient);
        injectMembersBindings.add(imageDownloader);
        injectMembersBindings.add(supertype);
    }

    @Override
    public W2BuyFragment get() {
        W2BuyFragment result = new W2BuyFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(W2BuyFragment object) {
        object.welterixLogger = welterixLogger.get();
        object.welterixAPIClient = welterixAPIClient.get();
        object.imageDownloader = imageDownloader.get();
        // The superclass's injected fields are filled after this class's own three fields.
        supertype.injectMembers(object);
    }

}
