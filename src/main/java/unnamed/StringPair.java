/*
 * An AutoValue pair of two strings; the generated class supplies equals, hashCode and toString.
 */
package unnamed;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class StringPair {

    /**
     * Neither property is marked nullable, so AutoValue's generated constructor rejects null
     * arguments.
     */
    public static StringPair of(String first, String second) {
        return new AutoValue_StringPair(first, second);
    }

    public abstract String first();
    public abstract String second();

}
