/*
 * Dagger binding for SurveyModuleFragment that both creates instances and fills their injected
 * fields. attach must run first: it looks up the bindings for UserHelper and HotelModuleFacade and
 * the members binding of ModuleFragment, and get and injectMembers read these later. get builds a
 * fragment with the no-argument constructor and runs the same injection as injectMembers.
 */
package com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes;

import com.belvedex.beepapi.facade.HotelModuleFacade;
import com.belvedex.beeputil.belvedex.hotelModule.fragment.ModuleFragment;
import com.belvedex.beeputil.security.UserHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A per-type factory for injecting fields on instances of {@code SurveyModuleFragment}.
 *
 */
public final class SurveyModuleFragment$$InjectAdapter extends Binding<SurveyModuleFragment> implements Provider<SurveyModuleFragment>, MembersInjector<SurveyModuleFragment> {
  private Binding<UserHelper> userHelper;
  private Binding<HotelModuleFacade> hotelModuleFacade;
  /**
   * Members binding of the superclass, used so that fields declared in ModuleFragment are injected
   * too.
   */
  private Binding<ModuleFragment> supertype;

  public SurveyModuleFragment$$InjectAdapter() {
    // Passing both a provide key and a members key lets this binding act as a Provider and as a
    // MembersInjector, unlike a members-only binding whose provide key is null.
    super("com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.SurveyModuleFragment", "members/com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.SurveyModuleFragment", false, SurveyModuleFragment.class);
  }

  /**
   * Fetch dependencies. We need to repeat this work for each type we inject.
   */
  @Override
  public void attach(Linker linker) {
    userHelper = (Binding<UserHelper>) linker.requestBinding("com.belvedex.beeputil.security.UserHelper", SurveyModuleFragment.class, getClass().getClassLoader());
    hotelModuleFacade = (Binding<HotelModuleFacade>) linker.requestBinding("com.belvedex.beepapi.facade.HotelModuleFacade", SurveyModuleFragment.class, getClass().getClassLoader());
    supertype = (Binding<ModuleFragment>) linker.requestBinding("members/com.belvedex.beeputil.belvedex.hotelModule.fragment.ModuleFragment", SurveyModuleFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Report our dependencies. We just add our fields to the existing set.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are reported as members-injection dependencies, so the linker resolves them before
    // injectMembers reads them.
    injectMembersBindings.add(userHelper);
    injectMembersBindings.add(hotelModuleFacade);
    injectMembersBindings.add(supertype);
  }

  /**
   * Return a new instance with our fields injected.
   */
  @Override
  public SurveyModuleFragment get() {
    SurveyModuleFragment result = new SurveyModuleFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Inject our fields.
   */
  @Override
  public void injectMembers(SurveyModuleFragment object) {
    object.userHelper = userHelper.get();
    object.hotelModuleFacade = hotelModuleFacade.get();
    // The superclass fields are injected after this class's two fields, through the ModuleFragment
    // binding.
    supertype.injectMembers(object);
  }
}
