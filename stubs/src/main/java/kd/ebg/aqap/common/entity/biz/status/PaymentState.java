package kd.ebg.aqap.common.entity.biz.status;

/**
 * Stand-in for the host framework's payment states.
 */
public enum PaymentState {
    SUBMITED, SUCCESS, FAIL, UNKNOWN
}
