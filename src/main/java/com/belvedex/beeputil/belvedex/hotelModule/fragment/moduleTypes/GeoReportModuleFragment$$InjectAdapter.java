/*
 * Supplies GeoReportModuleFragment instances to a Dagger 1 object graph and fills their injected
 * fields. attach must run before get or injectMembers, because it asks the linker for the
 * UserHelper and HotelModuleFacade bindings and for the members binding of ModuleFragment.
 * getDependencies reports all three as member-injection dependencies. get builds a fragment
 * through the no-argument constructor. injectMembers sets this class's two fields, then passes the
 * object to the ModuleFragment binding for the fields declared there.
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
 * A binding for {@link GeoReportModuleFragment} including injections of its super types.
 */
public final class GeoReportModuleFragment$$InjectAdapter extends Binding<GeoReportModuleFragment>
        implements Provider<GeoReportModuleFragment>, MembersInjector<GeoReportModuleFragment> {
    private Binding<UserHelper> userHelper;
    private Binding<HotelModuleFacade> hotelModuleFacade;
    private Binding<ModuleFragment> supertype;

    public GeoReportModuleFragment$$InjectAdapter() {
        // The provide key is the class name and the members key adds the members/ prefix; false
        // marks the binding as not a singleton, so each get builds a new fragment.
        super("com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.GeoReportModuleFragment",
                "members/com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.GeoReportModuleFragment", false,
                GeoReportModuleFragment.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        userHelper = (Binding<UserHelper>) linker.requestBinding(
                "com.belvedex.beeputil.security.UserHelper", GeoReportModuleFragment.class,
                getClass().getClassLoader());
        hotelModuleFacade = (Binding<HotelModuleFacade>) linker.requestBinding(
                "com.belvedex.beepapi.facade.HotelModuleFacade", GeoReportModuleFragment.class,
                getClass().getClassLoader());
        // The false flag lets this request link even if ModuleFragment declares no injected fields
        // of its own.
        supertype = (Binding<ModuleFragment>) linker.requestBinding(
                "members/com.belvedex.beeputil.belvedex.hotelModule.fragment.ModuleFragment", GeoReportModuleFragment.class,
                getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(userHelper);
        injectMembersBindings.add(hotelModuleFacade);
        injectMembersBindings.add(supertype);
    }

    @Override
    public GeoReportModuleFragment get() {
        GeoReportModuleFragment result = new GeoReportModuleFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(GeoReportModuleFragment object) {
        object.userHelper = userHelper.get();
        object.hotelModuleFacade = hotelModuleFacade.get();

        // Fields declared in ModuleFragment are filled after this class's own two fields.
        supertype.injectMembers(object);
    }

}
