package kd.ebg.aqap.common.framework.properties;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host framework's bank options: the host's additional options, one item for each
 * flag that is true, and the items that the host lists.
 */
public abstract class BankPropertyConfig {
    public abstract List<PropertyConfigItem> getAllPropertyConfigItems();

    public List<PropertyConfigItem> getBankAddtionalPropertyConfigItems(boolean... flags) {
        List<PropertyConfigItem> items = new ArrayList<>();
        for (int i = 0; i < flags.length; i++) {
            if (flags[i]) {
                items.add(new PropertyConfigItem("additional_option_" + (i + 1), "Additional option " + (i + 1)));
            }
        }
        return items;
    }
}
