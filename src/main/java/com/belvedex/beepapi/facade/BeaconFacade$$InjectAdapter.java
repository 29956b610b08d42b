/*
 * A Dagger binding that builds BeaconFacade instances and fills in their userHelper field. attach
 * has to run first, because it resolves the UserHelper binding that injectMembers reads; get then
 * calls the no-argument constructor and injects into the new object.
 */
package com.belvedex.beepapi.facade;

import com.belvedex.beeputil.security.UserHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class BeaconFacade$$InjectAdapter extends Binding<BeaconFacade> implements Provider<BeaconFacade>, MembersInjector<BeaconFacade> {
  private Binding<UserHelper> userHelper;

  public BeaconFacade$$InjectAdapter() {
    // The arguments are the provide key, the members-injection key, true to mark the binding as
    // singleton, and the class that requires it.
    super("com.belvedex.beepapi.facade.BeaconFacade", "members/com.belvedex.beepapi.facade.BeaconFacade", true, BeaconFacade.class);
  }

  @Override public void attach(Linker linker) {
    userHelper = (Binding<UserHelper>) linker.requestBinding("com.belvedex.beeputil.security.UserHelper", BeaconFacade.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // UserHelper is reported only as a members-injection dependency, because the constructor takes
    // no arguments.
    injectMembersBindings.add(userHelper);
  }

  @Override public BeaconFacade get() {
    BeaconFacade result = new BeaconFacade();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(BeaconFacade object) {
    object.userHelper = userHelper.get();
  }
}
