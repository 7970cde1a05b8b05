package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.framework.bank.api.IBankService;

/**
 * Stand-in for the host framework's payment service type: the host finds the status query of a
 * payment through defaultQueryClass().
 */
public interface IPay extends IBankService {
    int getBatchSize();

    Class<? extends IQueryPay> defaultQueryClass();

    boolean match(PaymentInfo paymentInfo);
}
