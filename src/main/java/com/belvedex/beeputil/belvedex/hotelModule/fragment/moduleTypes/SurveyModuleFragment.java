/*
 * Runs a whole survey. It pages through one question fragment per survey question in a ViewPager
 * and keeps each page's answer in a list indexed by question position. When the last page moves
 * forward, it posts all answers with their images in one multipart request. Question pages call
 * commitAnswer and then nextQuestion or prevQuestion; the pager swallows touches, so page changes
 * come from these calls. pendingSent stops a second submission while a request is in flight. The
 * answers, pendingSent and the spinner's visibility are saved to and restored from the instance
 * state. Users who are not logged in are sent to SocialNetworksActivity instead.
 */
package com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belvedex.beepapi.enums.SurveyQuestionType;
import com.belvedex.beepapi.facade.HotelModuleFacade;
import com.belvedex.beepapi.representations.SurveyAnswerRepresentation;
import com.belvedex.beepapi.representations.SurveyAnswersPostRepresentation;
import com.belvedex.beepapi.representations.SurveyImageRepresentation;
import com.belvedex.beepapi.representations.SurveyQuestionRepresentation;
import com.belvedex.beeputil.belvedex.hotelModule.adapter.SurveyQuestionsPagerAdapter;
import com.belvedex.beeputil.belvedex.hotelModule.fragment.ModuleFragment;
import com.belvedex.beeputil.belvedex.hotelModule.util.BelveDexMenuObject;
import com.belvedex.beeputil.network.volley.VolleyMultipartRequest;
import com.belvedex.beeputil.security.UserHelper;
import com.yalantis.contextmenu.lib.MenuObject;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mx.com.elvatra.aviv.R;
import mx.com.elvatra.aviv.VolleySingleton;
import mx.com.elvatra.aviv.login.activity.SocialNetworksActivity;

public class SurveyModuleFragment extends ModuleFragment {

    private final String TAG = "SurveyModuleFragment";

    private static final String PROGRESS_VISIBILITY = "PROGRESS_VISIBILITY";

    private ViewPager pager;
    private ProgressBar commonProgressBar;
    private RequestQueue requestQueue;
    /**
     * One slot per survey question, null until that page commits. The slot index matches the page
     * index handed out in getFragments.
     */
    private ArrayList<SurveyAnswerRepresentation> answers;
    private SurveyQuestionsPagerAdapter pageAdapter;
    ActionBar mActionBar;
    /**
     * Returned by the root view's touch listener and checked by prevQuestion. It is false only
     * while answers are being sent, and is set back to true on error.
     */
    boolean isEnabled = true;
    private static final String ANSWERS = "ANSWERS";
    private static final String PENDING_SENT = "PENDING_SENT";
    /**
     * Set while a submission is in flight and saved with the instance state. On pages before the
     * last, it is set and cleared within the same call.
     */
    private boolean pendingSent;
    View mContentView;

    @Inject
    UserHelper userHelper;
    @Inject
    HotelModuleFacade hotelModuleFacade;

    public SurveyModuleFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so the callbacks of answers sent
        // before the screen turned still reach the screen showing.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_module_survey, container, false);
        // While enabled, touches that reach the root view are consumed. During a submission they
        // are left unconsumed.
        mContentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return isEnabled;
            }
        });
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AppCompatActivity actionBarActivity = (AppCompatActivity) getActivity();
        mActionBar = actionBarActivity.getSupportActionBar();

        hideKeyboardForFocusedView(getActivity());

        commonProgressBar = (ProgressBar) view.findViewById(R.id.common_progress_bar);
        // The cast requires the bar's parent in this layout to be a RelativeLayout; the rule
        // centers the spinner.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) commonProgressBar.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        commonProgressBar.setLayoutParams(params);

        // A fresh start fills the list with nulls, one per question, so commitAnswer's set has a
        // slot to replace. For example, 3 questions give [null, null, null]; set on an empty list
        // would throw IndexOutOfBoundsException.
        if (savedInstanceState == null) {
            answers = new ArrayList<>();
            for (int i = 0; i < module.getSurvey().getQuestions().size(); i++) {
                answers.add(null);
            }
            pendingSent = false;
        } else {
            answers = (ArrayList < SurveyAnswerRepresentation>) savedInstanceState.getSerializable(ANSWERS);
            pendingSent = savedInstanceState.getBoolean(PENDING_SENT);
            // The value defaults to INVISIBLE when no visibility was saved because the bar was
            // null. The bar is then hidden as GONE unless it was saved as VISIBLE.
            int progressVisibility = savedInstanceState.getInt(PROGRESS_VISIBILITY, View.INVISIBLE);
            commonProgressBar.setVisibility(View.GONE);
            if (progressVisibility == View.VISIBLE) {
                commonProgressBar.setVisibility(View.VISIBLE);
            }
        }

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The answers list is stored as a Serializable, so each SurveyAnswerRepresentation in it
        // must serialize.
        outState.putSerializable(ANSWERS, answers);
        outState.putBoolean(PENDING_SENT, pendingSent);
        if (commonProgressBar != null) {
            outState.putInt(PROGRESS_VISIBILITY, commonProgressBar.getVisibility());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void setup() {
        // setup reads the pager through getView, so the view must already exist when it runs.
        if (userHelper.isLoggedIn()) {
            requestQueue = VolleySingleton.getInstance().getRequestQueue();
            List<Fragment> fragments = getFragments();

            // Question pages are nested fragments, so they use the child fragment manager.
            pager = (ViewPager) this.getView().findViewById(R.id.viewpager);
            pageAdapter = new SurveyQuestionsPagerAdapter(getChildFragmentManager(), fragments);
            pager.setAdapter(pageAdapter);
            // A limit equal to the page count keeps every question page alive, so entered input is
            // not destroyed when paging away.
            pager.setOffscreenPageLimit(fragments.size());
            // Returning true consumes every touch on the pager, which blocks swiping between
            // questions.
            pager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });
        } else {
            // Without a login, the user sees an error, is sent to SocialNetworksActivity, and this
            // activity finishes.
            Toast.makeText(getActivity(), getString(R.string.error_login_required_survey), Toast.LENGTH_LONG).show();
            Intent intent = new Intent(getActivity(), SocialNetworksActivity.class);
            startActivity(intent);
            getActivity().finish();
        }
    }

    public void nextQuestion() {
        // A second press on finish while the request is pending is ignored, because the flag is
        // only cleared in the response callbacks.
        if (!pendingSent) {
            pendingSent = true;
            hideKeyboardForFocusedView(getActivity());
            int current = pager.getCurrentItem();
            int pages = pageAdapter.getCount();
            // Example: with 4 pages, current 2 gives 3 < 4, so the pager moves to page 3. Current
            // 3 gives 4 < 4, which is false, so the answers are submitted.
            if (current + 1 < pages) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
                pendingSent = false;
            } else {
                //Disable view
                commonProgressBar.setClickable(false);
                mContentView.setClickable(false);
                mContentView.setEnabled(false);
                pager.setEnabled(false);
                pager.getRootView().setClickable(false);
                pager.getRootView().setEnabled(false);
                pager.setAlpha(0);
                mActionBar.hide();

                commonProgressBar.setVisibility(View.VISIBLE);
                // Tints the spinner with the hotel's place color using MULTIPLY.
                commonProgressBar.getIndeterminateDrawable().setColorFilter(module.getHotel().getPlaceColor(), PorterDuff.Mode.MULTIPLY);
                isEnabled = false;

                // Flattens the images of all answers into one list sent next to the answers;
                // answers whose image list is null add nothing.
                List<SurveyImageRepresentation> images = new ArrayList<>();
                for (SurveyAnswerRepresentation answer : answers) {
                    if (answer.getImages() != null) {
                        for (SurveyImageRepresentation im : answer.getImages()) {
                            images.add(im);
                        }
                    }
                }

                // The facade only builds the request. It is sent when added to the queue below,
                // with the hotel id and module id identifying the target.
                VolleyMultipartRequest req = hotelModuleFacade.createSurveyAnswers(getActivity(), new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        commonProgressBar.setVisibility(View.GONE);
                        pendingSent = false;
                        // If the fragment has been detached, the callback skips all activity work.
                        // Otherwise it shows the survey's final message, or the default thank-you
                        // text when that is null, and closes the screen.
                        if (getActivity() != null) {
                            String msg;
                            if (module.getSurvey().getfinalMessage() != null) {
                                msg = module.getSurvey().getfinalMessage();
                            } else {
                                msg = getString(R.string.message_thank_you_survey);
                            }
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                            mActionBar.show();
                            getActivity().onBackPressed();
                            getActivity().finish();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Reverses each disabling step from the submit branch and restores pager
                        // opacity. The user can then press finish again to retry.
                        Log.e(TAG, error.getMessage(), error);
                        pendingSent = false;
                        commonProgressBar.setVisibility(View.GONE);
                        mContentView.setClickable(true);
                        mContentView.setEnabled(true);
                        pager.setEnabled(true);
                        pager.getRootView().setClickable(true);
                        pager.getRootView().setEnabled(true);
                        pager.setAlpha(1);
                        isEnabled = true;
                        mActionBar.show();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), getString(R.string.error_connection), Toast.LENGTH_LONG).show();
                        }
                    }
                }, module.getHotel().get_id(), module.get_id(), new SurveyAnswersPostRepresentation(answers, images));
                requestQueue.add(req);
            }
        }
    }

    public void prevQuestion() {
        hideKeyboardForFocusedView(getActivity());
        // Ignored during a submission and on the first page, so the index never goes below zero.
        if (isEnabled && pager.getCurrentItem() > 0) {
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        }
    }

    public void commitAnswer(int position, SurveyAnswerRepresentation answer) {
        // position is the page's index from getFragments. A later commit for the same page
        // replaces the earlier answer.
        answers.set(position, answer);
    }

    public static void hideKeyboardForFocusedView(Activity activity) {
        InputMethodManager inputManager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        View currentFocusedView = activity.getCurrentFocus();
        // Hides the keyboard only when a view has focus, since the window token comes from that
        // view.
        if (currentFocusedView != null) {
            inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(),
                    0);
        }
    }

    /**
     * Used only as the running page index inside getFragments.
     */
    int counter;

    /**
     * Builds one page per question in survey order, passing counter as the index so that
     * commitAnswer slots line up with answers. The fragment class is chosen from the question's
     * type code; any type not listed in the switch gets OpenQuestionFragment.
     */
    private List<Fragment> getFragments() {

        List<SurveyQuestionRepresentation> questions = module.getSurvey().getQuestions();
        int total = module.getSurvey().getQuestions().size();

        List<Fragment> fList = new ArrayList<Fragment>();
        counter = 0;
        for (SurveyQuestionRepresentation question : questions) {
            SurveyQuestionType questionType = SurveyQuestionType.getTypeFromInt(question.getQuestionType());

            switch (questionType) {
                case MULTIPLE_SELECTION_ONE_ANSWER:
                    fList.add(MultipleOptionOneAnswerQuestionFragment.newInstance(question, module, counter, total));
                    break;
                case MULTIPLE_SELECTION_MULTIPLE_ANSWERS:
                    fList.add(MultipleOptionMultipleAnswerQuestionFragment.newInstance(question, module, counter, total));
                    break;
                case PHOTOREPORT:
                    fList.add(PhotoReportFragment.newInstance(question, module, counter, total));
                    break;
                case DATE:
                    fList.add(DateQuestionFragment.newInstance(question, module, counter, total));
                    break;
                default:
                    fList.add(OpenQuestionFragment.newInstance(question, module, counter, total));
            }

            counter++;
        }

        return fList;
    }

    @Override
    protected ArrayList<MenuObject> configureIndividualModuleOptions(ArrayList<MenuObject> menuObjects) {
        return menuObjects;
    }

    @Override
    protected void configureIndividualItemClick(BelveDexMenuObject belveDexMenuObject) {
    }
}
