package com.belvedex.beeputil.belvedex.hotelModule.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.belvedex.beepapi.enums.HotelModuleType;
import com.belvedex.beepapi.facade.ModuleFavoriteFacade;
import com.belvedex.beepapi.representations.GuestRepresentation;
import com.belvedex.beepapi.representations.HotelModuleRepresentationWithPlace;
import com.belvedex.beepapi.representations.HotelRepresentation;
import com.belvedex.beepapi.representations.ModuleFavoritesRepresentation;
import com.belvedex.beeputil.belvedex.hotelModule.activity.ModuleActivity;
import com.belvedex.beeputil.belvedex.hotelModule.util.BelveDexMenuObject;
import com.belvedex.beeputil.exception.SilentListErrorListener;
import com.belvedex.beeputil.network.volley.GsonRequest;
import com.belvedex.beeputil.security.UserHelper;
import com.yalantis.contextmenu.lib.ContextMenuDialogFragment;
import com.yalantis.contextmenu.lib.MenuObject;
import com.yalantis.contextmenu.lib.MenuParams;
import com.yalantis.contextmenu.lib.interfaces.OnMenuItemClickListener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mx.com.elvatra.aviv.BelveDexApplication;
import mx.com.elvatra.aviv.R;
import mx.com.elvatra.aviv.VolleySingleton;
import mx.com.elvatra.aviv.login.activity.SocialNetworksActivity;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public abstract class ModuleFragment extends Fragment implements OnMenuItemClickListener {

	private final String TAG = "ModuleFragment";

	// ******* Menu options
	public static final int OPTION_CLOSE = 1;
	public static final int OPTION_MARK_AS_FAVORITE = 2;
	public static final int OPTION_UNMARK_AS_FAVORITE = 3;
	public static final int OPTION_SHARE = 4;

	private ContextMenuDialogFragment mMenuDialogFragment;

	private ArrayList<MenuObject> menuObjects;

	// *************** Params for saving the state
	private static final String MODULE = "MODULE";
	public static final String PLACE = "PLACE";
	private static final String MENU_OBJECTS = "MENU_OBJECTS";

	// ************** Volley
	private RequestQueue requestQueue;
	public RequestQueue requestQueues;

	// ************* GSON Facades
	@Inject
	ModuleFavoriteFacade moduleFavoriteFacade;

	// *****************User
	@Inject
	UserHelper userHelper;

	// ****************** Properties
	protected HotelModuleRepresentationWithPlace module;
	protected HotelRepresentation currentPlace;
	protected Boolean markAsFavorite;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// **************Activate the obectgraph for dagger
		((BelveDexApplication) getActivity().getApplication()).inject(this);

		// ************* Set the menu
		setHasOptionsMenu(true);

		// ************* Volley
		requestQueue = VolleySingleton.getInstance().getRequestQueue();
		requestQueues = VolleySingleton.getInstance().getRequestQueue();

		// Set the parameters
		if (savedInstanceState == null) {

			// On first creation the module and place come from the arguments, under keys that must
			// match the ones the hosting activity uses when it builds the arguments.
			module = (HotelModuleRepresentationWithPlace) getArguments().getSerializable(
					ModuleActivity.CURRENT_MODULE_PARAM);
			currentPlace = (HotelRepresentation) getArguments().getSerializable(
					ModuleActivity.CURRENT_PLACE_PARAM);

		} else {

			// After recreation the state comes from the bundle written in onSaveInstanceState, and
			// the built menu objects are restored so the list does not have to be fetched again.
			module = (HotelModuleRepresentationWithPlace) savedInstanceState.getSerializable(MODULE);
			currentPlace = (HotelRepresentation) savedInstanceState.getSerializable(PLACE);
			menuObjects = savedInstanceState.getParcelableArrayList(MENU_OBJECTS);

		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// setup runs before the menu is configured on every creation, so subclasses can prepare
		// views and data that configureIndividualModuleOptions may depend on.
		setup();

		// Run initially, and again when the menu was not filled before the fragment was recreated
		if (savedInstanceState == null || menuObjects == null) {

			// ************* Configure the options that should be displayed
			configureModuleOptions();

		} else {

			// On recreation the menu objects were restored in onCreate, so only the dialog
			// fragment is rebuilt from them without a new favorites request.
			configureMenuDialogFragment();
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		// These keys must match the ones read in onCreate; menuObjects stays null if the menu was
		// never filled, and that null is restored as is.
		outState.putSerializable(MODULE, module);
		outState.putSerializable(PLACE, currentPlace);
		outState.putParcelableArrayList(MENU_OBJECTS, menuObjects);
		super.onSaveInstanceState(outState);

	}

	@Override
	public void onDestroy() {
		requestQueue.cancelAll(this);
		super.onDestroy();
	}

	protected abstract void setup();

	// **************** Configure user options ************
	protected void configureModuleOptions() {

		// Check if the user is loggedIn before querying the module filtered from the favorites
		if (userHelper.isLoggedIn()) {

			GuestRepresentation currentUser = userHelper.getCurrentUser();

			final List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("module", module.get_id()));
			params.add(new BasicNameValuePair("guest", currentUser.get_id()));
			// Limited to one is enough for finding out if it is there
			params.add(new BasicNameValuePair("limit", "1"));

			// The query is filtered by module and guest and capped at one result, so any non-empty
			// response means this guest already marked this module.
			GsonRequest<ModuleFavoritesRepresentation[]> favoritesRequest = moduleFavoriteFacade.getAllFavorites(
					getActivity(), new Response.Listener<ModuleFavoritesRepresentation[]>() {

						@Override
						public void onResponse(ModuleFavoritesRepresentation[] response) {

							Log.d(TAG, String.valueOf(response.length));
							// IF a response exists, the module is already in favorites
							boolean isAlreadyFavorite = response.length > 0 ? true : false;

							HotelModuleType moduleType = HotelModuleType.getTypeFromInt(module.getModuleType());

							// If the current module is a gallery of only one image or is a web
							// module, it does not require a menu
							if ((moduleType != HotelModuleType.GALLERY || module.getGallery().getPictures().size() != 1)
									&& !moduleType.equals(HotelModuleType.WEB)) {

								fillMenuOptions(isAlreadyFavorite);

							} else {
								Log.d(TAG, "Dont fill the menu");
							}

						}

					}, new SilentListErrorListener(TAG, getActivity()), module.getHotel().get_id(), params, false);

			// Tagged with this fragment, so onDestroy drops a reply that would reach it detached
			favoritesRequest.setTag(this);
			requestQueue.add(favoritesRequest);

		} else {

			// A guest who is not logged in always gets the mark option when allowed, and choosing
			// it sends them to log in.
			fillMenuOptions(false);

		}

	}

	// ************ Fill menu options

	private void fillMenuOptions(boolean isAlreadyFavorite) {

		// The list is rebuilt from scratch each time, so after marking or unmarking only the
		// matching option is shown.
		menuObjects = new ArrayList<>();

		BelveDexMenuObject close = new BelveDexMenuObject(getString(R.string.close), OPTION_CLOSE);
		close.setResource(R.drawable.close_icon);

		menuObjects.add(close);

		// Initialize the booleans for detecting if the activity should display the mark and
		// unmark favorites menu option
		markAsFavorite = getArguments().getBoolean("Mark_As_Favorite");

		if (markAsFavorite) {

			if (!isAlreadyFavorite) {

				// MArk as favorite
				BelveDexMenuObject markFavorite = new BelveDexMenuObject(getString(R.string.options_mark_as_favorite),
						OPTION_MARK_AS_FAVORITE);
				markFavorite.setResource(R.drawable.mark_as_favorite);

				// Add it to the menu
				menuObjects.add(markFavorite);

			} else {

				// UnMark as favorite
				BelveDexMenuObject unmarkFavorite = new BelveDexMenuObject(
						getString(R.string.options_unmark_as_favorite), OPTION_UNMARK_AS_FAVORITE);
				unmarkFavorite.setResource(R.drawable.unmark_as_favorite);

				// Add it last
				menuObjects.add(unmarkFavorite);
			}

		}

		// Configure the individual module options
		menuObjects = configureIndividualModuleOptions(menuObjects);

		// Create and configure the dialog fragment
		configureMenuDialogFragment();
	}

	private void configureMenuDialogFragment() {

		// Create the params
		MenuParams menuParams = new MenuParams();
		// The dimension is truncated to whole pixels because the menu params take an int size.
		menuParams.setActionBarSize((int) getResources().getDimension(R.dimen.tool_bar_height));
		menuParams.setFitsSystemWindow(true);
		menuParams.setClipToPadding(false);
		menuParams.setMenuObjects(menuObjects);
		menuParams.setClosableOutside(true);
		mMenuDialogFragment = ContextMenuDialogFragment.newInstance(menuParams);

		mMenuDialogFragment.setItemClickListener(this);
	}

	@Override
	public void onMenuItemClick(View clickedView, int position) {

		// The position maps straight into menuObjects, which holds only as long as the dialog was
		// built from this same list; every item must be a BelveDexMenuObject or the cast fails.
		BelveDexMenuObject menuObject = (BelveDexMenuObject) menuObjects.get(position);

		switch (menuObject.getId()) {
		case OPTION_MARK_AS_FAVORITE:

			markAsFavorite();

			break;
		case OPTION_UNMARK_AS_FAVORITE:

			unmarkAsFavorite();

			break;
		}

		// Dispatch the click to the subclass so it can respond to custom option selection events
		configureIndividualItemClick(menuObject);

	}

	protected abstract ArrayList<MenuObject> configureIndividualModuleOptions(ArrayList<MenuObject> menuObjects);

	protected abstract void configureIndividualItemClick(BelveDexMenuObject selectedItem);

	// ****************** Add the menu
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		inflater.inflate(R.menu.menu_main, menu);
		super.onCreateOptionsMenu(menu, inflater);

	}

	// ************** Handle items on the menu
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		Boolean valueToReturn = false;

		// If the current module is a gallery of only one image, it does not require a menu
		if (HotelModuleType.getTypeFromInt(module.getModuleType()) == HotelModuleType.GALLERY
				&& module.getGallery().getPictures().size() == 1) {

			return false;

		} else {

			switch (item.getItemId()) {
			case R.id.context_menu:

				// The menu dialog only exists once the menu options have been filled
				if (mMenuDialogFragment != null
						&& getFragmentManager().findFragmentByTag(ContextMenuDialogFragment.TAG) == null) {
					mMenuDialogFragment.show(getFragmentManager(), ContextMenuDialogFragment.TAG);
				}

				break;

			}

			valueToReturn = super.onOptionsItemSelected(item);
		}

		return valueToReturn;
	}

	// ************ Mark as favorie / Unmark as favorite

	private void unmarkAsFavorite() {

		// Check if user is loged on before performing this request
		if (userHelper.isLoggedIn()) {

			GuestRepresentation currentUser = userHelper.getCurrentUser();

			GsonRequest<ModuleFavoritesRepresentation> unmarkRequest = moduleFavoriteFacade
					.unmarkModuleAsFavorite(getActivity(), new Response.Listener<ModuleFavoritesRepresentation>() {

						@Override
						public void onResponse(ModuleFavoritesRepresentation response) {

							// re-configure the options again to display the *mark* option as
							// current options
							configureModuleOptions();

						}

					}, new SilentListErrorListener(TAG, getActivity()), module.getHotel().get_id(), module.get_id(),
							currentUser.get_id());

			unmarkRequest.setTag(this);
			requestQueue.add(unmarkRequest);
		}

	}

	public void markAsFavorite() {

		// Check if user is loged on before performing this request
		if (userHelper.isLoggedIn()) {

			GuestRepresentation currentUser = userHelper.getCurrentUser();

			GsonRequest<ModuleFavoritesRepresentation> markRequest = moduleFavoriteFacade.markModuleAsFavorite(
					getActivity(), new Response.Listener<ModuleFavoritesRepresentation>() {

						@Override
						public void onResponse(ModuleFavoritesRepresentation response) {

							// re-configure the options again to display the *unmark* option as
							// current options
							configureModuleOptions();

						}

					}, new SilentListErrorListener(TAG, getActivity()), module.getHotel().get_id(), module.get_id(),
							currentUser.get_id());

			markRequest.setTag(this);
			requestQueue.add(markRequest);

		} else {

			// A guest who is not logged in is sent to the login screen and this activity is
			// closed, so the module has to be reopened after logging in.
			Toast.makeText(getActivity(), getString(R.string.error_login_required_favorites), Toast.LENGTH_LONG)
					.show();
			Intent intent = new Intent(getActivity(), SocialNetworksActivity.class);

			startActivity(intent);
			getActivity().finish();
		}

	}

}
