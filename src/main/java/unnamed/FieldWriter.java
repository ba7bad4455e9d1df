/*
 * Writes typed values against field descriptors; each method returns a FieldWriter, allowing
 * chained calls, and may throw IOException.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;

import java.io.IOException;

public interface FieldWriter {
    FieldWriter writeBoolean(FieldDescriptor field, boolean value) throws IOException;

    FieldWriter writeInt(FieldDescriptor field, int value) throws IOException;

    FieldWriter writeLong(FieldDescriptor field, long value) throws IOException;

    FieldWriter writeObject(FieldDescriptor field, Object value) throws IOException;
}
