package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EventLoggerFunction extends BaseFunction {
    public final EventLogger eventLogger;

    @Override
    public final Value call(Environment environment, List list) {
        // Requires exactly three arguments: event name, timestamp and parameters.
        FunctionArgs.checkArgumentCount(this.name, 3, list);
        String eventName = environment.evaluate((Value) list.get(0)).stringValue();
        // The numeric value is converted with FunctionArgs.toInteger and then cast to long.
        long timestamp = (long) FunctionArgs.toInteger(environment.evaluate((Value) list.get(1)).doubleValue());
        Value params = environment.evaluate((Value) list.get(2));
        // A third argument that is not an ObjectValue is logged as an empty map rather than being
        // rejected.
        Map map = params instanceof ObjectValue ? FunctionArgs.toMap((ObjectValue) params) : new HashMap<>();
        this.eventLogger.logEvent(eventName, timestamp, map);
        return Value.NONE;
    }

    public EventLoggerFunction(EventLogger eventLogger) {
        super("internal.eventLogger");
        this.eventLogger = eventLogger;
    }
}
