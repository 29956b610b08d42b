package com.belvedex.beeputil;

import com.belvedex.beepapi.facade.BeaconFacade;
import com.belvedex.beepapi.facade.BeaconVisitFacade;
import com.belvedex.beepapi.facade.CategoryFacade;
import com.belvedex.beepapi.facade.GuestFacade;
import com.belvedex.beepapi.facade.HotelFacade;
import com.belvedex.beepapi.facade.HotelModuleFacade;
import com.belvedex.beepapi.facade.HotelModuleVisitFacade;
import com.belvedex.beepapi.facade.PushNotificationVisitFacade;
import com.belvedex.beeputil.security.UserHelper;
import com.belvedex.beeputil.uber.facade.UberEstimatesFacade;
import com.belvedex.beeputil.uber.facade.UberRequestFacade;

import dagger.Module;

/**
 * Dagger module listing the injectable classes
 */
@Module(
        injects = {
                GuestFacade.class,
                HotelFacade.class,
                HotelModuleFacade.class,
                BeaconVisitFacade.class,
                BeaconFacade.class,
                HotelModuleVisitFacade.class,
                PushNotificationVisitFacade.class,
                CategoryFacade.class,
                UberEstimatesFacade.class,
                UberRequestFacade.class,
                UserHelper.class,
                BeaconRangingListener.class,
                mx.com.elvatra.aviv.home.activity.BelveDexMainActivity.class,
                mx.com.elvatra.aviv.login.activity.LoginActivity.class,
                mx.com.elvatra.aviv.login.activity.SignUpActivity.class,
                mx.com.elvatra.aviv.login.activity.SocialNetworksActivity.class,
                com.belvedex.beeputil.main.MainFragment.class,
                com.belvedex.beeputil.belvedex.place.activity.PlaceActivity.class,
                com.belvedex.beeputil.belvedex.settings.activity.AboutActivity.class,
                com.belvedex.beeputil.belvedex.settings.activity.PrivacyPolicyActivity.class,
                com.belvedex.beeputil.belvedex.settings.activity.TermsActivity.class,
                com.belvedex.beeputil.belvedex.settings.fragment.SettingsFragment.class,
                com.belvedex.beeputil.belvedex.category.activity.CategoriesActivity.class,
                com.belvedex.beeputil.belvedex.category.fragment.CategoriesPagerFragment.class,
                com.belvedex.beeputil.belvedex.category.fragment.CategoriesRecyclerFragment.class,
                com.belvedex.beeputil.belvedex.category.fragment.visualization.CategoriesDefaultListFragment.class,
                com.belvedex.beeputil.belvedex.category.fragment.visualization.CategoriesGridFragment.class,
                com.belvedex.beeputil.belvedex.category.fragment.visualization.CategoriesNewsFragment.class,
                com.belvedex.beeputil.belvedex.category.fragment.visualization.CategoriesSimpleListFragment.class,
                com.belvedex.beeputil.belvedex.category.fragment.visualization.CategoriesStaggeredGridFragment.class,
                com.belvedex.beeputil.belvedex.guest.activity.MessagesActivity.class,
                com.belvedex.beeputil.belvedex.guest.activity.SearchActivity.class,
                com.belvedex.beeputil.belvedex.guest.activity.VisitsActivity.class,
                com.belvedex.beeputil.belvedex.guest.fragment.MessagesFragment.class,
                com.belvedex.beeputil.belvedex.guest.fragment.SearchFragment.class,
                com.belvedex.beeputil.belvedex.guest.fragment.VisitsFragment.class,
                com.belvedex.beeputil.belvedex.hotelModule.activity.ModuleActivity.class,
                com.belvedex.beeputil.belvedex.hotelModule.activity.ModuleFavoritesActivity.class,
                com.belvedex.beeputil.belvedex.hotelModule.activity.ModulesActivity.class,
                com.belvedex.beeputil.belvedex.hotelModule.fragment.ModuleFavoritesFragment.class,
                com.belvedex.beeputil.belvedex.hotelModule.fragment.ModulePunchcardGiftsFragment.class,
                com.belvedex.beeputil.belvedex.hotelModule.fragment.ModulesPagerFragment.class,
                com.belvedex.beeputil.belvedex.hotelModule.fragment.ModulesRecyclerFragment.class,
                com.belvedex.beeputil.belvedex.hotelModule.fragment.visualization.ModulesDefaultListFragment.class,
                com.belvedex.beeputil.belvedex.hotelModule.fragment.visualization.ModulesGridFragment.class,
                com.belvedex.beeputil.belvedex.hotelModule.fragment.visualization.ModulesNewsFragment.class,
                com.belvedex.beeputil.belvedex.hotelModule.fragment.visualization.ModulesSimpleListFragment.class,
                com.belvedex.beeputil.belvedex.hotelModule.fragment.visualization.ModulesStaggeredGridFragment.class,
                com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.AudioModuleFragment.class,
                com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.CouponModuleFragment.class,
                com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.DocumentModuleFragment.class,
                com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.GalleryModuleFragment.class,
                com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.GeoReportModuleFragment.class,
                com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.InformationModuleFragment.class,
                com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.MapModuleFragment.class,
                com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.PunchcardModuleFragment.class,
                com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.SurveyModuleFragment.class,
                com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.UndefinedModuleFragment.class,
                com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.VideoModuleFragment.class,
                com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.WebModuleFragment.class,
                com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.DateQuestionFragment.class,
                com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.MultipleOptionMultipleAnswerQuestionFragment.class,
                com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.MultipleOptionOneAnswerQuestionFragment.class,
                com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.OpenQuestionFragment.class,
                com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.PhotoReportFragment.class,
                com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.GeoReportDateQuestionFragment.class,
                com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.GeoReportMultipleAnswerQuestionFragment.class,
                com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.GeoReportOneAnswerQuestionFragment.class,
                com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.GeoReportOpenQuestionFragment.class,
                com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.GeoReportPhotoReportFragment.class
        }
)
public class MCXModule {}
