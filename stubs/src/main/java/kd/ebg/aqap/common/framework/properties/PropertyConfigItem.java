package kd.ebg.aqap.common.framework.properties;

/**
 * Stand-in for the host framework's option that a bank offers in its settings.
 */
public class PropertyConfigItem {
    private final String key;
    private final String name;

    public PropertyConfigItem(String key, String name) {
        this.key = key;
        this.name = name;
    }

    public String getKey() { return key; }
    public String getName() { return name; }
}
