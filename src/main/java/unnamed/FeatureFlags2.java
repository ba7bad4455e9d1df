/*
 * A single shared provider of the FlagSet. The set comes from a delegate built by wrapping a new
 * FlagsModule with ValueWrappers. Every static isFeature check and init forwards to
 * instance.get(), so they all read from that one delegate.
 */
package unnamed;

public final class FeatureFlags2 implements Provider2 {

    /**
     * Created eagerly when the class loads, so the first static call builds the FlagsModule and
     * its wrappers.
     */
    public static final FeatureFlags2 instance = new FeatureFlags2();

    public final Provider2 delegate;

    public FeatureFlags2() {
        this.delegate = ValueWrappers.wrap(ValueWrappers.wrapObject(new FlagsModule()));
    }

    @Override
    public final FlagSet get() {
        // The cast requires the delegate to yield a FlagSet; any other type throws
        // ClassCastException here.
        return (FlagSet) delegate.get();
    }

    public static boolean isFeatureA() {
        return instance.get().isFeatureA();
    }

    public static boolean isFeatureB() {
        return instance.get().isFeatureB();
    }

    public static boolean isFeatureC() {
        return instance.get().isFeatureC();
    }

    public static boolean isFeatureD() {
        return instance.get().isFeatureD();
    }

    public static boolean isFeatureE() {
        return instance.get().isFeatureE();
    }

    public static boolean isFeatureF() {
        return instance.get().isFeatureF();
    }

    public static boolean isFeatureG() {
        return instance.get().isFeatureG();
    }

    public static boolean isFeatureH() {
        return instance.get().isFeatureH();
    }

    public static boolean isFeatureI() {
        return instance.get().isFeatureI();
    }

    public static boolean isFeatureJ() {
        return instance.get().isFeatureJ();
    }

    public static boolean isFeatureK() {
        return instance.get().isFeatureK();
    }

    public static boolean isFeatureL() {
        return instance.get().isFeatureL();
    }

    public static boolean isFeatureM() {
        return instance.get().isFeatureM();
    }

    public static boolean isFeatureN() {
        return instance.get().isFeatureN();
    }

    /**
     * Returns true after the flag set's init returns; any exception it throws reaches the caller
     * instead.
     */
    public static boolean init() {
        instance.get().init();
        return true;
    }

}
