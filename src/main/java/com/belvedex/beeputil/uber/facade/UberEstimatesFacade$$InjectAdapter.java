/*
 * Dagger binding for UberEstimatesFacade that builds the facade and fills its userHelper field.
 * attach must run first: it looks up the UserHelper binding by key. getDependencies then reports
 * that binding as a members-injection dependency, not a constructor one. get() creates the facade
 * and injects it, and injectMembers can also fill an instance made elsewhere.
 */
package com.belvedex.beeputil.uber.facade;

import com.belvedex.beeputil.security.UserHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding for com.belvedex.beeputil.uber.facade.UberEstimatesFacade
 * 
 * Field and method binding for dependency injection.
 * 
 * 
 */
public final class UberEstimatesFacade$$InjectAdapter extends
		Binding<UberEstimatesFacade> implements Provider<UberEstimatesFacade>,
		MembersInjector<UberEstimatesFacade> {
	private Binding<UserHelper> userHelper;

	public UberEstimatesFacade$$InjectAdapter() {
		super("com.belvedex.beeputil.uber.facade.UberEstimatesFacade",
				"members/com.belvedex.beeputil.uber.facade.UberEstimatesFacade",
				true, UberEstimatesFacade.class);
	}

	@Override
	public void attach(Linker linker) {
		// Until this runs, userHelper is null and get() or injectMembers would throw.
		userHelper = (Binding<UserHelper>) linker.requestBinding(
				"com.belvedex.beeputil.security.UserHelper",
				UberEstimatesFacade.class, getClass().getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings,
			Set<Binding<?>> injectMembersBindings) {
		// Listed under member bindings because UserHelper goes into a field, not the constructor.
		injectMembersBindings.add(userHelper);
	}

	@Override
	public UberEstimatesFacade get() {
		UberEstimatesFacade result = new UberEstimatesFacade();
		// Fields are injected after construction, so the constructor itself cannot use userHelper.
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(UberEstimatesFacade object) {
		object.userHelper = userHelper.get();
	}

}
