package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.egf.common.framework.bank.api.IBankService;

/**
 * Stand-in for the host framework's payment-status service type.
 */
public interface IQueryPay extends IBankService {
    int getBatchSize();
}
