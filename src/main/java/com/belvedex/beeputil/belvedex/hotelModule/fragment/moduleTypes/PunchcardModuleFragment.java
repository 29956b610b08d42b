package com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belvedex.beepapi.facade.HotelModuleFacade;
import com.belvedex.beepapi.representations.CountRepresentation;
import com.belvedex.beepapi.representations.PunchcardModuleRepresentation;
import com.belvedex.beeputil.barcodescan.CaptureActivityAnyOrientation;
import com.belvedex.beeputil.belvedex.hotelModule.adapter.PunchcardStampAdapter;
import com.belvedex.beeputil.belvedex.hotelModule.fragment.ModuleFragment;
import com.belvedex.beeputil.belvedex.hotelModule.fragment.ModulePunchcardGiftsFragment;
import com.belvedex.beeputil.belvedex.hotelModule.util.BelveDexMenuObject;
import com.belvedex.beeputil.belvedex.hotelModule.util.BelveDexStamp;
import com.belvedex.beeputil.exception.SilentListErrorListener;
import com.belvedex.beeputil.network.volley.GsonRequest;
import com.belvedex.beeputil.security.UserHelper;
import com.yalantis.contextmenu.lib.MenuObject;

import java.util.ArrayList;

import javax.inject.Inject;

import mx.com.elvatra.aviv.R;
import mx.com.elvatra.aviv.login.activity.SocialNetworksActivity;

/**
 * Page of a punchcard module, for a logged-in guest only: the promo text and one stamp per place
 * on the card (filled for the stamps the guest holds, empty for the rest). The guest scans the
 * place's code to get a stamp, and opens the list of completed cards (gifts).
 */
public class PunchcardModuleFragment extends ModuleFragment {

    private final String TAG = "PunchcardModuleFragment";

    /** Request code of the scanner; its result carries the scanned text under "SCAN_RESULT". */
    private static final int SCAN_REQUEST = 10;

    @Inject
    UserHelper userHelper;
    @Inject
    HotelModuleFacade hotelModuleFacade;

    /** One entry per place on the card; the adapter shows this same list. */
    private final ArrayList<BelveDexStamp> stamps = new ArrayList<>();
    /**
     * These three are set in setup. showCount uses them, so it must not run before setup.
     */
    private PunchcardStampAdapter stampAdapter;
    private TextView countText;
    private TextView messageText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_module_punchcard, container, false);
    }

    /**
     * Sends a guest who is not logged in to the sign-in chooser and closes the screen, as the
     * coupon does. Otherwise fills the card with no stamps, wires the buttons and asks the server
     * how many stamps the guest holds.
     */
    @Override
    protected void setup() {
        if (!userHelper.isLoggedIn()) {
            Toast.makeText(getActivity(), getString(R.string.error_login_required_punchcard), Toast.LENGTH_LONG).show();
            Intent intent = new Intent(getActivity(), SocialNetworksActivity.class);
            startActivity(intent);
            getActivity().finish();
            return;
        }
        PunchcardModuleRepresentation punchcard = module.getPunchcard();
        View view = getView();
        ((TextView) view.findViewById(R.id.punchcard_promo_text)).setText(punchcard.getPromoText());
        countText = (TextView) view.findViewById(R.id.punchcard_count);
        messageText = (TextView) view.findViewById(R.id.punchcard_message);
        messageText.setText(punchcard.getHelpMessage());

        RecyclerView stampsView = (RecyclerView) view.findViewById(R.id.punchcard_stamps);
        // Three stamp places per row.
        stampsView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The adapter shares the stamps list, so showCount refills that list in place and notifies
        // the adapter; replacing the list would leave the adapter on the old one.
        stampAdapter = new PunchcardStampAdapter(getActivity(), stamps);
        stampsView.setAdapter(stampAdapter);
        // Draws every place empty until the server answers. A failed count never reaches
        // showCount, so the card stays at zero held.
        showCount(0);

        view.findViewById(R.id.punchcard_scan_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), CaptureActivityAnyOrientation.class), SCAN_REQUEST);
            }
        });
        view.findViewById(R.id.punchcard_gifts_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGifts();
            }
        });

        GsonRequest<CountRepresentation> countRequest = hotelModuleFacade.getCountStampsByParticipant(getActivity(),
                new Response.Listener<CountRepresentation>() {
                    @Override
                    public void onResponse(CountRepresentation response) {
                        showCount(response.getTotal());
                    }
                }, new SilentListErrorListener(TAG, getActivity()), module.getHotel().get_id(), module.get_id(),
                userHelper.getCurrentUser().get_id());
        requestQueues.add(countRequest);
    }

    /**
     * Shows a held count: the first count places get the stamp image, the rest the empty one.
     */
    private void showCount(Integer count) {
        PunchcardModuleRepresentation punchcard = module.getPunchcard();
        // A null total counts as zero held. Example: held 3, total 10 gives places 0–2 stamped and
        // 3–9 empty, and the text gets 3 and 10. If held is 12, all 10 places are stamped but the
        // text still gets 12 and 10.
        int held = count == null ? 0 : count;
        int total = punchcard.getTotalStamps();
        // Cleared first so each new count replaces the places rather than adding to them.
        stamps.clear();
        for (int i = 0; i < total; i++) {
            stamps.add(i < held ? new BelveDexStamp(true, punchcard.getImageStamp())
                    : new BelveDexStamp(false, punchcard.getEmptyImageStamp()));
        }
        stampAdapter.notifyDataSetChanged();
        countText.setText(getActivity().getString(R.string.punchcard_count, held, total));
    }

    /** Replaces this page with the guest's completed cards of this module. */
    private void showGifts() {
        ModulePunchcardGiftsFragment gifts = new ModulePunchcardGiftsFragment();
        Bundle arguments = new Bundle();
        // The gifts page gets the whole module, serialized under its MODULE key.
        arguments.putSerializable(ModulePunchcardGiftsFragment.MODULE, module);
        gifts.setArguments(arguments);
        // No back-stack entry is added, so Back does not return to this card.
        getFragmentManager().beginTransaction().replace(R.id.hotelModule_fragment, gifts).commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan or a result without data sends nothing.
        if (requestCode == SCAN_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            stamp(data.getStringExtra("SCAN_RESULT"));
        }
    }

    /**
     * Sends the scanned code. On success the card shows the new count and the stamped message,
     * or the completed message once the card is full (the server then starts a new card). A
     * refused code (4xx) adds nothing and shows an error toast.
     */
    private void stamp(String code) {
        GsonRequest<CountRepresentation> stampRequest = hotelModuleFacade.stampPunchcard(getActivity(),
                new Response.Listener<CountRepresentation>() {
                    @Override
                    public void onResponse(CountRepresentation response) {
                        PunchcardModuleRepresentation punchcard = module.getPunchcard();
                        showCount(response.getTotal());
                        // A null total never counts as completed. With 10 places, a total of 10 or
                        // more shows the completed message and 9 shows the stamped one.
                        boolean completed = response.getTotal() != null
                                && response.getTotal() >= punchcard.getTotalStamps();
                        messageText.setText(completed ? punchcard.getCompletedMessage() : punchcard.getStampedMessage());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only a 4xx answer means the code was refused (404 shows the wrong-code
                        // toast). No answer at all, or a 500, shows the connection error.
                        boolean refused = error.networkResponse != null && error.networkResponse.statusCode >= 400
                                && error.networkResponse.statusCode < 500;
                        Toast.makeText(getActivity(), refused ? R.string.punchcard_wrong_code : R.string.error_connection,
                                Toast.LENGTH_LONG).show();
                    }
                }, module.getHotel().get_id(), module.get_id(), userHelper.getCurrentUser().get_id(), code);
        requestQueues.add(stampRequest);
    }

    /**
     * Adds no extra menu options, and menu clicks need no handling here.
     */
    @Override
    protected ArrayList<MenuObject> configureIndividualModuleOptions(ArrayList<MenuObject> menuObjects) {
        return menuObjects;
    }

    @Override
    protected void configureIndividualItemClick(BelveDexMenuObject belveDexMenuObject) {

    }
}
