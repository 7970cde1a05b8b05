/*
 * Queries one account's transaction details from the bank for a single day, one page at a time,
 * and turns them into DetailInfo records. pack builds the request for the page held by the base
 * class, and parse decodes the reply, then either moves that page counter forward or marks the
 * last page. The two methods share the current-page and last-page state, so parse must follow the
 * pack of the same page. Receipt numbers come from MatchRule and get a counter suffix when they
 * repeat within one reply.
 */
package kd.ebg.aqap.banks.zjws.opa.services.detail;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.zjws.opa.utils.AntUtils;
import kd.ebg.aqap.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.aqap.business.detail.atomic.IDetail;
import kd.ebg.aqap.business.detail.atomic.IHisDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.aqap.common.framework.match.MatchRule;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.egf.common.utils.collect.CollectionUtil;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.apache.commons.codec.binary.Base64;
import org.jdom2.Element;

public class DetailImpl extends AbstractDetailImpl implements IDetail, IHisDetail {
    /**
     * Sent as pageSize, and parse compares the entry count against it to decide whether more pages
     * follow, so both uses must see the same value.
     */
    public int PAGE_SIZE = 50;
    public DateTimeFormatter dateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(DetailImpl.class);

    @Override
    public String getDeveloper() {
        return "";
    }

    @Override
    public String pack(BankDetailRequest bankDetailRequest) {
        Element body = AntUtils.createBody();
        JDomUtils.addChild(body, "partner", RequestContextUtils.getBankParameterValue("partner_id"));
        JDomUtils.addChild(body, "cardNo", bankDetailRequest.getAcnt().getAccNo());
        JDomUtils.addChild(body, "cardType", "");
        JDomUtils.addChild(body, "timeType", "01");

        // Both bounds come from the request's start date: 00:00:00 through 23:59:59 of that one
        // day.
        String queryStartDate = bankDetailRequest.getStartDate().atStartOfDay().format(dateFormat);
        String queryEndDate = bankDetailRequest.getStartDate().atTime(23, 59, 59).format(dateFormat);

        JDomUtils.addChild(body, "queryStartDate", queryStartDate);
        JDomUtils.addChild(body, "queryEndDate", queryEndDate);
        JDomUtils.addChild(body, "pageSize", String.valueOf(PAGE_SIZE));
        // A page of "0" is treated as the first page; it is rewritten to "1" and stored, so the
        // value sent and the value parse later increments agree.
        String currentPage = getCurrentPage();
        if ("0".equals(currentPage)) {
            currentPage = "1";
            setCurrentPage(currentPage);
        }
        JDomUtils.addChild(body, "pageIndex", getCurrentPage());
        JDomUtils.addChild(body, "cashExCode", "EXG");
        // Only the listed field names, not partner, cardType or cashExCode, are handed to
        // AntUtils.execute with the body.
        return AntUtils.execute(body, getBizCode(), Lists.newArrayList("cardNo", "timeType", "queryStartDate", "queryEndDate", "pageSize", "pageIndex"));
    }

    @Override
    public EBBankDetailResponse parse(BankDetailRequest bankDetailRequest, String responseText) {
        // Last page is the default; it is only cleared below when a full page arrives.
        this.setLastPage(true);
        List<DetailInfo> detailInfos = new ArrayList<>(8);
        Element response = AntUtils.getResponse(responseText);
        Element body = response.getChild("body");
        // The returned result is not used here; unlike the payment classes, this call passes true.
        AntUtils.getResultInfo(body, true);
        BankAcnt bankAcnt = bankDetailRequest.getAcnt();
        String tranHisList = JDomUtils.getChildText(body, "tranHisList");
        // tranHisList arrives as Base64-encoded UTF-8 JSON. It must be decoded before it can be
        // parsed as an array. It is empty or absent when there are no entries.
        tranHisList = tranHisList == null ? null : new String(Base64.decodeBase64(tranHisList), StandardCharsets.UTF_8);
        JSONArray txs = JSONObject.parseArray(tranHisList);
        if (!CollectionUtil.isEmpty(txs)) {
            // A full page (exactly PAGE_SIZE entries) means more may follow, so the next page is
            // requested: 50 entries on page 1 move the counter to 2, while 49 end the paging. When
            // the total is an exact multiple of the page size, the paging only ends after a
            // further request comes back short.
            if (txs.size() == PAGE_SIZE) {
                this.setLastPage(false);
                int currentPage = Integer.parseInt(getCurrentPage());
                this.setCurrentPage(currentPage + 1);
            }
        }
        // Counts repeats of each receipt number within this reply only; duplicates across pages
        // are not suffixed.
        Map<String, Integer> countMap = Maps.newHashMapWithExpectedSize(1);
        // The null check covers a reply with no tranHisList.
        for (int i = 0; txs != null && i < txs.size(); i++) {
            JSONObject data = txs.getJSONObject(i);
            DetailInfo detailInfo = new DetailInfo();
            detailInfo.setAccNo(bankAcnt.getAccNo());
            detailInfo.setAccName(bankAcnt.getAccName());
            String cdFlag = data.getString("tradeInOutFlag");
            BigDecimal tradeAmt = data.getBigDecimal("tradeAmt");
            String currency = bankDetailRequest.getBankCurrency();
            // "0" marks an incoming amount and fills the credit side; any other flag, including a
            // missing one, is booked as a debit.
            if ("0".equalsIgnoreCase(cdFlag)) {
                detailInfo.setCreditAmount(tradeAmt);
                detailInfo.setDebitAmount(BigDecimal.ZERO);
            } else {
                detailInfo.setDebitAmount(tradeAmt);
                detailInfo.setCreditAmount(BigDecimal.ZERO);
            }
            detailInfo.setBankDetailNo(data.getString("acSrlNo"));
            detailInfo.setPayBankDetailSeqID(data.getString("bizNo"));
            detailInfo.setOppAccNo(data.getString("oppositeCardNo"));
            detailInfo.setOppAccName(data.getString("oppositeName"));
            detailInfo.setBalance(data.getBigDecimal("balAmt"));
            String txTime = data.getString("tradeTime");
            if (!StringUtils.isEmpty(txTime)) {
                // Separators are stripped so a "yyyy-MM-dd HH:mm:ss" value becomes 14 digits;
                // other lengths are logged and the entry is dropped. Entries with no time are
                // dropped silently.
                txTime = txTime.replaceAll("[^0-9]", "");
                if (txTime.length() == 14) {
                    LocalDateTime dt = LocalDateTime.parse(txTime, DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
                    detailInfo.setTransTime(dt);
                    detailInfo.setTransDate(dt.toLocalDate());
                    String remark = data.getString("tradeRemark");
                    detailInfo.setExplanation(remark);
                    detailInfo.setCurrency(currency);
                    detailInfo.setJsonMap(data.toJSONString());
                    String accNo = bankDetailRequest.getAcnt().getAccNo();
                    String transDateStr = LocalDateUtil.formatDate(detailInfo.getTransDate());
                    // The receipt number is derived from the account, the transaction date and the
                    // raw JSON of the entry.
                    String receiptNo = MatchRule.getInstance().getReceiptNo(accNo, transDateStr, data.toJSONString());
                    // The first occurrence keeps the plain number and stores 0; the second becomes
                    // "<no>-0001" and the third "<no>-0002", so each receipt number in one reply
                    // is distinct.
                    if (countMap.containsKey(receiptNo)) {
                        int count = countMap.get(receiptNo) + 1;
                        countMap.put(receiptNo, count);
                        receiptNo = receiptNo + "-" + String.format("%04d", count);
                    } else {
                        countMap.put(receiptNo, 0);
                    }
                    detailInfo.setReceiptNo(receiptNo);
                    detailInfos.add(detailInfo);
                } else {
                    logger.info("时间格式有误：{}", txTime);
                }
            }

        }
        return new EBBankDetailResponse(detailInfos);
    }

    @Override
    public String getBizCode() {
        return "ant.ebank.acdtl.trans.record.query";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("账务明细查询", "", "ebg-aqap-banks-zjws-opa");
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        // Sets the connection content type through the shared helper, as the other services do.
        AntUtils.setContentType(factory);
    }

}
