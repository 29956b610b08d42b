/*
 * Search suggestion provider that stores recent query text. AUTHORITY must match the provider's
 * registered authority and the authority used when saving queries.
 */
package mx.com.elvatra.aviv.home.contentProvider;

import android.content.SearchRecentSuggestionsProvider;

public class HotelSuggestionProvider extends SearchRecentSuggestionsProvider {
    public final static String AUTHORITY = "mx.com.elvatra.aviv.home.contentProvider.HotelSuggestionProvider";
    public final static int MODE = SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES;

    public HotelSuggestionProvider() {
        setupSuggestions(AUTHORITY, MODE);
    }
}
