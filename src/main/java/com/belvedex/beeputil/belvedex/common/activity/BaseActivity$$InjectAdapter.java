package com.belvedex.beeputil.belvedex.common.activity;

import com.belvedex.beepapi.facade.GuestFacade;
import com.belvedex.beeputil.security.UserHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger members-injection binding for BaseActivity. attach looks up the GuestFacade and
 * UserHelper bindings through the linker, getDependencies reports them, and injectMembers copies
 * their values into the activity's two injected fields. For that reason attach must run before
 * injectMembers.
 */
public final class BaseActivity$$InjectAdapter extends Binding<BaseActivity> implements MembersInjector<BaseActivity> {
  private Binding<GuestFacade> guestFacade;
  private Binding<UserHelper> userHelper;

  public BaseActivity$$InjectAdapter() {
    // The null provide key and the false singleton flag make this binding inject into an existing
    // instance only; it never constructs a BaseActivity.
    super(null, "members/com.belvedex.beeputil.belvedex.common.activity.BaseActivity", false, com.belvedex.beeputil.belvedex.common.activity.BaseActivity.class);
  }
  @Override
  public void attach(Linker linker) {
    guestFacade = (Binding<GuestFacade>) linker.requestBinding("com.belvedex.beepapi.facade.GuestFacade", com.belvedex.beeputil.belvedex.common.activity.BaseActivity.class, getClass().getClassLoader());
    userHelper = (Binding<UserHelper>) linker.requestBinding("com.belvedex.beeputil.security.UserHelper", com.belvedex.beeputil.belvedex.common.activity.BaseActivity.class, getClass().getClassLoader());
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings go into the members-injection set and none into the get set, because no object
    // is constructed here.
    injectMembersBindings.add(guestFacade);
    injectMembersBindings.add(userHelper);
  }
  @Override
  public void injectMembers(com.belvedex.beeputil.belvedex.common.activity.BaseActivity object) {
    object.guestFacade = guestFacade.get();
    object.userHelper = userHelper.get();
  }
}
