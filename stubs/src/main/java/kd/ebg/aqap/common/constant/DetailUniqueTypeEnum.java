package kd.ebg.aqap.common.constant;

/**
 * Stand-in for the host framework's types of the detail unique-rule fields.
 */
public enum DetailUniqueTypeEnum {
    STRING("string");

    private final String type;

    DetailUniqueTypeEnum(String type) {
        this.type = type;
    }

    public String getType() { return type; }
}
