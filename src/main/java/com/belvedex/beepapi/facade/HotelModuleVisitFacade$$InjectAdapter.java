/*
 * Supplies HotelModuleVisitFacade instances to the injector. attach looks up the UserHelper
 * binding, and getDependencies reports it as a field dependency. get builds the facade with its
 * no-argument constructor and then fills its userHelper field. attach must run before get or
 * injectMembers, because the userHelper binding stays null until then.
 */
package com.belvedex.beepapi.facade;

import com.belvedex.beeputil.security.UserHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class HotelModuleVisitFacade$$InjectAdapter extends Binding<HotelModuleVisitFacade> implements Provider<HotelModuleVisitFacade>, MembersInjector<HotelModuleVisitFacade> {
    private Binding<UserHelper> userHelper;

    public HotelModuleVisitFacade$$InjectAdapter() {
        // The two keys name the type for construction and for member injection, and true marks the
        // binding as a singleton, in line with the class's @Singleton.
        super("com.belvedex.beepapi.facade.HotelModuleVisitFacade", "members/com.belvedex.beepapi.facade.HotelModuleVisitFacade", true, HotelModuleVisitFacade.class);
    }

    @Override
    public void attach(Linker linker) {
        userHelper = (Binding<UserHelper>) linker.requestBinding("com.belvedex.beeputil.security.UserHelper", HotelModuleVisitFacade.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(userHelper);
    }

    @Override
    public HotelModuleVisitFacade get() {
        HotelModuleVisitFacade result = new HotelModuleVisitFacade();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(HotelModuleVisitFacade object) {
        object.userHelper = userHelper.get();
    }
}
