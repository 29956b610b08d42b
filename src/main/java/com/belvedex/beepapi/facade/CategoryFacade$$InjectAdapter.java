/*
 * A Dagger binding for CategoryFacade that creates instances through the no-argument constructor
 * and sets their userHelper field. attach must resolve the UserHelper binding before get or
 * injectMembers can supply a value.
 */
package com.belvedex.beepapi.facade;

import com.belvedex.beeputil.security.UserHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CategoryFacade$$InjectAdapter extends Binding<CategoryFacade> implements Provider<CategoryFacade>, MembersInjector<CategoryFacade> {
  private Binding<UserHelper> userHelper;

  public CategoryFacade$$InjectAdapter() {
    // The false argument means the binding is not singleton, so each get returns a new
    // CategoryFacade.
    super("com.belvedex.beepapi.facade.CategoryFacade", "members/com.belvedex.beepapi.facade.CategoryFacade", false, CategoryFacade.class);
  }

  @Override public void attach(Linker linker) {
    userHelper = (Binding<UserHelper>) linker.requestBinding("com.belvedex.beeputil.security.UserHelper", CategoryFacade.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userHelper);
  }

  @Override public CategoryFacade get() {
    CategoryFacade result = new CategoryFacade();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(CategoryFacade object) {
    // The field is assigned directly, so it must stay visible within the package for this adapter
    // to write it.
    object.userHelper = userHelper.get();
  }
}
