package kd.ebg.egf.common.utils.string;

/**
 * Stand-in for the host framework's fixed-length fill: fills text up to length, on the right when
 * fillRight, else on the left.
 */
public class StringLength {
    public static String fixed(String text, String fill, int length, boolean fillRight) {
        StringBuilder sb = new StringBuilder(text);
        while (sb.length() < length) {
            if (fillRight) {
                sb.append(fill);
            } else {
                sb.insert(0, fill);
            }
        }
        return sb.toString();
    }
}
