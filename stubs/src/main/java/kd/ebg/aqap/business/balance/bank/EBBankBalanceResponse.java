package kd.ebg.aqap.business.balance.bank;

import java.util.List;

/**
 * Stand-in for the host framework's balance response.
 */
public class EBBankBalanceResponse {
    private final List<BalanceInfo> balanceInfos;

    public EBBankBalanceResponse(List<BalanceInfo> balanceInfos) {
        this.balanceInfos = balanceInfos;
    }

    public List<BalanceInfo> getBalanceInfos() { return balanceInfos; }
}
