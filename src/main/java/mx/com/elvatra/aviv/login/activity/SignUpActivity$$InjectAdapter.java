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
 * Dagger adapter that provides {@link SignUpActivity} and injects its
 * {@code @Inject} fields, then those of its supertype.
 *
 * @generated
 */
public final class SignUpActivity$$InjectAdapter extends Binding<SignUpActivity> implements Provider<SignUpActivity>, MembersInjector<SignUpActivity> {
    private Binding<GuestFacade> guestFacade;
    private Binding<UserHelper> userHelper;
    private Binding<BaseActivity> supertype;

    public SignUpActivity$$InjectAdapter() {
        super("mx.com.elvatra.aviv.login.activity.SignUpActivity", "members/mx.com.elvatra.aviv.login.activity.SignUpActivity", false, SignUpActivity.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    public void attach(Linker linker) {
        guestFacade = (Binding<GuestFacade>) linker.requestBinding("com.belvedex.beepapi.facade.GuestFacade", SignUpActivity.class, getClass().getClassLoader());
        userHelper = (Binding<UserHelper>) linker.requestBinding("com.belvedex.beeputil.security.UserHelper", SignUpActivity.class, getClass().getClassLoader());
        supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.belvedex.beeputil.belvedex.common.activity.BaseActivity", SignUpActivity.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally obtain dependency information, such as for cyclical
     * graph detection.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(guestFacade);
        injectMembersBindings.add(userHelper);
        injectMembersBindings.add(supertype);
    }

    @Override
    public SignUpActivity get() {
        SignUpActivity result = new SignUpActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SignUpActivity object) {
        object.guestFacade = guestFacade.get();
        object.userHelper = userHelper.get();
        supertype.injectMembers(object);
    }

}
