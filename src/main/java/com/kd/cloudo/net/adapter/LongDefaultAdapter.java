/*
 * Gson adapter that reads longs leniently: a JSON null, an empty string or the text "null" become
 * 0, other text is parsed, and malformed text surfaces as JsonSyntaxException.
 */
package com.kd.cloudo.net.adapter;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Long：null 或空字符串转换为 0
 */
public class LongDefaultAdapter extends TypeAdapter<Long> {

    @Override
    public Long read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            // Consuming the null token keeps the reader positioned correctly for the next value.
            reader.nextNull();
            return 0L;
        }
        String value = reader.nextString();
        if ("".equals(value) || "null".equals(value)) {
            return 0L;
        }
        try {
            // Whole numbers within the long range parse; "1.5" or a value past the long range
            // fails and is rethrown as JsonSyntaxException.
            return Long.valueOf(value);
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public void write(JsonWriter writer, Long value) throws IOException {
        writer.value(value);
    }
}
