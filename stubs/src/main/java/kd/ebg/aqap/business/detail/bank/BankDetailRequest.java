package kd.ebg.aqap.business.detail.bank;

import java.time.LocalDate;

import kd.ebg.egf.common.model.bank.BankAcnt;

/**
 * Stand-in for the host framework's detail request.
 */
public class BankDetailRequest {
    private BankAcnt acnt;
    private String bankCurrency;
    private LocalDate startDate;

    public BankAcnt getAcnt() { return acnt; }
    public void setAcnt(BankAcnt acnt) { this.acnt = acnt; }
    public String getBankCurrency() { return bankCurrency; }
    public void setBankCurrency(String bankCurrency) { this.bankCurrency = bankCurrency; }
    public LocalDate getStartDate() { return startDate; }
    public void setStartDate(LocalDate startDate) { this.startDate = startDate; }
}
