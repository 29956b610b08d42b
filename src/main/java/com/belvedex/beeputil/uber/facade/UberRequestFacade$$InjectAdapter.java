/*
 * Dagger binding for UberRequestFacade that builds the facade and sets its userHelper field.
 * attach must run before any injection, since it resolves the UserHelper binding by key.
 * getDependencies lists that binding as a field dependency. get() constructs the facade and then
 * injects it, and injectMembers can also fill an existing instance.
 */
package com.belvedex.beeputil.uber.facade;

import com.belvedex.beeputil.security.UserHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding for com.belvedex.beeputil.uber.facade.UberRequestFacade
 * 
 * Field and method bindings for dependency injection.
 * 
 * 
 */
public final class UberRequestFacade$$InjectAdapter extends
		Binding<UberRequestFacade> implements Provider<UberRequestFacade>,
		MembersInjector<UberRequestFacade> {
	private Binding<UserHelper> userHelper;

	public UberRequestFacade$$InjectAdapter() {
		super("com.belvedex.beeputil.uber.facade.UberRequestFacade",
				"members/com.belvedex.beeputil.uber.facade.UberRequestFacade",
				true, UberRequestFacade.class);
	}

	@Override
	public void attach(Linker linker) {
		// Until this runs, userHelper is null and injectMembers would throw.
		userHelper = (Binding<UserHelper>) linker.requestBinding(
				"com.belvedex.beeputil.security.UserHelper",
				UberRequestFacade.class, getClass().getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings,
			Set<Binding<?>> injectMembersBindings) {
		// Listed only as a members binding, since the facade's constructor takes no arguments.
		injectMembersBindings.add(userHelper);
	}

	@Override
	public UberRequestFacade get() {
		UberRequestFacade result = new UberRequestFacade();
		// Injection follows construction, so userHelper is still null inside the constructor.
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(UberRequestFacade object) {
		object.userHelper = userHelper.get();
	}

}
