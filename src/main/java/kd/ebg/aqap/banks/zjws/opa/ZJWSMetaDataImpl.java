/*
 * Describes this bank connection to the framework. baseConfigInit and metaDataInit set the
 * protocol, charset, gateway field and bank names, and the two login-config methods declare the
 * parameters a user fills in. The string keys defined here are shared: the balance services read
 * PARTNER_ID back at request time through RequestContextUtils.getBankParameterValue.
 * getBizImplClasses lists the service classes that carry out each operation, and getPropertyConfig
 * returns BankBusinessConfig for extra properties. getDetailUniqueRule names the detail fields
 * that together identify one transaction.
 */
package kd.ebg.aqap.banks.zjws.opa;

import com.google.common.collect.Lists;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.zjws.opa.services.balance.BalanceImpl;
import kd.ebg.aqap.banks.zjws.opa.services.balance.HisBalanceImpl;
import kd.ebg.aqap.banks.zjws.opa.services.detail.DetailImpl;
import kd.ebg.aqap.banks.zjws.opa.services.payment.PaymentImpl;
import kd.ebg.aqap.banks.zjws.opa.services.payment.PretreatmentImpl;
import kd.ebg.aqap.banks.zjws.opa.services.payment.QueryPayImpl;
import kd.ebg.aqap.common.constant.DetailUniqueTypeEnum;
import kd.ebg.aqap.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.aqap.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class ZJWSMetaDataImpl extends FBEMetaDataTemplate implements BankMetaDataCollector {

	/**
	 * Keys of the login and certificate parameters declared below. Each key is also the lookup
	 * name for the stored value, as BalanceImpl and HisBalanceImpl do with PARTNER_ID.
	 */
	public static final String PARTNER_ID = "partner_id";

	public static final String APP_ID = "app_id";

	public static final String CLIENT_SECRET = "client_secret";

	public static final String TW_CERT = "tw_cert";

	public static final String SIGN_KEY_ALIAS = "alias";

	public void baseConfigInit() {
		setExchangeProtocol("HTTPS");
		setTimeOut(3);
		setCharSet("UTF-8");

		// Only the translated label and description of the gateway address field are set here; no
		// address value is given.
		builder().ipName(ResManager.loadKDString("服务网关地址。", "ZJWSMetaDataImpl_0", "ebg-aqap-banks-zjws-opa"))
		         .ipDesc(ResManager.loadKDString("访问网商银行服务网关地址。", "ZJWSMetaDataImpl_1", "ebg-aqap-banks-zjws-opa")).build();

		// Leaves the protocol editable, so the HTTPS set above is not locked.
		setProtocolReadonly(false);
	}

	public void metaDataInit() {
		setBankName(ResManager.loadKDString("网商银行。", "ZJWSMetaDataImpl_2", "ebg-aqap-banks-zjws-opa"));
		setBankVersionID("ZJWS_OPA");
		setBankShortName("ZJWS");
		setBankVersionName(ResManager.loadKDString("网商银行直联版。", "ZJWSMetaDataImpl_3", "ebg-aqap-banks-zjws-opa"));
		// The description reuses resource key ZJWSMetaDataImpl_2, the same key as the bank name,
		// so both show the same translated text.
		setDescription(ResManager.loadKDString("网商银行。", "ZJWSMetaDataImpl_2", "ebg-aqap-banks-zjws-opa"));
		// No key names are declared, and an empty list is passed rather than null.
		setKeyNames(Lists.newArrayList());
	}

	/**
	 * 配置银行登录信息
	 */
	public List<BankLoginConfig> getBankLoginBanksConfig() {
		// Both basic login entries use an empty default and false for both boolean flags. Their
		// descriptions say app_id and partner_id are assigned by the bank at registration.
		BankLoginConfig appId = BankLoginConfigUtil.getMlBankLoginConfig(APP_ID,
				new MultiLangEnumBridge("应用ID。", "ZJWSMetaDataImpl_4", "ebg-aqap-banks-zjws-opa"), "", false, false)
		                                                .setDesc(new MultiLangEnumBridge("注册网商银行时分配给客户的appid。", "ZJWSMetaDataImpl_5",
				                                                "ebg-aqap-banks-zjws-opa"));
		BankLoginConfig partnerId = BankLoginConfigUtil.getMlBankLoginConfig(PARTNER_ID,
				new MultiLangEnumBridge("成员机构编号。", "ZJWSMetaDataImpl_6", "ebg-aqap-banks-zjws-opa"), "", false, false)
		                                                                  .setDesc(new MultiLangEnumBridge(
				                                                                  "注册网商银行时分配给客户的partnerid。",
				                                                                  "ZJWSMetaDataImpl_7", "ebg-aqap-banks-zjws-opa"));
		return Lists.newArrayList(appId, partnerId);
	}

	@Override
	public List<BankLoginConfig> getPgpConfigSupplement() {
		// The private key and certificate entries pass an extra "upload" argument, which the alias
		// entry does not. All three use true as the second flag where the basic login entries use
		// false.
		BankLoginConfig userPrivateKey = BankLoginConfigUtil.getMlBankLoginConfig(CLIENT_SECRET,
				new MultiLangEnumBridge("用户私钥。", "ZJWSMetaDataImpl_8", "ebg-aqap-banks-zjws-opa"), "", false, true,
				"upload")
		                                                    .setDesc(new MultiLangEnumBridge(
				                                                    "用户自行生成，公钥提供给银行，PEM格式，测试环境可不上传。", "ZJWSMetaDataImpl_9",
				                                                    "ebg-aqap-banks-zjws-opa"));
		BankLoginConfig twCert = BankLoginConfigUtil.getMlBankLoginConfig(TW_CERT,
				new MultiLangEnumBridge("天威私钥证书。", "ZJWSMetaDataImpl_10", "ebg-aqap-banks-zjws-opa"), "",
				false, true, "upload").setDesc(new MultiLangEnumBridge(
				"银行提供，文件后缀名为pfx。", "ZJWSMetaDataImpl_11", "ebg-aqap-banks-zjws-opa"));
		// Per its description, the alias may be left empty when the certificate has several
		// entries, and the first alias in the certificate is then used.
		BankLoginConfig signKeyAlias = BankLoginConfigUtil.getMlBankLoginConfig(SIGN_KEY_ALIAS,
				new MultiLangEnumBridge("天威证书别名。", "ZJWSMetaDataImpl_12", "ebg-aqap-banks-zjws-opa"), "", false, true)
		                                                  .setDesc(new MultiLangEnumBridge(
				                                                  "如果证书存在多个条目，需要指定别名，为空将默认取证书第一个别名。", "ZJWSMetaDataImpl_13",
				                                                  "ebg-aqap-banks-zjws-opa"));

		return Lists.newArrayList(userPrivateKey, twCert, signKeyAlias);
	}

	/**
	 * 设置对应的原子操作
	 */
	public List<Class<? extends IBankService>> getBizImplClasses() {
		// The list is returned in this order. BalanceImpl serves the current balance query and
		// HisBalanceImpl the end-of-day balance query.
		return Lists.newArrayList(BalanceImpl.class, HisBalanceImpl.class, DetailImpl.class, PaymentImpl.class,
				QueryPayImpl.class, PretreatmentImpl.class);
	}

	/**
	 * 设置property输入项
	 * @return PropertyConfig
	 */
	public BankPropertyConfig getPropertyConfig() {
		return new BankBusinessConfig();
	}

	@Override
	public Map<String, String> getDetailUniqueRule() {
		// LinkedHashMap keeps the insertion order accNo, tradeTime, acSrlNo, and each field is
		// typed as a string. The capacity of 16 is only a sizing hint for three entries.
		Map<String, String> result = new LinkedHashMap<>(16);
		result.put("accNo", DetailUniqueTypeEnum.STRING.getType());
		result.put("tradeTime", DetailUniqueTypeEnum.STRING.getType());
		result.put("acSrlNo", DetailUniqueTypeEnum.STRING.getType());
		return result;
	}
}
