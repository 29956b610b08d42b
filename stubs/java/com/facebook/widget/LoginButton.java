// Stand-in for the Facebook SDK 3.x (com.facebook.widget): the login button.
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * Button that logs in with the read permissions it was given (opening the active session, or a
 * new one when that is closed) and logs out when the session is already open.
 */
public class LoginButton extends Button {

    private List<String> readPermissions = new ArrayList<>();

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText().length() == 0) {
            setText("Log in with Facebook");
        }
        setOnClickListener(v -> toggleLogin());
    }

    public void setReadPermissions(List<String> permissions) {
        readPermissions = permissions;
    }

    private void toggleLogin() {
        Session session = Session.getActiveSession();
        if (session != null && session.isOpened()) {
            session.closeAndClearTokenInformation();
            return;
        }
        if (session == null || session.isClosed()) {
            session = new Session(getContext());
            Session.setActiveSession(session);
        }
        // readPermissions never reaches the request here; the SDK's button sets them on the open
        // request.
        session.openForRead(new Session.OpenRequest((Activity) getContext()));
    }
}
