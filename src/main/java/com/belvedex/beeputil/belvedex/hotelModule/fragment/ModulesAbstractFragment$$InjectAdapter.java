/*
 * Dagger members injector for ModulesAbstractFragment. The constructor registers a members-only
 * key, and attach looks up the bindings for the two facades through the linker. getDependencies
 * reports those bindings so the graph can check them, and injectMembers copies their current
 * instances into the fragment's fields. attach must run before injectMembers, or both binding
 * fields are still null.
 */
package com.belvedex.beeputil.belvedex.hotelModule.fragment;

import com.belvedex.beepapi.facade.CategoryFacade;
import com.belvedex.beepapi.facade.HotelModuleFacade;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ModulesAbstractFragment$$InjectAdapter extends Binding<ModulesAbstractFragment>
  implements MembersInjector<ModulesAbstractFragment> {
  private Binding<HotelModuleFacade> hotelModuleFacade;
  private Binding<CategoryFacade> categoryFacade;

  public ModulesAbstractFragment$$InjectAdapter() {
    // The provide key is null, so this binding only fills the fields of an existing fragment and
    // never constructs one; false means it is not a singleton.
    super(null, "members/com.belvedex.beeputil.belvedex.hotelModule.fragment.ModulesAbstractFragment", false, ModulesAbstractFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    hotelModuleFacade = (Binding<HotelModuleFacade>) linker.requestBinding("com.belvedex.beepapi.facade.HotelModuleFacade", ModulesAbstractFragment.class, getClass().getClassLoader());
    categoryFacade = (Binding<CategoryFacade>) linker.requestBinding("com.belvedex.beepapi.facade.CategoryFacade", ModulesAbstractFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(hotelModuleFacade);
    injectMembersBindings.add(categoryFacade);
  }

  @Override
  public void injectMembers(ModulesAbstractFragment object) {
    object.hotelModuleFacade = hotelModuleFacade.get();
    object.categoryFacade = categoryFacade.get();
  }
}
