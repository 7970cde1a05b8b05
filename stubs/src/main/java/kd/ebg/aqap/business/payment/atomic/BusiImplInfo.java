package kd.ebg.aqap.business.payment.atomic;

/**
 * Stand-in for the host framework's routing result.
 */
public class BusiImplInfo {
    private String packageKey;

    public void setPackageKey(String packageKey) { this.packageKey = packageKey; }
}
