package unnamed;

/**
 * Singleton that supplies FlagValues built from DefaultFlagValues.
 */
public final class FlagsHolder implements Provider2 {

	    public final Provider2 flagsSource;
	    public static final FlagsHolder INSTANCE = new FlagsHolder();
	
	    public FlagsHolder() {
	        Provider2 source = ValueWrappers.wrapObject(new DefaultFlagValues());
	        this.flagsSource = ValueWrappers.wrap(source);
	    }
	
	    @Override
	    public final FlagValues get() {
	        // The cast requires the wrapped source to return a FlagValues.
	        return (FlagValues)this.flagsSource.get();
	    }
	
	    /**
	     * Each static getter reads INSTANCE.get() again on every call instead of keeping a copy.
	     */
	    public static final double getDouble() {
	        FlagValues flags = INSTANCE.get();
	        return flags.doubleValue();
	    }
	
	    public static final long getLong() {
	        FlagValues flags = INSTANCE.get();
	        return flags.longValue();
	    }
	
	    public static final long getLongSecondary() {
	        FlagValues flags = INSTANCE.get();
	        return flags.secondaryLongValue();
	    }
	
	    public static final String getString() {
	        FlagValues flags = INSTANCE.get();
	        return flags.stringValue();
	    }
	
	    public static final boolean getBoolean() {
	        FlagValues flags = INSTANCE.get();
	        return flags.booleanValue();
	    }
}
