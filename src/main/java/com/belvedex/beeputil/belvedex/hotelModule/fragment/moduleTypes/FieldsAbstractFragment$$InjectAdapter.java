/*
 * Dagger binding that fills the userHelper field of FieldsAbstractFragment. The linker calls
 * attach first, which looks up the UserHelper binding by its class-name key. getDependencies then
 * reports that binding as a members-injection dependency. injectMembers assigns the value it
 * provides to the fragment.
 */
package com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes;

import com.belvedex.beeputil.security.UserHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding} that injects the dependencies of FieldsAbstractFragment.
 */
public final class FieldsAbstractFragment$$InjectAdapter extends Binding<FieldsAbstractFragment>
    implements MembersInjector<FieldsAbstractFragment> {
  private Binding<UserHelper> userHelper;

  public FieldsAbstractFragment$$InjectAdapter() {
    super(null, "members/com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.FieldsAbstractFragment", false, FieldsAbstractFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    userHelper = (Binding<UserHelper>) linker.requestBinding("com.belvedex.beeputil.security.UserHelper", FieldsAbstractFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userHelper);
  }

  @Override
  public void injectMembers(FieldsAbstractFragment object) {
    // Depends on attach having run, since userHelper stays null until then.
    object.userHelper = userHelper.get();
  }

}
