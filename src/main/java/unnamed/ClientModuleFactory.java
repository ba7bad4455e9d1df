/*
 * Supplies a ClientService that ClientModule.provideClientService builds from the HttpClient
 * clientProvider yields on each get. The result passes through Preconditions.checkNotNull with a
 * message about non-@Nullable provides methods before it is returned.
 */
package unnamed;

public final class ClientModuleFactory implements Factory<ClientService> {
    public final Provider<HttpClient> clientProvider;

    public ClientModuleFactory(Provider<HttpClient> clientProvider) {
        this.clientProvider = clientProvider;
    }

    @Override
    public ClientService get() {
        return provideNonNull(clientProvider.get());
    }

    public static ClientService provideNonNull(HttpClient client) {
        ClientService service = ClientModule.provideClientService(client);
        Preconditions.checkNotNull(service,
                "Cannot return null from a non-@Nullable @Provides method");
        return service;
    }

    public static ClientModuleFactory create(Provider<HttpClient> client) {
        return new ClientModuleFactory(client);
    }
}
