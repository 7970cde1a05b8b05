package kd.ebg.egf.common.utils;

import java.util.Base64;

import kd.ebg.egf.common.framework.security.manage.CipherInfo;

/**
 * Stand-in for the host framework's reader of a stored encrypted file, kept as
 * "cipherVersion:Base64 of the encrypted bytes".
 */
public class CipherInfoUtil {
    public static CipherInfo getCipherInfo(String stored) {
        int colon = stored.indexOf(':');
        return new CipherInfo(stored.substring(0, colon), Base64.getDecoder().decode(stored.substring(colon + 1)));
    }
}
