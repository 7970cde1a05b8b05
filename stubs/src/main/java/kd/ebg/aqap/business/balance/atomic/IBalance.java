package kd.ebg.aqap.business.balance.atomic;

import kd.ebg.egf.common.framework.bank.api.IBankService;

/**
 * Stand-in for the host framework's current-balance service type.
 */
public interface IBalance extends IBankService {
}
