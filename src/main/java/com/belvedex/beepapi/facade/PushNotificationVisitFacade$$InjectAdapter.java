/*
 * Supplies PushNotificationVisitFacade instances to the injector. attach resolves the UserHelper
 * binding, which getDependencies then lists as a member-injection dependency. get constructs the
 * facade and calls injectMembers to assign its userHelper field. Calling get or injectMembers
 * before attach would dereference a null binding.
 */
package com.belvedex.beepapi.facade;

import com.belvedex.beeputil.security.UserHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class PushNotificationVisitFacade$$InjectAdapter extends Binding<PushNotificationVisitFacade> implements Provider<PushNotificationVisitFacade>, MembersInjector<PushNotificationVisitFacade> {
    private Binding<UserHelper> userHelper;

    public PushNotificationVisitFacade$$InjectAdapter() {
        // true marks the binding as a singleton, so the injector keeps one facade instead of
        // building a new one on each request.
        super("com.belvedex.beepapi.facade.PushNotificationVisitFacade", "members/com.belvedex.beepapi.facade.PushNotificationVisitFacade", true, PushNotificationVisitFacade.class);
    }

    @Override
    public void attach(Linker linker) {
        userHelper = (Binding<UserHelper>) linker.requestBinding("com.belvedex.beeputil.security.UserHelper", PushNotificationVisitFacade.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(userHelper);
    }

    @Override
    public PushNotificationVisitFacade get() {
        PushNotificationVisitFacade result = new PushNotificationVisitFacade();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(PushNotificationVisitFacade object) {
        object.userHelper = userHelper.get();
    }
}
