/*
 * A Dagger binding for BeaconVisitFacade: attach resolves the UserHelper binding by key, get
 * constructs a facade and injects it, and injectMembers copies the resolved UserHelper into the
 * field. attach must run before get or injectMembers, because until then the userHelper binding is
 * unset.
 */
package com.belvedex.beepapi.facade;

import com.belvedex.beeputil.security.UserHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class BeaconVisitFacade$$InjectAdapter extends Binding<BeaconVisitFacade> implements Provider<BeaconVisitFacade>, MembersInjector<BeaconVisitFacade> {
  private Binding<UserHelper> userHelper;

  public BeaconVisitFacade$$InjectAdapter() {
    // The true argument marks this binding as singleton; the two strings are the provide and
    // members-injection keys.
    super("com.belvedex.beepapi.facade.BeaconVisitFacade", "members/com.belvedex.beepapi.facade.BeaconVisitFacade", true, BeaconVisitFacade.class);
  }

  @Override public void attach(Linker linker) {
    userHelper = (Binding<UserHelper>) linker.requestBinding("com.belvedex.beeputil.security.UserHelper", BeaconVisitFacade.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userHelper);
  }

  @Override public BeaconVisitFacade get() {
    BeaconVisitFacade result = new BeaconVisitFacade();
    injectMembers(result);
    return result;
  }

  /**
   * Each call asks the UserHelper binding for its instance and writes it straight into the
   * package-visible field.
   */
  @Override public void injectMembers(BeaconVisitFacade object) {
    object.userHelper = userHelper.get();
  }
}
