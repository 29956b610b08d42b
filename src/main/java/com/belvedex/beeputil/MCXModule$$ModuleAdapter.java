/*
 * Describes MCXModule to the Dagger 1 runtime. INJECTS names the types that may be passed to the
 * object graph for members injection, and the two empty arrays say the module does no static
 * injection and includes no other module. newModule supplies the module instance. MCXModule
 * declares no provider methods, so this adapter adds no bindings of its own; each listed type is
 * built and filled through its own adapter, such as BeaconRangingListener$$InjectAdapter.
 */
package com.belvedex.beeputil;

import dagger.internal.ModuleAdapter;

public final class MCXModule$$ModuleAdapter extends ModuleAdapter<MCXModule> {
  /**
   * Each entry is a members key: the members/ prefix followed by the fully qualified class name,
   * the same form BeaconRangingListener$$InjectAdapter passes as its second key. The entries
   * follow MCXModule's injects list in the same order, so a class added to or removed from that
   * annotation must be changed here too. Injecting an instance whose class has no entry here is
   * rejected by the graph.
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
    "members/com.belvedex.beeputil.BeaconRangingListener",
    "members/mx.com.elvatra.aviv.home.activity.BelveDexMainActivity",
    "members/mx.com.elvatra.aviv.login.activity.LoginActivity",
    "members/mx.com.elvatra.aviv.login.activity.SignUpActivity",
    "members/mx.com.elvatra.aviv.login.activity.SocialNetworksActivity",
    "members/com.belvedex.beeputil.main.MainFragment",
    "members/com.belvedex.beeputil.belvedex.place.activity.PlaceActivity",
    "members/com.belvedex.beeputil.belvedex.settings.activity.AboutActivity",
    "members/com.belvedex.beeputil.belvedex.settings.activity.PrivacyPolicyActivity",
    "members/com.belvedex.beeputil.belvedex.settings.activity.TermsActivity",
    "members/com.belvedex.beeputil.belvedex.settings.fragment.SettingsFragment",
    "members/com.belvedex.beeputil.belvedex.category.activity.CategoriesActivity",
    "members/com.belvedex.beeputil.belvedex.category.fragment.CategoriesPagerFragment",
    "members/com.belvedex.beeputil.belvedex.category.fragment.CategoriesRecyclerFragment",
    "members/com.belvedex.beeputil.belvedex.category.fragment.visualization.CategoriesDefaultListFragment",
    "members/com.belvedex.beeputil.belvedex.category.fragment.visualization.CategoriesGridFragment",
    "members/com.belvedex.beeputil.belvedex.category.fragment.visualization.CategoriesNewsFragment",
    "members/com.belvedex.beeputil.belvedex.category.fragment.visualization.CategoriesSimpleListFragment",
    "members/com.belvedex.beeputil.belvedex.category.fragment.visualization.CategoriesStaggeredGridFragment",
    "members/com.belvedex.beeputil.belvedex.guest.activity.MessagesActivity",
    "members/com.belvedex.beeputil.belvedex.guest.activity.SearchActivity",
    "members/com.belvedex.beeputil.belvedex.guest.activity.VisitsActivity",
    "members/com.belvedex.beeputil.belvedex.guest.fragment.MessagesFragment",
    "members/com.belvedex.beeputil.belvedex.guest.fragment.SearchFragment",
    "members/com.belvedex.beeputil.belvedex.guest.fragment.VisitsFragment",
    "members/com.belvedex.beeputil.belvedex.hotelModule.activity.ModuleActivity",
    "members/com.belvedex.beeputil.belvedex.hotelModule.activity.ModuleFavoritesActivity",
    "members/com.belvedex.beeputil.belvedex.hotelModule.activity.ModulesActivity",
    "members/com.belvedex.beeputil.belvedex.hotelModule.fragment.ModuleFavoritesFragment",
    "members/com.belvedex.beeputil.belvedex.hotelModule.fragment.ModulePunchcardGiftsFragment",
    "members/com.belvedex.beeputil.belvedex.hotelModule.fragment.ModulesPagerFragment",
    "members/com.belvedex.beeputil.belvedex.hotelModule.fragment.ModulesRecyclerFragment",
    "members/com.belvedex.beeputil.belvedex.hotelModule.fragment.visualization.ModulesDefaultListFragment",
    "members/com.belvedex.beeputil.belvedex.hotelModule.fragment.visualization.ModulesGridFragment",
    "members/com.belvedex.beeputil.belvedex.hotelModule.fragment.visualization.ModulesNewsFragment",
    "members/com.belvedex.beeputil.belvedex.hotelModule.fragment.visualization.ModulesSimpleListFragment",
    "members/com.belvedex.beeputil.belvedex.hotelModule.fragment.visualization.ModulesStaggeredGridFragment",
    "members/com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.AudioModuleFragment",
    "members/com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.CouponModuleFragment",
    "members/com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.DocumentModuleFragment",
    "members/com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.GalleryModuleFragment",
    "members/com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.GeoReportModuleFragment",
    "members/com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.InformationModuleFragment",
    "members/com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.MapModuleFragment",
    "members/com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.PunchcardModuleFragment",
    "members/com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.SurveyModuleFragment",
    "members/com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.UndefinedModuleFragment",
    "members/com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.VideoModuleFragment",
    "members/com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.WebModuleFragment",
    "members/com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.DateQuestionFragment",
    "members/com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.MultipleOptionMultipleAnswerQuestionFragment",
    "members/com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.MultipleOptionOneAnswerQuestionFragment",
    "members/com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.OpenQuestionFragment",
    "members/com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.PhotoReportFragment",
    "members/com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.GeoReportDateQuestionFragment",
    "members/com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.GeoReportMultipleAnswerQuestionFragment",
    "members/com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.GeoReportOneAnswerQuestionFragment",
    "members/com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.GeoReportOpenQuestionFragment",
    "members/com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.GeoReportPhotoReportFragment"
  };

  /**
   * Empty, so this module fills no static fields of any class.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };

  /**
   * Empty, so no other module is pulled in, and the graph holds only what the listed types and
   * their own adapters bring.
   */
  private static final Class<?>[] INCLUDES = { };

  public MCXModule$$ModuleAdapter() {
    // After the class, INJECTS and STATIC_INJECTIONS come overrides false, INCLUDES, complete true
    // and library false. These are the @Module defaults, since MCXModule sets only injects.
    // complete true means every dependency of a listed type must be satisfiable within this graph.
    super(MCXModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override public MCXModule newModule() {
    // MCXModule has an empty body, so the new instance carries no state and any instance behaves
    // the same as another.
    return new MCXModule();
  }
}
