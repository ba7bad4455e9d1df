/*
 * Holds a message's default instance, info string and object table, and decodes a flags integer
 * from the start of info; isProto2 and getSyntax each read one bit of it.
 */
package unnamed;

public final class RawMessageInfo implements MessageInfo {
    public final int flags;
    public final Object[] objects;
    public final String info;
    public final MessageDefault defaultInstance;

    public RawMessageInfo(MessageDefault defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
        char first = info.charAt(0);
        if (first < 55296) {
            this.flags = first;
            return;
        }
        // Larger values are spread over several chars, 13 bits each
        char next;
        // Example: the chars 0xD800, 0x0002 give 6144 from the first char; then 2 stops the loop
        // and adds 2<<13, so flags is 22528. An empty info, or one that ends before a char below
        // 55296, throws.
        int result = first & 8191;
        int shift = 13;
        int position = 1;
        while (true) {
            next = info.charAt(position++);
            if (next < 55296) {
                break;
            }
            result |= (next & 8191) << shift;
            shift += 13;
        }
        this.flags = result | (next << shift);
    }

    @Override
    public final boolean isProto2() {
        return (this.flags & 2) == 2;
    }

    @Override
    public final int getSyntax() {
        return (this.flags & 1) == 1 ? 1 : 2;
    }

    public final String getInfo() {
        return this.info;
    }

    public final Object[] getObjects() {
        return this.objects;
    }

    @Override
    public final MessageDefault getDefaultInstance() {
        return this.defaultInstance;
    }
}
