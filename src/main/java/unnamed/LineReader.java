/*
 * Reads US-ASCII lines from a stream through its own byte buffer, splitting on LF and dropping a
 * CR just before the LF. readLine first scans the bytes already buffered. Only when no LF is there
 * does it copy those bytes into a growing ByteArrayOutputStream and refill until an LF appears.
 * readLine and close both lock on the input stream, so calls from several threads are serialised,
 * and close nulls the buffer that readLine checks.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class LineReader implements Closeable {

    private static final int DEF_BUFFER_SIZE = 8 * 1024;

    public final InputStream input;
    public final Charset charset;

    /**
     * The bytes from pos up to end have been read but not yet returned. When pos reaches end, the
     * buffer must be refilled.
     */
    public byte[] buf;
    public int pos, end;

    public LineReader(InputStream input, Charset charset) {
        this(input, DEF_BUFFER_SIZE, charset);
    }

    public LineReader(InputStream input, int capacity, Charset charset) {
        if (input == null || charset == null)
            throw new NullPointerException();
        if (capacity <= 0)
            throw new IllegalArgumentException("capacity <= 0");
        // Only US-ASCII is accepted.
        if (!charset.equals(StandardCharsets.US_ASCII))
            throw new IllegalArgumentException("Unsupported encoding");

        this.input = input;
        this.charset = charset;
        buf = new byte[capacity];
    }

    /**
     * Overwrites the whole buffer, so any unread bytes between pos and end are lost and callers
     * must copy them out first. End of stream is reported by throwing EOFException, not by a
     * return value.
     */
    public final void fillBuffer() throws IOException {
        int result = input.read(buf, 0, buf.length);
        if (result == -1)
            throw new EOFException();
        pos = 0;
        end = result;
    }

    public String readLine() throws IOException {
        synchronized (input) {
            if (buf == null)
                throw new IOException("LineReader is closed");
            if (pos >= end)
                fillBuffer();

            // Fast path: the whole line, including its LF, is already in the buffer.
            for (int i = pos; i != end; i++) {
                if (buf[i] == '\n') {
                    int curPos = pos,
                            len = ((i != curPos) && (buf[i - 1] == '\r')) ? i - 1 : i;
                    String res = new String(buf, curPos, len - curPos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            // Slow path. The buffer is sized for the leftover bytes plus room to grow. Its
            // toString strips a CR that arrived in one chunk when its LF arrived in the next.
            ByteArrayOutputStream out = new ByteArrayOutputStream(end - pos + 80) {

                @Override
                public String toString() {
                    // drop a trailing carriage return
                    int len = count;
                    if (len > 0 && buf[len - 1] == '\r')
                        len--;
                    try {
                        return new String(buf, 0, len, getCharset(LineReader.this).name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };

            while (true) {
                out.write(buf, pos, end - pos);
                // If the stream ends inside a line, fillBuffer throws EOFException and the partial
                // line in out is not returned. Setting end to -1 first makes the next readLine try
                // to refill again instead of reading stale bytes.
                end = -1;
                fillBuffer();
                for (int i = pos; i != end; i++)
                    if (buf[i] == '\n') {
                        // Skips an empty write when the LF is the first byte of the new chunk.
                        if (i != pos)
                            out.write(buf, pos, i - pos);
                        pos = i + 1;
                        return out.toString();
                    }
            }
        }
    }

    /**
     * Static accessor that lets the anonymous stream above reach the enclosing reader's charset.
     */
    public static Charset getCharset(LineReader lineReader) {
        return lineReader.charset;
    }

    /**
     * A second call finds buf null and does nothing, so the input stream is closed only once.
     */
    @Override
    public void close() throws IOException {
        synchronized (input) {
            if (buf != null) {
                buf = null;
                input.close();
            }
        }
    }
}
