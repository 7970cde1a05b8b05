/*
 * Routes a payment to its implementation before submission. appendData first picks the
 * implementation class, then records the route trace. Only payments that isPay accepts are routed,
 * to PaymentImpl; any other sub-business type raises a service exception with a message naming
 * that type. The remaining overrides return empty or inert values.
 */
package kd.ebg.aqap.banks.zjws.opa.services.payment;

import kd.ebg.aqap.business.payment.atomic.BusiImplInfo;
import kd.ebg.aqap.business.payment.atomic.IPretreat;
import kd.ebg.aqap.business.payment.atomic.PretreatmentTrace;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.exception.EBExceiptionUtil;

public class PretreatmentImpl extends PretreatmentTrace implements IPretreat {
    @Override
    public void appendData(PaymentInfo paymentInfo) {
        getBusiImplInfo(paymentInfo);
        setPayRouteTrace(paymentInfo);
    }

    @Override
    public BusiImplInfo getBusiImplInfo(PaymentInfo paymentInfo) {
        // The returned info carries an empty package key; the chosen class is stored on the
        // PaymentInfo itself through setImplClassName.
        BusiImplInfo busiImplInfo = new BusiImplInfo();
        busiImplInfo.setPackageKey("");
        if (isPay(paymentInfo)) {
            setImplClassName(paymentInfo, PaymentImpl.class.getName());
        } else {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getSubBizTypeCheckMsg(paymentInfo.getSubBizType()));
        }
        return busiImplInfo;
    }

    @Override
    public EBBankPayResponse doBiz(BankPayRequest bankPayRequest) {
        // Returns null: this class only pre-routes and performs no bank call of its own.
        return null;
    }

    @Override
    public String getBizCode() {
        return "";
    }

    @Override
    public String getBizDesc() {
        return "";
    }

    @Override
    public boolean match(PaymentInfo paymentInfo) {
        return false;
    }

    @Override
    public String getDeveloper() {
        return "";
    }
}
