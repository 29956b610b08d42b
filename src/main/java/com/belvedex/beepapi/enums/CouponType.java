/*
 * Maps coupon kinds to integer codes and back: getTypeFromInt turns 2 into DISCOUNT and 1 or any
 * other number into PROMO, while getValue returns the code stored with each constant.
 */
package com.belvedex.beepapi.enums;

public enum CouponType {

    PROMO(1), DISCOUNT(2);
    private final Integer value;

    private CouponType(Integer newValue) {
        value = newValue;
    }

    public static CouponType getTypeFromInt(Integer type) {

        CouponType result;
        if (type != null) {

            switch (type) {

                case 2:
                    result = DISCOUNT;
                    break;
                case 1:
                default:
                    result = PROMO;
                    break;
            }

        } else {
            // A null code yields DISCOUNT, whereas an unknown non-null code such as 9 falls
            // through to PROMO.
            result = DISCOUNT;
        }
        return result;
    }

    public Integer getValue() {
        return value;
    }
}
