/*
 * Supplies SearchFragment instances to Dagger and fills their injected HotelModuleFacade field.
 * attach resolves the facade binding through the Linker, getDependencies reports it as a
 * members-injection dependency, and get builds a fragment with the no-argument constructor and
 * then runs injectMembers. attach must run before get or injectMembers, because the facade binding
 * is null until then.
 */
package com.belvedex.beeputil.belvedex.guest.fragment;

import com.belvedex.beepapi.facade.HotelModuleFacade;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link SearchFragment} that injects its {@code @Inject} annotated fields.
 */
public final class SearchFragment$$InjectAdapter extends Binding<SearchFragment> implements Provider<SearchFragment>, MembersInjector<SearchFragment> {
  private Binding<HotelModuleFacade> hotelModuleFacade;

  public SearchFragment$$InjectAdapter() {
    // Registers both the provide key and the members key; the false flag marks it as not a
    // singleton, so each get call builds a new fragment.
    super("com.belvedex.beeputil.belvedex.guest.fragment.SearchFragment", "members/com.belvedex.beeputil.belvedex.guest.fragment.SearchFragment", false, SearchFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    hotelModuleFacade = (Binding<HotelModuleFacade>) linker.requestBinding("com.belvedex.beepapi.facade.HotelModuleFacade", SearchFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(hotelModuleFacade);
  }

  @Override
  public SearchFragment get() {
    SearchFragment result = new SearchFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SearchFragment object) {
    object.hotelModuleFacade = hotelModuleFacade.get();
  }
}
