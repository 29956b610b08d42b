/*
 * Lets a Dagger 1 object graph create and fill a MainFragment. attach asks the linker for the
 * HotelFacade binding, and getDependencies reports that binding as a member-injection dependency.
 * get and injectMembers then copy the binding's value into the fragment's hotelFacade field.
 * attach must run before either of those, because hotelFacade stays null until it does.
 */
package com.belvedex.beeputil.main;

import com.belvedex.beepapi.facade.HotelFacade;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class MainFragment$$InjectAdapter extends Binding<MainFragment> implements Provider<MainFragment>, MembersInjector<MainFragment> {
  private Binding<HotelFacade> hotelFacade;

  public MainFragment$$InjectAdapter() {
    super("com.belvedex.beeputil.main.MainFragment", "members/com.belvedex.beeputil.main.MainFragment", false, MainFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    hotelFacade = (Binding<HotelFacade>) linker.requestBinding("com.belvedex.beepapi.facade.HotelFacade", MainFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(hotelFacade);
  }

  @Override
  public MainFragment get() {
    // A new fragment comes from its no-argument constructor and is filled before it is returned.
    MainFragment result = new MainFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MainFragment object) {
    object.hotelFacade = hotelFacade.get();
  }

}
