/*
 * Lists the module kinds a hotel can show, from GALLERY at 0 up to PUNCHCARD at 10, with UNDEFINED
 * at -1. getTypeFromInt turns a code into its constant and getValue returns the code, so each
 * defined constant survives a round trip.
 */
package com.belvedex.beepapi.enums;

public enum HotelModuleType {

	 	UNDEFINED(-1),GALLERY (0), INFORMATION(1), SURVEY (2), VIDEO(3), AUDIO(4), WEB(5),DOCUMENT(6),COUPON(7),GEOREPORT(8), MAP(9), PUNCHCARD(10);
	    private final Integer value;
	    
	    private HotelModuleType(Integer newValue) {
	        value = newValue;
	    }
	    
	    public static HotelModuleType getTypeFromInt(Integer type){
	    	
	    	HotelModuleType result;
	    	
	    	// Unboxing the Integer means a null argument throws NullPointerException; any non-null
	    	// code outside 0 to 10, including -1, lands on UNDEFINED through the default branch.
	    	switch (type){
	    	    case 0:
	    	        result = GALLERY;
	    	        break;
	    	    case 1:
	    	        result = INFORMATION;
	    	        break;
	    	    case 2:
	    	        result = SURVEY;
	    	        break;
	    	    case 3:
	    	        result = VIDEO;
	    	        break;
	    	    case 4:
	    	        result = AUDIO;
	    	        break;
	    	    case 5:
	    	        result = WEB;
	    	        break;
	    	    case 6:
	    	        result = DOCUMENT;
	    	        break;
	    	    case 7:
	    	        result = COUPON;
	    	        break;
	    	    case 8:
	    	        result = GEOREPORT;
                    break;
                case 9:
                    result = MAP;
                    break;
                case 10:
                    result = PUNCHCARD;
                    break;
	    	    default:
	    	        result = UNDEFINED;
	    	        break;
	    	
	    	}

	    	
	        return result;
	    }

	    
	    public Integer getValue() {
	        return value;
	    }
}
