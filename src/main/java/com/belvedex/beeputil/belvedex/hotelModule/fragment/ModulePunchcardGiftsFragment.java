/*
 * Shows a paged list of a guest's completed punchcards for one hotel module and lets the user
 * redeem a reward from it. onActivityCreated builds the list and adapter from either the fragment
 * arguments or the saved state. onStart and onStop attach and detach the refresh, load-more, retry
 * and item-click listeners. Refresh and retry go through setupList, which empties the list before
 * loadPage asks for the next 30 entries, using the list's current size as the offset. Tapping an
 * unredeemed entry asks for confirmation, then sends one request for the reward module and one
 * redeem request; a non-null module reply opens ModuleActivity. When the user is logged out, only
 * a login-required layout is shown and no listeners are registered.
 */
package com.belvedex.beeputil.belvedex.hotelModule.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.belvedex.beepapi.facade.HotelModuleFacade;
import com.belvedex.beepapi.representations.HotelModuleRepresentationWithPlace;
import com.belvedex.beepapi.representations.PunchcardGuestsCompletedRepresentation;
import com.belvedex.beeputil.belvedex.hotelModule.activity.ModuleActivity;
import com.belvedex.beeputil.belvedex.hotelModule.adapter.PunchcardGiftsAdapter;
import com.belvedex.beeputil.network.volley.GsonRequest;
import com.belvedex.beeputil.security.UserHelper;
import com.belvedex.beeputil.ui.list.PaginableActivity;
import com.belvedex.beeputil.ui.view.ItemClickSupport;
import com.belvedex.beeputil.ui.widget.footer.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import mx.com.elvatra.aviv.BelveDexApplication;
import mx.com.elvatra.aviv.R;
import mx.com.elvatra.aviv.VolleySingleton;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ModulePunchcardGiftsFragment extends Fragment implements PaginableActivity {
  private final String TAG = "ModulePunchcardGiftsListFragment";
  private RequestQueue requestQueue;
  /**
   * Bundle keys: MODULE is read from both the fragment arguments and the saved state, while
   * GIFTS_LIST is read only from the saved state.
   */
  public static final String GIFTS_LIST = "GIFTS_LIST";
  public static final String MODULE = "MODULE";
  private IRecyclerView giftsListView;
  private ProgressBar commonProgressBar;
  private TextView commonErrorMessage;
  protected LoadMoreFooterView loadMoreFooterView;
  protected PunchcardGiftsAdapter adapter;
  /**
   * Entries loaded so far; its size is the offset of the next page, and item clicks index into it.
   */
  private ArrayList<PunchcardGuestsCompletedRepresentation> giftsList;
  private HotelModuleRepresentationWithPlace module;
  @Inject
  HotelModuleFacade hotelModuleFacade;
  @Inject
  UserHelper userHelper;

  public ModulePunchcardGiftsFragment() {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ((BelveDexApplication) getActivity().getApplication()).inject(this);
    requestQueue = VolleySingleton.getInstance().getRequestQueue();
  }

  @Override
  public void onResume() {
    super.onResume();

    // On the first resume the list is still empty, so nothing is reloaded; later resumes drop the
    // old entries and fetch the list again, so redeemed states are shown as they are now.
    if (giftsList != null && giftsList.size() > 0) {
      giftsList.clear();
      giftsList = new ArrayList<>();

      adapter.clearAllItems(giftsList);
      setupList();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onDestroy() {
    // Cancels queued requests tagged with this fragment, so their callbacks do not touch views of
    // a destroyed fragment.
    requestQueue.cancelAll(this);
    super.onDestroy();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // onActivityCreated looks up the progress bar and error message in either layout, so both
    // layouts need those ids.
    return userHelper.isLoggedIn() ? inflater.inflate(R.layout.fragment_punchcard_gifts, container, false) :
        inflater.inflate(R.layout.fragment_login_required, container, false);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    commonProgressBar = (ProgressBar) getView().findViewById(R.id.common_progress_bar);
    commonErrorMessage = (TextView) getView().findViewById(R.id.common_error_message);
    commonErrorMessage.setVisibility(View.GONE);

    if (userHelper.isLoggedIn()) {
      giftsListView = (IRecyclerView) getView().findViewById(R.id.punchcard_gifts_list_view);

      // A null bundle means a fresh start, so the module comes from the arguments and the list
      // starts empty.
      if (savedInstanceState == null) {
        module = (HotelModuleRepresentationWithPlace) getArguments().getSerializable(MODULE);
        giftsList = new ArrayList<>();

        adapter = new PunchcardGiftsAdapter(getActivity(), giftsList);
        giftsListView.setIAdapter(adapter);
        // Posted so that the refreshing state is set only after the view has been attached.
        giftsListView.post(new Runnable() {
          @Override
          public void run() {
            giftsListView.setRefreshing(true);
          }
        });
      } else {
        module = (HotelModuleRepresentationWithPlace) savedInstanceState.getSerializable(MODULE);
        // After recreation the saved entries are shown again without a network call.
        giftsList = (ArrayList<PunchcardGuestsCompletedRepresentation>) savedInstanceState.getSerializable(GIFTS_LIST);
        adapter = new PunchcardGiftsAdapter(getActivity(), giftsList);
        giftsListView.setIAdapter(adapter);
      }

      RecyclerView.LayoutManager layout = new LinearLayoutManager(getView().getContext());
      giftsListView.setLayoutManager(layout);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Both values are null when the user is logged out, because onActivityCreated never set them.
    outState.putSerializable(GIFTS_LIST, giftsList);
    outState.putSerializable(MODULE, module);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onStart() {
    super.onStart();

    // giftsListView is only set up for a logged-in user, so listeners are registered only in that
    // case.
    if (userHelper.isLoggedIn()) {
      registerListeners();
    }
  }

  @Override
  public void onStop() {
    super.onStop();

    // This check must give the same answer as the one in onStart, so that only listeners that were
    // registered get removed.
    if (userHelper.isLoggedIn()) {
      unregisterListeners();
    }
  }

  private void unregisterListeners() {
    loadMoreFooterView.setOnRetryListener(null);
    giftsListView.setOnRefreshListener(null);
    giftsListView.setOnLoadMoreListener(null);
    ItemClickSupport.removeFrom(giftsListView);
  }

  private void registerListeners() {
    // The footer is first fetched here, and the loadPage callbacks use it, so a page request must
    // not finish before onStart has run.
    loadMoreFooterView = (LoadMoreFooterView) giftsListView.getLoadMoreFooterView();
    giftsListView.setLoadMoreEnabled(true);

    loadMoreFooterView.setOnRetryListener(new LoadMoreFooterView.OnRetryListener() {
      @Override
      public void onRetry(LoadMoreFooterView view) {
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        setupList();
      }
    });

    giftsListView.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh() {
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        setupList();
      }
    });

    giftsListView.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(View loadMoreView) {
        // The list must be non-empty, so an empty first page does not start load-more over and
        // over.
        if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 0) {
          loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
          loadPage();
        }
      }
    });

    ItemClickSupport.removeFrom(giftsListView);
    ItemClickSupport.addTo(giftsListView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
      @Override
      public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        final int finalPosition = position - 2; // adjusts position to recyclerView header offset;

        // For example, position 2 maps to index 0, and taps on positions 0 and 1 are ignored.
        if (finalPosition >= 0 && finalPosition < giftsList.size()) {
          final PunchcardGuestsCompletedRepresentation gift = giftsList.get(finalPosition);
          // Shown while the dialog is built; each branch hides it again.
          commonProgressBar.setVisibility(View.VISIBLE);

          AlertDialog.Builder message = new AlertDialog.Builder(getContext());
          message.setTitle(module.getName());
          if (!gift.getRedeemed()) {
            commonProgressBar.setVisibility(View.GONE);
            message.setMessage(module.getPunchcard().getRedeemMessage().toString());
            message.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel(); // Cancels DialogInterface

                // Asks for the reward module by hotel id and reward module id; its reply opens
                // that module.
                GsonRequest<HotelModuleRepresentationWithPlace> rewardModuleRequest = hotelModuleFacade.getHotelModule(getActivity(),
                    new Response.Listener<HotelModuleRepresentationWithPlace>() {
                      @Override
                      public void onResponse(HotelModuleRepresentationWithPlace rewardModule) {
                        Log.d("onResponse", "returning module");

                        // A null reply leaves the user on this list and only clears the
                        // indicators.
                        if (rewardModule != null) {
                          Intent intent = new Intent(getActivity(), ModuleActivity.class);
                          intent.putExtra(ModuleActivity.CURRENT_PLACE_PARAM, rewardModule.getHotel());
                          intent.putExtra(ModuleActivity.CURRENT_MODULE_PARAM, rewardModule);
                          intent.putExtra("Mark_As_Favorite", false);
                          startActivity(intent);
                        }

                        commonProgressBar.setVisibility(View.GONE);
                        commonErrorMessage.setVisibility(View.GONE);

                      }
                    }, new Response.ErrorListener() {
                      @Override
                      public void onErrorResponse(VolleyError error) {
                        Log.e("error", error.getMessage(), error);
                        commonProgressBar.setVisibility(View.GONE);
                        commonErrorMessage.setVisibility(View.VISIBLE);

                      }
                    },
                    module.getHotel().get_id(),
                    gift.getModuleReward().get_id(),
                    true);
                // Tagged with this fragment, so onDestroy drops a reply that would open the reward
                // from a screen already left.
                rewardModuleRequest.setTag(ModulePunchcardGiftsFragment.this);
                requestQueue.add(rewardModuleRequest);

                // Sent right after the module request without waiting for it, so the two replies
                // can arrive in either order; each reply hides the progress bar.
                GsonRequest<PunchcardGuestsCompletedRepresentation> redeemGift = hotelModuleFacade.redeemGift(getActivity(),
                    new Response.Listener<PunchcardGuestsCompletedRepresentation>() {
                      @Override
                      public void onResponse(PunchcardGuestsCompletedRepresentation updatedCompletedGuest) {
                        Log.d("Redeemed status changed to true!!!!! ", updatedCompletedGuest.get_id());

                        commonProgressBar.setVisibility(View.GONE);
                        commonErrorMessage.setVisibility(View.GONE);
                      }
                    },
                    new Response.ErrorListener() {
                      @Override
                      public void onErrorResponse(VolleyError error) {
                        Log.e("error", error.getMessage(), error);

                        commonProgressBar.setVisibility(View.GONE);
                        commonErrorMessage.setVisibility(View.VISIBLE);
                      }
                    },

                    module.getHotel().get_id(),
                    module.get_id(),
                    userHelper.getCurrentUser().get_id(),
                    gift.getModuleReward().get_id(),
                    gift.get_id()
                );
                // The redeem request carries hotel, module, user, reward and entry ids, and on
                // success only logs the returned entry's id.
                requestQueue.add(redeemGift);
              }
            });
            // Cancel closes the dialog without sending any request.
            message.setNegativeButton(getString(R.string.cancel), null);
          } else {
            // An entry that is already redeemed only gets an informational dialog, and no request
            // is sent.
            message.setMessage(module.getPunchcard().getRedeemedMessage().toString());
            message.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel(); // Cancels DialogInterface
                commonProgressBar.setVisibility(View.GONE);
              }
            });
            commonProgressBar.setVisibility(View.GONE);
          }

          message.create().show();
        }
      }
    });
  }

  public void setupList() {
    // Clears both the list and the adapter, so the next page starts at offset 0 instead of adding
    // to stale entries.
    if (giftsList != null) {
      giftsList.clear();
      giftsList = new ArrayList<>();
      adapter.clearAllItems(giftsList);
    }

    commonErrorMessage.setVisibility(View.GONE);
    commonProgressBar.setVisibility(View.GONE);
    loadPage();
  }

  @Override
  public void loadPage() {
    // Logged-out users have no list view or module, so no request is made.
    if (userHelper.isLoggedIn()) {
      List<NameValuePair> params = new ArrayList<>();

      // For example, with 30 entries loaded the request sends offset "30" and limit "30", asking
      // for entries 30 to 59.
      int currentResultsSize = 0;

      if (giftsList != null) {
        currentResultsSize = giftsList.size();
      }

      params.add(new BasicNameValuePair("offset", String.valueOf(currentResultsSize)));
      params.add(new BasicNameValuePair("limit", "30"));
      params.add(new BasicNameValuePair("orderBy", "sorting"));
      params.add(new BasicNameValuePair("orderType", "1"));

      // Ensures the success callback has a list to add to when nothing is loaded yet.
      if (giftsList == null || giftsList.size() == 0) {
        giftsList = new ArrayList<>();
      }

      GsonRequest<PunchcardGuestsCompletedRepresentation[]> giftsRequest = hotelModuleFacade.getAllCompletedPunchcards(getActivity(),
          new Response.Listener<PunchcardGuestsCompletedRepresentation[]>() {
            @Override
            public void onResponse(PunchcardGuestsCompletedRepresentation[] punchcardGuestsCompletedRepresentations) {
              Log.d(TAG, String.valueOf(punchcardGuestsCompletedRepresentations.length));

              List<PunchcardGuestsCompletedRepresentation> newGifts = Arrays.asList(punchcardGuestsCompletedRepresentations);

              // New entries go to both giftsList and the adapter, keeping click indexes in step
              // with the rows.
              giftsList.addAll(newGifts);
              adapter.addItems(newGifts);

              giftsListView.setRefreshing(false);
              // EMPTY shows only when nothing at all has been loaded; a short or empty later page
              // hides the footer.
              if (giftsList.size() == 0) {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.EMPTY);
              } else {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
              }
            }
          }, new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
          Log.e("error returning guests", error.getMessage(), error);
          // The footer's retry listener loads the list again.
          giftsListView.setRefreshing(false);
          loadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
        }
      },
          module.getHotel().get_id(),
          module.get_id(),
          userHelper.getCurrentUser().get_id(),
          params
      );
      // This request is not tagged, so the onDestroy cancel does not cover it.
      requestQueue.add(giftsRequest);

    }
  }
}
