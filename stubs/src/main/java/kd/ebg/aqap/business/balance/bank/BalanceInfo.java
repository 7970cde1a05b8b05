package kd.ebg.aqap.business.balance.bank;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * Stand-in for the host framework's balance model.
 */
public class BalanceInfo {
    private String accNo;
    private String accName;
    private String currency;
    private BigDecimal currentBalance;
    private BigDecimal availableBalance;
    private BigDecimal freezeBalance;
    private LocalDateTime balanceDateTime;
    private LocalDate balanceDate;

    public String getAccNo() { return accNo; }
    public void setAccNo(String accNo) { this.accNo = accNo; }
    public void setAccName(String accName) { this.accName = accName; }
    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }
    public BigDecimal getCurrentBalance() { return currentBalance; }
    public void setCurrentBalance(BigDecimal currentBalance) { this.currentBalance = currentBalance; }
    public BigDecimal getAvailableBalance() { return availableBalance; }
    public void setAvailableBalance(BigDecimal availableBalance) { this.availableBalance = availableBalance; }
    public BigDecimal getFreezeBalance() { return freezeBalance; }
    public void setFreezeBalance(BigDecimal freezeBalance) { this.freezeBalance = freezeBalance; }
    public LocalDateTime getBalanceDateTime() { return balanceDateTime; }
    public void setBalanceDateTime(LocalDateTime balanceDateTime) { this.balanceDateTime = balanceDateTime; }
    public LocalDate getBalanceDate() { return balanceDate; }
    public void setBalanceDate(LocalDate balanceDate) { this.balanceDate = balanceDate; }
}
