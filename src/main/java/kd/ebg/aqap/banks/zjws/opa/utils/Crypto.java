/*
 * Produces the two signatures that AntUtils.execute puts on a request. signBizParams builds a
 * detached CMS SignedData over the joined field string with the PKCS#12 key from
 * Dao.getTWPrivateCert. addSignature appends an XML-DSig style Signature element over the
 * serialized document, using the PEM key from Dao.getUserPrivate. When that key is not configured,
 * addSignature adds nothing. Both methods turn failures into service exceptions.
 */
package kd.ebg.aqap.banks.zjws.opa.utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Security;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.common.model.CertInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.apache.commons.codec.binary.Base64;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.CMSTypedData;
import org.bouncycastle.cms.SignerInfoGenerator;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.DigestCalculatorProvider;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.util.Store;
import org.jdom2.Element;
import org.jdom2.Namespace;

public class Crypto {
    static {
        Security.addProvider(new BouncyCastleProvider());
    }

    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(Crypto.class);


    /**
     * 对业务参数进行签名，返回SignMsg.
     *
     * @param oriContent 签名前的报文
     * @return signMsg 返回SignMsg.
     */
    public static String signBizParams(final String oriContent) {
        logger.info("待签名的业务参数：{}", oriContent);
        // Dao throws when this certificate is not configured, so twPrivateCert is never null here.
        CertInfo twPrivateCert = Dao.getTWPrivateCert();
        String fileContent = twPrivateCert.getFileContent(); // 私钥证书内容（base64字符串）
        String certPassword = twPrivateCert.getCertPassword(); // 私钥证书密码
        String alias = RequestContextUtils.getBankParameterValue("alias"); // 别名
        // The PKCS#12 store is read from the Base64 text that Dao re-encoded after decryption, and
        // one password opens both the store and the key entry.
        try (InputStream is = new ByteArrayInputStream(Base64.decodeBase64(fileContent))) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12", "BC");
            keyStore.load(is, certPassword.toCharArray());
            // Without a configured alias, the first alias in the store is used. An empty store
            // makes get(0) throw, and the last catch turns that into a service exception.
            if (StringUtils.isEmpty(alias)) {
                ArrayList<String> aliasesList = Collections.list(keyStore.aliases());
                alias = aliasesList.get(0);
            }
            X509Certificate cert = (X509Certificate) keyStore.getCertificate(alias);
            PrivateKey privateKey = (PrivateKey) keyStore.getKey(alias, certPassword.toCharArray());
            // With getHashAlg returning SHA1, this gives SHA1withRSA.
            String hashAlg = AntUtils.getHashAlg() + "withRSA";
            ContentSigner contentSigner = new JcaContentSignerBuilder(hashAlg).build(privateKey);
            DigestCalculatorProvider digestCalculator = new JcaDigestCalculatorProviderBuilder().build();
            JcaSignerInfoGeneratorBuilder signerInfoBuilder = new JcaSignerInfoGeneratorBuilder(digestCalculator);
            // Direct signature adds no signed attributes, so the RSA signature is computed over
            // the content itself.
            signerInfoBuilder.setDirectSignature(true);
            SignerInfoGenerator signerInfo = signerInfoBuilder
                    .build(contentSigner, new X509CertificateHolder(cert.getEncoded()));
            // Only the signer certificate is embedded in the CMS structure.
            List<X509Certificate> certificateList = new ArrayList<>(1);
            certificateList.add(cert);
            Store certs = new JcaCertStore(certificateList);
            CMSSignedDataGenerator cmsGenerator = new CMSSignedDataGenerator();
            cmsGenerator.addSignerInfoGenerator(signerInfo);
            cmsGenerator.addCertificates(certs);
            CMSTypedData msg = new CMSProcessableByteArray(oriContent.getBytes(StandardCharsets.UTF_8));
            // Passing false makes the signature detached: the field string is not embedded, only
            // the signature and the certificate.
            CMSSignedData cmsSignedData = cmsGenerator.generate(msg, false);

            // The DER bytes become one Base64 string, which AntUtils stores in the body's sign
            // element.
            byte[] signedData = cmsSignedData.getEncoded("DER");
            return Base64.encodeBase64String(signedData);

        } catch (NoSuchAlgorithmException |
                IOException |
                KeyStoreException |
                NoSuchProviderException |
                CertificateException |
                UnrecoverableKeyException |
                OperatorCreationException |
                CMSException e) {
            // Checked signing failures are rethrown as service exceptions. The next catch does the
            // same for anything else, such as a wrong entry type at the casts.
            logger.info("签名异常{}", e.getClass().getName(), e);
            throw EBExceiptionUtil.serviceException(e);
        } catch (Exception e) {
            logger.info("签名其他异常{}", e);
            throw EBExceiptionUtil.serviceException(e);
        }
    }



    /**
     * Appends the Signature element to root for the client_secret key. When that certificate is
     * missing, Dao returns null and the document stays unsigned.
     */
    public static void addSignature(Element root, String toSignContent) {
        CertInfo userPrivate = Dao.getUserPrivate();
        if (Objects.isNull(userPrivate)) {
            return;
        }

        logger.info("待签名的整体报文：{}", toSignContent);
        // 证书内容为Base64编码的PEM私钥，解码后还原成PrivateKey对象

        String privateKeyBase64 = new String(Base64.decodeBase64(userPrivate.getFileContent()), StandardCharsets.UTF_8);
        StringReader reader = new StringReader(privateKeyBase64);
        PEMParser pemParser = new PEMParser(reader);
        PrivateKey privateKey;

        try {
            // The cast accepts only an unencrypted PKCS#8 PEM key. Any other PEM object fails the
            // cast, and every failure here is reported as a key format error.
            PrivateKeyInfo privateKeyInfo = (PrivateKeyInfo) pemParser.readObject();
            privateKey = new JcaPEMKeyConverter().getPrivateKey(privateKeyInfo);
        } catch (Exception e) {
            logger.error("解析私钥失败", e);
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("解析用户私钥失败，请检查密钥或数据格式。",
                    "Crypto_1", "ebg-aqap-banks-zjws-opa"));
        }

        String digestValue;
        String signatureValue;

        try {
            // Both values use the same UTF-8 bytes of the serialized document, with different
            // algorithms. DigestValue uses getHashAlg, which is SHA1. SignatureValue is
            // SHA256withRSA applied directly to those bytes.
            byte[] toSignBytes = toSignContent.getBytes(StandardCharsets.UTF_8);
            Signature signer = Signature.getInstance("SHA256withRSA");
            MessageDigest digest = MessageDigest.getInstance(AntUtils.getHashAlg());
            digestValue = Base64.encodeBase64String(digest.digest(toSignBytes));
            signer.initSign(privateKey);
            signer.update(toSignBytes);
            signatureValue = Base64.encodeBase64String(signer.sign());
        } catch (NoSuchAlgorithmException | InvalidKeyException | SignatureException e) {
            logger.error("签名异常" + e.getClass().getName(), e);
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("签名异常。",
                    "Crypto_2", "ebg-aqap-banks-zjws-opa"));
        }
        // The xmldsig namespace is the default namespace. Each child needs setNamespace, because
        // JDOM children do not inherit it and would otherwise be written with xmlns="".
        Element signature = JDomUtils.createRoot("Signature");
        Namespace ns = Namespace.getNamespace("", "http://www.w3.org/2000/09/xmldsig#");
        signature.setNamespace(ns);
        Element signedInfo = JDomUtils.addChild(signature, "SignedInfo").setNamespace(ns);
        Element canonicalizationMethod = JDomUtils.addChild(signedInfo, "CanonicalizationMethod").setNamespace(ns);
        canonicalizationMethod.setAttribute("Algorithm", "http://www.w3.org/TR/2001/REC-xml-c14n-20010315");
        Element signatureMethod = JDomUtils.addChild(signedInfo, "SignatureMethod").setNamespace(ns);
        signatureMethod.setAttribute("Algorithm", "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256");
        Element reference = JDomUtils.addChild(signedInfo, "Reference").setNamespace(ns);
        // An empty URI refers to the whole document. The enveloped-signature transform excludes
        // the Signature element itself, which matches the string taken before this element was
        // added.
        reference.setAttribute("URI", "");
        Element transforms = JDomUtils.addChild(reference, "Transforms").setNamespace(ns);
        Element transform = JDomUtils.addChild(transforms, "Transform").setNamespace(ns);
        transform.setAttribute("Algorithm", "http://www.w3.org/2000/09/xmldsig#enveloped-signature");
        Element digestMethod = JDomUtils.addChild(reference, "DigestMethod").setNamespace(ns);
        digestMethod.setAttribute("Algorithm", "http://www.w3.org/2000/09/xmldsig#sha1");
        JDomUtils.addChild(reference, "DigestValue", digestValue).setNamespace(ns);
        JDomUtils.addChild(signature, "SignatureValue", signatureValue).setNamespace(ns);
        // Attached as the last child of root, after request.
        JDomUtils.addChild(root, signature);
    }
}
