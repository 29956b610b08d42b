/*
 * Supplies MessageFacade instances to the injector. attach resolves the UserHelper binding first.
 * get then constructs the facade and calls injectMembers, which copies the helper into the
 * facade's package-visible field. That field is the adapter's only dependency, and it is reported
 * as a member-injection dependency rather than a constructor one.
 */
package com.belvedex.beepapi.facade;

import com.belvedex.beeputil.security.UserHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class MessageFacade$$InjectAdapter extends Binding<MessageFacade> implements Provider<MessageFacade>, MembersInjector<MessageFacade> {
    private Binding<UserHelper> userHelper;

    public MessageFacade$$InjectAdapter() {
        super("com.belvedex.beepapi.facade.MessageFacade", "members/com.belvedex.beepapi.facade.MessageFacade", true, MessageFacade.class);
    }

    @Override
    public void attach(Linker linker) {
        userHelper = (Binding<UserHelper>) linker.requestBinding("com.belvedex.beeputil.security.UserHelper", MessageFacade.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // The facade's constructor takes no arguments, so getBindings stays empty and only the
        // field dependency is listed.
        injectMembersBindings.add(userHelper);
    }

    @Override
    public MessageFacade get() {
        MessageFacade result = new MessageFacade();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(MessageFacade object) {
        object.userHelper = userHelper.get();
    }
}
