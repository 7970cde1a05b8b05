/*
 * Builds and reads this bank channel's XML messages. execute wraps a caller-built body with a
 * generated head, adds a field signature inside the body and an XML signature over the whole
 * document, then returns the text. Replies pass through getResponse and then getResultInfo, which
 * can throw when the status is not success. Crypto does the signing and reads its keys through
 * Dao.
 */
package kd.ebg.aqap.banks.zjws.opa.utils;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;

import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.Sequence;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class AntUtils {
    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(AntUtils.class);
    public static final String CHARSET = "UTF-8";
    public static Element createBody() {
        return JDomUtils.createRoot("body");
    }

    /**
     * Head values come from the request context's app_id bank parameter, the system clock and
     * default time zone, and Sequence; reqTime is a date, a space, then hours, minutes and seconds
     * with no separators.
     */
    public static Element createHead(String function) {
        Element head = JDomUtils.createRoot("head");

        JDomUtils.addChild(head, "version", "1.0.0");
        JDomUtils.addChild(head, "appid", RequestContextUtils.getBankParameterValue("app_id"));
        JDomUtils.addChild(head, "function", function);
        String reqTime = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HHmmss"));
        JDomUtils.addChild(head, "reqTime", reqTime);
        JDomUtils.addChild(head, "reqTimeZone", ZoneId.systemDefault().getId());

        JDomUtils.addChild(head, "reqMsgId", Sequence.genSequence());
        JDomUtils.addChild(head, "signType", "RSA");
        JDomUtils.addChild(head, "inputCharset", CHARSET);
        return head;
    }

    /**
     * Order matters here. The sign value is computed from body before the sign child is appended,
     * so sign never covers itself. The whole-document string is taken before Crypto.addSignature
     * appends Signature as a sibling of request.
     */
    public static String execute(Element body, String function, List<String> signFields) {
        Element document = JDomUtils.createRoot("document");
        Element request = JDomUtils.addChild(document, "request");
        request.setAttribute("id", "request");

        JDomUtils.addChild(request, createHead(function));
        JDomUtils.addChild(request, body);
        JDomUtils.addChild(body, "sign", Crypto.signBizParams(format(body, signFields)));

        String entireData = JDomUtils.root2String(document.clone(), CHARSET);
        Crypto.addSignature(document, entireData);
        return JDomUtils.root2String(document, CHARSET);
    }

    /**
     * 拼接待签名串：field1=value1||field2=value2||...
     */
    public static String format(final Element element, final List<String> signFields){
        // Fields are read as trimmed child text, in list order. A missing child appends the word
        // null, so [amount, currency] with only amount=10 gives amount=10||currency=null. An empty
        // list gives an empty string.
        StringBuilder signMessage = new StringBuilder();
        for (int i = 0; i < signFields.size(); ++i) {
            String signField = signFields.get(i);
            signMessage.append(signField)
                    .append("=").append(element.getChildTextTrim(signField));
            if (i != signFields.size() - 1)
                signMessage.append("||");
        }
        return signMessage.toString();
    }

    /**
     * Returns null when the parsed document has no response child.
     */
    public static Element getResponse(String doc) {
        Element document = JDomUtils.string2Root(doc, CHARSET);
        return document.getChild("response");
    }

    /**
     * A missing resultInfo block is reported as a failure with status F instead of null.
     */
    public static ResultInfo getResultInfo(Element body) {
        Element resultInfo = body.getChild("resultInfo");
        if (resultInfo == null)
            return ResultInfo.failResultInfo();
        String resultStatus = resultInfo.getChildTextTrim("resultStatus");
        String resultCode = resultInfo.getChildTextTrim("resultCode");
        String resultMsg = resultInfo.getChildTextTrim("resultMsg");
        return new ResultInfo(resultStatus, resultCode, resultMsg);
    }

    public static ResultInfo getResultInfo(Element body, boolean throwOnError) {
        ResultInfo resultInfo = getResultInfo(body);
        if (throwOnError && !resultInfo.isSuccess())
            throw EBExceiptionUtil.serviceException(
                    ShowTipUtil.getResponseErrorTips(
                            resultInfo.getStatusAndCode(),
                            resultInfo.getResultMsg()
                    )
            );
        return resultInfo;
    }

    public static String getHashAlg() {
        return "SHA1";
    }

    public static void setContentType(ConnectionFactory factory) {
        factory.setHttpHeader("Content-Type", "application/xml;charset=" + CHARSET);
    }
}
