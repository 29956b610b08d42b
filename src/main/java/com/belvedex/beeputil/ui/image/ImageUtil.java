package com.belvedex.beeputil.ui.image;

/**
 * Builds media URLs by prefixing a fixed folder and size tag to the file name; photoPath is not
 * escaped, and null gives the text "null".
 */
public class ImageUtil {

    private static final String TAG = "ImageUtil";

    public static String buildLogoPath(String photoPath) {
        String path = "https://media.example/hotels/small_" + photoPath;
        return path;
    }

    public static String buildPlaceImagePath(String photoPath) {
        String path = "https://media.example/hotels/medium_" + photoPath;
        return path;
    }

    public static String buildModuleImagePath(String photoPath) {
        String path = "https://media.example/moduleImages/medium_" + photoPath;
        return path;
    }

    public static String buildCategoryImagePath(String photoPath) {
        String path = "https://media.example/categoryImages/medium_" + photoPath;
        return path;
    }

    public static String buildPicturePath(String photoPath) {
        String path = "https://media.example/informationModules/small_" + photoPath;
        return path;
    }

    public static String buildPictureLargePath(String photoPath) {
        String path = "https://media.example/informationModules/large_" + photoPath;
        return path;
    }

    /**
     * Survey and coupon paths carry no size prefix.
     */
    public static String buildImagesSurvey(String photoPath) {
        String path = "https://media.example/surveyImages/" + photoPath;
        return path;
    }

    public static String buildImagesCoupon(String photoPath) {
        String path = "https://media.example/couponImages/" + photoPath;
        return path;
    }
}
