/*
 * Dagger injector for LoginActivity. attach gets bindings for GuestFacade, UserHelper and
 * BaseActivity members through the linker. injectMembers fills the two fields, then lets the
 * BaseActivity binding inject the inherited members. get builds a new activity and injects it the
 * same way. attach must run before get or injectMembers, because all three bindings are null until
 * then.
 */
package mx.com.elvatra.aviv.login.activity;

import com.belvedex.beepapi.facade.GuestFacade;
import com.belvedex.beeputil.belvedex.common.activity.BaseActivity;
import com.belvedex.beeputil.security.UserHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A per-class injector.
 */
public final class LoginActivity$$InjectAdapter extends Binding<LoginActivity>
    implements Provider<LoginActivity>, MembersInjector<LoginActivity>
{
  private Binding<GuestFacade> guestFacade;
  private Binding<UserHelper> userHelper;
  private Binding<BaseActivity> supertype;

  public LoginActivity$$InjectAdapter()
  {
    super("mx.com.elvatra.aviv.login.activity.LoginActivity", "members/mx.com.elvatra.aviv.login.activity.LoginActivity", false, LoginActivity.class);
  }

  @Override
  public void attach(Linker linker)
  {
    guestFacade = (Binding<GuestFacade>) linker.requestBinding("com.belvedex.beepapi.facade.GuestFacade", LoginActivity.class, getClass().getClassLoader());
    userHelper = (Binding<UserHelper>) linker.requestBinding("com.belvedex.beeputil.security.UserHelper", LoginActivity.class, getClass().getClassLoader());
    // The "members/" key asks only for injection of BaseActivity's fields, not for a way to build
    // a BaseActivity.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.belvedex.beeputil.belvedex.common.activity.BaseActivity", LoginActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    // All three are reported as members-injection dependencies, and none is needed to construct
    // the activity.
    injectMembersBindings.add(guestFacade);
    injectMembersBindings.add(userHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LoginActivity get()
  {
    LoginActivity result = new LoginActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LoginActivity object)
  {
    object.guestFacade = guestFacade.get();
    object.userHelper = userHelper.get();
    // Superclass fields are injected after this class's own fields.
    supertype.injectMembers(object);
  }

}
