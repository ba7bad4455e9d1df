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
        // A first char below 55296 (0xD800) is the whole flags value. Otherwise each char from
        // 55296 up gives its low 13 bits, and the first smaller char gives the top bits. Example:
        // 0xE005 then 2 gives 5 | (2 << 13) = 16389.
        char charAt = info.charAt(0);
        if (charAt < 55296) {
            this.flags = charAt;
            return;
        }
        // Larger values are spread over several chars, 13 bits each
        char charAt2;
        int c = charAt & 8191;
        int i = 13;
        int i2 = 1;
        while (true) {
            int i3 = i2 + 1;
            charAt2 = info.charAt(i2);
            if (charAt2 < 55296) {
                break;
            }
            c |= (charAt2 & 8191) << i;
            i += 13;
            i2 = i3;
        }
        this.flags = c | (charAt2 << i);
    }

    @Override
    public final boolean isProto2() {
        return (this.flags & 2) == 2;
    }

    @Override
    public final int getSyntax() {
        // Bit 1 selects 1; every other value gives 2.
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
