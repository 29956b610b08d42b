/*
 * Supplies HotelModuleFacade instances to the Dagger 1 graph. attach fetches the UserHelper
 * binding from the linker, and getDependencies reports it for member injection. get builds the
 * facade with its empty constructor and then sets userHelper through injectMembers, which reads
 * the binding that attach stored.
 */
package com.belvedex.beepapi.facade;

import com.belvedex.beeputil.security.UserHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

@SuppressWarnings("restriction")
public final class HotelModuleFacade$$InjectAdapter extends Binding<HotelModuleFacade> implements Provider<HotelModuleFacade>, MembersInjector<HotelModuleFacade> {

	/**
	 * Stays null until attach has run.
	 */
	private Binding<UserHelper> userHelper;

	public HotelModuleFacade$$InjectAdapter() {
		super("com.belvedex.beepapi.facade.HotelModuleFacade", "members/com.belvedex.beepapi.facade.HotelModuleFacade", true, HotelModuleFacade.class);
	}

	@Override
	public void attach(Linker linker) {
		userHelper = (Binding<UserHelper>) linker.requestBinding("com.belvedex.beeputil.security.UserHelper", HotelModuleFacade.class, getClass().getClassLoader());
	}
	
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(userHelper);
	}
	
	@Override
	public HotelModuleFacade get() {
		HotelModuleFacade result = new HotelModuleFacade();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(HotelModuleFacade object) {
		object.userHelper = userHelper.get();
	}

}
