/*
 * Dagger 1 binding that creates SettingsFragment and fills its two injected fields. attach must
 * run first: it asks the Linker for the UserHelper and GuestFacade bindings by their class-name
 * keys. get and injectMembers then read from those bindings.
 */
package com.belvedex.beeputil.belvedex.settings.fragment;

import com.belvedex.beepapi.facade.GuestFacade;
import com.belvedex.beeputil.security.UserHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SettingsFragment$$InjectAdapter extends Binding<SettingsFragment> implements Provider<SettingsFragment>, MembersInjector<SettingsFragment> {
  private Binding<UserHelper> userHelper;
  private Binding<GuestFacade> guestFacade;

  public SettingsFragment$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, and get builds a new fragment each time
    // it is called.
    super("com.belvedex.beeputil.belvedex.settings.fragment.SettingsFragment", "members/com.belvedex.beeputil.belvedex.settings.fragment.SettingsFragment", false, SettingsFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    userHelper = (Binding<UserHelper>) linker.requestBinding("com.belvedex.beeputil.security.UserHelper", SettingsFragment.class, getClass().getClassLoader());
    guestFacade = (Binding<GuestFacade>) linker.requestBinding("com.belvedex.beepapi.facade.GuestFacade", SettingsFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are listed only as members dependencies, since the fragment is built with its
    // no-argument constructor.
    injectMembersBindings.add(userHelper);
    injectMembersBindings.add(guestFacade);
  }

  @Override
  public SettingsFragment get() {
    SettingsFragment result = new SettingsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SettingsFragment object) {
    // Writes the fields directly, which is why SettingsFragment leaves them package-private.
    object.userHelper = userHelper.get();
    object.guestFacade = guestFacade.get();
  }

}
