package kd.ebg.aqap.business.detail.atomic;

import kd.ebg.egf.common.framework.bank.api.IBankService;

/**
 * Stand-in for the host framework's transaction-detail service type.
 */
public interface IDetail extends IBankService {
}
