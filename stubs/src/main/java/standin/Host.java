package standin;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import kd.ebg.aqap.banks.zjws.opa.ZJWSMetaDataImpl;
import kd.ebg.aqap.business.balance.atomic.AbstractBalanceImpl;
import kd.ebg.aqap.business.balance.atomic.IBalance;
import kd.ebg.aqap.business.balance.atomic.IHisBalance;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.aqap.business.detail.atomic.IDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.aqap.business.payment.atomic.AbstractPayImpl;
import kd.ebg.aqap.business.payment.atomic.AbstractQueryPayImpl;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IPretreat;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.aqap.common.model.CertInfo;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.aqap.common.model.repository.UserCertRepository;
import kd.ebg.aqap.common.utils.SpringContextUtil;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.egf.common.utils.DesUtil;
import kd.ebg.egf.common.utils.Sequence;

/**
 * The host start: plays the platform's part for the plug-in. It registers ZJWSMetaDataImpl, gives
 * its services their settings, certificates and connection from stubs/host.properties, and runs a
 * job: Host info | balance ACC [CUR] | hisbalance ACC FROM TO [CUR] | detail ACC FROM [TO] [CUR]
 * | pay SUBBIZTYPE SEQ ACC NAME PAYEEACC PAYEENAME PAYEEBRANCH AMOUNT CUR REMARK | querypay SEQ ACC
 */
public class Host {
    private static final String CIPHER_VERSION = "1";

    private final Properties settings;
    private final ZJWSMetaDataImpl meta = new ZJWSMetaDataImpl();

    public Host(Properties settings) throws IOException {
        this.settings = settings;
        meta.baseConfigInit();
        meta.metaDataInit();
        String customID = settings.getProperty("custom.id");
        String bankLoginID = settings.getProperty("bank.login.id");
        Map<String, String> bankParameters = new HashMap<>();
        UserCertRepository certs = new UserCertRepository();
        for (BankLoginConfig field : fields()) {
            String value = settings.getProperty(field.getKey(), "");
            if (!"upload".equals(field.getType())) {
                bankParameters.put(field.getKey(), value);
            } else if (!value.isEmpty()) {
                String certID = Sequence.genSequence();
                byte[] encrypted = DesUtil.encryptProxyCert(Files.readAllBytes(Path.of(value)), customID,
                        CIPHER_VERSION, certID);
                String stored = CIPHER_VERSION + ":" + Base64.getEncoder().encodeToString(encrypted);
                certs.save(field.getKey(), bankLoginID, customID,
                        new CertInfo(stored, settings.getProperty(field.getKey() + ".password"), customID, certID));
            }
        }
        RequestContextUtils.setRequestContext(new RequestContextUtils.RequestContext(bankLoginID, customID, bankParameters));
        SpringContextUtil.register(UserCertRepository.class, certs);
    }

    public ZJWSMetaDataImpl info() {
        return meta;
    }

    public EBBankBalanceResponse balance(String accNo, String currency) {
        AbstractBalanceImpl service = (AbstractBalanceImpl) service(IBalance.class);
        return run(service::configFactory, service::pack, service::parse, balanceRequest(accNo, currency, null, null));
    }

    public EBBankBalanceResponse hisBalance(String accNo, LocalDate from, LocalDate to, String currency) {
        IHisBalance hisBalance = service(IHisBalance.class);
        AbstractBalanceImpl service = (AbstractBalanceImpl) hisBalance;
        if (hisBalance.limitDate() != null && from.isBefore(hisBalance.limitDate())) {
            from = hisBalance.limitDate();
        }
        List<BalanceInfo> balances = new ArrayList<>();
        for (LocalDate start = from; !start.isAfter(to); start = start.plusDays(hisBalance.queryDays())) {
            LocalDate end = start.plusDays(hisBalance.queryDays() - 1L);
            BankBalanceRequest request = balanceRequest(accNo, currency, start, end.isAfter(to) ? to : end);
            balances.addAll(run(service::configFactory, service::pack, service::parse, request).getBalanceInfos());
        }
        return new EBBankBalanceResponse(balances);
    }

    public EBBankDetailResponse detail(String accNo, LocalDate from, LocalDate to, String currency) {
        List<DetailInfo> details = new ArrayList<>();
        for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
            AbstractDetailImpl service = (AbstractDetailImpl) service(IDetail.class);
            BankDetailRequest request = new BankDetailRequest();
            request.setAcnt(new BankAcnt(accNo, null));
            request.setBankCurrency(currency);
            request.setStartDate(day);
            do {
                details.addAll(run(service::configFactory, service::pack, service::parse, request).getDetails());
            } while (!service.isLastPage());
        }
        return new EBBankDetailResponse(details);
    }

    public EBBankPayResponse pay(String subBizType, String seqID, String accNo, String accName, String incomeAccNo,
            String incomeAccName, String incomeCnaps, BigDecimal amount, String currency, String explanation)
            throws ClassNotFoundException {
        PaymentInfo info = paymentInfo(seqID, accNo);
        info.setSubBizType(subBizType);
        info.setAccName(accName);
        info.setIncomeAccNo(incomeAccNo);
        info.setIncomeAccName(incomeAccName);
        info.setIncomeCnaps(incomeCnaps);
        info.setAmount(amount);
        info.setPayCurrency(currency);
        info.setExplanation(explanation);
        service(IPretreat.class).appendData(info);
        AbstractPayImpl service = (AbstractPayImpl) newInstance(Class.forName(info.getImplClassName()));
        return run(service::configFactory, service::pack, service::parse, new BankPayRequest(List.of(info)));
    }

    public EBBankPayResponse queryPay(String seqID, String accNo) {
        AbstractQueryPayImpl service = (AbstractQueryPayImpl) newInstance(service(IPay.class).defaultQueryClass());
        return run(service::configFactory, service::pack, service::parse,
                new BankPayRequest(List.of(paymentInfo(seqID, accNo))));
    }

    private List<BankLoginConfig> fields() {
        List<BankLoginConfig> fields = new ArrayList<>(meta.getBankLoginBanksConfig());
        fields.addAll(meta.getPgpConfigSupplement());
        return fields;
    }

    private <T> T service(Class<T> type) {
        for (Class<? extends IBankService> c : meta.getBizImplClasses()) {
            if (type.isAssignableFrom(c)) {
                return type.cast(newInstance(c));
            }
        }
        throw new IllegalStateException("no " + type.getSimpleName() + " service is registered");
    }

    private static Object newInstance(Class<?> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** configFactory, pack, send to the gateway, parse. */
    private <Q, R> R run(Consumer<ConnectionFactory> configFactory, Function<Q, String> pack,
            BiFunction<Q, String, R> parse, Q request) {
        String protocol = meta.isProtocolReadonly() ? meta.getExchangeProtocol()
                : settings.getProperty("protocol", meta.getExchangeProtocol());
        ConnectionFactory factory = new ConnectionFactory(protocol, settings.getProperty("gateway.ip"),
                Integer.parseInt(settings.getProperty("gateway.port")), meta.getCharSet(), meta.getTimeOut());
        configFactory.accept(factory);
        return parse.apply(request, factory.send(pack.apply(request)));
    }

    private static BankBalanceRequest balanceRequest(String accNo, String currency, LocalDate from, LocalDate to) {
        BankBalanceRequest request = new BankBalanceRequest();
        request.setBankAcntList(List.of(new BankAcnt(accNo, null)));
        request.setBankCurrency(currency);
        request.setStartDate(from);
        request.setEndDate(to);
        return request;
    }

    private static PaymentInfo paymentInfo(String seqID, String accNo) {
        PaymentInfo info = new PaymentInfo();
        info.setBankDetailSeqID(seqID);
        info.setAccNo(accNo);
        return info;
    }

    public static Properties loadSettings() throws IOException {
        Properties settings = new Properties();
        try (Reader reader = Files.newBufferedReader(Path.of(System.getProperty("host.settings", "stubs/host.properties")))) {
            settings.load(reader);
        }
        return settings;
    }

    public static void main(String[] args) throws Exception {
        Host host = new Host(loadSettings());
        try {
            switch (args.length == 0 ? "" : args[0]) {
                case "info":
                    host.printInfo();
                    break;
                case "balance":
                    for (BalanceInfo b : host.balance(args[1], arg(args, 2)).getBalanceInfos()) {
                        System.out.printf("account=%s currency=%s current=%s available=%s frozen=%s time=%s%n", b.getAccNo(),
                                b.getCurrency(), b.getCurrentBalance(), b.getAvailableBalance(), b.getFreezeBalance(),
                                b.getBalanceDateTime());
                    }
                    break;
                case "hisbalance":
                    for (BalanceInfo b : host.hisBalance(args[1], LocalDate.parse(args[2]), LocalDate.parse(args[3]),
                            arg(args, 4)).getBalanceInfos()) {
                        System.out.printf("account=%s currency=%s closing=%s available=%s frozen=%s date=%s%n", b.getAccNo(),
                                b.getCurrency(), b.getCurrentBalance(), b.getAvailableBalance(), b.getFreezeBalance(),
                                b.getBalanceDate());
                    }
                    break;
                case "detail":
                    LocalDate from = LocalDate.parse(args[2]);
                    String to = arg(args, 3);
                    for (DetailInfo d : host.detail(args[1], from, to == null ? from : LocalDate.parse(to), arg(args, 4))
                            .getDetails()) {
                        System.out.printf("time=%s debit=%s credit=%s balance=%s opposite=%s %s serial=%s bizNo=%s receipt=%s remark=%s%n",
                                d.getTransTime(), d.getDebitAmount(), d.getCreditAmount(), d.getBalance(), d.getOppAccNo(),
                                d.getOppAccName(), d.getBankDetailNo(), d.getPayBankDetailSeqID(), d.getReceiptNo(),
                                d.getExplanation());
                    }
                    break;
                case "pay":
                    printPayment(host.pay(args[1], args[2], args[3], args[4], args[5], args[6], args[7],
                            new BigDecimal(args[8]), args[9], args[10]));
                    break;
                case "querypay":
                    printPayment(host.queryPay(args[1], args[2]));
                    break;
                default:
                    throw new IllegalArgumentException("unknown job");
            }
        } catch (EBServiceException e) {
            System.out.println("Refused: " + e.getMessage());
            System.exit(1);
        } catch (IndexOutOfBoundsException | IllegalArgumentException | java.time.format.DateTimeParseException e) {
            System.out.println("Usage: Host info | balance ACC [CUR] | hisbalance ACC FROM TO [CUR] | detail ACC FROM [TO] [CUR]"
                    + " | pay SUBBIZTYPE SEQ ACC NAME PAYEEACC PAYEENAME PAYEEBRANCH AMOUNT CUR REMARK | querypay SEQ ACC"
                    + " (dates yyyy-MM-dd); " + e.getMessage());
            System.exit(2);
        }
    }

    private static String arg(String[] args, int index) {
        return args.length > index ? args[index] : null;
    }

    private static void printPayment(EBBankPayResponse response) {
        for (PaymentInfo p : response.getPaymentInfos()) {
            System.out.printf("seq=%s state=%s code=%s message=%s%n", p.getBankDetailSeqID(), p.getPaymentState(),
                    p.getBankCode(), p.getBankMsg());
        }
    }

    private void printInfo() {
        System.out.printf("bank: %s | version: %s %s | short name: %s | description: %s%n", meta.getBankName(),
                meta.getBankVersionID(), meta.getBankVersionName(), meta.getBankShortName(), meta.getDescription());
        System.out.printf("protocol: %s (editable: %s) | time-out: %s | charset: %s | key names: %s%n",
                meta.getExchangeProtocol(), !meta.isProtocolReadonly(), meta.getTimeOut(), meta.getCharSet(),
                meta.getKeyNames());
        System.out.printf("gateway address field: %s %s%n", meta.getIpName(), meta.getIpDesc());
        for (BankLoginConfig f : fields()) {
            System.out.printf("field %s (%s): %s %s%n", f.getKey(), f.getType(), f.getName(), f.getDesc());
        }
        for (Class<? extends IBankService> c : meta.getBizImplClasses()) {
            IBankService s = (IBankService) newInstance(c);
            System.out.printf("service %s: %s %s%n", c.getSimpleName(), s.getBizCode(), s.getBizDesc());
        }
        for (PropertyConfigItem item : meta.getPropertyConfig().getAllPropertyConfigItems()) {
            System.out.printf("property %s: %s%n", item.getKey(), item.getName());
        }
        System.out.println("detail unique rule: " + meta.getDetailUniqueRule());
    }
}
