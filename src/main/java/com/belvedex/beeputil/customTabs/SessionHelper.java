/*
 * Keeps the current Custom Tabs session behind a weak reference, so holding it here does not keep
 * the session alive. The getter returns null if no session was ever set or if the session has been
 * collected.
 */
package com.belvedex.beeputil.customTabs;

import android.support.annotation.Nullable;
import android.support.customtabs.CustomTabsSession;

import java.lang.ref.WeakReference;

public class SessionHelper {
    private static WeakReference<CustomTabsSession> sCurrentSession;

    @Nullable
    public static CustomTabsSession getCurrentSession() {
        return sCurrentSession == null ? null : sCurrentSession.get();
    }

    public static void setCurrentSession(CustomTabsSession session) {
        sCurrentSession = new WeakReference<CustomTabsSession>(session);
    }
}
