// Stand-in for Crashlytics (com.crashlytics.android): keeps the user keys it is given.
package com.crashlytics.android;

/**
 * Crash reporter stand-in: there is no reporting service here, so it only keeps the user the
 * reports would be tagged with.
 */
public class Crashlytics {

    static String userEmail;
    static String userIdentifier;
    static String userName;

    public static void setUserEmail(String email) {
        userEmail = email;
    }

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public static void setUserName(String name) {
        userName = name;
    }
}
