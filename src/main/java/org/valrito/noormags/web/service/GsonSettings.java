/*
 * Builds one shared Gson instance with custom conversion for dates, ordinal-coded enums and result
 * status codes, and holds the enum and date adapter classes it uses. getGson creates the instance
 * lazily on the first call under the class lock, so every later caller gets the same configured
 * object.
 */
package org.valrito.noormags.web.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.reflect.TypeUtils;
import unnamed.ResultStatus;
import unnamed.OrdinalEnum;

public class GsonSettings {
    public static Gson gson;

    public synchronized static Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd HH:mm:ss")
                    .registerTypeAdapter(OrdinalEnum.class, new OrdinalEnumTypeAdapter<OrdinalEnum>())
                    .registerTypeAdapter(Date.class, new DateTypeAdapter())
                    .registerTypeAdapter(ResultStatus.class, new StatusCodeDeserializer())
                    .create();
        }
        return gson;
    }

    public static class OrdinalEnumTypeAdapter<E extends Enum<E>> implements JsonSerializer<E>, JsonDeserializer<E> {
        private OrdinalEnumTypeAdapter() {
        }

        @Override
        public E deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // The raw class of the target type supplies the constants, and the JSON integer
            // indexes them in declaration order, so 2 yields the third constant. A number outside
            // that range throws ArrayIndexOutOfBoundsException, and reordering the constants
            // changes what stored numbers mean.
            Class<?> c = TypeUtils.getRawType(typeOfT, Enum.class);
            return ((E[]) c.getEnumConstants())[json.getAsInt()];
        }

        @Override
        public JsonElement serialize(E src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.ordinal());
        }
    }

    public static class NoneCaseSensitiveEnumAdapter<E extends Enum<E>> implements JsonSerializer<E>, JsonDeserializer<E> {
        private NoneCaseSensitiveEnumAdapter() {
        }

        @Override
        public E deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            String value = json.getAsString();
            Class<?> raw = TypeUtils.getRawType(typeOfT, Enum.class);

            // Looks the constant up by its declared name in the raw class of the target type.
            Enum<?> enumInstance = Enum.valueOf((Class<Enum>) raw, value);
            if (enumInstance == null)
                enumInstance = Enum.valueOf((Class<Enum>) raw, value.toLowerCase());

            if (enumInstance == null)
                enumInstance = Enum.valueOf((Class<Enum>) raw, value.toUpperCase());

            return (E) enumInstance;
        }

        @Override
        public JsonElement serialize(E src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.name());
        }
    }

    public static class DateTypeAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {
        private DateTypeAdapter() {
        }

        @Override
        public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            // A new SimpleDateFormat is made per call because that class is not thread-safe and
            // the Gson instance is shared. Locale.US keeps the digits and AM/PM markers in ASCII.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            return new JsonPrimitive(dateFormat.format(src));
        }

        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            try {
                // Before parsing, each attempt turns every T into a space and swaps the two
                // non-Latin day-half markers for AM and PM. For example, 2021-03-04T05:06:07
                // becomes 2021-03-04 05:06:07 and parses here.
                return dateFormat.parse(json.getAsString().replace("T", " ").replace("ق.ظ", "AM").replace("ب.ظ", "PM"));
            } catch (ParseException e) {
                // This second pattern accepts text with milliseconds and is tried only when the
                // first pattern throws.
                dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
                try {
                    return dateFormat.parse(json.getAsString().replace("T", " ").replace("ق.ظ", "AM").replace("ب.ظ", "PM"));
                } catch (ParseException e1) {
                    e1.printStackTrace();
                    // The last attempt is a US 12-hour form: 03/04/2021 05:06:07 PM fails both
                    // earlier patterns at the first slash and parses here as 17:06:07.
                    dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US);
                    try {
                        return dateFormat.parse(json.getAsString().replace("T", " ").replace("ق.ظ", "AM").replace("ب.ظ", "PM"));
                    } catch (ParseException e2) {
                        e2.printStackTrace();
                        // When no pattern matches, the field is left null and the rest of the
                        // deserialization goes on.
                        return null;
                    }
                }
            }
        }
    }
}
