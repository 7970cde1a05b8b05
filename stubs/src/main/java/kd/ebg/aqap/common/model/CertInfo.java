package kd.ebg.aqap.common.model;

/**
 * Stand-in for the host framework's stored certificate: the file content (encrypted as stored),
 * its password and the ids that key its encryption.
 */
public class CertInfo {
    private String fileContent;
    private String certPassword;
    private String customID;
    private String certID;

    public CertInfo(String fileContent, String certPassword, String customID, String certID) {
        this.fileContent = fileContent;
        this.certPassword = certPassword;
        this.customID = customID;
        this.certID = certID;
    }

    public String getFileContent() { return fileContent; }
    public void setFileContent(String fileContent) { this.fileContent = fileContent; }
    public String getCertPassword() { return certPassword; }
    public String getCustomID() { return customID; }
    public String getCertID() { return certID; }
}
