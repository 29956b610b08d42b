/*
 * Lists the kinds of field a georeport form can hold, each with an integer code. getTypeFromInt
 * maps codes 1 to 5 to their constants and sends anything else, null included, to UNDEFINED;
 * getValue returns the stored code.
 */
package com.belvedex.beepapi.enums;

public enum GeoreportFieldType {

    /**
     * UNDEFINED carries -1, but the switch has no case for -1, so -1 reaches UNDEFINED through the
     * default branch.
     */
    UNDEFINED(-1), OPEN(1), MULTIPLE_SELECTION_ONE_ANSWER(2), MULTIPLE_SELECTION_MULTIPLE_ANSWERS(3), PHOTOREPORT(4), DATE(5);
    private final Integer value;

    private GeoreportFieldType(Integer newValue) {
        value = newValue;
    }

    public static GeoreportFieldType getTypeFromInt(Integer type) {

        GeoreportFieldType result;
        if (type != null) {

            switch (type) {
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
        } else {
            result = UNDEFINED;
        }
        return result;
    }

    public Integer getValue() {
        return value;
    }
}
