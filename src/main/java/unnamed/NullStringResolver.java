/*
 * Resolver singleton that ignores both key and value and always returns null.
 */
package unnamed;

public final class NullStringResolver implements StringResolver {

    public static final NullStringResolver INSTANCE = new NullStringResolver();

    @Override
    public final String resolve(String key, String value) {
        return null;
    }
}
