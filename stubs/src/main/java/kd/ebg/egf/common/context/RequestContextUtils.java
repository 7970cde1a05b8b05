package kd.ebg.egf.common.context;

import java.util.Map;

/**
 * Stand-in for the host framework's request context: the bank login, the customer and the bank
 * parameters of the request being run, which the host sets before it runs a service.
 */
public class RequestContextUtils {
    private static RequestContext current;

    public static void setRequestContext(RequestContext context) {
        current = context;
    }

    public static RequestContext getRequestContext() {
        return current;
    }

    public static String getBankParameterValue(String key) {
        return current.bankParameters.get(key);
    }

    public static class RequestContext {
        private final String bankLoginID;
        private final String customID;
        private final Map<String, String> bankParameters;

        public RequestContext(String bankLoginID, String customID, Map<String, String> bankParameters) {
            this.bankLoginID = bankLoginID;
            this.customID = customID;
            this.bankParameters = bankParameters;
        }

        public String getBankLoginID() { return bankLoginID; }
        public String getCustomID() { return customID; }
    }
}
