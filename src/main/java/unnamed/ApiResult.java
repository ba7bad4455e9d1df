/*
 * Generic Gson wrapper whose getData returns the JSON data field, or null when that field is
 * absent.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of the dictionary service's answer (ApiService.postToUrl): the payload sits under "data".
 */
public class ApiResult<T> {
    @SerializedName("data")
    private T data;

    public T getData() {
        return data;
    }
}
