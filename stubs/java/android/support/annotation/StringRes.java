// Stand-in for the Android support library (support-annotations): the @StringRes marker.
package android.support.annotation;

/**
 * Marks that the int is a string resource id; only documents intent, nothing checks it at run time.
 */
public @interface StringRes {
}
