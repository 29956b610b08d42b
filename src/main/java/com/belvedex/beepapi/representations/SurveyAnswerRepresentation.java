/*
 * Serializable bean for one survey answer: a list of answer values of any type, the module, the
 * question, the guest, a hotel string, an optional image list and a creation date. One constructor
 * leaves images null and the other sets it. Neither sets created, so it stays null until
 * setCreated is called. toString lists the answer values one per line.
 */
package com.belvedex.beepapi.representations;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class SurveyAnswerRepresentation implements Serializable {

	/**
	 * Typed as List<Object>, so the elements can be of mixed kinds. Users of getAnswer must check
	 * each element's type before casting.
	 */
	private List<Object> answer;
	private HotelModuleRepresentationWithPlace module;
	private SurveyQuestionRepresentation question;
	private SimpleGuestRepresentation guest;
	private String hotel;
	private Date created;
	private List<SurveyImageRepresentation> images;

	/**
	 * This form leaves images null, which SurveyAnswersPostRepresentation also treats as having no
	 * per-answer images.
	 */
	public SurveyAnswerRepresentation(List<Object> answer, HotelModuleRepresentationWithPlace module, SurveyQuestionRepresentation question,
	                                  SimpleGuestRepresentation guest, String hotel) {
		super();
		this.answer = answer;
		this.module = module;
		this.question = question;
		this.guest = guest;
		this.hotel = hotel;
	}


	/**
	 * Same as the other constructor except that it also stores the image list, by reference.
	 */
	public SurveyAnswerRepresentation(List<Object> answer, List<SurveyImageRepresentation> images, HotelModuleRepresentationWithPlace module, SurveyQuestionRepresentation question,
	                                  SimpleGuestRepresentation guest, String hotel) {
		super();
		this.answer = answer;
		this.images = images;
		this.module = module;
		this.question = question;
		this.guest = guest;
		this.hotel = hotel;
	}

	public List<Object> getAnswer() {
		return answer;
	}
	public void setAnswer(List<Object> answer) {
		this.answer = answer;
	}
	public List<SurveyImageRepresentation> getImages() {
		return images;
	}

	public void setImages(List<SurveyImageRepresentation> images) {
		this.images = images;
	}
	public HotelModuleRepresentationWithPlace getModule() {
		return module;
	}
	public void setModule(HotelModuleRepresentationWithPlace module) {
		this.module = module;
	}
	public SurveyQuestionRepresentation getQuestion() {
		return question;
	}
	public void setQuestion(SurveyQuestionRepresentation question) {
		this.question = question;
	}
	public SimpleGuestRepresentation getGuest() {
		return guest;
	}
	public void setGuest(SimpleGuestRepresentation guest) {
		this.guest = guest;
	}
	public String getHotel() {
		return hotel;
	}
	public void setHotel(String hotel) {
		this.hotel = hotel;
	}
	public Date getCreated() {
		return created;
	}
	public void setCreated(Date created) {
		this.created = created;
	}

	@Override
	public String toString() {
		// Requires answer to be non-null, because the loop calls size on it. An empty list returns
		// only the header, and [3, "yes"] gives "------ Answer: \n ------ 3\n ------ yes".
		String str = "------ Answer: ";
		for (int i=0; i<answer.size(); i++) {
			// Concatenation prints null elements as "null" and other elements through their own
			// toString.
			str += "\n ------ "+ answer.get(i);
		}
		return str;
	}

}
