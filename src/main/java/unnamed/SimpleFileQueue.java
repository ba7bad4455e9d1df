/*
 * A FileQueue that only passes its files directory, cache directory and options to the parent.
 */
package unnamed;

import java.io.File;

public class SimpleFileQueue extends FileQueue {
    public SimpleFileQueue(File filesDir, File cacheDir, FileQueueOptions options) {
        super(filesDir, cacheDir, options);
    }
}
