/*
 * Holds an account number and name.
 */
package kd.ebg.egf.common.model.bank;

/**
 * Stand-in for the host framework's bank account.
 */
public class BankAcnt {
    private final String accNo;
    private final String accName;

    public BankAcnt(String accNo, String accName) {
        this.accNo = accNo;
        this.accName = accName;
    }

    public String getAccNo() { return accNo; }
    public String getAccName() { return accName; }
}
