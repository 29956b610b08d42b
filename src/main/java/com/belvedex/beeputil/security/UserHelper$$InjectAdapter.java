/*
 * Dagger binding that hands out UserHelper: the constructor registers its provide key, members key
 * and singleton flag, and get() builds a UserHelper with its no-argument constructor and injects
 * nothing into it.
 */
package com.belvedex.beeputil.security;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * Binding for com.belvedex.beeputil.security.UserHelper
 * 
 * Minimal binding to use UserHelper as a
 * dependency.
 * 
 * 
 */
public final class UserHelper$$InjectAdapter extends Binding<UserHelper>
		implements Provider<UserHelper> {

	public UserHelper$$InjectAdapter() {
		super("com.belvedex.beeputil.security.UserHelper",
				"members/com.belvedex.beeputil.security.UserHelper", true,
				UserHelper.class);
	}

	@Override
	public UserHelper get() {
		UserHelper result = new UserHelper();
		return result;
	}

}
