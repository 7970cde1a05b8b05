/*
 * Encrypts or decrypts with DES/ECB, keyed by the first eight bytes of SHA-256 over
 * customID/version/certID.
 */
package kd.ebg.egf.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import kd.ebg.egf.common.exception.EBExceiptionUtil;

/**
 * Stand-in for the host framework's encryption of stored certificate files: DES, keyed from the
 * customer id, cipher version and certificate id.
 */
public class DesUtil {
    public static byte[] encryptProxyCert(byte[] bytes, String customID, String version, String certID) {
        return des(Cipher.ENCRYPT_MODE, bytes, customID, version, certID);
    }

    public static byte[] decryptProxyCert(byte[] bytes, String customID, String version, String certID) {
        return des(Cipher.DECRYPT_MODE, bytes, customID, version, certID);
    }

    private static byte[] des(int mode, byte[] bytes, String customID, String version, String certID) {
        try {
            byte[] seed = (customID + "/" + version + "/" + certID).getBytes(StandardCharsets.UTF_8);
            byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(seed), 8);
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "DES"));
            return cipher.doFinal(bytes);
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException(e);
        }
    }
}
