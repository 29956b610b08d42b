/*
 * Base class for one page of a step-by-step question form that sits inside a
 * GeoReportModuleFragment. getDefaultBundle packs the question, module, location, page index and
 * total into arguments. onViewCreated reads them back into the protected fields and sets up the
 * previous and next buttons. Subclasses supply getAnswer, and next and previous hand that answer
 * to the parent under this page's index before moving. The injected userHelper stamps the current
 * user onto every answer built here.
 */
package com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.belvedex.beepapi.representations.GeoReportAnswerRepresentation;
import com.belvedex.beepapi.representations.GeoReportFieldRepresentation;
import com.belvedex.beepapi.representations.GeoReportImageRepresentation;
import com.belvedex.beepapi.representations.GuestRepresentation;
import com.belvedex.beepapi.representations.HotelLocationRepresentation;
import com.belvedex.beepapi.representations.HotelModuleRepresentationWithPlace;
import com.belvedex.beepapi.representations.SimpleGuestRepresentation;
import com.belvedex.beeputil.security.UserHelper;

import java.util.List;

import javax.inject.Inject;

import mx.com.elvatra.aviv.BelveDexApplication;
import mx.com.elvatra.aviv.R;

public abstract class FieldsAbstractFragment extends Fragment {

    // The question
    protected GeoReportFieldRepresentation field;
    protected Button nextButton;
    protected Button prevButton;
    protected Integer index;
    protected Integer total;
    protected HotelModuleRepresentationWithPlace module;
    protected HotelLocationRepresentation location;

    public final static String QUESTION_PARAM = "QUESTION_PARAM";
    public final static String MODULE_PARAM = "MODULE_PARAM";
    public final static String LOCATION_PARAM = "LOCATION_PARAM";
    public final static String INDEX_PARAM = "INDEX_PARAM";
    public final static String TOTAL_PARAM = "TOTAL_PARAM";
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
        // Needs arguments from getDefaultBundle: a missing int key reads as 0 and a missing
        // serializable as null.
        index = getArguments().getInt(INDEX_PARAM);
        total = getArguments().getInt(TOTAL_PARAM);
        field = (GeoReportFieldRepresentation)getArguments().getSerializable(QUESTION_PARAM);
        module = (HotelModuleRepresentationWithPlace)getArguments().getSerializable(MODULE_PARAM);
        location = (HotelLocationRepresentation)getArguments().getSerializable(LOCATION_PARAM);

        // Every subclass layout must contain both button ids, or findViewById returns null and the
        // calls below throw.
        nextButton = (Button) getView().findViewById(R.id.wizard_next_button);
        prevButton = (Button) getView().findViewById(R.id.wizard_previous_button);

        // The first page hides Previous; INVISIBLE keeps its space so the Next button does not
        // shift.
        if (index == 0)
            prevButton.setVisibility(View.INVISIBLE);
        else {
            prevButton.setVisibility(View.VISIBLE);
        }

        // index is zero-based, so with total 5 the page at index 4 is the last one and shows the
        // finish label.
        if(total == index+1) {
            nextButton.setText(getString(R.string.finish));
        } else {
            nextButton.setText(getString(R.string.next));
        }

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });

        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previous();
            }
        });
    }

    /**
     * The keys match the ones onViewCreated reads; factories such as newInstance set this bundle
     * as the fragment arguments.
     */
    public static Bundle getDefaultBundle(GeoReportFieldRepresentation question, HotelModuleRepresentationWithPlace module, int index, int total, HotelLocationRepresentation location){
        Bundle bundle = new Bundle();
        bundle.putSerializable(QUESTION_PARAM, question);
        bundle.putSerializable(MODULE_PARAM, module);
        bundle.putSerializable(LOCATION_PARAM, location);
        bundle.putInt(INDEX_PARAM, index);
        bundle.putInt(TOTAL_PARAM, total);
        return bundle;
    }

    @NonNull
    protected GeoReportAnswerRepresentation buildGeoreportAnswerRepresentation(List<Object> answer) {
        GuestRepresentation currentUser = userHelper.getCurrentUser();
        return new GeoReportAnswerRepresentation(answer, new SimpleGuestRepresentation(currentUser), module, field, module.getHotel().get_id(), location);
    }

    @NonNull
    protected GeoReportAnswerRepresentation buildGeoreportAnswerRepresentation(List<Object> answer, List<GeoReportImageRepresentation> images) {
        GuestRepresentation currentUser = userHelper.getCurrentUser();
        return new GeoReportAnswerRepresentation(answer, images,
                new SimpleGuestRepresentation(currentUser), module, field, module.getHotel().get_id(), location);
    }

    /**
     * Returns the page's current input; an empty answer list means the question is unanswered.
     */
    public abstract GeoReportAnswerRepresentation getAnswer();

    /**
     * A required question with an empty answer only shows a toast and stays on the page; otherwise
     * the answer is stored at index and the form advances.
     */
    public void next() {
        GeoReportAnswerRepresentation answer = getAnswer();
        Boolean isrequired = field.getIsRequired();
        if(isrequired) {
            if(answer.getAnswer().size() == 0) {
                Toast.makeText(getActivity(), getString(R.string.error_answer_question), Toast.LENGTH_LONG).show();
            } else {
                // Does nothing when there is no parent fragment; a parent of another type throws
                // ClassCastException.
                GeoReportModuleFragment parentFragment = ((GeoReportModuleFragment)getParentFragment());
                if (parentFragment != null) {
                    parentFragment.commitAnswer(index, answer);
                    parentFragment.nextQuestion();
                }
            }
        } else {
            GeoReportModuleFragment parentFragment = ((GeoReportModuleFragment)getParentFragment());
            if (parentFragment != null) {
                parentFragment.commitAnswer(index, answer);
                parentFragment.nextQuestion();
            }
        }
    }

    public void previous() {
        // Going back skips the required check, so partial input is kept without blocking
        // navigation.
        GeoReportAnswerRepresentation answer = getAnswer();
        GeoReportModuleFragment parentFragment = ((GeoReportModuleFragment)getParentFragment());
        if (parentFragment != null) {
            parentFragment.commitAnswer(index, answer);
            parentFragment.prevQuestion();
        }
    }
}
