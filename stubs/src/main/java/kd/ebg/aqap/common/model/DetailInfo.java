/*
 * Plain holder of one transaction detail, filled and read through setters and getters with no
 * checks or derived values.
 */
package kd.ebg.aqap.common.model;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * Stand-in for the host framework's transaction-detail model.
 */
public class DetailInfo {
    private String accNo;
    private String accName;
    private String currency;
    private LocalDateTime transTime;
    private LocalDate transDate;
    private BigDecimal debitAmount;
    private BigDecimal creditAmount;
    private BigDecimal balance;
    private String oppAccNo;
    private String oppAccName;
    private String bankDetailNo;
    private String payBankDetailSeqID;
    private String receiptNo;
    private String explanation;
    private String jsonMap;

    public void setAccNo(String accNo) { this.accNo = accNo; }
    public void setAccName(String accName) { this.accName = accName; }
    public void setCurrency(String currency) { this.currency = currency; }
    public LocalDateTime getTransTime() { return transTime; }
    public void setTransTime(LocalDateTime transTime) { this.transTime = transTime; }
    public LocalDate getTransDate() { return transDate; }
    public void setTransDate(LocalDate transDate) { this.transDate = transDate; }
    public BigDecimal getDebitAmount() { return debitAmount; }
    public void setDebitAmount(BigDecimal debitAmount) { this.debitAmount = debitAmount; }
    public BigDecimal getCreditAmount() { return creditAmount; }
    public void setCreditAmount(BigDecimal creditAmount) { this.creditAmount = creditAmount; }
    public BigDecimal getBalance() { return balance; }
    public void setBalance(BigDecimal balance) { this.balance = balance; }
    public String getOppAccNo() { return oppAccNo; }
    public void setOppAccNo(String oppAccNo) { this.oppAccNo = oppAccNo; }
    public String getOppAccName() { return oppAccName; }
    public void setOppAccName(String oppAccName) { this.oppAccName = oppAccName; }
    public String getBankDetailNo() { return bankDetailNo; }
    public void setBankDetailNo(String bankDetailNo) { this.bankDetailNo = bankDetailNo; }
    public String getPayBankDetailSeqID() { return payBankDetailSeqID; }
    public void setPayBankDetailSeqID(String payBankDetailSeqID) { this.payBankDetailSeqID = payBankDetailSeqID; }
    public String getReceiptNo() { return receiptNo; }
    public void setReceiptNo(String receiptNo) { this.receiptNo = receiptNo; }
    public String getExplanation() { return explanation; }
    public void setExplanation(String explanation) { this.explanation = explanation; }
    public void setJsonMap(String jsonMap) { this.jsonMap = jsonMap; }
}
