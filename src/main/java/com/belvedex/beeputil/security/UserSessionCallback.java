package com.belvedex.beeputil.security;

/**
 * Callback interface with one hook for login and one for logout.
 */
public interface UserSessionCallback {


    public void onLogin();


    public void onLogout();

}
