package com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes;

import com.belvedex.beeputil.security.UserHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A per-type factory for injecting fields on instances of {@code QuestionAbstractFragment}.
 *
 */
public final class QuestionAbstractFragment$$InjectAdapter extends Binding<QuestionAbstractFragment> implements MembersInjector<QuestionAbstractFragment> {
  /**
   * Filled in attach() and read in injectMembers(); assigning the field directly requires it not
   * to be private.
   */
  private Binding<UserHelper> userHelper;

  public QuestionAbstractFragment$$InjectAdapter() {
    // Null provide key means only field injection is offered, with no instance creation.
    super(null, "members/com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.QuestionAbstractFragment", false, QuestionAbstractFragment.class);
  }

  /**
   * Fetch dependencies. We need to repeat this work for each type we inject.
   */
  @Override
  public void attach(Linker linker) {
    // The key is the fully qualified class name and must match it if UserHelper moves or is
    // renamed.
    userHelper = (Binding<UserHelper>) linker.requestBinding("com.belvedex.beeputil.security.UserHelper", QuestionAbstractFragment.class, getClass().getClassLoader());
  }

  /**
   * Report our dependencies. We just add our fields to the existing set.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userHelper);
  }

  /**
   * Inject our fields.
   */
  @Override
  public void injectMembers(QuestionAbstractFragment object) {
    // Only userHelper is set here; the other fields come from the fragment arguments.
    object.userHelper = userHelper.get();
  }
}
