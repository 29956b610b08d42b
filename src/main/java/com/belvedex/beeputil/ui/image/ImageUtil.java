/*
 * Builds absolute media URLs by joining a stored file name to a fixed folder path. Some folders
 * also add a size prefix (small_, medium_ or large_), while the survey and coupon builders append
 * the name unchanged. For example, buildLogoPath("a.jpg") ends in /hotels/small_a.jpg. The name is
 * not encoded or null-checked, so a null name produces a URL ending in "null".
 */
package com.belvedex.beeputil.ui.image;

public class ImageUtil {

    private static final String TAG = "ImageUtil";

    public static String buildLogoPath(String photoPath) {
        return "https://media.example/hotels/small_" + photoPath;
    }

    public static String buildPlaceImagePath(String photoPath) {
        return "https://media.example/hotels/medium_" + photoPath;
    }

    public static String buildModuleImagePath(String photoPath) {
        return "https://media.example/moduleImages/medium_" + photoPath;
    }

    public static String buildCategoryImagePath(String photoPath) {
        return "https://media.example/categoryImages/medium_" + photoPath;
    }

    public static String buildPicturePath(String photoPath) {
        return "https://media.example/informationModules/small_" + photoPath;
    }

    public static String buildPictureLargePath(String photoPath) {
        return "https://media.example/informationModules/large_" + photoPath;
    }

    public static String buildImagesSurvey(String photoPath) {
        return "https://media.example/surveyImages/" + photoPath;
    }

    public static String buildImagesCoupon(String photoPath) {
        return "https://media.example/couponImages/" + photoPath;
    }
}
