/*
 * Queries end-of-day balances for one account over a date range. pack writes the range into the
 * XML body and calls AntUtils.execute. parse checks the result, decodes the Base64 JSON list and
 * turns each entry into a BalanceInfo dated by the bank. The same dateFormat field serves both
 * directions, so request dates and returned balance dates share one pattern. queryDays and
 * limitDate override the inherited balance base, and configFactory sets the content type through
 * AntUtils.
 */
package kd.ebg.aqap.banks.zjws.opa.services.balance;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.zjws.opa.ZJWSMetaDataImpl;
import kd.ebg.aqap.banks.zjws.opa.utils.AntUtils;
import kd.ebg.aqap.business.balance.atomic.AbstractBalanceImpl;
import kd.ebg.aqap.business.balance.atomic.IHisBalance;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.apache.commons.codec.binary.Base64;
import org.jdom2.Element;

public class HisBalanceImpl extends AbstractBalanceImpl implements IHisBalance {
	
	/**
	 * yyyy-MM-dd gives a four-digit year, then a zero-padded month and day separated by hyphens.
	 */
	public final DateTimeFormatter dateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd");

	@Override
	public String pack(BankBalanceRequest bankBalanceRequest) {
		Element body = AntUtils.createBody();
		// The request is built for the first account only, but parse matches returned entries
		// against the whole account list.
		BankAcnt bankAcnt = bankBalanceRequest.getBankAcntList().get(0);
		JDomUtils.addChild(body, "partner", RequestContextUtils.getBankParameterValue(ZJWSMetaDataImpl.PARTNER_ID));
		JDomUtils.addChild(body, "cardNo", bankAcnt.getAccNo());
		JDomUtils.addChild(body, "queryStartDate", bankBalanceRequest.getStartDate().format(dateFormat));
		JDomUtils.addChild(body, "queryEndDate", bankBalanceRequest.getEndDate().format(dateFormat));
		JDomUtils.addChild(body, "cardType", "");
		// cardNo and both query dates are the fields listed for AntUtils.execute; partner and
		// cardType are not in the list.
		return AntUtils.execute(body, this.getBizCode(),
				Lists.newArrayList("cardNo", "queryStartDate", "queryEndDate")); 
	}

	@Override
	public EBBankBalanceResponse parse(BankBalanceRequest bankBalanceRequest, String responseText) {
		Element response = AntUtils.getResponse(responseText);
		Element body = response.getChild("body");
		AntUtils.getResultInfo(body, true);
		String cardNo = JDomUtils.getChildText(body, "cardNo");
		// balanceInfoList arrives as Base64 of UTF-8 JSON, so it must be decoded before the array
		// is parsed. It is empty or absent when there are no entries.
		String balanceInfoList = JDomUtils.getChildText(body, "balanceInfoList");
		balanceInfoList = balanceInfoList == null ? null : new String(Base64.decodeBase64(balanceInfoList), StandardCharsets.UTF_8);
		// When the list is missing, the null check in the loop condition skips the loop, and an
		// empty response is returned.
		JSONArray balanceInfos = JSONObject.parseArray(balanceInfoList);
		// The capacity of 4 is only an initial hint; the list grows with the number of entries.
		List<BalanceInfo> responseBalance = Lists.newArrayListWithCapacity(4);
		for (int i = 0; balanceInfos != null && i < balanceInfos.size(); ++i) {
			JSONObject obj = balanceInfos.getJSONObject(i);
			String currencyCode = obj.getString("currencyCode");
			String balance = obj.getString("balance");
			String closingAvailableBalance = obj.getString("closingAvailableBalance");
			String closingFreezeBalance = obj.getString("closingFreezeBalance");
			// the bank may send the date under either spelling
			String balanceDate = obj.getString("balaceDate");
			if (StringUtils.isEmpty(balanceDate)) {
				balanceDate = obj.getString("balanceDate");
			}
			BalanceInfo balanceInfo = new BalanceInfo();
			// The account is matched using the cardNo from the response and the whole request
			// account list, not simply the first account as in pack.
			setBankAcnt(balanceInfo, bankBalanceRequest.getBankAcntList(), cardNo);
			setBankCurrency(balanceInfo, bankBalanceRequest.getBankCurrency(), currencyCode);
			setCurrentBalance(balanceInfo, balance);
			setAvailableBalance(balanceInfo, closingAvailableBalance);
			setFreezeBalance(balanceInfo, closingFreezeBalance); 
			// The bank's date is read with the same yyyy-MM-dd pattern used for the request dates.
			setBalanceDate(balanceInfo, balanceDate, dateFormat);
			responseBalance.add(balanceInfo);
		}
		return new EBBankBalanceResponse(responseBalance);
	}

	@Override
	public String getDeveloper() {
		return "";
	}

	public String getBizCode() {
		return "ant.ebank.account.close.balance.query";
	}

	public String getBizDesc() {
		return ResManager.loadKDString("日终余额查询", "", "ebg-aqap-banks-zjws-opa");
	}

	@Override
	public LocalDate limitDate() {
		// No limit date is supplied; null is returned instead.
		return null;
	}

	@Override
	public int queryDays() {
		// Reports 30 as this service's day count for history queries.
		return 30;
	}

	@Override
	public void configFactory(ConnectionFactory connectionFactory) {
		// The content-type setup is the same as in BalanceImpl, so both balance services configure
		// the connection identically.
		AntUtils.setContentType(connectionFactory);
	}
}
