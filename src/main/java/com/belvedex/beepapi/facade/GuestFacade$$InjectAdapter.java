/*
 * A Dagger binding for GuestFacade: after attach resolves the UserHelper binding, get constructs a
 * facade and injectMembers fills its userHelper field. Calling get before attach would leave the
 * binding unresolved.
 */
package com.belvedex.beepapi.facade;

import com.belvedex.beeputil.security.UserHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class GuestFacade$$InjectAdapter extends Binding<GuestFacade> implements Provider<GuestFacade>, MembersInjector<GuestFacade> {
  private Binding<UserHelper> userHelper;

  public GuestFacade$$InjectAdapter() {
    // The true argument marks the binding as singleton, to match the @Singleton annotation on
    // GuestFacade.
    super("com.belvedex.beepapi.facade.GuestFacade", "members/com.belvedex.beepapi.facade.GuestFacade", true, GuestFacade.class);
  }

  @Override public void attach(Linker linker) {
    userHelper = (Binding<UserHelper>) linker.requestBinding("com.belvedex.beeputil.security.UserHelper", GuestFacade.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userHelper);
  }

  @Override public GuestFacade get() {
    GuestFacade result = new GuestFacade();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(GuestFacade object) {
    // Reads the current UserHelper from its binding on each injection.
    object.userHelper = userHelper.get();
  }
}
