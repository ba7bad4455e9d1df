/*
 * Ids of the update screen's title and message strings, one message for a mandatory update and one
 * for an optional one.
 */
package unnamed;

import org.valrito.noormags.R;

/**
 * Strings of the update screen; each takes one argument (app name or version).
 */
public final class StringIds {
    public static final int STRING_TITLE = R.string.update_title;
    public static final int STRING_MESSAGE_MANDATORY = R.string.update_message_mandatory;
    public static final int STRING_MESSAGE_OPTIONAL = R.string.update_message_optional;
}
