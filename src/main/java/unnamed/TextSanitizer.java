/*
 * Strips content with three regex passes in a fixed order, each replacing its matches with
 * nothing: first the paired or lone blocked elements, then on-prefixed attributes, then the
 * javascript: scheme text.
 */
package unnamed;

import java.util.regex.Pattern;

/**
 * Makes server HTML safe to show in a WebView: drops script/style/iframe/object elements and
 * inline event handlers and javascript: links. Null becomes "".
 */
public class TextSanitizer {

    private static final Pattern BLOCKS = Pattern.compile(
            "<(script|style|iframe|object|embed)\\b[^>]*>.*?</\\1\\s*>|<(script|iframe|object|embed)\\b[^>]*/?>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    /**
     * Matches the leading whitespace, an on-prefixed name and a double-quoted, single-quoted or
     * bare value, so onclick='x()' goes away with its space.
     */
    private static final Pattern HANDLERS = Pattern.compile(
            "\\son\\w+\\s*=\\s*(\"[^\"]*\"|'[^']*'|[^\\s>]+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern JS_LINKS = Pattern.compile("javascript\\s*:", Pattern.CASE_INSENSITIVE);

    public static String sanitize(String html) {
        if (html == null)
            return "";
        String result = BLOCKS.matcher(html).replaceAll("");
        result = HANDLERS.matcher(result).replaceAll("");
        return JS_LINKS.matcher(result).replaceAll("");
    }
}
