package kd.ebg.aqap.business.util;

/**
 * Stand-in for the host framework's user messages.
 */
public class ShowTipUtil {
    public static String getResponseErrorTips(String code, String message) {
        return "The bank answered with an error: " + code + " " + message;
    }

    public static String getSubBizTypeCheckMsg(String subBizType) {
        return "This bank does not support the sub-business type " + subBizType + ".";
    }
}
