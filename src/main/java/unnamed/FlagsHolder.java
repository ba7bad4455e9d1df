/*
 * Serves flag values from one shared instance whose source is DefaultFlagValues wrapped twice by
 * ValueWrappers. Each static getter calls INSTANCE.get() to fetch the current FlagValues and
 * returns one typed value from it, so callers never need their own instance.
 */
package unnamed;

public final class FlagsHolder implements Provider2 {

	    public final Provider2 flagsSource;
	    public static final FlagsHolder INSTANCE = new FlagsHolder();
	
	    public FlagsHolder() {
	        this.flagsSource = ValueWrappers.wrap(ValueWrappers.wrapObject(new DefaultFlagValues()));
	    }
	
	    @Override
	    public final FlagValues get() {
	        // Casts the wrapped source's result, so that source must produce FlagValues.
	        return (FlagValues)this.flagsSource.get();
	    }
	
	    public static final double getDouble() {
	        return INSTANCE.get().doubleValue();
	    }
	
	    public static final long getLong() {
	        return INSTANCE.get().longValue();
	    }
	
	    public static final long getLongSecondary() {
	        return INSTANCE.get().secondaryLongValue();
	    }
	
	    public static final String getString() {
	        return INSTANCE.get().stringValue();
	    }
	
	    public static final boolean getBoolean() {
	        return INSTANCE.get().booleanValue();
	    }
}
