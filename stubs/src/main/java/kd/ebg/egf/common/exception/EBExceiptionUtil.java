/*
 * Wraps a message, or a cause's text, in EBServiceException.
 */
package kd.ebg.egf.common.exception;

/**
 * Stand-in for the host framework's exception helpers.
 */
public class EBExceiptionUtil {
    public static EBServiceException serviceException(String message) {
        return new EBServiceException(message, null);
    }

    public static EBServiceException serviceException(Throwable cause) {
        return new EBServiceException(cause.toString(), cause);
    }
}
