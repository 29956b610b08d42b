/*
 * Supplies ModuleFavoriteFacade instances to the injector. attach resolves the UserHelper binding.
 * get creates the facade and then assigns the helper through injectMembers. A facade built any
 * other way has to go through injectMembers before its requests are created.
 */
package com.belvedex.beepapi.facade;

import com.belvedex.beeputil.security.UserHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ModuleFavoriteFacade$$InjectAdapter extends Binding<ModuleFavoriteFacade> implements Provider<ModuleFavoriteFacade>, MembersInjector<ModuleFavoriteFacade> {
    private Binding<UserHelper> userHelper;

    public ModuleFavoriteFacade$$InjectAdapter() {
        super("com.belvedex.beepapi.facade.ModuleFavoriteFacade", "members/com.belvedex.beepapi.facade.ModuleFavoriteFacade", true, ModuleFavoriteFacade.class);
    }

    @Override
    public void attach(Linker linker) {
        // The UserHelper binding is looked up by its fully qualified key, and ModuleFavoriteFacade
        // is recorded as the type that needs it.
        userHelper = (Binding<UserHelper>) linker.requestBinding("com.belvedex.beeputil.security.UserHelper", ModuleFavoriteFacade.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(userHelper);
    }

    @Override
    public ModuleFavoriteFacade get() {
        ModuleFavoriteFacade result = new ModuleFavoriteFacade();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ModuleFavoriteFacade object) {
        object.userHelper = userHelper.get();
    }
}
