package kd.ebg.aqap.common.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host framework's bean lookup: gives what the host registered for a type.
 */
public class SpringContextUtil {
    private static final Map<Class<?>, Object> BEANS = new HashMap<>();

    public static <T> void register(Class<T> type, T bean) {
        BEANS.put(type, bean);
    }

    public static <T> T getBean(Class<T> type) {
        return type.cast(BEANS.get(type));
    }
}
