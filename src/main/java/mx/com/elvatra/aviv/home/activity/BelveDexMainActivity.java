package mx.com.elvatra.aviv.home.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.belvedex.beeputil.belvedex.common.activity.BeepGeneralActivity;
import com.belvedex.beeputil.belvedex.settings.fragment.SettingsFragment;
import com.belvedex.beeputil.main.MainFragment;

import mx.com.elvatra.aviv.R;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The home screen: the places near the guest under the toolbar and the drawer, or the settings
 * when opened from the drawer's settings entry. Beacon detection starts once coarse location is
 * granted.
 */
@RuntimePermissions
public class BelveDexMainActivity extends BeepGeneralActivity {

    /** The request code of BelveDexMainActivityPermissionsDispatcher's coarse-location request. */
    private static final int BEACON_PERMISSION_REQUEST = 12;

    /**
     * Set before the first request, so that a second trigger in the same activity instance does
     * not ask again; it is not saved, so a recreated activity may ask again.
     */
    private boolean beaconPermissionChecked;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_belvedex_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The one extra picks the drawer entry, the title and the first fragment together, so the
        // three always agree.
        boolean showSettings = getIntent().getBooleanExtra(SHOW_SETTINGS, false);
        configureActionBar();
        configureDrawer(toolbar, savedInstanceState, showSettings ? DrawerButtons.SETTINGS : DrawerButtons.HOME);
        getSupportActionBar().setTitle(showSettings ? R.string.settings : R.string.app_name);
        // On recreation the fragment manager restores the fragment already shown; adding another
        // here would stack a second one.
        if (savedInstanceState == null) {
            Fragment fragment = showSettings ? new SettingsFragment() : new MainFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.home_fragment, fragment, showSettings ? "settings" : "home").commit();
        }
        checkNotifications();
        setMessagesBadge();
        setNotificationsBadge();
        // The home list asks for fine location when it opens, and the framework takes one request
        // at a time: then the coarse-location check waits for that answer.
        if (showSettings || checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            checkBeaconPermission();
        }
    }

    /** Asks for coarse location once per screen, so that a refused list does not ask twice. */
    private void checkBeaconPermission() {
        if (!beaconPermissionChecked) {
            beaconPermissionChecked = true;
            // The generated method calls configureBeaconDetection at once if coarse location is
            // already granted; otherwise it asks, showing the rationale first when the system
            // calls for it.
            BelveDexMainActivityPermissionsDispatcher.configureBeaconDetectionWithCheck(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // super first, so that a hosted fragment still gets the answer to its own request.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this code goes to the generated dispatcher; any other answer, such as one to the
        // home list's fine-location request, means that request is over and the coarse-location
        // check may run now.
        if (requestCode == BEACON_PERMISSION_REQUEST) {
            BelveDexMainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        } else {
            checkBeaconPermission();
        }
    }

    @NeedsPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
    void configureBeaconDetection() {
        startBeaconDetection();
    }

    @OnShowRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
    void showRationaleForGps(final PermissionRequest request) {
        // The dialog cannot be cancelled, so the request always ends through proceed or cancel.
        new AlertDialog.Builder(this)
                .setMessage(R.string.permission_gps_rationale)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.deny, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .show();
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_COARSE_LOCATION)
    void onGpsDenied() {
        Toast.makeText(this, R.string.permission_gps_denied, Toast.LENGTH_LONG).show();
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_COARSE_LOCATION)
    void onGpsNeverAskAgain() {
        Toast.makeText(this, R.string.permission_gps_never_askagain, Toast.LENGTH_LONG).show();
    }
}
