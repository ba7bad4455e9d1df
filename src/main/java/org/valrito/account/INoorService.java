/*
 * Provides one lazily built Retrofit API for the accounts server, with a shared Gson whose dates
 * use the pattern "yyyy-MM-dd HH:mm:ss". getApi creates the instance on first use under the class
 * lock. The OkHttp client logs traffic, and when OkHttp asks its authenticator to answer a 401, it
 * refreshes the stored token through UserAccountManager and retries. AuthenticateActivity also
 * uses the same gson to store user info as JSON.
 */
package org.valrito.account;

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

import retrofit2.Call;
import unnamed.Credentials;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Header;
import okhttp3.OkHttpClient;
import unnamed.UserAccountManager;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.http.POST;
import okhttp3.Request;
import retrofit2.Retrofit;
import unnamed.TokenBundle;
import unnamed.UserInfo;
import org.valrito.noormags.web.service.HostSettings;

public class INoorService {
    public static final Gson gson =
            new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd HH:mm:ss")
                    .registerTypeAdapter(Date.class, new DateTypeAdapter())
                    .setPrettyPrinting()
                    .create();
    public static INoorService instance;
    public NoorApi api;

    public INoorService() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Authenticator to ensure an unauthorized request will be retried again
        // but with a new token
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Retries only a request whose Authorization header equals the currently stored token. A
        // request with another token or no token returns null, which tells OkHttp to give up; a
        // failed refreshAuthToken does the same.
        builder.addInterceptor(interceptor).authenticator((route, response) -> {
            if (
                    response.request().headers().names().contains("Authorization") &&
                            response.request().header("Authorization").equals(Credentials.authorizationHeader(UserAccountManager.getInstance().getAuthToken()))) {
                if (UserAccountManager.getInstance().refreshAuthToken()) {
                    Request.Builder newBuilder = response.request().newBuilder();
                    // The retried request carries the token as it stands after the refresh.
                    newBuilder.header("Authorization", Credentials.authorizationHeader(UserAccountManager.getInstance().getAuthToken()));
                    return newBuilder.build();
                } else {
                    return null;
                }
            } else {
                return null;
            }
        });
        OkHttpClient client = builder.build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(HostSettings.resolve("https://accounts.example"));
        retrofitBuilder.client(client);
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));
        api = retrofitBuilder.build().create(NoorApi.class);
    }

    /**
     * Being synchronized and static, concurrent first calls still build a single instance.
     */
    public synchronized static NoorApi getApi() {
        if (instance == null)
            instance = new INoorService();
        return instance.api;
    }

    /**
     * Paths begin with '/', so Retrofit resolves them against the root of the base URL's host.
     */
    public interface NoorApi {
        /**
         * Form-encoded refresh request that returns a TokenBundle; the caller passes in the grant
         * type.
         */
        @FormUrlEncoded
        @POST("/core/connect/token")
        Call<TokenBundle> requestToken(
                @Field("client_id") String clientId,
                @Field("client_secret") String clientSecret,
                @Field("refresh_token") String refreshToken,
                @Field("grant_type") String grantType
        );

        @GET("/core/connect/userinfo")
        Call<UserInfo> fetchUserInfo(@Header("Authorization") String authorization);
    }

    /**
     * Parses by replacing every 'T' with a space and trying the pattern without milliseconds, then
     * the one with milliseconds. It returns null when both fail. Serialization always writes the
     * pattern without milliseconds, and each call creates its own SimpleDateFormat rather than
     * sharing one.
     */
    public static class DateTypeAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {
        private DateTypeAdapter() {}

        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                String date = json.getAsString();
                date = date.replaceAll("T", " ");
                return df.parse(date);
            } catch (ParseException pe) {
                try {
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
                    String date = json.getAsString();
                    date = date.replaceAll("T", " ");
                    return df.parse(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            return new JsonPrimitive(df.format(src));
        }
    }
}
