package kd.ebg.egf.common.utils.string;

/**
 * Stand-in for the host framework's string helpers.
 */
public class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }
}
