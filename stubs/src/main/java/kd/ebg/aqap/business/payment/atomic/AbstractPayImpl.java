package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;

/**
 * Stand-in for the host framework's base of the payment services: the steps the host runs.
 */
public abstract class AbstractPayImpl {
    public abstract String pack(BankPayRequest request);

    public abstract EBBankPayResponse parse(BankPayRequest request, String responseText);

    public abstract void configFactory(ConnectionFactory factory);
}
