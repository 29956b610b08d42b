// Stand-in for the Android support library (support-annotations): the @Nullable marker.
package android.support.annotation;

/**
 * Marks that the value may be null; only documents intent, nothing checks it at run time.
 */
public @interface Nullable {
}
