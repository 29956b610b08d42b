// Stand-in for the Android support library (support-annotations): the @NonNull marker.
package android.support.annotation;

/**
 * Marks that the value is never null; only documents intent, nothing checks it at run time.
 */
public @interface NonNull {
}
