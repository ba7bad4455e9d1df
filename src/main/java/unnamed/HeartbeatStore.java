/*
 * Records heartbeats, each a timestamp with the current user agent, into HeartbeatStorage, and
 * later drains them into one compressed JSON string. registerHeartbeat and getHeartbeatPayload
 * hand their storage work to a single-thread executor. Those workers and getHeartbeatType all lock
 * this object, so the storage calls made here never overlap. Both task methods instead return an
 * already finished task when NetworkUtils.isReady is false.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;
import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class HeartbeatStore implements StringSupplier, HeartbeatChecker {
    public static final ThreadFactory THREAD_FACTORY = runnable -> new Thread(runnable, "heartbeat-information-executor");
    public final Provider<HeartbeatStorage> storageProvider;
    public final Set<HeartbeatSource> heartbeatSources;
    public final Executor executor;
    public final Provider<UserAgentProvider> userAgentProvider;
    public final Context context;

    public HeartbeatStore(Context context, final String persistenceKey, Set<HeartbeatSource> heartbeatSources, Provider<UserAgentProvider> userAgentProvider) {
        // This provider builds a new HeartbeatStorage on every get call. The pool has at most one
        // thread, keeps none idle past 30 seconds and queues without limit, so tasks run one at a
        // time in submission order.
        this(() -> new HeartbeatStorage(context, persistenceKey), heartbeatSources, new ThreadPoolExecutor(0, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue(), THREAD_FACTORY), userAgentProvider, context);
    }

    public static Component<HeartbeatStore> component() {
        Component.Builder componentBuilder = Component.builder(HeartbeatStore.class, StringSupplier.class, HeartbeatChecker.class);
        componentBuilder.add(Dependency.j(Context.class));
        componentBuilder.add(Dependency.j(ConfigHolder.class));
        componentBuilder.add(Dependency.l(HeartbeatSource.class));
        componentBuilder.add(Dependency.k(UserAgentProvider.class));
        // The persistence key comes from ConfigHolder, and the user agent stays behind a provider,
        // so it is looked up only when a heartbeat is recorded.
        componentBuilder.factory(container -> new HeartbeatStore(container.get(Context.class), container.get(ConfigHolder.class).getPersistenceKey(), container.setOf(HeartbeatSource.class), container.getProvider(UserAgentProvider.class)));
        return componentBuilder.build();
    }

    private String buildHeartbeatPayload() throws Exception {
        String payload;
        synchronized (this) {
            HeartbeatStorage storage = this.storageProvider.get();
            List<HeartbeatRecord> records = storage.getStoredHeartbeats();
            // Reading and clearing in one locked block means no heartbeat recorded meanwhile is
            // cleared unread; after this, the records exist only in the payload being built.
            storage.clearHeartbeats();
            JSONArray heartbeats = new JSONArray();
            for (int i = 0; i < records.size(); i++) {
                HeartbeatRecord record = records.get(i);
                JSONObject entry = new JSONObject();
                entry.put("agent", record.getUserAgent());
                entry.put("dates", new JSONArray(record.getDates()));
                heartbeats.put(entry);
            }
            JSONObject root = new JSONObject();
            root.put("heartbeats", heartbeats);
            root.put("version", "2");
            payload = compress(root.toString());
        }
        return payload;
    }

    private Void recordHeartbeat() throws Exception {
        synchronized (this) {
            this.storageProvider.get().storeHeartbeat(System.currentTimeMillis(), this.userAgentProvider.get().getUserAgent());
        }
        return null;
    }

    @Override
    public Task<String> getHeartbeatPayload() {
        if (!NetworkUtils.isReady(this.context)) {
            return Tasks.forResult("");
        }
        return Tasks.call(this.executor, () -> buildHeartbeatPayload());
    }

    @Override
    public synchronized HeartbeatType getHeartbeatType(String heartbeatTag) {
        long currentTimeMillis = System.currentTimeMillis();
        HeartbeatStorage storage = this.storageProvider.get();
        if (!storage.isGlobalHeartbeatDue(currentTimeMillis)) {
            return HeartbeatType.NONE;
        }
        storage.markGlobalHeartbeatSent();
        return HeartbeatType.GLOBAL;
    }

    public Task<Void> registerHeartbeat() {
        // With no registered heartbeat source nothing is recorded, and the task completes at once
        // with null.
        if (this.heartbeatSources.size() <= 0) {
            return Tasks.forResult(null);
        }
        if (!NetworkUtils.isReady(this.context)) {
            return Tasks.forResult(null);
        }
        return Tasks.call(this.executor, () -> recordHeartbeat());
    }

    private String compress(String json) throws Exception {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Bytes flow from gzip into Base64 into the byte array. Resources close in reverse order:
        // gzip first, writing its trailer, then Base64, flushing its last bits. That is why the
        // array is read only after the try block. The flags give a single line with no padding.
        try (Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
             GZIPOutputStream gzipOutputStream = new GZIPOutputStream(base64OutputStream)) {
            gzipOutputStream.write(json.getBytes("UTF-8"));
        }
        return byteArrayOutputStream.toString("UTF-8");
    }

    public HeartbeatStore(Provider<HeartbeatStorage> storageProvider, Set<HeartbeatSource> heartbeatSources, Executor executor, Provider<UserAgentProvider> userAgentProvider, Context context) {
        this.storageProvider = storageProvider;
        this.heartbeatSources = heartbeatSources;
        this.executor = executor;
        this.userAgentProvider = userAgentProvider;
        this.context = context;
    }
}
