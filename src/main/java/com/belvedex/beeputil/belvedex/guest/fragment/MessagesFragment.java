/*
 * Shows the logged-in guest's messages in a paged list with pull-to-refresh, load-more and
 * tap-to-open. onCreate injects the message facade and user helper. onActivityCreated builds the
 * adapter from a new or restored list, and onStart and onStop attach and detach the list's
 * listeners. Refresh and retry call setupList, which empties both the fragment's list and the
 * adapter before calling loadPage. loadPage requests ten messages from an offset equal to the
 * fragment's list size, and its response appends to both lists. Logged out, a login-required
 * layout is shown and list steps are skipped.
 */
package com.belvedex.beeputil.belvedex.guest.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.belvedex.beepapi.facade.GuestMessageFacade;
import com.belvedex.beepapi.representations.HotelModuleRepresentationWithPlace;
import com.belvedex.beepapi.representations.MessageRepresentation;
import com.belvedex.beepapi.representations.PushNotificationRepresentation;
import com.belvedex.beeputil.belvedex.common.activity.BeepGeneralActivity;
import com.belvedex.beeputil.belvedex.guest.adapter.MessageAdapter;
import com.belvedex.beeputil.belvedex.hotelModule.activity.ModuleActivity;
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

public class MessagesFragment extends Fragment implements PaginableActivity {

    @Inject
    GuestMessageFacade guestMessageFacade;
    @Inject
    UserHelper userHelper;

    private final String TAG = "MessageListFragment";
    public static final String MESSAGES_LIST = "MESSAGES_LIST";

    protected IRecyclerView messagesListView;
    protected LoadMoreFooterView loadMoreFooterView;
    protected MessageAdapter adapter;
    /**
     * The fragment's record of what has been loaded. Its size is the next page's offset, and
     * clicks index into it. It is saved with the instance state and stays null when logged out.
     */
    private ArrayList<MessageRepresentation> messagesList;
    private RequestQueue requestQueue;

    public MessagesFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((BelveDexApplication)getActivity().getApplication()).inject(this);
        requestQueue = VolleySingleton.getInstance().getRequestQueue();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When not logged in, a layout without the list is inflated, and every later step guards
        // on isLoggedIn (and the listeners on the list being there) for that reason.
        return userHelper.isLoggedIn() ? inflater.inflate(R.layout.fragment_messages, container, false)
                : inflater.inflate(R.layout.fragment_login_required, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (userHelper.isLoggedIn()) {
            // The list view exists only because onCreateView inflated the list layout for a
            // logged-in user.
            messagesListView = (IRecyclerView) getView().findViewById(R.id.messages_list_view);

            if (savedInstanceState == null) {
                messagesList = new ArrayList<>();

                adapter = new MessageAdapter(getActivity(), messagesList);
                messagesListView.setIAdapter(adapter);

                // setup list
                messagesListView.post(new Runnable() {

                    @Override
                    public void run() {
                        // Posted so the refresh indicator is set after the list has been attached
                        // and laid out, not during onActivityCreated.
                        messagesListView.setRefreshing(true);
                    }
                });
            } else {
                // A restored list brings back the rows from before the state was saved, so no
                // refresh is started; the cast holds because the field is saved as an ArrayList.
                messagesList = (ArrayList<MessageRepresentation>) savedInstanceState.getSerializable(MESSAGES_LIST);
                adapter = new MessageAdapter(getActivity(), messagesList);
                messagesListView.setIAdapter(adapter);
            }

            // add linear layout manager
            RecyclerView.LayoutManager layout = new LinearLayoutManager(getView().getContext());
            messagesListView.setLayoutManager(layout);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Saves the loaded rows so onActivityCreated can rebuild the adapter without a reload;
        // when logged out, this stores null.
        outState.putSerializable(MESSAGES_LIST, messagesList);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // register listeners; a guest who signed in elsewhere still has the login-required layout
        if (userHelper.isLoggedIn() && messagesListView != null) {
            registerListeners();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // unregister listeners
        if (userHelper.isLoggedIn() && messagesListView != null) {
            unregisterListeners();
        }
    }

    private void registerListeners() {
        // The footer reference is first taken here, so loadPage's callbacks and
        // unregisterListeners depend on registerListeners having run.
        loadMoreFooterView = (LoadMoreFooterView) messagesListView.getLoadMoreFooterView();
        messagesListView.setLoadMoreEnabled(true);

        // try again button
        loadMoreFooterView.setOnRetryListener(new LoadMoreFooterView.OnRetryListener() {
            @Override
            public void onRetry(LoadMoreFooterView view) {
                // Retry starts over from offset 0 rather than requesting only the page that
                // failed.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                setupList();
            }
        });

        // swipe to refresh
        messagesListView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                // Refresh likewise discards every loaded row and reloads the first page.
                setupList();
            }
        });

        // on scroll (load more)
        messagesListView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(View loadMoreView) {
                // Load-more runs only when the footer allows it and at least one row exists, so it
                // does not fire on an empty list while the first page is still loading; LOADING is
                // set before the request goes out.
                if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 0) {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                    loadPage();
                }
            }
        });

        // item click event
        ItemClickSupport.removeFrom(messagesListView);
        // Coming right after removeFrom, this leaves a single click listener even when onStart
        // runs again.
        ItemClickSupport.addTo(messagesListView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // The list reports positions two above the index in messagesList, so position 2
                // maps to element 0. Positions 0 and 1, and any past the last message, fail the
                // range check and are ignored.
                position -= 2;

                if (position >= 0 && position < messagesList.size()) {
                    MessageRepresentation message = messagesList.get(position);
                    HotelModuleRepresentationWithPlace hotelModule = message.getModuleToOpen();
                    String theMessage = message.getMessage();

                    // Only a message with a module opens ModuleActivity, passing the module's
                    // hotel, the module itself and a favourite flag under fixed extra keys.
                    if(hotelModule != null) {
                        Intent intent = new Intent(getActivity(), ModuleActivity.class);
                        intent.putExtra("com.belvedex.beeputil.belvedex.hotelModule.activity.HotelModuleActivity.hotelParam",
                                hotelModule.getHotel());
                        intent.putExtra("com.belvedex.beeputil.belvedex.hotelModule.activity.HotelModuleActivity.hotelModuleParam",
                                hotelModule);
                        intent.putExtra("Mark_As_Favorite", true);

                        startActivity(intent);
                    }

                    // The visit names the module's place, so a message without a module records
                    // none.
                    if (message.getUnread() && hotelModule != null) {
                        //notify visit to server
                        PushNotificationRepresentation pushNotificationRepresentation = new PushNotificationRepresentation(
                                message.getPushNotification(), hotelModule.getHotel());
                        ((BeepGeneralActivity)getActivity()).registerPushNotificationVisit(pushNotificationRepresentation);
                    }

                    // mark as read
                    ((BeepGeneralActivity)getActivity()).markMessageAsReadFromList(message, messagesListView);

                    // Every in-range tap, with or without a module, marks the message read through
                    // the host activity and shows its full text in a long toast; the host must be
                    // a BeepGeneralActivity, or the cast throws.
                    Toast.makeText(getActivity(), theMessage, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public void setupList() {
        // Null when onActivityCreated has not set it; the adapter is then left alone and loadPage
        // starts from offset 0.
        if (messagesList != null) {
            messagesList.clear();
            messagesList = new ArrayList<>();
            // The old list is cleared and replaced, and the adapter copies the new empty list.
            // Afterwards the fragment and the adapter hold different empty lists, and the next
            // request uses offset 0.
            adapter.clearAllItems(messagesList);
        }

        loadPage();
    }

    @Override
    public void loadPage() {

        // A logged-out user sends no request, so the refresh indicator and the footer are left as
        // they are.
        if(userHelper.isLoggedIn()) {
            // build params
            List<NameValuePair> params = new ArrayList<>();

            int currentResultsSize = 0;
            if(messagesList != null) {
                currentResultsSize = messagesList.size();
            }

            params.add(new BasicNameValuePair("status", "1"));
            // Offset is the number of messages already held and limit is a fixed ten; e.g. after
            // two full pages the offset is 20, while a refresh through setupList sends 0.
            params.add(new BasicNameValuePair("offset", String.valueOf(currentResultsSize)));
            params.add(new BasicNameValuePair("limit", "10"));
            params.add(new BasicNameValuePair("orderBy", "created"));
            params.add(new BasicNameValuePair("orderType", "-1"));
            params.add(new BasicNameValuePair("guest", userHelper.getCurrentUser().get_id()));
            params.add(new BasicNameValuePair("brand", "58b45f18e39ff3e839408deb"));

            // An empty list is replaced by a new object here, so the list the response appends to
            // is never the same object as a list the adapter was built with.
            if ((messagesList == null) || (messagesList.size() == 0)) {
                messagesList = new ArrayList<>();
            }

            GsonRequest<MessageRepresentation[]> messagesRequest =
                    guestMessageFacade.getAllMessages(getActivity(), new Response.Listener<MessageRepresentation[]>() {

                        @Override
                        public void onResponse(MessageRepresentation[] messagesResponse) {
                            Log.d(TAG, String.valueOf(messagesResponse.length));
                            // Arrays.asList wraps the response array. The same page is appended to
                            // the fragment's list, for offsets and clicks, and to the adapter,
                            // which redraws all rows.
                            List<MessageRepresentation> newMessages = Arrays.asList(messagesResponse);
                            messagesList.addAll(newMessages);

                            adapter.addItems(newMessages);

                            messagesListView.setRefreshing(false);

                            // The footer shows EMPTY only when nothing at all has been loaded;
                            // once any rows exist, even an empty later page hides it.
                            if (messagesList.size() == 0) {
                                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.EMPTY);
                            } else {
                                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                            }

                            // A screen left meanwhile has no activity to update.
                            if (getActivity() != null) {
                                ((BeepGeneralActivity)getActivity()).setMessagesBadge();
                            }
                        }
                    }, new Response.ErrorListener() {

                        // A failed request stops the refresh spinner and offers the footer's retry.
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            messagesListView.setRefreshing(false);
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
                        }
                    }, userHelper.getCurrentUser().get_id(), params, false);

            // Volley sends the request asynchronously and delivers both callbacks later on the
            // main thread, where they use messagesListView and loadMoreFooterView as they are at
            // that time.
            requestQueue.add(messagesRequest);
        }
    }

    /**
     * Mirrors registerListeners so a stopped fragment leaves no callbacks on the list; it relies
     * on loadMoreFooterView having been set there.
     */
    private void unregisterListeners() {
        loadMoreFooterView.setOnRetryListener(null);
        messagesListView.setOnRefreshListener(null);
        messagesListView.setOnLoadMoreListener(null);
        ItemClickSupport.removeFrom(messagesListView);
    }
}
