/*
 * Turns a JSON value into a Timestamp for Gson: a numeric primitive counts as epoch milliseconds,
 * and any other value is read as a string in the API date pattern.
 */
package com.belvedex.beeputil.network.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Reads a Timestamp given either as epoch milliseconds or as a date string in the API date
 * format (GsonUtil.DATE_FORMAT).
 */
public class TimestampDeserializer implements JsonDeserializer<Timestamp> {

    @Override
    public Timestamp deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isNumber()) {
            return new Timestamp(json.getAsLong());
        }
        try {
            // The quoted 'Z' is literal text, so the time is read in the default zone; a new
            // formatter per call shares none between threads.
            return new Timestamp(new SimpleDateFormat(GsonUtil.DATE_FORMAT).parse(json.getAsString()).getTime());
        } catch (ParseException e) {
            throw new JsonParseException(e);
        }
    }
}
