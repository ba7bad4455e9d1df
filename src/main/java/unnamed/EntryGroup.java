/*
 * EntryGroup pairs a name with a list of dropped log events, and its getters carry protobuf field
 * tags 1 for the name and 2 for the items. The Builder starts with an empty name and an empty
 * list. build() wraps the builder's list in an unmodifiable view, so later changes made through
 * the builder's list still show through the built group.
 */
package unnamed;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.firebase.encoders.proto.Protobuf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EntryGroup {

    public final List<LogEventDropped> items;
    public final String name;

    static {
        new Builder().build();
    }


    /**
     * The list is stored exactly as passed, and only build() wraps it as unmodifiable.
     */
    public EntryGroup(String name, List<LogEventDropped> items) {
        this.name = name;
        this.items = items;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Protobuf(tag = 2)
    public List<LogEventDropped> getItems() {
        return items;
    }

    @Protobuf(tag = 1)
    public String getName() {
        return name;
    }

    public static final class Builder {
        public String name="";
        public List<LogEventDropped> items=new ArrayList<>();

        public Builder() {
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }


        public Builder setItems(List<LogEventDropped> items) {
            this.items = items;
            return this;
        }

        public EntryGroup build() {
            return new EntryGroup(name, Collections.unmodifiableList(items));
        }

    }
}
