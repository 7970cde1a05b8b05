package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.framework.bank.api.IBankService;

/**
 * Stand-in for the host framework's payment-routing service type.
 */
public interface IPretreat extends IBankService {
    void appendData(PaymentInfo paymentInfo);

    BusiImplInfo getBusiImplInfo(PaymentInfo paymentInfo);

    EBBankPayResponse doBiz(BankPayRequest bankPayRequest);

    boolean match(PaymentInfo paymentInfo);
}
