/*
 * Creates and fills in PlaceActivity for Dagger. attach looks up three bindings by key: the two
 * facades, and the members injector of BeepGeneralActivity. getDependencies reports all three as
 * members-injection dependencies. injectMembers sets the facade fields and then hands the same
 * object to the superclass injector. attach has to run before get or injectMembers, because until
 * then the three binding fields are null.
 */
package com.belvedex.beeputil.belvedex.place.activity;

import com.belvedex.beepapi.facade.CategoryFacade;
import com.belvedex.beepapi.facade.HotelFacade;
import com.belvedex.beeputil.belvedex.common.activity.BeepGeneralActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A <code>dagger</code> adapter for the com.belvedex.beeputil.belvedex.place.activity.PlaceActivity class.
 */
public final class PlaceActivity$$InjectAdapter extends Binding<PlaceActivity> implements Provider<PlaceActivity>, MembersInjector<PlaceActivity> {
    private Binding<CategoryFacade> categoryFacade;
    private Binding<HotelFacade> hotelFacade;
    private Binding<BeepGeneralActivity> supertype;

    public PlaceActivity$$InjectAdapter() {
        // The first key lets get() provide the class and the second lets injectMembers fill its
        // fields. false marks the binding as not a singleton, and get() builds a new activity on
        // each call.
        super("com.belvedex.beeputil.belvedex.place.activity.PlaceActivity",
                "members/com.belvedex.beeputil.belvedex.place.activity.PlaceActivity", false, PlaceActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        hotelFacade = (Binding<HotelFacade>) linker.requestBinding("com.belvedex.beepapi.facade.HotelFacade",
                PlaceActivity.class, getClass().getClassLoader());
        categoryFacade = (Binding<CategoryFacade>) linker.requestBinding("com.belvedex.beepapi.facade.CategoryFacade",
                PlaceActivity.class, getClass().getClassLoader());
        // The "members/" key asks for the superclass's field injector rather than a provider, so
        // the fields declared in BeepGeneralActivity are also filled in.
        supertype = (Binding<BeepGeneralActivity>) linker.requestBinding("members/com.belvedex.beeputil.belvedex.common.activity.BeepGeneralActivity",
                PlaceActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All three go into the members set and none into getBindings, because get() uses the
        // no-argument constructor and needs nothing injected into it.
        injectMembersBindings.add(hotelFacade);
        injectMembersBindings.add(categoryFacade);
        injectMembersBindings.add(supertype);
    }

    @Override
    public PlaceActivity get() {
        PlaceActivity result = new PlaceActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(PlaceActivity object) {
        object.hotelFacade = hotelFacade.get();
        object.categoryFacade = categoryFacade.get();
        // This class's own fields are set first; then the superclass injector fills the inherited
        // ones on the same object.
        supertype.injectMembers(object);
    }
}
