/*
 * Downloads one URL to destPath when run is called, writing into a sibling ".part" file that is
 * renamed over the target only after the stream ends without a cancel. With resume on, a
 * Last-Modified value kept in a ".lm" file decides whether an existing part is continued with an
 * HTTP Range request or started over. Progress and the outcome go to the optional
 * DownloadListener. The running, cancelled and failed flags link run to cancel, and the read loop
 * checks cancelled before each chunk.
 */
package unnamed;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.valrito.noormags.web.service.HostSettings;

public class DownloadTask implements Runnable {

    public boolean running = false;

    public String url;
    public final String destPath;
    public BufferedInputStream input;
    public BufferedOutputStream output;
    public DownloadListener listener;

    public long lastProgressTime;
    public boolean cancelled = false;
    public boolean failed = false;
    public boolean resume = false;
    /**
     * Whole KB by integer division, so an unknown length of -1 gives 0.
     */
    public int totalKb;

    public DownloadTask(String url, String destPath) {
        this.url = url;
        this.destPath = destPath;
    }

    public DownloadTask setListener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public DownloadTask setResume(boolean resume) {
        this.resume = resume;
        return this;
    }

    public void cancel() {
        // With no read loop running to see the flag, the cancel is reported at once; otherwise the
        // loop reports it after it stops.
        if (!isActive()) {
            cancelled = true;
            notifyCancelled();
        } else {
            cancelled = true;
        }
    }

    public boolean isActive() {
        return running && !cancelled && !failed;
    }

    /**
     * Synchronized so that two callers cannot both pass the check; the second caller's exception
     * reaches run's catch and is reported as an error.
     */
    public final synchronized void markStarted() {
        if (running) {
            throw new RuntimeException("This task already running with another thread");
        }
        running = true;
    }

    public final void notifyError(Exception e) {
        // Errors after a cancel go unreported, and failed makes isActive false.
        if (!cancelled) {
            failed = true;
            if (listener != null) {
                listener.onError(url, e);
            }
        }
    }

    public final void notifyCancelled() {
        if (listener != null) {
            listener.onCancel(url);
        }
    }

    public final void notifyComplete() {
        if (listener != null) {
            listener.onComplete(url, destPath);
        }
    }

    /**
     * lastProgressTime starts at zero, so the first call reports; later calls within a second of
     * the last report are dropped, including run's final full-progress call.
     */
    public final void notifyProgress(int currentKb, int totalKb) {
        if (System.currentTimeMillis() - lastProgressTime > 1000) { // report progress at most once per second
            lastProgressTime = System.currentTimeMillis();
            if (listener != null) {
                listener.onProgress(url, currentKb, totalKb);
            }
        }
    }


    public final void notifyFileSize(int totalKb) {
        if (listener != null) {
            listener.onFileSize(url, totalKb);
        }
    }

    /**
     * Runs the whole download on the calling thread; any exception, from the connection, the disk
     * check or unzipping, becomes onError unless the task was cancelled.
     */
    public void run() {
        try {
            markStarted();
            if (listener != null) {
                listener.onStart(url);
            }
            PartFile partFile = new PartFile(destPath);
            FileUtils.forceMkdirParent(partFile.partFile);

            LastModifiedStore lastModifiedStore = new LastModifiedStore(destPath);
            HttpURLConnection conn;
            //Make HTTP Request
            URL mURL = new URL(HostSettings.resolve(url));
            conn = (HttpURLConnection) mURL.openConnection();
            // Five-minute connect and thirty-second read timeouts, with caching off so the bytes
            // come from the server.
            conn.setConnectTimeout(1000 * 60 * 5);
            conn.setReadTimeout(1000 * 30);
            conn.setUseCaches(false);
            int contentLength = conn.getContentLength();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_NO_CONTENT ) {
                // nothing to download
                throw new FileNotFoundException();
            }
            // For example, 5,000,000 bytes gives 4882 KB.
            totalKb = contentLength / 1024;
            // Needs more free bytes than the full content length, even when part of the file is
            // already on disk.
            if(StorageUtil.getAvailableBytes() <= contentLength){
                throw new DiskFullException("Disk is full");
            }
            // The existing target is accepted only when its byte length equals the reported
            // content length.
            boolean targetChanged = (contentLength != partFile.targetLength());
            if (partFile.targetExists() && !targetChanged) {
                // the target file is already there with the expected size
                notifyComplete();
            } else {
                boolean append = false;
                long partFileLength = partFile.partLength();
                if (resume) {
                    String lastModified = conn.getHeaderField("Last-Modified");
                    // isUnchanged is true when the server sends no Last-Modified header, so such
                    // parts are continued.
                    boolean lastModifiedUnchanged = lastModifiedStore.isUnchanged(lastModified);
                    if (partFileLength>0 && lastModifiedUnchanged) {
                        append = true;
                        // reopen the connection to continue after the existing part
                        conn = (HttpURLConnection) mURL.openConnection();
                        conn.setConnectTimeout(1000 * 60 * 5);
                        conn.setReadTimeout(1000 * 30);
                        conn.setUseCaches(false);
                        conn.setDoInput(true);
                        // Asks for the bytes after the part, so a 40960-byte part sends
                        // "bytes=40960-".
                        conn.setRequestProperty("Range", "bytes=" + partFileLength + "-");
                    } else {
                        // A changed or first-seen value is stored and the download starts from
                        // zero; without resume nothing is stored.
                        lastModifiedStore.writeLastModified(lastModified);
                    }
                }
                // A server that ignores the Range answers 200 with the whole file, which then
                // replaces the part instead of following it.
                append = append && conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;

                input = new BufferedInputStream(conn.getInputStream());
                output = new BufferedOutputStream(partFile.openOutput(append), 8192);

                byte data[] = new byte[8192];
                // Without appending, openOutput truncates the part, so counting restarts at zero.
                if (!append) {
                    partFileLength = 0;
                }
                long total = partFileLength;
                int count;
                // The flag is checked before each read of up to 8192 bytes, so a cancel stops the
                // loop after at most one more chunk.
                while (!cancelled && (count = input.read(data)) >= 0) {
                    output.write(data, 0, count);
                    // Matches only before total first grows, so onFileSize fires on the first
                    // chunk.
                    if (total == partFileLength) {
                        notifyFileSize(totalKb);
                    }
                    total += count;
                    // Progress counts bytes already on disk, so a 40 KB part plus one 8 KB chunk
                    // reports 48.
                    notifyProgress((int) (total / 1024), totalKb);
                    // Flushing each chunk keeps the part file's length current, and a later resume
                    // uses that length as its Range offset.
                    output.flush();
                }

                // Nulling the streams after closing them stops the finally block from closing them
                // again.
                if (output != null) {
                    output.close();
                    output = null;
                }
                if (input != null) {
                    input.close();
                    input = null;
                }
                if (cancelled) {
                    notifyCancelled();
                } else {
                    notifyProgress(totalKb, totalKb);
                    // commit deletes the old target and renames the part onto it.
                    partFile.commit();
                    // A zipped HTML article is unpacked beside its archive, where the reader looks
                    // for the .htm/.html file; the archive stays for "save as".
                    if (destPath.toLowerCase().endsWith(".zip")) {
                        new net.lingala.zip4j.core.ZipFile(destPath).extractAll(new File(destPath).getParent());
                    }
                    // Removing the .lm file after success means the next resume check finds no
                    // stored value.
                    lastModifiedStore.delete();
                    notifyComplete();
                }
            }
        } catch (Exception e) {
            notifyError(e);
        } finally {
            try {
                // Streams are still open here only when an exception broke off the copy; close
                // failures are just logged.
                if (output != null) {
                    output.flush();
                    output.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                Log.e(DownloadTask.class.getSimpleName(),
                        DownloadTask.class.getSimpleName() + " Error occurred in downloading.");
            }
            // Cleared in every case, so the same task can be run again.
            running = false;
        }

    }

    /**
     * Derives the ".part" path from the target path and does the file checks run needs, holding no
     * open handles.
     */
    public class PartFile {

        public String targetPath;
        public File partFile;

        public PartFile(String targetPath) {
            this.targetPath = targetPath;
            partFile = new File(targetPath + ".part");
        }

        public boolean targetExists() {
            return new File(targetPath).exists();
        }

        public OutputStream openOutput(boolean append) throws FileNotFoundException {
            // append true writes after the existing bytes; false truncates the part first.
            return new FileOutputStream(partFile, append);
        }

        public long partLength() {
            return partFile.length();
        }

        public long targetLength() {
            File targetFile = new File(targetPath);
            // Gives 0 for a missing target so it can be compared with the content length.
            return targetFile.exists() ? targetFile.length() : 0;
        }

        public void commit() {
            File targetFile = new File(targetPath);
            targetFile.delete();
            partFile.renameTo(targetFile);
        }
    }

    /**
     * Keeps the server's Last-Modified header text in a ".lm" file beside the target, read and
     * written as UTF-8.
     */
    public class LastModifiedStore {

        public File lastModifiedFile;

        public LastModifiedStore(String dataFilePath) {
            lastModifiedFile = new File(dataFilePath + ".lm");
        }

        public final String readLastModified() {
            try {
                String lastMod = FileUtils.readFileToString(lastModifiedFile, StandardCharsets.UTF_8);
                return lastMod;
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached when the read fails, as with a missing file, after the stack trace is
            // printed.
            return "";
        }


        public final void writeLastModified(String lastModified) {
            try {
                FileUtils.writeStringToFile(lastModifiedFile, lastModified, StandardCharsets.UTF_8);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        public void delete() {
            lastModifiedFile.delete();
        }

        public boolean isUnchanged(String lastModified) {
            // A null header counts as unchanged; otherwise the text must equal the stored value
            // exactly.
            return lastModified == null || lastModified.equals(readLastModified());
        }

    }

    /**
     * Called from run on the downloading thread, each callback gets the task's url as given, not
     * the resolved one.
     */
    public interface DownloadListener {

        public void onStart(String url);

        public void onFileSize(String url, int totalKBytes);

        public void onProgress(String url, int currentKBytes, int totalKBytes);

        public void onComplete(String url, String filePath);

        public void onCancel(String url);

        public void onError(String url, Throwable t);

    }

}
