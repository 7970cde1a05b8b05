/*
 * Queries an account's current balance through the bank gateway. pack builds an XML body from the
 * request and hands it to AntUtils.execute, and parse reads the returned XML into one BalanceInfo.
 * Both steps use only the first account in the request list. configFactory lets AntUtils set the
 * content type on the connection.
 */
package kd.ebg.aqap.banks.zjws.opa.services.balance;

import com.google.common.collect.Lists;

import java.time.LocalDateTime;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.zjws.opa.ZJWSMetaDataImpl;
import kd.ebg.aqap.banks.zjws.opa.utils.AntUtils;
import kd.ebg.aqap.business.balance.atomic.AbstractBalanceImpl;
import kd.ebg.aqap.business.balance.atomic.IBalance;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class BalanceImpl extends AbstractBalanceImpl implements IBalance {
	@Override
	public String pack(BankBalanceRequest bankBalanceRequest) {
		Element body = AntUtils.createBody();
		// Only the first account is used: an empty list throws here, and any further accounts are
		// ignored.
		BankAcnt bankAcnt = bankBalanceRequest.getBankAcntList().get(0);
		// The partner value comes from the partner_id login parameter stored for this bank.
		JDomUtils.addChild(body, "partner", RequestContextUtils.getBankParameterValue(ZJWSMetaDataImpl.PARTNER_ID));
		JDomUtils.addChild(body, "cardNo", bankAcnt.getAccNo());
		JDomUtils.addChild(body, "currencyCode", bankBalanceRequest.getBankCurrency());
		// cashExCode is always sent as the fixed value CSH, and cardType as an empty string.
		JDomUtils.addChild(body, "cashExCode", "CSH");
		JDomUtils.addChild(body, "cardType", "");
		// The list names cardNo, currencyCode and cashExCode as the fields handed to
		// AntUtils.execute along with the body; partner and cardType are left out of it.
		return AntUtils.execute(body, this.getBizCode(),
				Lists.newArrayList("cardNo", "currencyCode", "cashExCode"));
	}

	@Override
	public EBBankBalanceResponse parse(BankBalanceRequest bankBalanceRequest, String responseText) {
		Element response = AntUtils.getResponse(responseText);
		Element body = response.getChild("body");
		// This is called before any field is read, so whatever it does with the result block
		// happens before the BalanceInfo is built.
		AntUtils.getResultInfo(body, true);
		String currencyCode = JDomUtils.getChildText(body, "currencyCode");
		String actualBalance = JDomUtils.getChildText(body, "actualBalance");
		String availableBalance = JDomUtils.getChildText(body, "availableBalance");
		String freezeAmount = JDomUtils.getChildText(body, "freezeAmount");

		BalanceInfo balanceInfo = new BalanceInfo();
		setBankAcnt(balanceInfo, bankBalanceRequest.getBankAcntList().get(0));
		// Both the requested currency and the currency the bank echoed back are passed on.
		setBankCurrency(balanceInfo, bankBalanceRequest.getBankCurrency(), currencyCode);
		setCurrentBalance(balanceInfo, actualBalance);
		setAvailableBalance(balanceInfo, availableBalance);
		setFreezeBalance(balanceInfo, freezeAmount);
		// The response carries no time for the balance, so the stamp is the local time at which
		// the response is parsed.
		setBalanceDateTime(balanceInfo, LocalDateTime.now());
		return new EBBankBalanceResponse(Lists.newArrayList(balanceInfo));
	}

	@Override
	public String getDeveloper() {
		return "";
	}

	public String getBizCode() {
		return "ant.ebank.acount.balance.query";
	}

	public String getBizDesc() {
		return ResManager.loadKDString("账户余额查询", "", "ebg-aqap-banks-zjws-opa");
	}

	@Override
	public void configFactory(ConnectionFactory connectionFactory) {
		AntUtils.setContentType(connectionFactory);
	}
}
