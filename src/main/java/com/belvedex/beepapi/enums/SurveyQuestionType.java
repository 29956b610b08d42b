/*
 * Lists survey question kinds with the same codes as the georeport field kinds: OPEN at 1 through
 * DATE at 5, and UNDEFINED at -1. getTypeFromInt maps codes to constants and getValue gives them
 * back.
 */
package com.belvedex.beepapi.enums;

public enum SurveyQuestionType {
	
	UNDEFINED(-1),OPEN(1), MULTIPLE_SELECTION_ONE_ANSWER(2), MULTIPLE_SELECTION_MULTIPLE_ANSWERS(3), PHOTOREPORT (4), DATE(5);
    private final Integer value;
    
    private SurveyQuestionType(Integer newValue) {
        value = newValue;
    }
    
    public static SurveyQuestionType getTypeFromInt(Integer type){
    	
    	SurveyQuestionType result;
    	
    	// The null check keeps the switch from unboxing null; a null code and any code outside 1
    	// to 5 both yield UNDEFINED.
    	if(type != null){ 
    	
	    	switch (type){
	    	    case 1:
	    	        result = OPEN;
	    	        break;
	    	    case 2:
	    	        result = MULTIPLE_SELECTION_ONE_ANSWER;
	    	        break;
	    	    case 3:
	    	        result = MULTIPLE_SELECTION_MULTIPLE_ANSWERS;
	    	        break;
	    	    case 4:
	    	        result = PHOTOREPORT;
	    	        break;
	    	    case 5:
                    result = DATE;
                    break;
	    	    default:
	    	        result = UNDEFINED;
	    	        break;
	    	
	    	    }
    	} else{
    		result = UNDEFINED;	
    	}
	    	
        return result;
    }

    
    public Integer getValue() {
        return value;
    }
}
