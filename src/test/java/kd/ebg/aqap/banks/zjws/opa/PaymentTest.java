package kd.ebg.aqap.banks.zjws.opa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigDecimal;
import java.util.List;

import kd.ebg.aqap.banks.zjws.opa.services.payment.PaymentImpl;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;
import org.junit.jupiter.api.Test;

import standin.Host;

class PaymentTest {
    @Test
    void transferIsSubmittedThenSucceedsAndMovesTheMoney() throws Exception {
        Host host = TestHosts.host();
        assertEquals(PaymentState.SUBMITED, state(pay(host, "P1", TestHosts.PAYER, TestHosts.PAYEE, "10.00")));
        assertEquals(PaymentState.SUCCESS, state(host.queryPay("P1", TestHosts.PAYER)));
        assertEquals(new BigDecimal("20010.00"), host.balance(TestHosts.PAYEE, "CNY").getBalanceInfos().get(0).getCurrentBalance());
    }

    @Test
    void routingRefusesAnotherSubBizTypeAndSendsNothing() throws Exception {
        Host host = TestHosts.host();
        assertThrows(EBServiceException.class, () -> host.pay("transfer", "P1", TestHosts.PAYER, "Payer", TestHosts.PAYEE,
                "Payee", "", BigDecimal.ONE, "CNY", "remark"));
        assertEquals(PaymentState.UNKNOWN, state(host.queryPay("P1", TestHosts.PAYER)));
    }

    @Test
    void bankStatusesAndRefusalsGiveTheirStates() throws Exception {
        Host host = TestHosts.host();
        pay(host, "P1", TestHosts.PAYER, TestHosts.PAYEE, "1.00");
        PaymentInfo repeated = pay(host, "P1", TestHosts.PAYER, TestHosts.PAYEE, "1.00").getPaymentInfos().get(0);
        assertEquals(PaymentState.UNKNOWN, repeated.getPaymentState());
        assertEquals("F_REPEATED_CHANNEL_SEQ_NO", repeated.getBankCode());

        assertEquals(PaymentState.SUBMITED, state(pay(host, "P2", TestHosts.SMALL, TestHosts.PAYEE, "500.01")));
        assertEquals(PaymentState.FAIL, state(host.queryPay("P2", TestHosts.SMALL)));
        pay(host, "P3", TestHosts.PAYER, "6217000000000009", "1.00");
        assertEquals(PaymentState.SUBMITED, state(host.queryPay("P3", TestHosts.PAYER)));
        assertEquals(PaymentState.UNKNOWN, state(host.queryPay("P4", TestHosts.PAYER)));
    }

    @Test
    void packedAmountIsInCentsAndRemarkIsCut() throws Exception {
        TestHosts.host();
        PaymentInfo info = new PaymentInfo();
        info.setAmount(new BigDecimal("12.34"));
        info.setExplanation("0123456789012345678901234567890123456789");
        String packed = new PaymentImpl().pack(new BankPayRequest(List.of(info)));
        Element body = JDomUtils.string2Root(packed, "UTF-8").getChild("request").getChild("body");
        assertEquals("000000000001234", body.getChildText("amt"));
        assertEquals("01234567890123456789012345678901", body.getChildText("remark"));
    }

    private static EBBankPayResponse pay(Host host, String seq, String payer,
            String payee, String amount) throws Exception {
        return host.pay("pay", seq, payer, "Payer", payee, "Payee", "", new BigDecimal(amount), "CNY", "remark");
    }

    private static PaymentState state(EBBankPayResponse response) {
        return response.getPaymentInfos().get(0).getPaymentState();
    }
}
