/*
 * Builds one protobuf encoder from AutoProtoEncoderDoNotUseEncoder.CONFIG and exposes serialize,
 * which turns an object into protobuf bytes with that shared encoder.
 */
package unnamed;

import com.google.android.datatransport.runtime.AutoProtoEncoderDoNotUseEncoder;
import com.google.firebase.encoders.proto.ProtobufEncoder;

public abstract class Serializer {
    public static final ProtobufEncoder SERIALIZER;

    public abstract ProtobufEncoder.Builder getBuilder();

    public static byte[] serialize(Object object) {
        // Every call shares the single encoder built below.
        return SERIALIZER.encode(object);
    }

    static {
        // Runs once at class load, so SERIALIZER is set before any serialize call.
        ProtobufEncoder.Builder builder = ProtobufEncoder.builder();
        builder.configureWith(AutoProtoEncoderDoNotUseEncoder.CONFIG);
        SERIALIZER = builder.build();
    }
}
