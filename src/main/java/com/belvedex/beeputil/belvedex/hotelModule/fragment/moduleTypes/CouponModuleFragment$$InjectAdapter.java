/*
 * A Dagger binding that builds CouponModuleFragment and fills its userHelper field. attach has to
 * run first, because it resolves the UserHelper binding and the members binding of ModuleFragment
 * by their keys. get creates the fragment with its no-arg constructor and then runs injectMembers,
 * which sets userHelper and then lets the ModuleFragment binding inject the inherited fields.
 */
package com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes;

import com.belvedex.beeputil.belvedex.hotelModule.fragment.ModuleFragment;
import com.belvedex.beeputil.security.UserHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CouponModuleFragment$$InjectAdapter extends Binding<CouponModuleFragment> implements Provider<CouponModuleFragment>, MembersInjector<CouponModuleFragment> {
  private Binding<UserHelper> userHelper;
  private Binding<ModuleFragment> supertype;

  public CouponModuleFragment$$InjectAdapter() {
    super("com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.CouponModuleFragment", "members/com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.CouponModuleFragment", false, CouponModuleFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    userHelper = (Binding<UserHelper>) linker.requestBinding("com.belvedex.beeputil.security.UserHelper", CouponModuleFragment.class, getClass().getClassLoader());
    // The "members/" key asks only for field injection of the superclass, not for a way to create
    // a ModuleFragment.
    supertype = (Binding<ModuleFragment>) linker.requestBinding("members/com.belvedex.beeputil.belvedex.hotelModule.fragment.ModuleFragment", CouponModuleFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both dependencies are for member injection; construction needs no bindings because the
    // constructor takes no arguments.
    injectMembersBindings.add(userHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CouponModuleFragment get() {
    CouponModuleFragment result = new CouponModuleFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CouponModuleFragment object) {
    object.userHelper = userHelper.get();
    // The subclass field is set first, then the superclass fields are injected.
    supertype.injectMembers(object);
  }
}
