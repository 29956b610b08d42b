package mx.com.elvatra.aviv.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belvedex.beeputil.gcm.GcmMessageHandler;

import mx.com.elvatra.aviv.home.activity.BelveDexMainActivity;

/**
 * The launcher and the restart point after signing in or out: hands over to the home screen,
 * passing on the notification that opened the app, if any, and finishes.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, BelveDexMainActivity.class);
        String type = getIntent().getStringExtra(GcmMessageHandler.NOTIFICATION_TYPE);
        // The content is passed on only together with a type; when no notification opened the app,
        // neither extra is set.
        if (type != null) {
            intent.putExtra(GcmMessageHandler.NOTIFICATION_TYPE, type);
            intent.putExtra(GcmMessageHandler.NOTIFICATION_CONTENT,
                    getIntent().getStringExtra(GcmMessageHandler.NOTIFICATION_CONTENT));
        }
        startActivity(intent);
        // Finished so that Back from the home screen does not return here.
        finish();
    }
}
