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
                BeaconRangingListener.class
        }
)
public class MCXModule {}
