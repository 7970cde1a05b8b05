/*
 * Serves each POST to / by reading document/request/head/function and request/body, answering into
 * a body element wrapped in document/response, always with HTTP 200 and a resultInfo of status,
 * code and message. Any failure while parsing or answering clears the reply and sends F with
 * REQUEST_INVALID. start loads the ledger from the CSV after its header row; each row gives card
 * number, name, currency, opening balance and frozen amount. A transfer carries its amount in
 * cents, so amt 12345 books 123.45. It is refused when its channelSeqNo was seen before, and
 * recorded as failure when available balance is short. Otherwise it is booked at once on the payer
 * and, when the payee is in the ledger, on the payee too. Day balances are rebuilt from the
 * opening balance and the transactions up to 23:59:59 of each day.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.XMLOutputter;

/**
 * Stand-in for the bank's open-API gateway: a loopback HTTP server that answers the plug-in's
 * request documents from an in-memory ledger of the accounts in stubs/bank-accounts.csv, kept with
 * their transactions and transfers while it runs.
 */
public class BankGateway {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final List<String> LEDGER_FUNCTIONS = List.of("ant.ebank.acount.balance.query",
            "ant.ebank.account.close.balance.query", "ant.ebank.acdtl.trans.record.query");

    private static class Account {
        String name;
        String currency;
        BigDecimal opening;
        BigDecimal balance;
        BigDecimal frozen;
        List<JSONObject> transactions = new ArrayList<>();
    }

    private final Map<String, Account> accounts = new HashMap<>();
    /** Transfers by channelSeqNo: status and errorDesc. */
    private final Map<String, String[]> transfers = new HashMap<>();
    private int serial;

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8911);
        System.out.println("Bank gateway stand-in listening on 127.0.0.1:" + port);
    }

    /** Starts a gateway with a fresh ledger on the port (0: any free one) and returns the port. */
    public static int start(int port) throws IOException {
        BankGateway gateway = new BankGateway();
        List<String> lines = Files.readAllLines(Path.of("stubs/bank-accounts.csv"));
        for (String line : lines.subList(1, lines.size())) {
            String[] f = line.split(",");
            Account a = new Account();
            a.name = f[1];
            a.currency = f[2];
            a.opening = new BigDecimal(f[3]);
            a.balance = a.opening;
            a.frozen = new BigDecimal(f[4]);
            gateway.accounts.put(f[0], a);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", gateway::handle);
        server.start();
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Element reply = new Element("body");
        try {
            Element request = new SAXBuilder().build(exchange.getRequestBody()).getRootElement().getChild("request");
            answer(request.getChild("head").getChildText("function"), request.getChild("body"), reply);
        } catch (Exception e) {
            reply.removeContent();
            result(reply, "F", "REQUEST_INVALID", e.toString());
        }
        Element document = new Element("document").addContent(new Element("response").addContent(reply));
        byte[] bytes = new XMLOutputter().outputString(document).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/xml;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private void answer(String function, Element body, Element reply) {
        if ("ant.ebank.transfer.single.stdtrans".equals(function)) {
            transfer(body, reply);
            return;
        }
        if ("ant.ebank.transfer.singlepay.query".equals(function)) {
            String[] transfer = transfers.get(body.getChildText("bizNo"));
            if (transfer == null) {
                result(reply, "F", "BIZ_NO_NOT_FOUND", "no transfer with this bizNo");
                return;
            }
            add(reply, "status", transfer[0]);
            add(reply, "errorDesc", transfer[1]);
            result(reply, "S", "0000", "success");
            return;
        }
        if (!LEDGER_FUNCTIONS.contains(function)) {
            result(reply, "F", "FUNCTION_NOT_SUPPORTED", "unknown function " + function);
            return;
        }
        Account a = accounts.get(body.getChildText("cardNo"));
        if (a == null) {
            result(reply, "F", "CARD_NOT_FOUND", "no account with this card number");
            return;
        }
        switch (function) {
            case "ant.ebank.acount.balance.query":
                add(reply, "currencyCode", a.currency);
                add(reply, "actualBalance", a.balance);
                add(reply, "availableBalance", a.balance.subtract(a.frozen));
                add(reply, "freezeAmount", a.frozen);
                break;
            case "ant.ebank.account.close.balance.query":
                JSONArray days = new JSONArray();
                LocalDate end = LocalDate.parse(body.getChildText("queryEndDate"));
                end = end.isAfter(LocalDate.now()) ? LocalDate.now() : end;
                for (LocalDate d = LocalDate.parse(body.getChildText("queryStartDate")); !d.isAfter(end); d = d.plusDays(1)) {
                    BigDecimal closing = balanceAt(a, d.atTime(23, 59, 59).format(TIME));
                    JSONObject day = new JSONObject();
                    day.put("currencyCode", a.currency);
                    day.put("balance", closing);
                    day.put("closingAvailableBalance", closing.subtract(a.frozen));
                    day.put("closingFreezeBalance", a.frozen);
                    day.put("balanceDate", d.toString());
                    days.add(day);
                }
                add(reply, "cardNo", body.getChildText("cardNo"));
                add(reply, "balanceInfoList", base64(days));
                break;
            case "ant.ebank.acdtl.trans.record.query":
                JSONArray page = new JSONArray();
                String from = body.getChildText("queryStartDate");
                String to = body.getChildText("queryEndDate");
                int size = Integer.parseInt(body.getChildText("pageSize"));
                int skip = (Integer.parseInt(body.getChildText("pageIndex")) - 1) * size;
                a.transactions.stream()
                        .filter(t -> t.getString("tradeTime").compareTo(from) >= 0 && t.getString("tradeTime").compareTo(to) <= 0)
                        .skip(skip).limit(size).forEach(page::add);
                add(reply, "tranHisList", base64(page));
                break;
        }
        result(reply, "S", "0000", "success");
    }

    private void transfer(Element body, Element reply) {
        String seq = body.getChildText("channelSeqNo");
        Account payer = accounts.get(body.getChildText("payerAcctNo"));
        if (payer == null) {
            result(reply, "F", "CARD_NOT_FOUND", "no payer account with this card number");
            return;
        }
        if (transfers.containsKey(seq)) {
            result(reply, "F", "REPEATED_CHANNEL_SEQ_NO", "channelSeqNo " + seq + " was seen before");
            return;
        }
        BigDecimal amount = new BigDecimal(body.getChildText("amt")).movePointLeft(2);
        String payeeNo = body.getChildText("payeeAcctNo");
        Account payee = accounts.get(payeeNo);
        String remark = body.getChildText("remark");
        if (payer.balance.subtract(payer.frozen).compareTo(amount) < 0) {
            transfers.put(seq, new String[] {"failure", "insufficient available balance"});
        } else {
            book(payer, "1", amount, seq, payeeNo, body.getChildText("payeeName"), remark);
            if (payee != null) {
                book(payee, "0", amount, seq, body.getChildText("payerAcctNo"), payer.name, remark);
            }
            transfers.put(seq, new String[] {payee != null ? "success" : "inprocess", ""});
        }
        result(reply, "S", "0000", "accepted");
    }

    private void book(Account a, String inOut, BigDecimal amount, String bizNo, String oppNo, String oppName, String remark) {
        a.balance = "0".equals(inOut) ? a.balance.add(amount) : a.balance.subtract(amount);
        JSONObject t = new JSONObject();
        t.put("tradeInOutFlag", inOut);
        t.put("tradeAmt", amount);
        t.put("acSrlNo", String.format("SRL%08d", ++serial));
        t.put("bizNo", bizNo);
        t.put("oppositeCardNo", oppNo);
        t.put("oppositeName", oppName);
        t.put("balAmt", a.balance);
        t.put("tradeTime", LocalDateTime.now().format(TIME));
        t.put("tradeRemark", remark);
        a.transactions.add(t);
    }

    private static BigDecimal balanceAt(Account a, String time) {
        BigDecimal balance = a.opening;
        for (JSONObject t : a.transactions) {
            if (t.getString("tradeTime").compareTo(time) <= 0) {
                BigDecimal amount = t.getBigDecimal("tradeAmt");
                balance = "0".equals(t.getString("tradeInOutFlag")) ? balance.add(amount) : balance.subtract(amount);
            }
        }
        return balance;
    }

    // Like the bank, a list without entries is sent as an empty element.
    private static String base64(JSONArray array) {
        return array.isEmpty() ? "" : Base64.getEncoder().encodeToString(array.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static void add(Element parent, String name, Object value) {
        parent.addContent(new Element(name).setText(String.valueOf(value)));
    }

    private static void result(Element reply, String status, String code, String message) {
        Element info = new Element("resultInfo");
        add(info, "resultStatus", status);
        add(info, "resultCode", code);
        add(info, "resultMsg", message);
        reply.addContent(info);
    }
}
