package com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes;

import com.belvedex.beepapi.facade.ModuleFavoriteFacade;
import com.belvedex.beeputil.belvedex.hotelModule.fragment.ModuleFragment;
import com.belvedex.beeputil.security.UserHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates {@link WebModuleFragment} instances and injects their members.
 */
public final class WebModuleFragment$$InjectAdapter extends Binding<WebModuleFragment> implements Provider<WebModuleFragment>, MembersInjector<WebModuleFragment> {
    private Binding<UserHelper> userHelper;
    private Binding<ModuleFavoriteFacade> moduleFavoriteFacade;
    private Binding<ModuleFragment> supertype;

    public WebModuleFragment$$InjectAdapter() {
        // Arguments are the provide key, the members key (with a "members/" prefix), not
        // singleton, and the class that requires it.
        super("com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.WebModuleFragment", "members/com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.WebModuleFragment", false, WebModuleFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    public void attach(Linker linker) {
        // The keys must name the exact types of the @Inject fields in WebModuleFragment.
        userHelper = (Binding<UserHelper>) linker.requestBinding("com.belvedex.beeputil.security.UserHelper", WebModuleFragment.class, getClass().getClassLoader());
        moduleFavoriteFacade = (Binding<ModuleFavoriteFacade>) linker.requestBinding("com.belvedex.beepapi.facade.ModuleFavoriteFacade", WebModuleFragment.class, getClass().getClassLoader());
        // Asks for the supertype's members binding, so ModuleFragment's own injected fields are
        // filled as well.
        supertype = (Binding<ModuleFragment>) linker.requestBinding("members/com.belvedex.beeputil.belvedex.hotelModule.fragment.ModuleFragment", WebModuleFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally to provide dependencies and members bindings to
     * the Dagger framework.
     * @param getBindings are used to inject values
     * @param injectMembersBindings to resolve injected fields
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All three go into injectMembersBindings because get() uses the no-argument constructor
        // and needs no constructor arguments.
        injectMembersBindings.add(userHelper);
        injectMembersBindings.add(moduleFavoriteFacade);
        injectMembersBindings.add(supertype);
    }

    /**
     * This is the entry point into instantiating the class, invoked
     * internally by the Dagger framework.
     */
    @Override
    public WebModuleFragment get() {
        WebModuleFragment result = new WebModuleFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Used internally to inject dependencies and fields into members
     * whenever requested by the Dagger framework.
     */
    @Override
    public void injectMembers(WebModuleFragment object) {
        // Assigns the fields directly, so they must stay non-private and in this package.
        object.userHelper = userHelper.get();
        object.moduleFavoriteFacade = moduleFavoriteFacade.get();
        // The superclass's members are injected after this class's own fields.
        supertype.injectMembers(object);
    }
}
