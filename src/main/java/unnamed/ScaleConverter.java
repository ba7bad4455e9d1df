/*
 * Maps values linearly between two scales in each of two ranges, with inverse functions. Zero
 * always maps to zero in every direction instead of being computed.
 */
package unnamed;

public class ScaleConverter {

    public static double convertLowScale(double scaleValue) {
        // 8 maps to 25 and 10 maps to 31; revertLowScale(31) gives back 10.
        return scaleValue != 0 ? 25 + ((scaleValue - 8) * 3) : 0;
    }

    public static double revertLowScale(double scaleValue) {
        return scaleValue != 0 ? 8 + ((scaleValue - 25) / 3) : 0;
    }

    public static double convertHighScale(double scaleValue) {
        return scaleValue != 0 ? 30 + ((scaleValue - 194) / 3.62) : 0;
    }

    public static double revertHighScale(double scaleValue) {
        return scaleValue != 0 ? 194 + ((scaleValue - 30) * 3.62) : 0;
    }
}
