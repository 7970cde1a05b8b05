/*
 * Loads this channel's certificates from the user certificate repository, scoped to the current
 * request's bank login and custom IDs. Each is returned with fileContent replaced by the decrypted
 * bytes in Base64. Crypto uses getTWPrivateCert for the body signature and getUserPrivate for the
 * document signature.
 */
package kd.ebg.aqap.banks.zjws.opa.utils;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.common.model.CertInfo;
import kd.ebg.aqap.common.model.repository.UserCertRepository;
import kd.ebg.aqap.common.utils.SpringContextUtil;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.security.manage.CipherInfo;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.CipherInfoUtil;
import kd.ebg.egf.common.utils.DesUtil;

import org.apache.commons.codec.binary.Base64;

public class Dao {
    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(Dao.class);


    public static CertInfo getCert(String propertyID) {
        UserCertRepository userCertRepository = SpringContextUtil.getBean(UserCertRepository.class);
        CertInfo certInfo = userCertRepository.findBankLoginCertByBankLoginIDAndBankConfigIDAndCustomID(
                propertyID,
                RequestContextUtils.getRequestContext().getBankLoginID(),
                RequestContextUtils.getRequestContext().getCustomID());
        // Only client_secret is optional and yields null when absent. Any other missing property,
        // such as tw_cert, throws a configuration error.
        if (certInfo == null) {
            if ("client_secret".equalsIgnoreCase(propertyID)) {
                return null;
            }
            throw EBExceiptionUtil.serviceException(
                    ResManager.loadKDString("天威私钥证书必填，请在”查询与支付>银企连接配置>银企连接通道配置>证书密钥配置“内配置。",
                            "Dao_0", "ebg-aqap-banks-zjws-opa"));
        }
        // The stored content is a cipher envelope. Its bytes are decrypted with the record's
        // custom ID, cert ID and cipher version, then re-encoded as Base64, which callers decode
        // again.
        CipherInfo cipherInfo = CipherInfoUtil.getCipherInfo(certInfo.getFileContent());
        String fileContent = Base64.encodeBase64String(DesUtil.decryptProxyCert(cipherInfo.getFileBytes(),
                certInfo.getCustomID(),
                cipherInfo.getCipherVersion(),
                certInfo.getCertID()));
        // The returned object is changed in place, so fileContent no longer holds the stored
        // envelope.
        certInfo.setFileContent(fileContent);
        return certInfo;
    }


    public static CertInfo getUserPrivate() {
        return getCert("client_secret");
    }

    public static CertInfo getTWPrivateCert() {
        return getCert("tw_cert");
    }

}
