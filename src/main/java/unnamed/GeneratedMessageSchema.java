/*
 * Gives hashing, equality, size, merging and freezing for a generated message by delegating to an
 * unknown-field schema and an extension schema. Whether the type has extensions is decided once,
 * from the default instance, when the schema is built, and that flag picks the path in hashCodeOf,
 * equalsMessage, computeSize and mergeFrom. Without extensions, a message's hash, equality and
 * size come from its unknown-field set alone.
 */
package unnamed;

import java.io.IOException;

public final class GeneratedMessageSchema implements MessageSchema {

  public final ExtensionSchema extensionSchema;
  public final boolean hasExtensions;
  public final UnknownFieldSet unknownFieldSchema;
  public final MessageDefault defaultInstance;

  public GeneratedMessageSchema(
      UnknownFieldSet unknownFieldSchema,
      ExtensionSchema extensionSchema,
      MessageDefault defaultInstance) {
    this.unknownFieldSchema = unknownFieldSchema;
    // Fixed at construction from the default instance and reused for every message this schema
    // handles.
    this.hasExtensions = extensionSchema.hasExtensions(defaultInstance);
    this.extensionSchema = extensionSchema;
    this.defaultInstance = defaultInstance;
  }

  public static GeneratedMessageSchema create(
      UnknownFieldSet unknownFieldSchema,
      ExtensionSchema extensionSchema,
      MessageDefault defaultInstance) {
    return new GeneratedMessageSchema(unknownFieldSchema, extensionSchema, defaultInstance);
  }

  @Override
  public int hashCodeOf(Object message) {
    int hashCode = unknownFieldSchema.getFromMessage(message).hashCode();
    if (hasExtensions) {
      // extension support is stripped; this path always fails
      this.extensionSchema.getExtensions(message);
      throw null;
    }
    return hashCode;
  }

  @Override
  public boolean equalsMessage(Object message, Object other) {
    // Messages whose unknown fields differ are unequal, and extensions are never consulted.
    if (!unknownFieldSchema.getFromMessage(message).equals(unknownFieldSchema.getFromMessage(other))) {
      return false;
    }
    if (hasExtensions) {
      extensionSchema.getExtensions(message);
      extensionSchema.getExtensions(other);
      throw null;
    }

    return true;
  }

  @Override
  public boolean isValid(Object message) {
    extensionSchema.getExtensions(message);
    throw null;
  }

  @Override
  public void serialize(Object message) {
    // Freezes the message's unknown fields and extensions in place; nothing is written out.
    unknownFieldSchema.makeImmutable(message);
    extensionSchema.makeImmutable(message);
  }

  @Override
  public void readFrom(Object message, Reader2 reader) throws IOException {
    extensionSchema.getExtensions(message);
    throw null;
  }

  @Override
  public int computeSize(Object message) {
    // Without extensions, the unknown-field set's serialized size is the whole size.
    int size = unknownFieldSchema.getSerializedSize(unknownFieldSchema.getFromMessage(message));
    if (hasExtensions) {
      this.extensionSchema.getExtensions(message);
      throw null;
    }
    return size;
  }

  @Override
  public Object newInstance() {
    // New messages come from a builder of the default instance, finished with buildPartial.
    return defaultInstance.newBuilder().buildPartial();
  }

  @Override
  public void mergeFrom(Object message, Object other) {
    // Unknown fields from other are merged into message before any extension handling.
    SchemaUtil.mergeUnknownFields(unknownFieldSchema, message, other);
    if (hasExtensions) {
      SchemaUtil.mergeExtensions(extensionSchema, message, other);
      throw null;
    }
  }

  @Override
  public void parseFrom(Object message, byte[] data, int position, int limit, ExtensionRegistry registry) throws IOException {

    // replace the shared empty unknown-field set with a fresh one before parsing
    GeneratedMessage generatedMessage = (GeneratedMessage) message;
    // A reference comparison, so only the shared default set is replaced and a set the message
    // already owns is kept.
    if (generatedMessage.unknownFields == FieldUtils.getDefaultInstance()) {
      generatedMessage.unknownFields = FieldUtils.newInstance();
    }
    ExtensibleMessage extensible = (ExtensibleMessage) message;
    throw null;
  }

}
