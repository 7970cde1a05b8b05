/*
 * Plain holder of one payment request and its result state, set and read through accessors with no
 * checks.
 */
package kd.ebg.aqap.common.model;

import java.math.BigDecimal;

import kd.ebg.aqap.common.entity.biz.status.PaymentState;

/**
 * Stand-in for the host framework's payment model.
 */
public class PaymentInfo {
    private String subBizType;
    private String bankDetailSeqID;
    private String kdFlagID;
    private BigDecimal amount;
    private String payCurrency;
    private String accNo;
    private String accName;
    private String incomeAccNo;
    private String incomeAccName;
    private String incomeCnaps;
    private String explanation;
    private String implClassName;
    private String payRouteTrace;
    private PaymentState paymentState;
    private String bankStatus;
    private String bankCode;
    private String bankMsg;

    public String getSubBizType() { return subBizType; }
    public void setSubBizType(String subBizType) { this.subBizType = subBizType; }
    public String getBankDetailSeqID() { return bankDetailSeqID; }
    public void setBankDetailSeqID(String bankDetailSeqID) { this.bankDetailSeqID = bankDetailSeqID; }
    public void setKdFlagID(String kdFlagID) { this.kdFlagID = kdFlagID; }
    public BigDecimal getAmount() { return amount; }
    public void setAmount(BigDecimal amount) { this.amount = amount; }
    public String getPayCurrency() { return payCurrency; }
    public void setPayCurrency(String payCurrency) { this.payCurrency = payCurrency; }
    public String getAccNo() { return accNo; }
    public void setAccNo(String accNo) { this.accNo = accNo; }
    public String getAccName() { return accName; }
    public void setAccName(String accName) { this.accName = accName; }
    public String getIncomeAccNo() { return incomeAccNo; }
    public void setIncomeAccNo(String incomeAccNo) { this.incomeAccNo = incomeAccNo; }
    public String getIncomeAccName() { return incomeAccName; }
    public void setIncomeAccName(String incomeAccName) { this.incomeAccName = incomeAccName; }
    public String getIncomeCnaps() { return incomeCnaps; }
    public void setIncomeCnaps(String incomeCnaps) { this.incomeCnaps = incomeCnaps; }
    public String getExplanation() { return explanation; }
    public void setExplanation(String explanation) { this.explanation = explanation; }
    public String getImplClassName() { return implClassName; }
    public void setImplClassName(String implClassName) { this.implClassName = implClassName; }
    public void setPayRouteTrace(String payRouteTrace) { this.payRouteTrace = payRouteTrace; }
    public PaymentState getPaymentState() { return paymentState; }
    public void setPaymentState(PaymentState paymentState) { this.paymentState = paymentState; }
    public void setBankStatus(String bankStatus) { this.bankStatus = bankStatus; }
    public String getBankCode() { return bankCode; }
    public void setBankCode(String bankCode) { this.bankCode = bankCode; }
    public String getBankMsg() { return bankMsg; }
    public void setBankMsg(String bankMsg) { this.bankMsg = bankMsg; }
}
