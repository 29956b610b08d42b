// Stand-in for the Android support library (support-v4): WakefulBroadcastReceiver.
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.SparseArray;

/**
 * A receiver that starts a service while holding a partial wake lock, so the device stays awake
 * until the service calls {@link #completeWakefulIntent} for that intent.
 */
public abstract class WakefulBroadcastReceiver extends BroadcastReceiver {

    private static final String EXTRA_WAKE_LOCK_ID = "android.support.content.wakelockid";
    private static final SparseArray<PowerManager.WakeLock> WAKE_LOCKS = new SparseArray<>();
    private static int nextId = 1;

    /** Starts the service and holds a wake lock (at most a minute) for it; null if none started. */
    public static ComponentName startWakefulService(Context context, Intent intent) {
        synchronized (WAKE_LOCKS) {
            // Unlike the library, which resets the id to 1 when it overflows, this stub lets
            // nextId run past the int range.
            int id = nextId++;
            intent.putExtra(EXTRA_WAKE_LOCK_ID, id);
            ComponentName component = context.startService(intent);
            if (component != null) {
                PowerManager.WakeLock lock = context.getSystemService(PowerManager.class)
                        .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wake:" + component.flattenToShortString());
                lock.setReferenceCounted(false);
                lock.acquire(60 * 1000);
                WAKE_LOCKS.put(id, lock);
            }
            return component;
        }
    }

    /** Releases the wake lock taken for this intent; false if the intent did not come with one. */
    public static boolean completeWakefulIntent(Intent intent) {
        int id = intent.getIntExtra(EXTRA_WAKE_LOCK_ID, 0);
        if (id == 0) {
            return false;
        }
        synchronized (WAKE_LOCKS) {
            PowerManager.WakeLock lock = WAKE_LOCKS.get(id);
            if (lock != null) {
                lock.release();
                WAKE_LOCKS.remove(id);
            }
            return true;
        }
    }
}
