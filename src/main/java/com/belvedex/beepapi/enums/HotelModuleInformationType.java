/*
 * Maps information-module content kinds to int codes: 1 is RICH_TEXT, 2 is GALLERY, and
 * getTypeFromInt sends every other code to UNDEFINED.
 */
package com.belvedex.beepapi.enums;

public enum HotelModuleInformationType {

    UNDEFINED(0), RICH_TEXT(1), GALLERY(2);

    private final int value;
    private HotelModuleInformationType (int newValue) {
        this.value = newValue;
    }

    public static HotelModuleInformationType getTypeFromInt (Integer type){
        HotelModuleInformationType result;

        // Switching on the Integer unboxes it, so a null argument throws NullPointerException here
        // instead of returning UNDEFINED.
        switch (type){
            case 1:
                result = RICH_TEXT;
                break;
            case 2:
                result = GALLERY;
                break;
            default:
                result = UNDEFINED;
                break;
        }


        return result;
    }

    public int getValue (){
        return value;
    }
}
