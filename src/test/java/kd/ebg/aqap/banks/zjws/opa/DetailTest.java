package kd.ebg.aqap.banks.zjws.opa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

import kd.ebg.aqap.banks.zjws.opa.services.detail.DetailImpl;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.model.bank.BankAcnt;

import org.junit.jupiter.api.Test;

import standin.Host;

class DetailTest {
    @Test
    void detailJobFetchesEveryPageOfADay() throws Exception {
        Host host = TestHosts.host();
        for (int i = 1; i <= 55; i++) {
            host.pay("pay", "D" + i, TestHosts.PAYER, "Payer", TestHosts.PAYEE, "Payee", "", BigDecimal.ONE, "CNY", "t" + i);
        }
        LocalDate today = LocalDate.now();
        List<DetailInfo> debits = host.detail(TestHosts.PAYER, today, today, "CNY").getDetails();
        assertEquals(55, debits.stream().map(DetailInfo::getPayBankDetailSeqID).distinct().count());
        assertEquals(new BigDecimal("99945.00"), debits.get(54).getBalance());
        assertEquals(new BigDecimal("1.00"), debits.get(54).getDebitAmount());
        List<DetailInfo> credits = host.detail(TestHosts.PAYEE, today, today, "CNY").getDetails();
        assertEquals(55, credits.size());
        assertEquals(new BigDecimal("20055.00"), credits.get(54).getBalance());
        assertEquals(new BigDecimal("1.00"), credits.get(54).getCreditAmount());
        assertTrue(host.detail(TestHosts.PAYER, today.minusDays(1), today.minusDays(1), "CNY").getDetails().isEmpty());
    }

    @Test
    void parseBooksFlagsNumbersRepeatsAndLeavesOutBadTimes() {
        String in = "{\"tradeInOutFlag\":\"0\",\"tradeAmt\":5,\"acSrlNo\":\"A\",\"tradeTime\":\"2026-01-02 10:00:00\"}";
        String list = "[" + in + "," + in + ",{\"tradeInOutFlag\":\"1\",\"tradeAmt\":6,\"tradeTime\":\"2026-01-02 11:00:00\"},"
                + "{\"tradeAmt\":7,\"tradeTime\":\"2026-01-02 12:00:00\"},{\"tradeInOutFlag\":\"0\",\"tradeAmt\":8,\"tradeTime\":\"2026-01-02 13:00\"}]";
        List<DetailInfo> details = new DetailImpl().parse(request(), reply("S", list)).getDetails();
        assertEquals(List.of("5", "5", "0", "0"), details.stream().map(d -> d.getCreditAmount().toString()).collect(Collectors.toList()));
        assertEquals(List.of("0", "0", "6", "7"), details.stream().map(d -> d.getDebitAmount().toString()).collect(Collectors.toList()));
        assertEquals(details.get(0).getReceiptNo() + "-0001", details.get(1).getReceiptNo());

        assertThrows(EBServiceException.class, () -> new DetailImpl().parse(request(), reply("F", "[]")));
        String noList = "<document><response><body><resultInfo><resultStatus>S</resultStatus></resultInfo></body></response></document>";
        assertTrue(new DetailImpl().parse(request(), noList).getDetails().isEmpty());
    }

    private static String reply(String status, String list) {
        return "<document><response><body><resultInfo><resultStatus>" + status + "</resultStatus></resultInfo><tranHisList>"
                + Base64.getEncoder().encodeToString(list.getBytes(StandardCharsets.UTF_8)) + "</tranHisList></body></response></document>";
    }

    private static BankDetailRequest request() {
        BankDetailRequest request = new BankDetailRequest();
        request.setAcnt(new BankAcnt(TestHosts.PAYER, null));
        return request;
    }
}
