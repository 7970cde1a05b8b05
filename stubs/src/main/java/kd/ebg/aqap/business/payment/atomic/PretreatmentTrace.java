package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.common.model.PaymentInfo;

/**
 * Stand-in for the host framework's base of payment routing: names the implementation class on the
 * payment and records the route.
 */
public abstract class PretreatmentTrace {
    public static final String PAY = "pay";

    public boolean isPay(PaymentInfo paymentInfo) {
        return PAY.equals(paymentInfo.getSubBizType());
    }

    public void setImplClassName(PaymentInfo paymentInfo, String className) {
        paymentInfo.setImplClassName(className);
    }

    public void setPayRouteTrace(PaymentInfo paymentInfo) {
        paymentInfo.setPayRouteTrace(getClass().getName() + " -> " + paymentInfo.getImplClassName());
    }
}
