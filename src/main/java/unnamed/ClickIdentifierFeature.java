/*
 * Reports one boolean setting through zza: the static rq0 is built once from the measurement
 * package with key measurement.service.click_identifier_control and false, and zza unboxes its b()
 * result.
 */
package unnamed;

public final class ClickIdentifierFeature implements zv0 {
    public static final rq0 CLICK_IDENTIFIER_FLAG;

    static {
        CLICK_IDENTIFIER_FLAG = new nq0(fq0.a("com.google.android.gms.measurement")).a()
                .f("measurement.service.click_identifier_control", false);
    }

    @Override
    public final boolean zza() {
        return ((Boolean) CLICK_IDENTIFIER_FLAG.b()).booleanValue();
    }
}
