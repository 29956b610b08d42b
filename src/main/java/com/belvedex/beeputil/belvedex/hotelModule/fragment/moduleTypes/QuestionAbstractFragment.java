/*
 * Base for one survey question page. It reads its question, module, position and page count from
 * the arguments bundle, sets up the shared wizard previous and next buttons, and passes the
 * subclass's answer to the parent SurveyModuleFragment. The fields are only filled in
 * onViewCreated, so next, previous and the answer builders need the view to exist first. Each
 * button press stores the answer under this page's index before asking the parent to move, so
 * answers are kept when the user pages back and forth.
 */
package com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.belvedex.beepapi.representations.GuestRepresentation;
import com.belvedex.beepapi.representations.HotelModuleRepresentationWithPlace;
import com.belvedex.beepapi.representations.SimpleGuestRepresentation;
import com.belvedex.beepapi.representations.SurveyAnswerRepresentation;
import com.belvedex.beepapi.representations.SurveyImageRepresentation;
import com.belvedex.beepapi.representations.SurveyQuestionRepresentation;
import com.belvedex.beeputil.security.UserHelper;

import java.util.List;

import javax.inject.Inject;

import mx.com.elvatra.aviv.BelveDexApplication;
import mx.com.elvatra.aviv.R;

public abstract class QuestionAbstractFragment extends Fragment {
    /**
     * Bundle keys written by getDefaultBundle and read back in onViewCreated; both sides must use
     * the same four keys.
     */
    public static final String QUESTION_PARAM = "QUESTION_PARAM";
    public static final String MODULE_PARAM = "MODULE_PARAM";
    public static final String INDEX_PARAM = "INDEX_PARAM";
    public static final String TOTAL_PARAM = "TOTAL_PARAM";

    protected Integer index;
    protected Integer total;
    protected SurveyQuestionRepresentation question;
    protected HotelModuleRepresentationWithPlace module;
    protected Button nextButton;
    protected Button prevButton;

    /**
     * Filled by the application's injection in onCreate, so it is null before then; the answer
     * builders read the current guest from it.
     */
    @Inject
    UserHelper userHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BelveDexApplication) getActivity().getApplication()).inject(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getInt returns 0 for a missing key, so a bundle not built by getDefaultBundle ends up
        // with index 0 and total 0.
        index = getArguments().getInt(INDEX_PARAM);
        total = getArguments().getInt(TOTAL_PARAM);
        question = (SurveyQuestionRepresentation) getArguments().getSerializable(QUESTION_PARAM);
        module = (HotelModuleRepresentationWithPlace) getArguments().getSerializable(MODULE_PARAM);


        nextButton = (Button) getView().findViewById(R.id.wizard_next_button);
        prevButton = (Button) getView().findViewById(R.id.wizard_previous_button);

        // INVISIBLE rather than GONE keeps the button's space in the layout, so the next button
        // does not shift on the first page.
        if (index == 0) {
            prevButton.setVisibility(View.INVISIBLE);
        } else {
            prevButton.setVisibility(View.VISIBLE);
        }

        // On the last page the label becomes finish. For example, with total 5 and index 4, 5 == 4
        // + 1 holds, and the parent's nextQuestion then submits instead of paging.
        if (total == index + 1) {
            nextButton.setText(getString(R.string.finish));
        } else {
            nextButton.setText(getString(R.string.next));
        }

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionAbstractFragment.this.next();
            }
        });

        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionAbstractFragment.this.previous();
            }
        });
    }

    public static Bundle getDefaultBundle(SurveyQuestionRepresentation question, HotelModuleRepresentationWithPlace module, int index, int total) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(QUESTION_PARAM, question);
        bundle.putSerializable(MODULE_PARAM, module);
        bundle.putInt(INDEX_PARAM, index);
        bundle.putInt(TOTAL_PARAM, total);
        return bundle;
    }

    /**
     * Needs onViewCreated to have set module and question, and needs injection to have run; the
     * hotel id comes from the module's hotel.
     */
    @NonNull
    protected SurveyAnswerRepresentation buildSurveyAnswerRepresentation(List<Object> answer) {
        GuestRepresentation guestRepresentation = userHelper.getCurrentUser();
        return new SurveyAnswerRepresentation(answer, module, question, new SimpleGuestRepresentation(guestRepresentation), module.getHotel().get_id());
    }

    @NonNull
    protected SurveyAnswerRepresentation buildSurveyAnswerRepresentation(List<Object> answer, List<SurveyImageRepresentation> images) {
        GuestRepresentation guestRepresentation = userHelper.getCurrentUser();
        return new SurveyAnswerRepresentation(answer, images, module, question, new SimpleGuestRepresentation(guestRepresentation), module.getHotel().get_id());
    }

    /**
     * next calls getAnswer().getAnswer().size() when the question is required, so implementations
     * must return an answer with a list there.
     */
    public abstract SurveyAnswerRepresentation getAnswer();

    public void next() {
        SurveyAnswerRepresentation answer = getAnswer();
        Boolean isRequired = question.getIsRequired();

        if (isRequired) {
            // A required question with an empty answer list only shows a toast. Nothing is
            // committed and the page stays where it is.
            if (answer.getAnswer().size() == 0) {
                Toast.makeText(getActivity(), getString(R.string.error_answer_question), Toast.LENGTH_LONG).show();
            } else {
                // getParentFragment is null when this page is not nested, and then the press does
                // nothing.
                SurveyModuleFragment surveyModuleFragment = (SurveyModuleFragment) getParentFragment();
                if (surveyModuleFragment != null) {
                    surveyModuleFragment.commitAnswer(index, answer);
                    surveyModuleFragment.nextQuestion();
                }
            }
        } else {
            SurveyModuleFragment surveyModuleFragment = (SurveyModuleFragment) getParentFragment();
            if (surveyModuleFragment != null) {
                surveyModuleFragment.commitAnswer(index, answer);
                surveyModuleFragment.nextQuestion();
            }
        }
    }

    /**
     * Going back skips the required check and commits even an empty answer, so the user is never
     * blocked from returning.
     */
    public void previous() {
        SurveyAnswerRepresentation answer = getAnswer();
        SurveyModuleFragment surveyModuleFragment = (SurveyModuleFragment) getParentFragment();
        if (surveyModuleFragment != null) {
            surveyModuleFragment.commitAnswer(index, answer);
            surveyModuleFragment.prevQuestion();
        }
    }
}
