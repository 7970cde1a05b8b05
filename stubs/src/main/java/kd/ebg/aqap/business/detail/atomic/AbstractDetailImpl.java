package kd.ebg.aqap.business.detail.atomic;

import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;

/**
 * Stand-in for the host framework's base of the detail services: the abstract steps the host runs
 * and the paging state of one chain of requests.
 */
public abstract class AbstractDetailImpl {
    private String currentPage = "0";
    private boolean lastPage;

    public abstract String pack(BankDetailRequest request);

    public abstract EBBankDetailResponse parse(BankDetailRequest request, String responseText);

    public abstract void configFactory(ConnectionFactory factory);

    public String getCurrentPage() { return currentPage; }
    public void setCurrentPage(String currentPage) { this.currentPage = currentPage; }
    public void setCurrentPage(int currentPage) { this.currentPage = String.valueOf(currentPage); }
    public boolean isLastPage() { return lastPage; }
    public void setLastPage(boolean lastPage) { this.lastPage = lastPage; }
}
