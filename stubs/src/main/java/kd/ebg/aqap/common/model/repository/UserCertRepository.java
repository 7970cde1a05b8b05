package kd.ebg.aqap.common.model.repository;

import java.util.HashMap;
import java.util.Map;

import kd.ebg.aqap.common.model.CertInfo;

/**
 * Stand-in for the host framework's certificate store: the host saves each configured file
 * (encrypted) under its key, bank login and customer; every lookup gives a fresh record.
 */
public class UserCertRepository {
    private final Map<String, CertInfo> certs = new HashMap<>();

    public void save(String key, String bankLoginID, String customID, CertInfo certInfo) {
        certs.put(key + "/" + bankLoginID + "/" + customID, certInfo);
    }

    public CertInfo findBankLoginCertByBankLoginIDAndBankConfigIDAndCustomID(String key, String bankLoginID,
            String customID) {
        CertInfo c = certs.get(key + "/" + bankLoginID + "/" + customID);
        return c == null ? null : new CertInfo(c.getFileContent(), c.getCertPassword(), c.getCustomID(), c.getCertID());
    }
}
