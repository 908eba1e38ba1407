/*
 * Gson adapter that reads doubles leniently: a JSON null, an empty string or the text "null"
 * become 0.0, other text is parsed as a number, and malformed text surfaces as
 * JsonSyntaxException.
 */
package com.kd.cloudo.net.adapter;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Double：null 或空字符串转换为 0.00
 */
public class DoubleDefaultAdapter extends TypeAdapter<Double> {

    @Override
    public Double read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            // The null token must be consumed, or the reader stays on it and the next read fails.
            reader.nextNull();
            return 0.00;
        }
        // nextString also accepts a numeric token and returns its text, so both 1.5 and "1.5"
        // reach Double.valueOf.
        String value = reader.nextString();
        if ("".equals(value) || "null".equals(value)) {
            return 0.00;
        }
        try {
            return Double.valueOf(value);
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public void write(JsonWriter writer, Double value) throws IOException {
        // Writing applies no default; a null value goes out as JSON null.
        writer.value(value);
    }
}
