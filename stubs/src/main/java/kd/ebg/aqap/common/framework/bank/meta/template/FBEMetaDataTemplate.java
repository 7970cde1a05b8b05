/*
 * Keeps the registration values a plug-in sets through the setters and the Builder, whose build()
 * copies its name and description into ipName and ipDesc; getPgpConfigSupplement and
 * getDetailUniqueRule always give empty collections here.
 */
package kd.ebg.aqap.common.framework.bank.meta.template;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

/**
 * Stand-in for the host framework's bank registration template: keeps what a plug-in sets in
 * baseConfigInit and metaDataInit for the host to read.
 */
public abstract class FBEMetaDataTemplate {
    private String exchangeProtocol;
    private int timeOut;
    private String charSet;
    private String ipName;
    private String ipDesc;
    private boolean protocolReadonly = true;
    private String bankName;
    private String bankVersionID;
    private String bankVersionName;
    private String bankShortName;
    private String description;
    private List<String> keyNames;

    public List<BankLoginConfig> getPgpConfigSupplement() {
        return Collections.emptyList();
    }

    public Map<String, String> getDetailUniqueRule() {
        return Collections.emptyMap();
    }

    public Builder builder() {
        return new Builder();
    }

    /** Sets the gateway-address field's name and description on build(). */
    public class Builder {
        private String name;
        private String desc;

        public Builder ipName(String name) { this.name = name; return this; }
        public Builder ipDesc(String desc) { this.desc = desc; return this; }

        public void build() {
            ipName = name;
            ipDesc = desc;
        }
    }

    public String getExchangeProtocol() { return exchangeProtocol; }
    public void setExchangeProtocol(String exchangeProtocol) { this.exchangeProtocol = exchangeProtocol; }
    public int getTimeOut() { return timeOut; }
    public void setTimeOut(int timeOut) { this.timeOut = timeOut; }
    public String getCharSet() { return charSet; }
    public void setCharSet(String charSet) { this.charSet = charSet; }
    public String getIpName() { return ipName; }
    public String getIpDesc() { return ipDesc; }
    public boolean isProtocolReadonly() { return protocolReadonly; }
    public void setProtocolReadonly(boolean protocolReadonly) { this.protocolReadonly = protocolReadonly; }
    public String getBankName() { return bankName; }
    public void setBankName(String bankName) { this.bankName = bankName; }
    public String getBankVersionID() { return bankVersionID; }
    public void setBankVersionID(String bankVersionID) { this.bankVersionID = bankVersionID; }
    public String getBankVersionName() { return bankVersionName; }
    public void setBankVersionName(String bankVersionName) { this.bankVersionName = bankVersionName; }
    public String getBankShortName() { return bankShortName; }
    public void setBankShortName(String bankShortName) { this.bankShortName = bankShortName; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public List<String> getKeyNames() { return keyNames; }
    public void setKeyNames(List<String> keyNames) { this.keyNames = keyNames; }
}
