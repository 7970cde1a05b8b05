/*
 * Submits one transfer to the bank and records only whether the submission was accepted. pack
 * reads the first payment of the request and turns it into a body for the single-transfer service,
 * with the amount converted to cents. parse maps the reply to a payment state: an accepted reply
 * becomes SUBMITED and a rejected one UNKNOWN, never SUCCESS or FAIL. Those final states come from
 * QueryPayImpl, which is registered as the default query class.
 */
package kd.ebg.aqap.banks.zjws.opa.services.payment;

import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.zjws.opa.utils.AntUtils;
import kd.ebg.aqap.banks.zjws.opa.utils.ResultInfo;
import kd.ebg.aqap.business.payment.atomic.AbstractPayImpl;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.business.payment.utils.PaymentUtil;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.framework.utils.PackerUtils;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.string.StringLength;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class PaymentImpl extends AbstractPayImpl implements IPay {

    @Override
    public String getDeveloper() {
        return "";
    }

    @Override
    public int getBatchSize() {
        // With a batch size of 1, pack and parse only read the first PaymentInfo of each request.
        return 1;
    }

    @Override
    public Class<? extends IQueryPay> defaultQueryClass() {
        return QueryPayImpl.class;
    }

    @Override
    public String pack(BankPayRequest bankPayRequest) {
        List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();
        PaymentInfo paymentInfo = paymentInfos.get(0);
        /*
         * 准备报文
         */
        Element body = AntUtils.createBody();
        JDomUtils.addChild(body, "partner", RequestContextUtils.getBankParameterValue("partner_id"));
        // The payment's detail sequence ID is sent as channelSeqNo; QueryPayImpl sends the same ID
        // as bizNo to look the transfer up.
        JDomUtils.addChild(body, "channelSeqNo", paymentInfo.getBankDetailSeqID());
        PaymentUtil.setKdFlagIDByBankDetailSeqID(paymentInfo);
        JDomUtils.addChild(body, "smsCode", "");
        JDomUtils.addChild(body, "amt", getAmt(paymentInfo.getAmount()));
        JDomUtils.addChild(body, "currencyCode", paymentInfo.getPayCurrency());
        JDomUtils.addChild(body, "payerAcctNo", paymentInfo.getAccNo());
        JDomUtils.addChild(body, "payerName", paymentInfo.getAccName());
        JDomUtils.addChild(body, "payeeAcctType", "bankcard");
        JDomUtils.addChild(body, "payeeAcctNo", paymentInfo.getIncomeAccNo());
        JDomUtils.addChild(body, "payeeName", paymentInfo.getIncomeAccName());
        JDomUtils.addChild(body, "payeeBankBranchCode", paymentInfo.getIncomeCnaps());
        JDomUtils.addChild(body, "payeeBankCode", "");
        // The explanation is cut to its first 32 characters, so a 40-character text loses its last
        // 8.
        JDomUtils.addChild(body, "remark", paymentInfo.getExplanation().substring(0, Math.min(32, paymentInfo.getExplanation().length())));
        JDomUtils.addChild(body, "partnerBillBizNo", "");
        // Partner and partnerBillBizNo are left out of the field-name list passed to
        // AntUtils.execute with the body.
        return AntUtils.execute(body, getBizCode(), Lists.newArrayList("channelSeqNo", "smsCode", "amt", "currencyCode", "payerAcctNo", "payerName", "payeeAcctType", "payeeAcctNo", "payeeName", "payeeBankBranchCode", "payeeBankCode", "remark"));
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String responseText) {
        Element response = AntUtils.getResponse(responseText);
        Element body = response.getChild("body");
        ResultInfo resultInfo = AntUtils.getResultInfo(body, false);
        List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();
        PaymentInfo paymentInfo = paymentInfos.get(0);
        // Success here only means the bank took the request, so the state is SUBMITED and the
        // outcome is left to the status query.
        if (resultInfo.isSuccess()) {
            EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.SUBMITED, "", "", resultInfo.getResultMsg());
        } else {
            // A rejected call is recorded as UNKNOWN with the status and code, rather than FAIL.
            EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.UNKNOWN, "", resultInfo.getStatusAndCode(), resultInfo.getResultMsg());
        }
        return new EBBankPayResponse(paymentInfos);
    }

    @Override
    public String getBizCode() {
        return "ant.ebank.transfer.single.stdtrans";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("通用单笔转账", "", "ebg-aqap-banks-zjws-opa");
    }

    @Override
    public boolean match(PaymentInfo paymentInfo) {
        return false;
    }

    /**
     * Converts yuan to a cent string, for example 12.34 to "1234", then fixes it to 15 characters,
     * filling with '0'.
     */
    public String getAmt(BigDecimal amt) {
        String amtS = PackerUtils.convertYuan2CentStr(amt);
        return StringLength.fixed(amtS, "0", 15, false);
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        AntUtils.setContentType(factory);
    }

}
