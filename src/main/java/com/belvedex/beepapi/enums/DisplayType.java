/*
 * Lists list and grid layouts, each with an integer code from 0 to 6. getTypeFromInt maps a code
 * back to its constant with a switch, and getValue returns the stored code, so every constant
 * survives a round trip through both.
 */
package com.belvedex.beepapi.enums;

public enum DisplayType {

    DEFAULT_LIST(0), DEFAULT_GRID(1), SIMPLE_LIST(2), TWO_COLUMNS_GRID(3), STAGGERED_GRID(4), BOOK(5), NEWS(6);
    private final Integer value;

    private DisplayType(Integer newValue) {
        value = newValue;
    }

    public static DisplayType getTypeFromInt(Integer type) {

        DisplayType result;
        if (type != null) {

            switch (type) {
                case 0:
                    result = DEFAULT_LIST;
                    break;
                case 1:
                    result = DEFAULT_GRID;
                    break;
                case 2:
                    result = SIMPLE_LIST;
                    break;
                case 3:
                    result = TWO_COLUMNS_GRID;
                    break;
                case 4:
                    result = STAGGERED_GRID;
                    break;
                case 5:
                    result = BOOK;
                    break;
                case 6:
                    result = NEWS;
                    break;
                // Codes outside 0 to 6, such as 7 or -1, fall back to DEFAULT_LIST, the same
                // constant that code 0 gives.
                default:
                    result = DEFAULT_LIST;
                    break;
            }
        } else {
            // A null code also yields DEFAULT_LIST, so this method never returns null.
            result = DEFAULT_LIST;

        }
        return result;
    }

    public Integer getValue() {
        return value;
    }
}
