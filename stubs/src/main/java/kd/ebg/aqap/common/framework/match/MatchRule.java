package kd.ebg.aqap.common.framework.match;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Stand-in for the host framework's receipt numbering: the same account, date and record give the
 * same number, others another.
 */
public class MatchRule {
    private static final MatchRule INSTANCE = new MatchRule();

    public static MatchRule getInstance() {
        return INSTANCE;
    }

    public String getReceiptNo(String accNo, String date, String json) {
        String digest = DigestUtils.sha256Hex((accNo + "|" + date + "|" + json).getBytes(StandardCharsets.UTF_8));
        return date.replace("-", "") + digest.substring(0, 16).toUpperCase();
    }
}
