package kd.ebg.aqap.business.balance.atomic;

import java.time.LocalDate;

import kd.ebg.egf.common.framework.bank.api.IBankService;

/**
 * Stand-in for the host framework's closing-balance service type: the host splits a date range
 * into spans of queryDays() days and starts no earlier than limitDate() (null: no earliest date).
 */
public interface IHisBalance extends IBankService {
    LocalDate limitDate();

    int queryDays();
}
