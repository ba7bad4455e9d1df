/*
 * Retrofit interface; each method returns an unexecuted Call whose answer is wrapped in Response3.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The apps API (https://appsapi.example): the newest version of an app for the update check, and
 * the delivery mark of a push message (sent by MagazineRepository.markNotificationDelivered).
 */
public interface AppsApiService {

    @GET("/api/v1.0/App/LatestVersion")
    Call<Response3<UpdateInfo>> getLatestVersion(@Query("packageName") String packageName);

    /**
     * The message id travels as the id query parameter of a POST that has no body.
     */
    @POST("/api/v1.0/Notification/Delivered")
    Call<Response3<Boolean>> markNotificationDelivered(@Query("id") int id);
}
