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

import unnamed.Call;
import unnamed.Credentials;
import unnamed.Field2;
import unnamed.FormUrlEncoded;
import unnamed.GET;
import unnamed.GsonConverterFactory;
import unnamed.Header;
import unnamed.HttpClient;
import unnamed.InoorAccountManager;
import unnamed.LoggingInterceptor;
import unnamed.POST;
import unnamed.Request;
import unnamed.Retrofit;
import unnamed.TokenBundle;
import unnamed.UserInfo;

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
        LoggingInterceptor interceptor = new LoggingInterceptor();
        // Authenticator to ensure an unauthorized request will be retried again
        // but with a new token
        HttpClient.Builder builder = new HttpClient.Builder();
        builder.addInterceptor(interceptor).authenticator((route, response) -> {
            if (
                    response.request().headers().names().contains("Authorization") &&
                            response.request().header("Authorization").equals(Credentials.authorizationHeader(InoorAccountManager.getInstance().getAuthToken()))) {
                if (InoorAccountManager.getInstance().refreshAuthToken()) {
                    Request.Builder newBuilder = response.request().newBuilder();
                    newBuilder.header("Authorization", Credentials.authorizationHeader(InoorAccountManager.getInstance().getAuthToken()));
                    return newBuilder.build();
                } else {
                    return null;
                }
            } else {
                return null;
            }
        });
        HttpClient client = builder.build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl("https://accounts.example");
        retrofitBuilder.client(client);
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));
        api = retrofitBuilder.build().create(NoorApi.class);
    }

    public synchronized static NoorApi getApi() {
        if (instance == null)
            instance = new INoorService();
        return instance.api;
    }

    public interface NoorApi {
        @FormUrlEncoded
        @POST("/core/connect/token")
        Call<TokenBundle> requestToken(
                @Field2("client_id") String clientId,
                @Field2("client_secret") String clientSecret,
                @Field2("refresh_token") String refreshToken,
                @Field2("grant_type") String grantType
        );

        @GET("/core/connect/userinfo")
        Call<UserInfo> fetchUserInfo(@Header("Authorization") String authorization);
    }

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
