package kd.ebg.aqap.business.payment.utils;

import kd.ebg.aqap.common.model.PaymentInfo;

/**
 * Stand-in for the host framework's payment helpers: the flag id takes the sequence id.
 */
public class PaymentUtil {
    public static void setKdFlagIDByBankDetailSeqID(PaymentInfo info) {
        info.setKdFlagID(info.getBankDetailSeqID());
    }
}
