/*
 * Dagger binding that fills the injected fields of a ModuleFragment: attach looks up the
 * UserHelper and ModuleFavoriteFacade bindings by key, getDependencies reports them for member
 * injection, and injectMembers writes their instances into the fragment. attach must run before
 * injectMembers, since the binding fields are null until then.
 */
package com.belvedex.beeputil.belvedex.hotelModule.fragment;

import com.belvedex.beepapi.facade.ModuleFavoriteFacade;
import com.belvedex.beeputil.security.UserHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} that injects members in a class.
 * 
 */
public final class ModuleFragment$$InjectAdapter extends Binding<ModuleFragment>
		implements MembersInjector<ModuleFragment> {
	private Binding<UserHelper> userHelper;
	private Binding<ModuleFavoriteFacade> moduleFavoriteFacade;

	public ModuleFragment$$InjectAdapter() {
		// A null provide key and the members key make this binding inject fields only, without
		// creating fragments.
		super(null, "members/com.belvedex.beeputil.belvedex.hotelModule.fragment.ModuleFragment", false,
				ModuleFragment.class);
	}

	@Override
	public void attach(Linker linker) {
		userHelper = (Binding<UserHelper>) linker.requestBinding("com.belvedex.beeputil.security.UserHelper",
				ModuleFragment.class, getClass().getClassLoader());
		moduleFavoriteFacade = (Binding<ModuleFavoriteFacade>) linker
				.requestBinding("com.belvedex.beepapi.facade.ModuleFavoriteFacade", ModuleFragment.class,
						getClass().getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(userHelper);
		injectMembersBindings.add(moduleFavoriteFacade);
	}

	@Override
	public void injectMembers(ModuleFragment object) {
		// Each call asks the linked bindings for their current instances.
		object.userHelper = userHelper.get();
		object.moduleFavoriteFacade = moduleFavoriteFacade.get();
	}
}
