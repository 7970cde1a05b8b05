/*
 * Asks the bank for the final state of one submitted transfer and stores it on the payment. pack
 * looks the transfer up by the same sequence ID that PaymentImpl sent as channelSeqNo, together
 * with the payer account. parse first checks the call result, then maps the bank's status text
 * onto a payment state. Only the first payment of each request is handled, since the batch size is
 * 1.
 */
package kd.ebg.aqap.banks.zjws.opa.services.payment;

import com.google.common.collect.Lists;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.zjws.opa.utils.AntUtils;
import kd.ebg.aqap.banks.zjws.opa.utils.ResultInfo;
import kd.ebg.aqap.business.payment.atomic.AbstractQueryPayImpl;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class QueryPayImpl extends AbstractQueryPayImpl implements IQueryPay {
    @Override
    public int getBatchSize() {
        return 1;
    }

    @Override
    public String pack(BankPayRequest bankPayRequest) {
        List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();
        PaymentInfo paymentInfo = paymentInfos.get(0);
        Element body = AntUtils.createBody();

        JDomUtils.addChild(body, "partner", RequestContextUtils.getBankParameterValue("partner_id"));
        // bizNo must match the channelSeqNo sent when the transfer was submitted, or the bank
        // finds a different transfer or none.
        JDomUtils.addChild(body, "bizNo", paymentInfo.getBankDetailSeqID());
        JDomUtils.addChild(body, "cardNo", paymentInfo.getAccNo());
        return AntUtils.execute(body, getBizCode(), Lists.newArrayList("bizNo", "cardNo"));
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String responseText) {
        Element response = AntUtils.getResponse(responseText);
        Element body = response.getChild("body");
        List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();
        PaymentInfo paymentInfo = paymentInfos.get(0);
        ResultInfo resultInfo = AntUtils.getResultInfo(body, false);
        // A failed query says nothing about the transfer itself, so the state is UNKNOWN with the
        // status and code, and the status field is not read.
        if (!resultInfo.isSuccess()) {
            EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.UNKNOWN, "", resultInfo.getStatusAndCode(), resultInfo.getResultMsg());
            return new EBBankPayResponse(paymentInfos);
        }
        // getChildTextTrim gives null when the element is absent; such a reply falls through to
        // UNKNOWN below.
        String status = body.getChildTextTrim("status");
        String errorDesc = body.getChildTextTrim("errorDesc");
        // "success" maps to SUCCESS, "failure" to FAIL, "inprocess" to SUBMITED, and any other
        // value to UNKNOWN; errorDesc is kept as the message in every case.
        if ("success".equals(status)) {
            EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.SUCCESS, "", "", errorDesc);
        } else if ("failure".equals(status)) {
            EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.FAIL, "", "", errorDesc);
        } else if ("inprocess".equals(status)) {
            EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.SUBMITED, "", "", errorDesc);
        } else {
            EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.UNKNOWN, "", "", errorDesc);
        }
        return new EBBankPayResponse(paymentInfos);
    }

    @Override
    public String getBizCode() {
        return "ant.ebank.transfer.singlepay.query";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("单笔业务状态查询", "", "ebg-aqap-banks-zjws-opa");
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        AntUtils.setContentType(factory);
    }

    @Override
    public String getDeveloper() {
        return "";
    }
}
