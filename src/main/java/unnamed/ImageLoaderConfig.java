/*
 * Holds an immutable image-loading configuration copied from a Builder, whose build() first fills
 * unset executors, caches, downloader and generators with defaults and then passes itself to the
 * constructor. The constructor also derives two decorated downloaders from the chosen
 * imageDownloader: one that rejects network URIs and one that wraps network streams in
 * HttpInputStream. getMaxImageSize falls back to the screen dimensions when no positive maximum is
 * configured. Building a config also switches ImageLoaderLogger output on or off.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;

/**
 * Configuration for image loading.
 */
public final class ImageLoaderConfig {
    /**
     * Kept only so getMaxImageSize can read the current display metrics.
     */
    public final Resources resources;

    public final int maxImageWidth;
    public final int maxImageHeight;

    public final int memoryCacheSize;
    public final int diskCacheSize;

    public final ImageDecoder cacheKeyGenerator;
    public final ImageDisplayer imageDecoder;
    public final Executor taskExecutor;
    public final Executor taskExecutorForCachedImages;
    public final boolean customExecutor;
    public final boolean customExecutorForCachedImages;

    public final int threadPoolSize;
    public final int threadPriority;
    public final QueueProcessingType tasksProcessingOrder;

    public final MemoryCache memoryCache;
    public final DiskCache diskCache;
    public final ImageDownloader imageDownloader;
    public final ImageDownloader networkDeniedImageDownloader;
    public final ImageDownloader slowNetworkImageDownloader;
    public final FileNameGenerator defaultDisplayImageOptions;


    /**
     * Relies on build() having run fillDefaults first; on a builder that skipped it, the
     * executors, caches and imageDownloader copied here stay null.
     */
    public ImageLoaderConfig(Builder builder) {
        resources = builder.context.getResources();

        maxImageWidth = builder.maxImageWidth;
        maxImageHeight = builder.maxImageHeight;
        memoryCacheSize = builder.memoryCacheSize;
        diskCacheSize = builder.diskCacheSize;
        cacheKeyGenerator = builder.cacheKeyGenerator;
        imageDecoder = builder.imageDecoder;
        taskExecutor = builder.taskExecutor;
        taskExecutorForCachedImages = builder.taskExecutorForCachedImages;
        threadPoolSize = builder.threadPoolSize;
        threadPriority = builder.threadPriority;
        tasksProcessingOrder = builder.tasksProcessingOrder;

        diskCache = builder.diskCache;
        memoryCache = builder.memoryCache;
        imageDownloader = builder.imageDownloader;
        defaultDisplayImageOptions = builder.defaultDisplayImageOptions;

        customExecutor = builder.customExecutor;
        customExecutorForCachedImages = builder.customExecutorForCachedImages;

        // Both decorators wrap the same downloader, so for non-network URIs they behave exactly
        // like it.
        networkDeniedImageDownloader = new NetworkDeniedImageDownloader(imageDownloader);
        slowNetworkImageDownloader = new WrappingImageDownloader(imageDownloader);


      // A static call, so its effect reaches beyond this config instance.
      ImageLoaderLogger.setLoggingEnabled(builder.writeLogs);
    }

    /**
     * Builder for {@link ImageLoaderConfig}
     *
     * @see ImageLoaderConfig
     */
    public static class Builder {
        /**
         * Used by the default executors that fillDefaults creates.
         */
        public static final QueueProcessingType DEFAULT_TASKS_PROCESSING_ORDER = QueueProcessingType.FIFO;

        public Context context;

        /**
         * Zero or negative means no limit; getMaxImageSize then substitutes the screen width or
         * height.
         */
        public int maxImageWidth = 0;
        public int maxImageHeight = 0;

        public int memoryCacheSize = 0;
        public int diskCacheSize = 0;

        public ImageDecoder cacheKeyGenerator = null;
        public ImageDisplayer imageDecoder = null;

        public Executor taskExecutor = null;
        public Executor taskExecutorForCachedImages = null;
        public boolean customExecutor = false;
        public boolean customExecutorForCachedImages = false;

        /**
         * Pool size, priority and processing order only matter when fillDefaults creates the
         * executors; a supplied executor ignores them.
         */
        public int threadPoolSize = 3;
        /**
         * Thread.NORM_PRIORITY is 5, so default workers run at priority 3.
         */
        public int threadPriority = Thread.NORM_PRIORITY - 2;
        public boolean denyCacheImageMultipleSizesInMemory = false;
        public QueueProcessingType tasksProcessingOrder = DEFAULT_TASKS_PROCESSING_ORDER;

        /**
         * Passed to createMemoryCache only when no memoryCache is supplied; a non-zero value makes
         * setMemoryCache warn because the explicit cache takes over.
         */
        public int memoryCacheSizePercentage = 0;
        /**
         * The limit and file count reach createDiskCache only when diskCache is left null.
         */
        public long diskCacheLimit = 0;
        public int diskCacheFileCount = 0;

        public MemoryCache memoryCache = null;
        public DiskCache diskCache = null;
        public HashGenerator diskCacheFileNameGenerator = null;

        public ImageDownloader imageDownloader = null;
        public FileNameGenerator defaultDisplayImageOptions;

      public boolean writeLogs = false;

        public Builder(Context context) {
            // Stores the application context instead of the given one, so the builder and the
            // config's resources do not keep an Activity alive.
            this.context = context.getApplicationContext();
        }

        /** Creates instance of {@link ImageLoaderConfig} with configured values */
        public ImageLoaderConfig build() {
            // Defaults must be filled before construction, since the constructor copies the fields
            // and wraps imageDownloader.
            fillDefaults();
            return new ImageLoaderConfig(this);
        }

        /**
         * Sets the {@link ImageDecoder}. <br />
         * Default value - {@link ImageDecoder#createDefault()}
         */
        public Builder setCacheKeyGenerator(ImageDecoder cacheKeyGenerator) {
            this.cacheKeyGenerator = cacheKeyGenerator;
            return this;
        }

        /**
         * Sets the {@link MemoryCache}. <br />
         * Default value - {@link DefaultConfigFactory#createMemoryCache(Context, int)}
         */
        public Builder setMemoryCache(MemoryCache memoryCache) {
            // Only warns; the cache is still set, and fillDefaults then never reads the
            // percentage.
            if (memoryCacheSizePercentage != 0) {
              ImageLoaderLogger.warn("memoryCache() and memoryCacheSize() calls overlap each other");
            }
            this.memoryCache = memoryCache;
            return this;
        }

        /**
         * Sets the {@link ImageDownloader} that provides the {@link InputStream} of an image by URI. <br />
         * Default value - {@link DefaultConfigFactory#createImageDownloader(Context)}
         */
        public Builder setImageDownloader(ImageDownloader imageDownloader) {
            this.imageDownloader = imageDownloader;
            return this;
        }

        /**
         * Each default is created only for a null field, so values set earlier through the setters
         * win.
         */
        public final void fillDefaults() {
            if (taskExecutor == null) {
                taskExecutor =
                        DefaultConfigFactory.createExecutor(threadPoolSize, threadPriority, tasksProcessingOrder);
            } else {
                // Marks the executor as caller-supplied; the same rule applies to the
                // cached-images executor below.
                customExecutor = true;
            }
            if (taskExecutorForCachedImages == null) {
                taskExecutorForCachedImages =
                        DefaultConfigFactory.createExecutor(threadPoolSize, threadPriority, tasksProcessingOrder);
            } else {
                customExecutorForCachedImages = true;
            }

            if (diskCache == null) {
                // The file name generator is needed only to build the default disk cache, so it is
                // skipped when a disk cache is supplied.
                if (diskCacheFileNameGenerator == null) {
                    diskCacheFileNameGenerator = DefaultConfigFactory.createHashGenerator();
                }
                diskCache = DefaultConfigFactory.createDiskCache(
                        context,
                        diskCacheFileNameGenerator,
                        diskCacheLimit,
                        diskCacheFileCount);
            }


            if (memoryCache == null) {
                memoryCache = DefaultConfigFactory.createMemoryCache(context, memoryCacheSizePercentage);
            }
            // Runs after the default is chosen, so a supplied cache and a default cache both get
            // wrapped in ComparatorBitmapCache.
            if (denyCacheImageMultipleSizesInMemory) {
                memoryCache = new ComparatorBitmapCache(memoryCache, HandlerProvider.create());
            }
            if (imageDownloader == null) {
                imageDownloader = DefaultConfigFactory.createImageDownloader(context);
            }

            // The default generator is built with the writeLogs flag as it stands when build() is
            // called.
            if (defaultDisplayImageOptions == null){
                defaultDisplayImageOptions = DefaultConfigFactory.createFileNameGenerator(writeLogs);
            }
            if (cacheKeyGenerator == null) {
                cacheKeyGenerator = ImageDecoder.createDefault();
            }
        }
    }

    /**
     * With maxImageWidth 0 and maxImageHeight 800 on a 1080x1920 screen, the result is
     * ImageSize(1080, 800).
     */
    public ImageSize getMaxImageSize() {
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        int width = maxImageWidth;
        if (width <= 0) {
            width = displayMetrics.widthPixels;
        }
        int height = maxImageHeight;
        if (height <= 0) {
            height = displayMetrics.heightPixels;
        }

        return new ImageSize(width, height);
    }



    /**
     * Decorator. Refuses HTTP and HTTPS URIs.
     */
    public static class NetworkDeniedImageDownloader implements ImageDownloader {
        public final ImageDownloader wrappedDownloader;

        public NetworkDeniedImageDownloader(ImageDownloader wrappedDownloader) {
            this.wrappedDownloader = wrappedDownloader;
        }

        @Override
        public InputStream getStream(String imageUri, Object extra) throws IOException {
            // The scheme is read from the URI string before any delegate call, so HTTP and HTTPS
            // URIs never reach the wrapped downloader.
            switch (ImageDownloader.Scheme.ofUri(imageUri)) {
                case HTTP:
                case HTTPS:
                    // Callers get an unchecked IllegalStateException here, not an IOException.
                    throw new IllegalStateException();
                default:
                    return wrappedDownloader.getStream(imageUri, extra);
            }
        }
    }

    /**
     * Decorator. Makes {@link HttpInputStream} for HTTP, HTTPS URIs
     */
    public static class WrappingImageDownloader implements ImageDownloader {
        public final ImageDownloader wrappedDownloader;

        public WrappingImageDownloader(ImageDownloader wrappedDownloader) {
            this.wrappedDownloader = wrappedDownloader;
        }

        @Override
        public InputStream getStream(String imageUri, Object extra) throws IOException {
            // The stream is fetched for every scheme; only HTTP and HTTPS results are wrapped, and
            // all others are returned as is.
            InputStream imageStream = wrappedDownloader.getStream(imageUri, extra);
            switch (ImageDownloader.Scheme.ofUri(imageUri)) {
                case HTTP:
                case HTTPS:
                    return new HttpInputStream(imageStream);
                default:
                    return imageStream;
            }
        }
    }
}
