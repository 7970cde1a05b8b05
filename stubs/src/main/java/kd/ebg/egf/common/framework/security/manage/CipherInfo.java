package kd.ebg.egf.common.framework.security.manage;

/**
 * Stand-in for the host framework's encrypted file: its cipher version and bytes.
 */
public class CipherInfo {
    private final String cipherVersion;
    private final byte[] fileBytes;

    public CipherInfo(String cipherVersion, byte[] fileBytes) {
        this.cipherVersion = cipherVersion;
        this.fileBytes = fileBytes;
    }

    public String getCipherVersion() { return cipherVersion; }
    public byte[] getFileBytes() { return fileBytes; }
}
