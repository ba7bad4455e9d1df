/*
 * A script-side function named "getVersion" that returns the number 0, whatever scope and
 * arguments it receives.
 */
package unnamed;

import java.util.List;

public final class GetVersionFunction extends BaseFunction {

    public GetVersionFunction(final JsHost host, final String interfaceName) {
        super("getVersion");
    }

    /**
     * Always reports version 0.
     */
    @Override
    public final JsValue call(JsScope scope, List args) {
        return new JsNumber(0.0);
    }

}
