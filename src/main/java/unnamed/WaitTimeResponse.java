/*
 * Turns a JSON object reply into a wait-time value, reading only its nextRequestWaitMillis field.
 */
package unnamed;

import android.util.JsonReader;
import android.util.JsonToken;

import com.google.auto.value.AutoValue;

import java.io.IOException;
import java.io.Reader;

@AutoValue
public abstract class WaitTimeResponse {

  public abstract long getNextRequestWaitMillis();

  public static WaitTimeResponse create(long nextRequestWaitMillis) {
    return new AutoValue_WaitTimeResponse(nextRequestWaitMillis);
  }


  // Converts server response into WaitTimeResponse object
  public static WaitTimeResponse fromJson(Reader in) throws IOException {
    JsonReader reader = new JsonReader(in);
    try {
      reader.beginObject();
      while (reader.hasNext()) {
        String name = reader.nextName();
        if (name.equals("nextRequestWaitMillis")) {
          // Accepts the value as a number or as a numeric string; both
          // {"nextRequestWaitMillis":5000} and {"nextRequestWaitMillis":"5000"} give 5000. A
          // non-numeric string throws NumberFormatException.
          if (reader.peek() == JsonToken.STRING) {
            // Returns at the first match, so any fields after it are never read.
            return create(Long.parseLong(reader.nextString()));
          } else {
            return create(reader.nextLong());
          }
        } else {
          reader.skipValue();
        }
      }
      // Reached only when the object ends without the field; other fields were skipped on the way.
      throw new IOException("Response is missing nextRequestWaitMillis field.");
    } finally {
      // Closing the JsonReader also closes the Reader passed in, on success and on failure.
      reader.close();
    }
  }
}
