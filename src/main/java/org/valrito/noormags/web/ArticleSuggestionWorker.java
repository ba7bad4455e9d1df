/*
 * Runs a periodic background job that, for a logged-in user, fetches recommended articles, picks
 * one at random and posts a notification that opens ActivityRecommended for it. schedule enqueues
 * the job, and WorkManager then calls doWork, which goes through pickRandomArticle and then
 * showNotification. If the user is not logged in, no data comes back or no article is picked, the
 * run ends as a failure and posts no notification.
 */
package org.valrito.noormags.web;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.valrito.noormags.R;
import org.valrito.noormags.app.NoormagsApp;
import org.valrito.noormags.controller.ActivityRecommended;

import unnamed.MagazineRepository;
import unnamed.UserAccountManager;
import unnamed.Article;

public class ArticleSuggestionWorker extends Worker {

    public ArticleSuggestionWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    public static void schedule() {
        Constraints.Builder builder = new Constraints.Builder();
        // WorkManager holds each run until the battery is not low.
        builder.setRequiresBatteryNotLow(true);
        Constraints constraints = builder.build();
        PeriodicWorkRequest notificationWork =
                new PeriodicWorkRequest.Builder(ArticleSuggestionWorker.class, 5, TimeUnit.DAYS)
                        .addTag("ArticleSuggestionWorker")
                        .setConstraints(constraints)
                        .build();

        WorkManager instance = WorkManager.getInstance(NoormagsApp.getAppContext());
        // KEEP under a fixed unique name means that calling schedule again leaves an already
        // enqueued job and its five-day period untouched instead of replacing it.
        instance.enqueueUniquePeriodicWork("ArticleSuggestionWorker", ExistingPeriodicWorkPolicy.KEEP, notificationWork);
    }

    @Override
    public ListenableWorker.Result doWork() {
        if (!UserAccountManager.getInstance().isLoggedIn())
            return Result.failure();

        // The raw List cast lets the repository result be treated as Article items, and a null
        // payload counts as a failed run.
        List<Article> data = (List) MagazineRepository.getInstance().fetchRecommended().getData();
        if (data == null)
            return Result.failure();

        Article article = pickRandomArticle(data);
        if (article == null)
            return Result.failure();

        showNotification(article);
        return Result.success();
    }

    public final Article pickRandomArticle(List<Article> data) {
        // nextInt(3) gives 0, 1 or 2, and an index is returned only if it is below size - 1. With
        // 4 items any draw works, with 2 items only a draw of 0 does, and with 0 or 1 items the
        // result is always null.
        int random = new Random().nextInt(3);
        if (random < data.size() - 1)
            return data.get(random);
        return null;
    }

    public final void showNotification(Article data) {
        String channelId = "default";
        Intent intent = new Intent(getApplicationContext(), ActivityRecommended.class);
        // The new-task flag lets the activity start from the application context, and clearing the
        // task means a tap replaces whatever task that activity already had.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("article_id", data.getId());
        intent.putExtra("article_title", data.getTitle());
        // The article id is the request code too, so each article's notification keeps its own
        // extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), data.getId(),
                intent, PendingIntent.FLAG_IMMUTABLE);

        NotificationManager notificationManager =
                (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from Android O onward, and creating the same channel id
        // on later runs keeps the existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Default",
                    NotificationManager.IMPORTANCE_DEFAULT);
            Objects.requireNonNull(notificationManager).createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), channelId)
                .setContentTitle(getApplicationContext().getString(R.string.recommended_articles))
                .setContentText(data.getTitle())
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true);
        // Using the article id as the notification id makes a later notification for the same
        // article replace the earlier one rather than add a second.
        Objects.requireNonNull(notificationManager).notify(data.getId(), builder.build());
    }
}
