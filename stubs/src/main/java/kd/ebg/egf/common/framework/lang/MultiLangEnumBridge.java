package kd.ebg.egf.common.framework.lang;

/**
 * Stand-in for the host framework's translatable text: holds the default text, its resource key and
 * project, and gives the default text.
 */
public class MultiLangEnumBridge {
    private final String text;
    private final String key;
    private final String project;

    public MultiLangEnumBridge(String text, String key, String project) {
        this.text = text;
        this.key = key;
        this.project = project;
    }

    @Override
    public String toString() {
        return text;
    }
}
