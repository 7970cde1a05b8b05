/*
 * Builds a BankLoginConfig; the shorter form passes an empty type.
 */
package kd.ebg.egf.common.framework.conf;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

/**
 * Stand-in for the host framework's builder of a bank's login and signing fields.
 */
public class BankLoginConfigUtil {
    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, String defaultValue,
            boolean flag1, boolean flag2) {
        return getMlBankLoginConfig(key, name, defaultValue, flag1, flag2, "");
    }

    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, String defaultValue,
            boolean flag1, boolean flag2, String type) {
        return new BankLoginConfig(key, name, defaultValue, flag1, flag2, type);
    }
}
