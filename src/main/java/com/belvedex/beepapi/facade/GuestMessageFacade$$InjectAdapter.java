/*
 * Supplies GuestMessageFacade instances to the Dagger 1 object graph. attach looks up the
 * UserHelper binding through the linker, and getDependencies reports that binding as a
 * member-injection dependency. get builds a facade with the no-argument constructor and then fills
 * its userHelper field through injectMembers. attach must run before get or injectMembers, because
 * both read the binding it stores.
 */
package com.belvedex.beepapi.facade;

import com.belvedex.beeputil.security.UserHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

@SuppressWarnings("restriction")
public final class GuestMessageFacade$$InjectAdapter extends Binding<GuestMessageFacade> implements Provider<GuestMessageFacade>, MembersInjector<GuestMessageFacade> {

	/**
	 * Stays null until attach has run; injectMembers reads it on every call.
	 */
	private Binding<UserHelper> userHelper;

	public GuestMessageFacade$$InjectAdapter() {
		super("com.belvedex.beepapi.facade.GuestMessageFacade", "members/com.belvedex.beepapi.facade.GuestMessageFacade", true, GuestMessageFacade.class);
	}

	@Override
	public void attach(Linker linker) {
		userHelper = (Binding<UserHelper>) linker.requestBinding("com.belvedex.beeputil.security.UserHelper", GuestMessageFacade.class, getClass().getClassLoader());
	}
	
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(userHelper);
	}
	
	@Override
	public GuestMessageFacade get() {
		GuestMessageFacade result = new GuestMessageFacade();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(GuestMessageFacade object) {
		object.userHelper = userHelper.get();
	}

}
