package unnamed;

public abstract class Serializer {
    public static final MessageSchema SERIALIZER;

    public abstract SchemaBuilder getBuilder();

    public static byte[] serialize(Object object) {
        return SERIALIZER.encode(object);
    }

    static {
        // Built once when the class loads, then shared by every serialize call.
        MessageSchema.Builder builder = MessageSchema.builder();
        builder.configureWith(EncoderConfig.CONFIG);
        SERIALIZER = builder.build();
    }
}
