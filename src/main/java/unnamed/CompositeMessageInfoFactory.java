/*
 * Hands message-type lookups to the first of its providers that reports support for the type. Only
 * indexes 0 and 1 of the array are checked, so the varargs constructor must receive at least two
 * providers. A type supported by neither makes createMessageInfo throw
 * UnsupportedOperationException.
 */
package unnamed;

public final class CompositeMessageInfoFactory implements MessageInfoProvider
{
    public final MessageInfoProvider[] factories;

    @Override
    public final MessageTypeInfo createMessageInfo(Class<?> messageType)
    {
        MessageInfoProvider[] factories = this.factories;
        // Checks providers in array order, so if both support the type, index 0 wins.
        for (int i = 0; i < 2; i++)
        {
            MessageInfoProvider factory = factories[i];
            if (factory.isSupported(messageType)) {
                return factory.createMessageInfo(messageType);
            }
        }
        throw new UnsupportedOperationException("No factory is available for message type: " + messageType.getName());
    }

    @Override
    public final boolean isSupported(Class<?> messageType)
    {
        MessageInfoProvider[] factories = this.factories;
        for (int i = 0; i < 2; i++) {
            if (factories[i].isSupported(messageType)) {
                return true;
            }
        }
        return false;
    }

    public CompositeMessageInfoFactory(MessageInfoProvider... factories)
    {
        this.factories = factories;
    }
}
