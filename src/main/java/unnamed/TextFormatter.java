/*
 * Declares two ways to render a value: writing it to a Writer, which may throw IOException, or
 * returning it as a String.
 */
package unnamed;

import java.io.IOException;
import java.io.Writer;

public interface TextFormatter {
    void write(Object value, Writer writer) throws IOException;
    public String format(Object value);
}
