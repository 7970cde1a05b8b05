package kd.ebg.aqap.business.payment.utils;

import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;

/**
 * Stand-in for the host framework's payment helpers: records a payment's state.
 */
public class EBGBusinessUtils {
    public static void setPaymentState(PaymentInfo info, PaymentState state, String bankStatus, String code,
            String message) {
        info.setPaymentState(state);
        info.setBankStatus(bankStatus);
        info.setBankCode(code);
        info.setBankMsg(message);
    }
}
