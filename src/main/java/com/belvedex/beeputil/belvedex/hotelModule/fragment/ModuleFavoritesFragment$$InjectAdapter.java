/*
 * Dagger binding that creates ModuleFavoritesFragment instances and fills their
 * moduleFavoriteFacade and userHelper fields. attach must run first: it asks the linker for both
 * dependency bindings, and get or injectMembers would hit null bindings without it.
 * getDependencies reports both as members-injection dependencies, and get builds a new fragment,
 * then injects it.
 */
package com.belvedex.beeputil.belvedex.hotelModule.fragment;

import com.belvedex.beepapi.facade.ModuleFavoriteFacade;
import com.belvedex.beeputil.security.UserHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ModuleFavoritesFragment$$InjectAdapter extends Binding<ModuleFavoritesFragment>
        implements Provider<ModuleFavoritesFragment>, MembersInjector<ModuleFavoritesFragment> {
    private Binding<ModuleFavoriteFacade> moduleFavoriteFacade;
    private Binding<UserHelper> userHelper;

    public ModuleFavoritesFragment$$InjectAdapter() {
        // Passes the provide key, the members key, false for a non-singleton binding so each get
        // builds a new fragment, and the fragment class as the requirer.
        super("com.belvedex.beeputil.belvedex.hotelModule.fragment.ModuleFavoritesFragment", "members/com.belvedex.beeputil.belvedex.hotelModule.fragment.ModuleFavoritesFragment", false, ModuleFavoritesFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        moduleFavoriteFacade = (Binding<ModuleFavoriteFacade>) linker.requestBinding("com.belvedex.beepapi.facade.ModuleFavoriteFacade", ModuleFavoritesFragment.class, getClass().getClassLoader());
        userHelper = (Binding<UserHelper>) linker.requestBinding("com.belvedex.beeputil.security.UserHelper", ModuleFavoritesFragment.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(moduleFavoriteFacade);
        injectMembersBindings.add(userHelper);
    }

    @Override
    public ModuleFavoritesFragment get() {
        ModuleFavoritesFragment result = new ModuleFavoritesFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ModuleFavoritesFragment object) {
        // Direct assignment works because the injected fields are package-private and this class
        // is in the same package.
        object.moduleFavoriteFacade = moduleFavoriteFacade.get();
        object.userHelper = userHelper.get();
    }
}
