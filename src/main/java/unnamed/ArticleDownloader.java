/*
 * Runs article downloads one at a time on a single worker thread and keeps one shared notification
 * up to date. It also passes each download's events to the listeners registered for its key.
 * download() stores a notification builder, wires a DownloadTask to the internal listener, submits
 * it, and records a DownloadEntry under the key. The internal listener updates the entry, calls
 * that key's listeners, and reposts the notification with id 1395. On complete, cancel or error it
 * drops the entry and builder, so the same key can be downloaded again. Every access to the shared
 * maps holds this object's monitor.
 */
package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.valrito.noormags.R;
import org.valrito.noormags.app.NoormagsApp;
import org.valrito.noormags.controller.ActivityMyArticles;

public class ArticleDownloader {
    public static ArticleDownloader instance = null;
    /**
     * Active downloads by key, including ones still waiting in the executor queue. While a key is
     * present, download() refuses it; only the onComplete, onCancel and onError callbacks remove
     * it.
     */
    public final Map<String, DownloadEntry> tasks = new HashMap<String, DownloadEntry>(10);
    /**
     * Lists are created by addListener and dropped by removeListener once empty. A key can have
     * listeners before, during or after its download, and they stay registered after it ends.
     */
    public final Map<String, List<DownloadTask.DownloadListener>> listeners = new LinkedHashMap<String, List<DownloadTask.DownloadListener>>();
    /**
     * One thread, so downloads run strictly one after another in submission order and later ones
     * wait in the queue.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(1);
    /**
     * One builder per key, but every post uses the same notification id. Whichever download
     * reports last replaces what the user sees.
     */
    public final Map<String, NotificationCompat.Builder> builders = new HashMap<String, NotificationCompat.Builder>(10);
    public NotificationManager notificationManager;
    /**
     * Callback given to every DownloadTask. Each method locks the downloader, so the maps stay
     * consistent and external listeners are called while that lock is held.
     */
    public DownloadTask.DownloadListener listener = new DownloadTask.DownloadListener() {
        @Override
        public void onStart(String key) {
            synchronized (ArticleDownloader.this) {
                List<DownloadTask.DownloadListener> ll = listeners.get(key);
                if (ll != null) {
                    // Walks from the end, so the most recently added listener is called first.
                    // Because the lock is reentrant, a listener can also remove itself from this
                    // list during the call without the loop skipping the others.
                    for (int i = ll.size() - 1; i >= 0; i--) {
                        ll.get(i).onStart(key);
                    }
                }
                // Assumes download() stored a builder for this key. The indeterminate bar (third
                // argument true) shows while the connection is made.
                NotificationCompat.Builder builder = builders.get(key);
                builder.setContentTitle(NoormagsApp.getAppContext().getString(R.string.download_connecting));
                builder.setProgress(100, 0, true);
                notificationManager.notify(1395, builder.build());
            }
        }

        @Override
        public void onFileSize(String key, int total) {
            synchronized (ArticleDownloader.this) {
                DownloadEntry dt = tasks.get(key);
                if (dt != null) {
                    // The size is stored on the entry so getFileSize can report it afterwards.
                    dt.setFileSize(total);
                }

                List<DownloadTask.DownloadListener> ll = listeners.get(key);
                if (ll != null) {
                    for (int i = ll.size() - 1; i >= 0; i--) {
                        ll.get(i).onFileSize(key, total);
                    }
                }
            }
        }

        @Override
        public void onComplete(String key, String filePath) {
            synchronized (ArticleDownloader.this) {
                List<DownloadTask.DownloadListener> ll = listeners.get(key);
                if (ll != null) {
                    for (int i = ll.size() - 1; i >= 0; i--) {
                        ll.get(i).onComplete(key, filePath);
                    }
                }

                NotificationCompat.Builder builder = builders.get(key);
                builder.setContentTitle(NoormagsApp.getAppContext().getString(R.string.download_completed));
                // A max of 0 removes the progress bar from the finished notification.
                builder.setProgress(0, 0, false);
                notificationManager.notify(1395, builder.build());

                // Dropping both the entry and the builder frees the key for a new download();
                // listeners for the key are kept.
                tasks.remove(key);
                builders.remove(key);
            }
        }

        @Override
        public void onCancel(String key) {
            synchronized (ArticleDownloader.this) {
                List<DownloadTask.DownloadListener> ll = listeners.get(key);
                if (ll != null) {
                    for (int i = ll.size() - 1; i >= 0; i--) {
                        ll.get(i).onCancel(key);
                    }
                }
                NotificationCompat.Builder builder = builders.get(key);
                builder.setContentTitle(NoormagsApp.getAppContext().getString(R.string.download_canceled));
                builder.setProgress(0, 0, false);
                notificationManager.notify(1395, builder.build());
                tasks.remove(key);
                builders.remove(key);
            }
        }

        @Override
        public void onError(String key, Throwable t) {
            synchronized (ArticleDownloader.this) {
                List<DownloadTask.DownloadListener> ll = listeners.get(key);
                if (ll != null) {
                    for (int i = ll.size() - 1; i >= 0; i--) {
                        ll.get(i).onError(key, t);
                    }
                }
                NotificationCompat.Builder builder = builders.get(key);
                builder.setContentTitle(NoormagsApp.getAppContext().getString(R.string.download_failed));
                // On failure a bar at 0 of 100 stays visible, unlike the complete and cancel
                // cases, which remove it.
                builder.setProgress(100, 0, false);
                notificationManager.notify(1395, builder.build());

                tasks.remove(key);
                builders.remove(key);
            }
        }

        @Override
        public void onProgress(String key, int loaded, int total) {
            synchronized (ArticleDownloader.this) {
                DownloadEntry dt = tasks.get(key);
                if (dt != null) {
                    // The entry is updated before listeners run, so a listener that reads this
                    // downloader sees the new progress.
                    dt.updateProgress(loaded);
                }

                List<DownloadTask.DownloadListener> ll = listeners.get(key);
                if (ll != null) {
                    for (int i = ll.size() - 1; i >= 0; i--) {
                        ll.get(i).onProgress(key, loaded, total);
                    }
                }
                NotificationCompat.Builder builder = builders.get(key);
                int size = 0;
                if (tasks != null) {
                    size = tasks.size();
                }
                // The count is every entry in tasks, queued ones included; with three submitted
                // keys the title starts with "3".
                builder.setContentTitle(tasks.size() + " " + NoormagsApp.getAppContext().getString(R.string.article) + " " + NoormagsApp.getAppContext().getString(R.string.in_download_queue));
                builder.setProgress(dt.getProgress(), dt.getTotal(), false);
                notificationManager.notify(1395, builder.build());
            }
        }
    };

    /**
     * Created lazily; the method is synchronized, so concurrent first calls still produce a single
     * instance.
     */
    public static synchronized ArticleDownloader getInstance() {
        if (instance == null)
            instance = new ArticleDownloader();
        return instance;
    }

    /**
     * Needs the application context from NoormagsApp to already be available, because it fetches
     * the NotificationManager at once.
     */
    public ArticleDownloader() {
        notificationManager = (NotificationManager) NoormagsApp.getAppContext().getSystemService(NoormagsApp.getAppContext().NOTIFICATION_SERVICE);
        // Android 8+ shows a notification only on a channel; the app's notifications use "default".
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new android.app.NotificationChannel("default",
                    NoormagsApp.getAppContext().getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
    }

    /**
     * Stops the task and cancels its future with interruption, then returns true. It returns false
     * for a key that is not active. The entry is not removed here; that is left to the callbacks.
     */
    public synchronized boolean cancel(String key) {
        DownloadEntry dt = tasks.get(key);
        if (dt != null) {
            dt.getTask().cancel();
            dt.getFuture().cancel(true);
            return true;
        }
        return false;
    }

    /**
     * Returns false and changes nothing if the key is already active. The builder is stored before
     * the task is submitted, so the callbacks can find it.
     */
    public synchronized boolean download(String key, String folder) {

        if (tasks.get(key) != null) {
            return false;
        }

        builders.put(key, createNotification(key));
        DownloadTask task = new DownloadTask(key, folder);
        task.setResume(true);
        task.setListener(listener);
        // Submitting before the entry is stored works because the worker's callbacks lock this
        // object and wait until download() returns. The future yields TRUE on normal completion
        // and is used here only for cancellation.
        Future<Boolean> future = executor.submit(task, Boolean.TRUE);
        DownloadEntry dt = new DownloadEntry(key, task, future);
        tasks.put(key, dt);

        return true;
    }

    /**
     * Returns 0 for a key that is not active; otherwise the entry's total as recorded by
     * onFileSize.
     */
    public synchronized int getFileSize(String key) {
        DownloadEntry dt = tasks.get(key);
        if (dt != null) {
            return dt.getTotal();
        }
        return 0;
    }

    /**
     * Uses the "default" channel created in the constructor. Tapping the notification opens
     * ActivityMyArticles and dismisses it. Every key gets the same PendingIntent request code, 0.
     */
    public final NotificationCompat.Builder createNotification(String key) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(NoormagsApp.getAppContext(), "default");
        builder.setContentTitle(NoormagsApp.getAppContext().getString(R.string.downloading_article));
        builder.setContentText(NoormagsApp.getAppContext().getString(R.string.app_name));
        builder.setSmallIcon(R.mipmap.ic_launcher_notificaton);
        builder.setAutoCancel(true);

        Intent i = new Intent(NoormagsApp.getAppContext(), ActivityMyArticles.class);

        PendingIntent pendingIntent = PendingIntent.getActivity(NoormagsApp.getAppContext(), 0, i, PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent);
        return builder;
    }

    /**
     * Null arguments are ignored, and a listener already registered for this key is not added
     * twice. The same listener may be registered under several keys.
     */
    public void addListener(String key, DownloadTask.DownloadListener listener) {
        if (key == null || listener == null)
            return;

        synchronized (this) {
            List<DownloadTask.DownloadListener> ll = listeners.get(key);
            if (ll == null) {
                ll = new ArrayList<DownloadTask.DownloadListener>();
                listeners.put(key, ll);
            }

            if (!ll.contains(listener)) {
                ll.add(listener);
            }
        }
    }

    /**
     * Removes the listener from every key, then drops any list left empty, so the map keeps only
     * keys that still have listeners.
     */
    public void removeListener(DownloadTask.DownloadListener listener) {
        if (listener == null)
            return;

        synchronized (this) {
            // Iterates over a snapshot array of the keys, so entries can be removed from the map
            // during the loop.
            for (Object k : listeners.keySet().toArray()) {
                List<DownloadTask.DownloadListener> l1 = listeners.get(k);
                if (l1 != null) {
                    if (l1.contains(listener)) {
                        l1.remove(listener);
                    }

                    if (l1.size() == 0) {
                        listeners.values().remove(l1);
                    }
                }
            }
        }
    }

    /**
     * Pairs a task with its future so cancel() can stop both. Progress and total handling comes
     * from TaskBase.
     */
    public static class DownloadEntry extends TaskBase {
        public DownloadTask task;
        public Future<Boolean> future;

        public DownloadEntry(String tag, DownloadTask task, Future<Boolean> future) {
            this.task = task;
            this.future = future;
        }

        public DownloadTask getTask() {
            return this.task;
        }

        public Future<Boolean> getFuture() {
            return future;
        }
    }
}
