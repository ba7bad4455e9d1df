/*
 * Logging facade with a single shared instance. Callers get it from getInstance() or replace it
 * with setInstance(). Both methods are synchronized on the class. AndroidLogger forwards each
 * level to the matching android.util.Log call. It drops a message when its own threshold is above
 * that level's priority. tagWithPrefix builds tags that begin with "WM-".
 */
package unnamed;

import android.util.Log;

public abstract class Logger2
{
    public static final int MAX_TAG_LENGTH = 20;
    
    /**
     * Stays null until getInstance() or setInstance() assigns it.
     */
    public static Logger2 instance;
    
    /**
     * The logLevel argument is not kept at this level; AndroidLogger stores its own copy.
     */
    public Logger2(final int logLevel) {
    }
    
    public static synchronized Logger2 getInstance() {
        if (Logger2.instance == null) {
            // The default logger uses Log.DEBUG, so verbose() output is dropped and debug, info,
            // warning and error are logged.
            Logger2.instance = new AndroidLogger(Log.DEBUG);
        }
        return Logger2.instance;
    }
    
    public static synchronized void setInstance(final Logger2 logger) {
        Logger2.instance = logger;
    }
    
    // Prefixes the tag with "WM-", cutting it to MAX_TAG_LENGTH characters first
    public static String tagWithPrefix(final String tag) {
        final int length = tag.length();
        // Capacity 23 is the 3-character prefix plus MAX_TAG_LENGTH.
        final StringBuilder builder = new StringBuilder(23);
        builder.append("WM-");
        // For example, "ConstraintTrackingWorker" (24 characters) becomes
        // "WM-ConstraintTrackingWo"; a 20-character tag is kept whole, since substring(0, 20)
        // returns all of it.
        if (length >= MAX_TAG_LENGTH) {
            builder.append(tag.substring(0, MAX_TAG_LENGTH));
        }
        else {
            builder.append(tag);
        }
        return builder.toString();
    }
    
    public abstract void debug(final String tag, final String msg, final Throwable... throwables);
    
    public abstract void error(final String tag, final String msg, final Throwable... throwables);
    
    public abstract void info(final String tag, final String msg, final Throwable... throwables);
    
    public abstract void verbose(final String tag, final String msg, final Throwable... throwables);
    
    public abstract void warning(final String tag, final String msg, final Throwable... throwables);
    
    public static class AndroidLogger extends Logger2
    {
        /**
         * Lowest android.util.Log priority that is output; each method logs only when this is at
         * most its own priority constant.
         */
        public int logLevel;
        
        public AndroidLogger(final int logLevel) {
            super(logLevel);
            this.logLevel = logLevel;
        }
        
        @Override
        public void debug(final String tag, final String msg, final Throwable... throwables) {
            if (this.logLevel <= Log.DEBUG) {
                // A null or empty varargs array logs the message alone; otherwise only the first
                // Throwable is attached and any others are ignored.
                if (throwables == null || throwables.length < 1) {
                    Log.d(tag, msg);
                }
                else {
                    Log.d(tag, msg, throwables[0]);
                }
            }
        }
        
        @Override
        public void error(final String tag, final String msg, final Throwable... throwables) {
            if (this.logLevel <= Log.ERROR) {
                if (throwables == null || throwables.length < 1) {
                    Log.e(tag, msg);
                }
                else {
                    Log.e(tag, msg, throwables[0]);
                }
            }
        }
        
        @Override
        public void info(final String tag, final String msg, final Throwable... throwables) {
            if (this.logLevel <= Log.INFO) {
                if (throwables == null || throwables.length < 1) {
                    Log.i(tag, msg);
                }
                else {
                    Log.i(tag, msg, throwables[0]);
                }
            }
        }
        
        @Override
        public void verbose(final String tag, final String msg, final Throwable... throwables) {
            if (this.logLevel <= Log.VERBOSE) {
                if (throwables == null || throwables.length < 1) {
                    Log.v(tag, msg);
                }
                else {
                    Log.v(tag, msg, throwables[0]);
                }
            }
        }
        
        @Override
        public void warning(final String tag, final String msg, final Throwable... throwables) {
            if (this.logLevel <= Log.WARN) {
                if (throwables == null || throwables.length < 1) {
                    Log.w(tag, msg);
                }
                else {
                    Log.w(tag, msg, throwables[0]);
                }
            }
        }
    }
}
