/*
 * Dagger members-injection binding for CategoriesAbstractFragment. attach looks up the bindings
 * for the two facade types, and getDependencies reports them to the graph. injectMembers then
 * copies the provided instances into the fragment's fields. attach must run before injectMembers,
 * which reads the bindings looked up there.
 */
package com.belvedex.beeputil.belvedex.category.fragment;

import com.belvedex.beepapi.facade.CategoryFacade;
import com.belvedex.beepapi.facade.HotelFacade;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A manifest of {@code @Inject}ed constructors, fields and methods.
 */
public final class CategoriesAbstractFragment$$InjectAdapter extends Binding<CategoriesAbstractFragment> implements MembersInjector<CategoriesAbstractFragment> {
  private Binding<CategoryFacade> categoryFacade;
  private Binding<HotelFacade> hotelFacade;

  /**
   * The provide key is null because this binding only injects members, not a constructor; false
   * marks it as not a singleton.
   */
  public CategoriesAbstractFragment$$InjectAdapter() {
    super(null, "members/com.belvedex.beeputil.belvedex.category.fragment.CategoriesAbstractFragment", false, CategoriesAbstractFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    // Keys are the fully qualified type names, and the fragment class is named as the class
    // requiring them.
    categoryFacade = (Binding<CategoryFacade>) linker.requestBinding("com.belvedex.beepapi.facade.CategoryFacade", CategoriesAbstractFragment.class, getClass().getClassLoader());
    hotelFacade = (Binding<HotelFacade>) linker.requestBinding("com.belvedex.beepapi.facade.HotelFacade", CategoriesAbstractFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(categoryFacade);
    injectMembersBindings.add(hotelFacade);
  }

  @Override
  public void injectMembers(CategoriesAbstractFragment object) {
    // Called through BelveDexApplication.inject in onCreate, before any facade field is read.
    object.categoryFacade = categoryFacade.get();
    object.hotelFacade = hotelFacade.get();
  }

}
