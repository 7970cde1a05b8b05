/*
 * Supplies this bank's extra property items by asking the inherited BankPropertyConfig helper for
 * them with the flags true, false and false.
 */
package kd.ebg.aqap.banks.zjws.opa;

import java.util.List;

import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;

public class BankBusinessConfig extends BankPropertyConfig {
    public List<PropertyConfigItem> getAllPropertyConfigItems() {
        return this.getBankAddtionalPropertyConfigItems(true, false, false);
    }
}
