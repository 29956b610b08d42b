package com.belvedex.beeputil;

import dagger.internal.ModuleAdapter;

/**
 * Dagger module adapter mirroring the injects list of MCXModule.
 */
public final class MCXModule$$ModuleAdapter extends ModuleAdapter<MCXModule> {
  /**
   * Each entry must match a class in MCXModule's injects, prefixed with "members/"; a class
   * missing here cannot be injected through this module.
   */
  private static final String[] INJECTS = {
    "members/com.belvedex.beepapi.facade.GuestFacade",
    "members/com.belvedex.beepapi.facade.HotelFacade",
    "members/com.belvedex.beepapi.facade.HotelModuleFacade",
    "members/com.belvedex.beepapi.facade.BeaconVisitFacade",
    "members/com.belvedex.beepapi.facade.BeaconFacade",
    "members/com.belvedex.beepapi.facade.HotelModuleVisitFacade",
    "members/com.belvedex.beepapi.facade.PushNotificationVisitFacade",
    "members/com.belvedex.beepapi.facade.CategoryFacade",
    "members/com.belvedex.beeputil.uber.facade.UberEstimatesFacade",
    "members/com.belvedex.beeputil.uber.facade.UberRequestFacade",
    "members/com.belvedex.beeputil.security.UserHelper",
    "members/com.belvedex.beeputil.BeaconRangingListener"
  };

  private static final Class<?>[] STATIC_INJECTIONS = { };

  private static final Class<?>[] INCLUDES = { };

  public MCXModule$$ModuleAdapter() {
    // No static injections or included modules.
    super(MCXModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override public MCXModule newModule() {
    return new MCXModule();
  }
}
