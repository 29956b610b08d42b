package com.belvedex.beeputil.belvedex.hotelModule.activity;

import com.belvedex.beepapi.facade.HotelModuleFacade;
import com.belvedex.beepapi.facade.HotelModuleVisitFacade;
import com.belvedex.beeputil.belvedex.common.activity.BeepGeneralActivity;
import com.belvedex.beeputil.security.UserHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding from
 * {@code members/com.belvedex.beeputil.belvedex.hotelModule.activity.ModuleActivity}
 * to {@code com.belvedex.beeputil.belvedex.hotelModule.activity.ModuleActivity}.
 * Provides new instances and injects the {@link javax.inject.Inject} annotated fields of the activity.
 */
public final class ModuleActivity$$InjectAdapter extends Binding<ModuleActivity> implements Provider<ModuleActivity>, MembersInjector<ModuleActivity> {
  /**
   * Dagger bindings for the three injected fields, plus the members binding of BeepGeneralActivity
   * so the parent's fields are injected too.
   */
  private Binding<HotelModuleVisitFacade> hotelModuleVisitFacade;
  private Binding<UserHelper> userHelper;
  private Binding<HotelModuleFacade> hotelModuleFacade;
  private Binding<BeepGeneralActivity> supertype;

  public ModuleActivity$$InjectAdapter() {
    // The first key provides instances, the second injects members; false marks it as not a
    // singleton.
    super("com.belvedex.beeputil.belvedex.hotelModule.activity.ModuleActivity", "members/com.belvedex.beeputil.belvedex.hotelModule.activity.ModuleActivity", false, ModuleActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    hotelModuleVisitFacade = (Binding<HotelModuleVisitFacade>)linker.requestBinding("com.belvedex.beepapi.facade.HotelModuleVisitFacade", ModuleActivity.class, getClass().getClassLoader());
    userHelper = (Binding<UserHelper>)linker.requestBinding("com.belvedex.beeputil.security.UserHelper", ModuleActivity.class, getClass().getClassLoader());
    hotelModuleFacade = (Binding<HotelModuleFacade>)linker.requestBinding("com.belvedex.beepapi.facade.HotelModuleFacade", ModuleActivity.class, getClass().getClassLoader());
    supertype = (Binding<BeepGeneralActivity>)linker.requestBinding("members/com.belvedex.beeputil.belvedex.common.activity.BeepGeneralActivity", ModuleActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependency information, such as for cyclical
   * graphs.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four are members-injection dependencies. Nothing goes into getBindings because the
    // activity has no injected constructor.
    injectMembersBindings.add(hotelModuleVisitFacade);
    injectMembersBindings.add(userHelper);
    injectMembersBindings.add(hotelModuleFacade);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@link Provider#get()}.
   */
  @Override
  public ModuleActivity get() {
    // Android creates activities itself, so in the app injection arrives through injectMembers via
    // inject(this), not through get.
    ModuleActivity result = new ModuleActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@link javax.inject.Inject} annotated fields in the given instance,
   * satisfying the contract for {@link MembersInjector#injectMembers(Object)}.
   */
  @Override
  public void injectMembers(ModuleActivity object) {
    // Assigns the fields directly, so they must stay non-private for this adapter to compile.
    object.hotelModuleVisitFacade = hotelModuleVisitFacade.get();
    object.userHelper = userHelper.get();
    object.hotelModuleFacade = hotelModuleFacade.get();
    // The subclass's fields are set first, then the parent's.
    supertype.injectMembers(object);
  }

}
