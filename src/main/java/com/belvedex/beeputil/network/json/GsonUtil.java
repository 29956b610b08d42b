package com.belvedex.beeputil.network.json;

import com.google.gson.GsonBuilder;

/**
 * One place for the Gson setup of the API: dates travel in the same format that UserHelper uses
 * for the stored guest.
 */
public class GsonUtil {

    private static final String TAG = "GsonUtil";

    /**
     * The server's date format; TimestampDeserializer reads the same format.
     */
    static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    /**
     * A builder with the API date format, for callers that need to add to it.
     */
    public static GsonBuilder createGsonBuilder() {
        // Gson applies this format to java.util.Date fields, both when writing and reading.
        // Changing it also changes what TimestampDeserializer accepts, since that class parses
        // with the same constant.
        return new GsonBuilder().setDateFormat(DATE_FORMAT);
    }

    public static String convertToJson(Object object) {
        return createGsonBuilder().create().toJson(object);
    }

    public static <T> T convertFromJson(String json, Class<T> clazz) {
        return createGsonBuilder().create().fromJson(json, clazz);
    }
}
