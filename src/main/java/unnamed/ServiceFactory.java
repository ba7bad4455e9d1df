/*
 * Builds SearchService instances from four providers: executor, data store, config store and
 * clock. Each get asks every provider for a value and constructs a new service; nothing is cached
 * here. create wraps the providers, and the static provideService builds a service straight from
 * plain values.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ServiceFactory implements Factory<SearchService> {

  public final Provider<Executor> executorProvider;
  public final Provider<DataStore> dataProvider;
  public final Provider<ConfigStore> configProvider;
  public final Provider<ClockSource> clockProvider;


  public ServiceFactory(Provider<Executor> executor,
                        Provider<DataStore> data, Provider<ConfigStore> config, Provider<ClockSource> clockSource) {

    executorProvider = executor;
    dataProvider = data;
    configProvider = config;
    clockProvider = clockSource;
  }

  @Override
  public SearchService get() {
    return provideService(executorProvider.get(),
        dataProvider.get(), configProvider.get(), clockProvider.get());
  }

  public static ServiceFactory create(Provider<Executor> executor,
                                      Provider<DataStore> data, Provider<ConfigStore> config, Provider<ClockSource> clockSource) {
    return new ServiceFactory(executor, data, config, clockSource);
  }


  public static SearchService provideService(Executor executor,
                                       DataStore dataStore, ConfigStore configStore, ClockSource clockSource) {
    return new SearchService(executor, dataStore, configStore, clockSource);
  }

}
