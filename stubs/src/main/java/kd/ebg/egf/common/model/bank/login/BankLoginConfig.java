package kd.ebg.egf.common.model.bank.login;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

/**
 * Stand-in for the host framework's login or signing field of a bank: key, name, default value, two
 * flags, type ("upload" names a file) and description.
 */
public class BankLoginConfig {
    private final String key;
    private final MultiLangEnumBridge name;
    private final String defaultValue;
    private final boolean flag1;
    private final boolean flag2;
    private final String type;
    private MultiLangEnumBridge desc;

    public BankLoginConfig(String key, MultiLangEnumBridge name, String defaultValue, boolean flag1, boolean flag2,
            String type) {
        this.key = key;
        this.name = name;
        this.defaultValue = defaultValue;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.type = type;
    }

    public BankLoginConfig setDesc(MultiLangEnumBridge desc) {
        this.desc = desc;
        return this;
    }

    public String getKey() { return key; }
    public MultiLangEnumBridge getName() { return name; }
    public MultiLangEnumBridge getDesc() { return desc; }
    public String getType() { return type; }
}
