package kd.ebg.aqap.business.balance.atomic;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.string.StringUtils;

/**
 * Stand-in for the host framework's base of the balance services: the abstract steps the host runs
 * and the setters that fill a BalanceInfo.
 */
public abstract class AbstractBalanceImpl {
    public abstract String pack(BankBalanceRequest request);

    public abstract EBBankBalanceResponse parse(BankBalanceRequest request, String responseText);

    public abstract void configFactory(ConnectionFactory connectionFactory);

    public void setBankAcnt(BalanceInfo info, BankAcnt acnt) {
        info.setAccNo(acnt.getAccNo());
        info.setAccName(acnt.getAccName());
    }

    public void setBankAcnt(BalanceInfo info, List<BankAcnt> acnts, String cardNo) {
        acnts.stream().filter(a -> a.getAccNo().equals(cardNo)).findFirst().ifPresent(a -> setBankAcnt(info, a));
    }

    public void setBankCurrency(BalanceInfo info, String bankCurrency, String currencyCode) {
        info.setCurrency(StringUtils.isNotEmpty(currencyCode) ? currencyCode : bankCurrency);
    }

    public void setCurrentBalance(BalanceInfo info, String amount) {
        info.setCurrentBalance(new BigDecimal(amount));
    }

    public void setAvailableBalance(BalanceInfo info, String amount) {
        info.setAvailableBalance(new BigDecimal(amount));
    }

    public void setFreezeBalance(BalanceInfo info, String amount) {
        info.setFreezeBalance(new BigDecimal(amount));
    }

    public void setBalanceDateTime(BalanceInfo info, LocalDateTime dateTime) {
        info.setBalanceDateTime(dateTime);
    }

    public void setBalanceDate(BalanceInfo info, String date, DateTimeFormatter formatter) {
        info.setBalanceDate(LocalDate.parse(date, formatter));
    }
}
