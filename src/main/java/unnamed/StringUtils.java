/*
 * Null-tolerant text checks: empty means null or zero length, while blank also counts text made
 * only of whitespace.
 */
package unnamed;

public class StringUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /**
     * trim drops leading and trailing characters up to the space character, so "\t " is blank
     * while " a " is not.
     */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    public static boolean hasText(CharSequence text) {
        return !isBlank(text);
    }
}
