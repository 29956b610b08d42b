/*
 * Supplies ModulePunchcardGiftsFragment instances to the Dagger 1 object graph and fills their two
 * injected fields. The linker first calls attach, which looks up the facade and user-helper
 * bindings by their type-name keys. getDependencies then reports both as members-injection
 * dependencies, and get or injectMembers read them. The binding fields stay null until attach has
 * run, so get or injectMembers fail if called before it.
 */
package com.belvedex.beeputil.belvedex.hotelModule.fragment;

import com.belvedex.beepapi.facade.HotelModuleFacade;
import com.belvedex.beeputil.security.UserHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for com.belvedex.beeputil.belvedex.hotelModule.fragment.ModulePunchcardGiftsFragment
 * Generated code, do not modify.
 */
public final class ModulePunchcardGiftsFragment$$InjectAdapter
    extends Binding<ModulePunchcardGiftsFragment> implements Provider<ModulePunchcardGiftsFragment>, MembersInjector<ModulePunchcardGiftsFragment> {
  private Binding<HotelModuleFacade> hotelModuleFacade;
  private Binding<UserHelper> userHelper;

  public ModulePunchcardGiftsFragment$$InjectAdapter() {
    // Registers under both the plain type key and the "members/" key and is not a singleton, so
    // each get call builds a new fragment.
    super("com.belvedex.beeputil.belvedex.hotelModule.fragment.ModulePunchcardGiftsFragment", "members/com.belvedex.beeputil.belvedex.hotelModule.fragment.ModulePunchcardGiftsFragment", false, ModulePunchcardGiftsFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    hotelModuleFacade = (Binding<HotelModuleFacade>) linker.requestBinding("com.belvedex.beepapi.facade.HotelModuleFacade", ModulePunchcardGiftsFragment.class, getClass().getClassLoader());
    userHelper = (Binding<UserHelper>) linker.requestBinding("com.belvedex.beeputil.security.UserHelper", ModulePunchcardGiftsFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go into the members set, not the get set, because they are assigned to fields after
    // construction rather than passed to the constructor.
    injectMembersBindings.add(hotelModuleFacade);
    injectMembersBindings.add(userHelper);
  }

  @Override
  public ModulePunchcardGiftsFragment get() {
    ModulePunchcardGiftsFragment result = new ModulePunchcardGiftsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ModulePunchcardGiftsFragment object) {
    object.hotelModuleFacade = hotelModuleFacade.get();
    object.userHelper = userHelper.get();
  }

}
