/*
 * Supplies GuestVisitFacade instances to the Dagger 1 object graph. attach resolves UserHelper
 * through the linker, and getDependencies lists it for member injection. get constructs the facade
 * and then assigns its userHelper field. The binding stored by attach is what get and
 * injectMembers read, so attach has to come first.
 */
package com.belvedex.beepapi.facade;

import com.belvedex.beeputil.security.UserHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

@SuppressWarnings("restriction")
public final class GuestVisitFacade$$InjectAdapter extends Binding<GuestVisitFacade> implements Provider<GuestVisitFacade>, MembersInjector<GuestVisitFacade> {

	/**
	 * Stays null until the linker calls attach.
	 */
	private Binding<UserHelper> userHelper;

	public GuestVisitFacade$$InjectAdapter() {
		super("com.belvedex.beepapi.facade.GuestVisitFacade", "members/com.belvedex.beepapi.facade.GuestVisitFacade", true, GuestVisitFacade.class);
	}

	@Override
	public void attach(Linker linker) {
		userHelper = (Binding<UserHelper>) linker.requestBinding("com.belvedex.beeputil.security.UserHelper", GuestVisitFacade.class, getClass().getClassLoader());
	}
	
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(userHelper);
	}
	
	@Override
	public GuestVisitFacade get() {
		GuestVisitFacade result = new GuestVisitFacade();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(GuestVisitFacade object) {
		object.userHelper = userHelper.get();
	}

}
