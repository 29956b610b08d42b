/*
 * Reports every beacon seen in a ranging pass to a visit service. For each beacon it packs the
 * three ids and the signal readings into a proximity record. If a logged-in user has a stored id
 * and registration id, it wraps that record in a visit and queues a Volley request built by the
 * injected visit facade. The facade and user helper come from the inject adapter (or
 * setUserHelper), the queue from the Volley singleton, and the context from the one-argument
 * constructor or setContext. Responses are ignored, and failures go to a BeaconVisitErrorListener.
 */
package com.belvedex.beeputil;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.belvedex.beepapi.facade.BeaconVisitFacade;
import com.belvedex.beepapi.representations.BeaconProximityInfoRepresentation;
import com.belvedex.beepapi.representations.BeaconVisitRepresentation;
import com.belvedex.beeputil.exception.BeaconVisitErrorListener;
import com.belvedex.beeputil.network.volley.GsonRequest;
import com.belvedex.beeputil.security.UserHelper;

import java.util.Collection;

import javax.inject.Inject;

import mx.com.elvatra.aviv.BelveDexApplication;
import mx.com.elvatra.aviv.R;
import mx.com.elvatra.aviv.VolleySingleton;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

/**
 * Beacon ranging listener that reports visits of detected beacons
 *
 */
public class BeaconRangingListener implements RangeNotifier {
	@Inject
	BeaconVisitFacade beaconVisitFacade;
	@Inject
	UserHelper userHelper;
	private RequestQueue requestQueue;
	private Context context;
	private MaterialDialog progressDialog;
	private final String TAG = "BeaconRangingListener";

	/**
	 * Default constructor, used by Dagger
	 */
	public BeaconRangingListener() {
		// The no-argument constructor leaves context unset, so setContext must supply it before a
		// visit is sent; it is handed to createVisit and to the error listener.
		this.requestQueue = VolleySingleton.getInstance().getRequestQueue();
	}
	
	public BeaconRangingListener(Context context) {
		this.requestQueue = VolleySingleton.getInstance().getRequestQueue();
		this.context  = context;
	}
	
	public void setUserHelper(UserHelper userHelper){
		this.userHelper = userHelper;
	}
	
	public void setContext(Context context){
		this.context = context;
	}

	@Override
	public void didRangeBeaconsInRegion(Collection<Beacon> beaconsDetected, final Region region) {
		Log.d(TAG, "didRangeBeaconsInRegion");
		// An empty collection sends nothing, and each beacon in a non-empty one gets its own
		// request, so three beacons in one callback queue three visits.
		for(final Beacon beacon : beaconsDetected){
			Log.d(TAG, "Beacon detected " + beacon.toString() + " is about " + beacon.getDistance()
					+ " meters away.");

			BeaconProximityInfoRepresentation proximityInfoRepresentation = new BeaconProximityInfoRepresentation(
					beacon.getId1().toString(),
					beacon.getId2().toString(),
					beacon.getId3().toString(),
					String.valueOf(beacon.getTxPower()),
					String.valueOf(beacon.getDistance()),
					String.valueOf(beacon.getRssi()),
					null);
			// With no logged-in user the proximity record is dropped and nothing is reported.
			// userHelper must already be injected or set through setUserHelper before the first
			// callback reaches this line.
			if(userHelper.isLoggedIn()){
				Log.d(TAG, "=====  Reporting from user: " + userHelper.getCurrentUser().getEmail() + " ==== " + userHelper.getCurrentUser().get_id());

				// The null test runs before isEmpty, so a missing registration id never reaches
				// the isEmpty call. The check repeats for each beacon, so a batch of several
				// beacons shows this toast once per beacon.
				if(userHelper.getCurrentUser().get_id() == null || userHelper.getRegistrationId() == null || userHelper.getRegistrationId().isEmpty()){
					//configuration error in the moment the user "tried to log in", GUESTs must be at least "registered"
					Log.e(TAG, " ======== >>> Application Error. RegistrationId is not valid or guest id is not registered");
					Toast.makeText(BelveDexApplication.getAppContext(), BelveDexApplication.getAppContext().getString(R.string.error_android_register), Toast.LENGTH_LONG)
							.show();
				}else{
					progressDialog = null;

					BeaconVisitRepresentation beaconVisitRepresentation = new BeaconVisitRepresentation(
							userHelper.getCurrentUser().get_id(),
							userHelper.getCurrentUser(),
							proximityInfoRepresentation,
							"58b752381c43f600082cc6ce");

					// Only id1 is upper-cased for the request, while id2 and id3 are passed as
					// given; the proximity record above keeps id1 in its original case.
					GsonRequest<BeaconVisitRepresentation> request = beaconVisitFacade.createVisit(
							context,
							new Response.Listener<BeaconVisitRepresentation>() {
								@Override
								public void onResponse(BeaconVisitRepresentation response) {
									// No action on success
								}
							},
							new BeaconVisitErrorListener(
									TAG,
									context),
							beacon.getId1().toString().toUpperCase(),
							beacon.getId2().toString(),
							beacon.getId3().toString(),
							beaconVisitRepresentation);

					requestQueue.add(request);
				}
			}
		}
	}
}
