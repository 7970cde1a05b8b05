package kd.ebg.egf.common.framework.bank.api;

/**
 * Stand-in for the host framework's bank service: what the host lists for each service.
 */
public interface IBankService {
    String getBizCode();

    String getBizDesc();

    String getDeveloper();
}
