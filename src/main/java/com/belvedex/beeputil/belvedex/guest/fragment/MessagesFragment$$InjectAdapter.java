package com.belvedex.beeputil.belvedex.guest.fragment;

import com.belvedex.beepapi.facade.GuestMessageFacade;
import com.belvedex.beeputil.security.UserHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link MessagesFragment} which can also be used to inject the members of an
 * existing instance.
 */
public final class MessagesFragment$$InjectAdapter extends Binding<MessagesFragment>
        implements Provider<MessagesFragment>, MembersInjector<MessagesFragment> {
    /**
     * Bindings resolved in attach() and read again on every injectMembers call.
     */
    private Binding<GuestMessageFacade> guestMessageFacade;
    private Binding<UserHelper> userHelper;

    public MessagesFragment$$InjectAdapter() {
        super("com.belvedex.beeputil.belvedex.guest.fragment.MessagesFragment", "members/com.belvedex.beeputil.belvedex.guest.fragment.MessagesFragment", false, MessagesFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
        // Keys are the fully qualified class names; a module must provide GuestMessageFacade and
        // UserHelper under exactly these keys, or linking fails.
        guestMessageFacade = (Binding<GuestMessageFacade>) linker.requestBinding("com.belvedex.beepapi.facade.GuestMessageFacade", MessagesFragment.class, getClass().getClassLoader());
        userHelper = (Binding<UserHelper>) linker.requestBinding("com.belvedex.beeputil.security.UserHelper", MessagesFragment.class, getClass().getClassLoader());
    }

    /**
     * Used internally to get dependencies of the object we're creating and/or injecting.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both are member-injection dependencies only, because MessagesFragment is built with its
        // no-argument constructor.
        injectMembersBindings.add(guestMessageFacade);
        injectMembersBindings.add(userHelper);
    }

    /** Returns the fully injected instance. */
    @Override
    public MessagesFragment get() {
        MessagesFragment result = new MessagesFragment();
        // get() builds with the public no-argument constructor and then fills the fields, so the
        // instance is only usable after this line.
        injectMembers(result);
        return result;
    }

    /** Injects the members of {@code object} to the fields and/or methods. */
    @Override public void injectMembers(MessagesFragment object) {
        // Sets package-private fields directly, which is why this adapter must stay in
        // MessagesFragment's package.
        object.guestMessageFacade = guestMessageFacade.get();
        object.userHelper = userHelper.get();
    }

}
