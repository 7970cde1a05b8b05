package kd.ebg.aqap.banks.zjws.opa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Base64;
import java.util.List;

import kd.ebg.aqap.banks.zjws.opa.services.balance.BalanceImpl;
import kd.ebg.aqap.banks.zjws.opa.services.balance.HisBalanceImpl;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.model.bank.BankAcnt;

import org.junit.jupiter.api.Test;

import standin.Host;

class BalanceTest {
    @Test
    void balanceJobGivesTheAccountsFigures() throws Exception {
        BalanceInfo balance = TestHosts.host().balance(TestHosts.PAYER, null).getBalanceInfos().get(0);
        assertEquals(TestHosts.PAYER, balance.getAccNo());
        assertEquals("CNY", balance.getCurrency());
        assertEquals(new BigDecimal("100000.00"), balance.getCurrentBalance());
        assertEquals(new BigDecimal("95000.00"), balance.getAvailableBalance());
        assertEquals(new BigDecimal("5000.00"), balance.getFreezeBalance());
    }

    @Test
    void hisBalanceJobSplitsALongRangeAndGivesEveryDayOnce() throws Exception {
        LocalDate today = LocalDate.now();
        Host host = TestHosts.host();
        List<BalanceInfo> days = host.hisBalance(TestHosts.PAYEE, today.minusDays(44), today, "CNY").getBalanceInfos();
        assertEquals(45, days.size());
        for (int i = 0; i < days.size(); i++) {
            assertEquals(today.minusDays(44 - i), days.get(i).getBalanceDate());
            assertEquals(new BigDecimal("20000.00"), days.get(i).getCurrentBalance());
        }
        assertTrue(host.hisBalance(TestHosts.PAYEE, today.plusDays(1), today.plusDays(2), "CNY").getBalanceInfos().isEmpty());
    }

    @Test
    void refusedOrIncompleteReplyRaisesTheServiceException() throws Exception {
        Host host = TestHosts.host();
        EBServiceException refused = assertThrows(EBServiceException.class, () -> host.balance("6200000000000000", null));
        assertTrue(refused.getMessage().contains("F_CARD_NOT_FOUND"));
        EBServiceException missing = assertThrows(EBServiceException.class,
                () -> new BalanceImpl().parse(request(), "<document><response><body/></response></document>"));
        assertTrue(missing.getMessage().contains("F ") && missing.getMessage().contains("银行未响应应答报文组件"));
    }

    @Test
    void closingDateIsReadUnderEitherSpelling() {
        String list = "[{\"currencyCode\":\"CNY\",\"balance\":\"1.00\",\"closingAvailableBalance\":\"1.00\","
                + "\"closingFreezeBalance\":\"0\",\"balaceDate\":\"2026-01-02\"},{\"currencyCode\":\"CNY\",\"balance\":\"2.00\","
                + "\"closingAvailableBalance\":\"2.00\",\"closingFreezeBalance\":\"0\",\"balanceDate\":\"2026-01-03\"}]";
        String reply = "<document><response><body><resultInfo><resultStatus>S</resultStatus></resultInfo><cardNo>"
                + TestHosts.PAYER + "</cardNo><balanceInfoList>"
                + Base64.getEncoder().encodeToString(list.getBytes(StandardCharsets.UTF_8))
                + "</balanceInfoList></body></response></document>";
        List<BalanceInfo> days = new HisBalanceImpl().parse(request(), reply).getBalanceInfos();
        assertEquals(LocalDate.of(2026, 1, 2), days.get(0).getBalanceDate());
        assertEquals(LocalDate.of(2026, 1, 3), days.get(1).getBalanceDate());
        assertEquals(TestHosts.PAYER, days.get(1).getAccNo());
        String noList = "<document><response><body><resultInfo><resultStatus>S</resultStatus></resultInfo></body></response></document>";
        assertTrue(new HisBalanceImpl().parse(request(), noList).getBalanceInfos().isEmpty());
    }

    private static BankBalanceRequest request() {
        BankBalanceRequest request = new BankBalanceRequest();
        request.setBankAcntList(List.of(new BankAcnt(TestHosts.PAYER, null)));
        return request;
    }
}
