package kd.ebg.aqap.banks.zjws.opa;

import java.util.Properties;

import standin.BankGateway;
import standin.Host;

/** Starts a bank gateway stand-in with a fresh ledger and a host pointed at it. */
final class TestHosts {
    static final String PAYER = "6222000000000001";
    static final String PAYEE = "6222000000000002";
    static final String SMALL = "6222000000000003";

    /** overrides: key, value, key, value... over stubs/host.properties. */
    static Host host(String... overrides) throws Exception {
        Properties settings = Host.loadSettings();
        settings.setProperty("gateway.port", String.valueOf(BankGateway.start(0)));
        for (int i = 0; i < overrides.length; i += 2) {
            settings.setProperty(overrides[i], overrides[i + 1]);
        }
        return new Host(settings);
    }
}
