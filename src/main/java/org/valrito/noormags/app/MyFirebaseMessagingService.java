/*
 * Turns incoming push-message data into a NotificationPayload, filters it by app version, and
 * posts it as a system notification. onMessageReceived copies the known data keys into the
 * payload. It parses "version" as an AppVersion JSON object and "versions" as a JSON integer list,
 * then hands the payload to handleNotification, which compares them with the build's version code
 * 27. showNotification builds the tap intent through createIntent and, when an image URL is set,
 * downloads a large picture through downloadBitmap. It then makes sure the channel exists on
 * Android O and later, posts the notification, and reports the payload id as delivered on a new
 * thread. Any exception thrown while parsing or showing is caught in onMessageReceived, and the
 * message is then dropped.
 */
package org.valrito.noormags.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.valrito.noormags.R;
import org.valrito.noormags.controller.ActivityMain;
import org.valrito.noormags.web.service.HostSettings;

import unnamed.MagazineRepository;
import unnamed.StringUtils;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * downloadBitmap blocks on the network inside this method, so it must run off the main thread
     * whenever the payload has an image URL; Firebase calls onMessageReceived, which leads here,
     * on a background thread.
     */
    public final void showNotification(NotificationPayload notificationPayload) {
        Intent intent = createIntent(notificationPayload);
        // If the target activity is already in the task, the activities above it are closed and it
        // is brought forward instead of a second copy being stacked.
        intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Every notification uses request code 0; FLAG_ONE_SHOT lets the PendingIntent fire only
        // once, and FLAG_IMMUTABLE stops the receiving side from altering its intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        // The app name string serves as both channel id and channel name; the builder and the
        // channel created below must use the same id for the notification to show on Android O and
        // later.
        String channelId = getString(R.string.app_name);
        Uri defaultSoundUri = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Bitmap icon = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId);
        notificationBuilder.setLargeIcon(icon);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher_notificaton);
        notificationBuilder.setContentTitle(notificationPayload.getTitle());
        notificationBuilder.setContentText(notificationPayload.getContent());
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setContentIntent(pendingIntent);

        // The image is fetched synchronously, before the notification is posted, so a slow
        // download delays the whole notification.
        if (notificationPayload.getImageUrl() != null && !notificationPayload.getImageUrl().isEmpty()) {
            Bitmap pict = downloadBitmap(notificationPayload.getImageUrl());
            NotificationCompat.BigPictureStyle bPStyle = new NotificationCompat.BigPictureStyle();
            bPStyle.bigPicture(pict);
            notificationBuilder.setStyle(bPStyle);
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


        // Channels exist only from API 26 on; creating a channel whose id already exists keeps it
        // and does not change its importance, so this can run on every notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    channelId,
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // Seconds since the epoch, reduced modulo Integer.MAX_VALUE so the id fits an int; for
        // example 5,000,000 ms gives 5,000 s and id 5,000.
        int id = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
        notificationManager.notify(id, notificationBuilder.build());
        // Delivery is reported only after notify, so payloads filtered out by handleNotification
        // are never marked delivered.
        markAsDelivered(notificationPayload.getId());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Messages with no data payload are ignored here.
        if (remoteMessage.getData().size() > 0) {
            Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());
            Map<String, String> data = remoteMessage.getData();

            try {

                NotificationPayload notificationPayload = new NotificationPayload();
                // Missing keys leave the defaults: id 0, null strings, null version and an empty
                // versions list. A non-numeric id makes parseInt throw, which the catch below
                // absorbs, so nothing is shown.
                if (data.containsKey("id")) {
                    notificationPayload.setId(Integer.parseInt(data.get("id")));
                }

                if (data.containsKey("title")) {
                    notificationPayload.setTitle(data.get("title"));
                }

                if (data.containsKey("imageUrl")) {
                    notificationPayload.setImageUrl(data.get("imageUrl"));
                }

                if (data.containsKey("content")) {
                    notificationPayload.setContent(data.get("content"));
                }

                if (data.containsKey("Url")) {
                    notificationPayload.setUrl(data.get("Url"));
                }

                Gson gson = new Gson();
                if (data.containsKey("version")) {
                    // Gson maps a JSON object such as {"versionNumber":27,"mode":1} onto the
                    // AppVersion fields of the same names.
                    notificationPayload.setVersion(gson.fromJson(data.get("version"), AppVersion.class));

                }

                if (data.containsKey("versions")) {
                    Type listType = new TypeToken<ArrayList<Integer>>() {
                    }.getType();
                    // A value such as "[25,27]" becomes a list holding 25 and 27, which
                    // handleNotification then searches for this build's code.
                    List<Integer> versions = gson.fromJson(data.get("versions"), listType);
                    notificationPayload.getVersions().addAll(versions);
                }

                handleNotification(notificationPayload);

            } catch (Exception e) {
            }
        }
    }

    /**
     * Resolves the address through HostSettings, opens a connection and decodes the stream. It
     * returns null on IOException, and also when BitmapFactory cannot decode the data.
     */
    public final Bitmap downloadBitmap(String imageUrl) {
        try {
            URL url = new URL(HostSettings.resolve(imageUrl));
            URLConnection connection = url.openConnection();
            InputStream input = connection.getInputStream();
            return BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            return null;
        }
    }

    public final Intent createIntent(NotificationPayload notificationPayload) {
        Intent intent;

        // Schemes starting with "http" (including https) open in a viewer via ACTION_VIEW, and so
        // does a url that starts with "www" and has no scheme, as an http address; anything else
        // opens ActivityMain.
        if (StringUtils.isNotEmpty(notificationPayload.url)) {
            Uri uri = Uri.parse(notificationPayload.url.startsWith("www") ? "http://" + notificationPayload.url : notificationPayload.url);

            // String.valueOf turns a missing scheme into the text "null" instead of throwing; a
            // relative url such as "page/1" therefore falls to ActivityMain.
            if (String.valueOf(uri.getScheme()).startsWith("http")) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
            } else {
                intent = new Intent(getApplicationContext(), ActivityMain.class);
                // NEW_TASK is needed because the intent targets the application context, not an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

        } else {
            intent = new Intent(getApplicationContext(), ActivityMain.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public final void handleNotification(NotificationPayload notificationPayload) {

        // A single version takes precedence, and the versions list is then ignored. Example with
        // versionNumber 30: mode 1 shows (27 <= 30), mode 2 hides (27 >= 30 is false), mode 0
        // hides. Any mode other than 0, 1 or 2 shows nothing.
        if (notificationPayload.getVersion() != null) {
            // 27 is this build's version code; the mode tells how it is compared with the target version
            switch (notificationPayload.getVersion().mode) {
                case 0:
                    if (27 == notificationPayload.getVersion().getVersionNumber()) {
                        showNotification(notificationPayload);
                    }
                    break;
                case 1:
                    if (27 <= notificationPayload.getVersion().getVersionNumber()) {
                        showNotification(notificationPayload);
                    }
                    break;
                case 2:
                    if (27 >= notificationPayload.getVersion().getVersionNumber()) {
                        showNotification(notificationPayload);
                    }
                    break;
            }

        } else {

            // A list naming 27 shows the notification. An empty list means no targeting, so
            // everyone sees it. A non-empty list without 27 shows nothing.
            if (notificationPayload.getVersions().contains(27)) {
                showNotification(notificationPayload);

            } else if (notificationPayload.getVersion() == null && notificationPayload.getVersions().isEmpty()) {
                showNotification(notificationPayload);
            }

        }

    }

    public final void markAsDelivered(int id) {

        // The report runs on a new thread so the caller does not wait for it; its outcome is not
        // observed here.
        new Thread(() -> MagazineRepository.getInstance().markNotificationDelivered(id)).start();
    }


    /**
     * Fields are public and also reached through accessors. createIntent reads url directly, since
     * it has no getter. versions starts as an empty list and has no setter, so parsing adds to it
     * in place.
     */
    public class NotificationPayload {
        public int id;
        public String title;
        public String imageUrl;
        public String content;
        public String url;
        public AppVersion version;
        public List<Integer> versions;

        public NotificationPayload() {
            this.versions = new ArrayList<>();
        }

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public AppVersion getVersion() {
            return version;
        }

        public List<Integer> getVersions() {
            return versions;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVersion(AppVersion version) {
            this.version = version;
        }
    }

    /**
     * Filled by Gson from the "version" data value; handleNotification reads mode directly from
     * the field.
     */
    public class AppVersion {
        public int versionNumber;
        public int mode;

        public AppVersion() {
        }

        public int getVersionNumber() {
            return versionNumber;
        }

    }
}
