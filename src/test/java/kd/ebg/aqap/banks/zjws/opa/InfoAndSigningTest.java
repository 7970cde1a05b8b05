package kd.ebg.aqap.banks.zjws.opa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileInputStream;
import java.io.FileReader;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

import kd.ebg.aqap.banks.zjws.opa.services.balance.BalanceImpl;
import kd.ebg.aqap.banks.zjws.opa.utils.AntUtils;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;
import org.jdom2.Element;
import org.jdom2.Namespace;
import org.junit.jupiter.api.Test;


class InfoAndSigningTest {
    private static final Namespace DSIG = Namespace.getNamespace("http://www.w3.org/2000/09/xmldsig#");

    @Test
    void infoRegistersSettingsFieldsAndServices() throws Exception {
        ZJWSMetaDataImpl meta = TestHosts.host().info();
        assertEquals("ZJWS_OPA", meta.getBankVersionID());
        assertEquals("ZJWS", meta.getBankShortName());
        assertEquals("HTTPS", meta.getExchangeProtocol());
        assertFalse(meta.isProtocolReadonly());
        assertEquals(3, meta.getTimeOut());
        assertEquals(List.of("app_id", "partner_id"), keys(meta.getBankLoginBanksConfig()));
        assertEquals(List.of("client_secret", "tw_cert", "alias"), keys(meta.getPgpConfigSupplement()));
        assertEquals(6, meta.getBizImplClasses().size());
        assertEquals(1, meta.getPropertyConfig().getAllPropertyConfigItems().size());
        assertEquals(List.of("accNo", "tradeTime", "acSrlNo"), List.copyOf(meta.getDetailUniqueRule().keySet()));
    }

    @Test
    void requestCarriesCmsAndXmlSignatures() throws Exception {
        TestHosts.host();
        Element document = JDomUtils.string2Root(packBalance(), "UTF-8");
        Element body = document.getChild("request").getChild("body");

        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(new FileInputStream("stubs/certs/tw_cert.p12"), "changeit".toCharArray());
        X509Certificate cert = (X509Certificate) store.getCertificate("tw");
        byte[] fields = AntUtils.format(body, List.of("cardNo", "currencyCode", "cashExCode")).getBytes(StandardCharsets.UTF_8);
        CMSSignedData cms = new CMSSignedData(new CMSProcessableByteArray(fields), Base64.getDecoder().decode(body.getChildText("sign")));
        assertTrue(cms.getSignerInfos().iterator().next().verify(new JcaSimpleSignerInfoVerifierBuilder().build(cert)));

        Element signature = document.getChild("Signature", DSIG);
        document.removeContent(signature);
        byte[] signed = JDomUtils.root2String(document, "UTF-8").getBytes(StandardCharsets.UTF_8);
        String digest = signature.getChild("SignedInfo", DSIG).getChild("Reference", DSIG).getChildText("DigestValue", DSIG);
        assertEquals(Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA1").digest(signed)), digest);
        RSAPrivateCrtKey key;
        try (PEMParser pem = new PEMParser(new FileReader("stubs/certs/client_secret.pem"))) {
            key = (RSAPrivateCrtKey) new JcaPEMKeyConverter().getPrivateKey((PrivateKeyInfo) pem.readObject());
        }
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent())));
        verifier.update(signed);
        assertTrue(verifier.verify(Base64.getDecoder().decode(signature.getChildText("SignatureValue", DSIG))));
    }

    @Test
    void signingKeysAreOptionalOrRequiredAsDeclared() throws Exception {
        TestHosts.host("client_secret", "");
        Element document = JDomUtils.string2Root(packBalance(), "UTF-8");
        assertNull(document.getChild("Signature", DSIG));
        assertTrue(document.getChild("request").getChild("body").getChildText("sign").length() > 0);

        TestHosts.host("tw_cert", "");
        EBServiceException refused = assertThrows(EBServiceException.class, InfoAndSigningTest::packBalance);
        assertTrue(refused.getMessage().contains("天威私钥证书必填"));
    }

    private static String packBalance() {
        BankBalanceRequest request = new BankBalanceRequest();
        request.setBankAcntList(List.of(new BankAcnt(TestHosts.PAYER, null)));
        request.setBankCurrency("CNY");
        return new BalanceImpl().pack(request);
    }

    private static List<String> keys(List<BankLoginConfig> fields) {
        return fields.stream().map(BankLoginConfig::getKey).collect(Collectors.toList());
    }
}
