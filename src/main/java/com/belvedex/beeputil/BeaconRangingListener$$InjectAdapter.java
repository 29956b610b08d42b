/*
 * Lets the Dagger 1 object graph create and fill BeaconRangingListener instances. attach looks up
 * the BeaconVisitFacade and UserHelper bindings by key, and getDependencies declares both as
 * members-injection dependencies. get builds a listener with the no-argument constructor, and
 * injectMembers copies one value from each binding into the listener's package-private @Inject
 * fields. attach must run before get or injectMembers, because both read the bindings it stores.
 */
package com.belvedex.beeputil;

import com.belvedex.beepapi.facade.BeaconVisitFacade;
import com.belvedex.beeputil.security.UserHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class BeaconRangingListener$$InjectAdapter extends Binding<BeaconRangingListener> implements Provider<BeaconRangingListener>, MembersInjector<BeaconRangingListener> {
  private Binding<BeaconVisitFacade> beaconVisitFacade;
  private Binding<UserHelper> userHelper;

  public BeaconRangingListener$$InjectAdapter() {
    // The second key is the class name with the members/ prefix, the same entry listed for this
    // class in MCXModule$$ModuleAdapter's INJECTS.
    super("com.belvedex.beeputil.BeaconRangingListener", "members/com.belvedex.beeputil.BeaconRangingListener", false, BeaconRangingListener.class);
  }

  @Override
  public void attach(Linker linker) {
    beaconVisitFacade = (Binding<BeaconVisitFacade>) linker.requestBinding("com.belvedex.beepapi.facade.BeaconVisitFacade", BeaconRangingListener.class, getClass().getClassLoader());
    userHelper = (Binding<UserHelper>) linker.requestBinding("com.belvedex.beeputil.security.UserHelper", BeaconRangingListener.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(beaconVisitFacade);
    injectMembersBindings.add(userHelper);
  }

  @Override
  public BeaconRangingListener get() {
    BeaconRangingListener result = new BeaconRangingListener();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BeaconRangingListener object) {
    object.beaconVisitFacade = beaconVisitFacade.get();
    object.userHelper = userHelper.get();
  }
}
