package kd.bos.dataentity.resource;

/**
 * Stand-in for the host framework's resource manager: gives the default (source-language) text.
 */
public class ResManager {
    public static String loadKDString(String text, String key, String project, Object... args) {
        return text;
    }
}
