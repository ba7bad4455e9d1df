/*
 * Ignores its constructor and call arguments; every invoke returns the function itself.
 */
package unnamed;

import java.util.List;

public final class SilentFunction extends BaseFunction {

    public SilentFunction(Environment environment, String name) {
        super("silent");
    }

    @Override
    public final JsValue invoke(JsScope scope, List arguments) {
        return this;
    }

}
