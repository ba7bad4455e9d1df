/*
 * Turns a numeric JSON status into the ResultStatus constant whose getCode matches, checking
 * constants in declaration order so the first match wins. An unknown code yields null, and
 * non-numeric input makes getAsInt throw.
 */
package org.valrito.noormags.web.service;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import unnamed.ResultStatus;

public class StatusCodeDeserializer implements JsonDeserializer<ResultStatus> {
    @Override
    public ResultStatus deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        ResultStatus[] values = ResultStatus.values();
        for (ResultStatus value : values) {
            if (value.getCode() == json.getAsInt())
                return value;
        }
        return null;
    }
}
