/*
 * Supplies HotelFacade instances to the Dagger 1 graph. attach resolves the UserHelper binding,
 * and getDependencies marks it as needed for member injection. get creates the facade and
 * immediately fills userHelper from that binding, so the facade is only usable after the linker
 * has called attach.
 */
package com.belvedex.beepapi.facade;

import com.belvedex.beeputil.security.UserHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

@SuppressWarnings("restriction")
public final class HotelFacade$$InjectAdapter extends Binding<HotelFacade> implements Provider<HotelFacade>, MembersInjector<HotelFacade> {

	/**
	 * Stays null until attach runs; injectMembers depends on it.
	 */
	private Binding<UserHelper> userHelper;

	public HotelFacade$$InjectAdapter() {
		super("com.belvedex.beepapi.facade.HotelFacade", "members/com.belvedex.beepapi.facade.HotelFacade", true, HotelFacade.class);
	}

	@Override
	public void attach(Linker linker) {
		userHelper = (Binding<UserHelper>) linker.requestBinding("com.belvedex.beeputil.security.UserHelper", HotelFacade.class, getClass().getClassLoader());
	}
	
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(userHelper);
	}
	
	@Override
	public HotelFacade get() {
		HotelFacade result = new HotelFacade();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(HotelFacade object) {
		object.userHelper = userHelper.get();
	}

}
