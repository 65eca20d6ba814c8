/*
 * Produces a Base64 SHA1withRSA signature of a string's UTF-8 bytes, using an RSA private key
 * given as Base64 text of a PKCS#8 encoding. Any failure, including a key that fails to decode or
 * null content, prints a stack trace and returns null.
 */
package com.daldenia.nyfavor.crypto;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public final class RsaSigner {


    public static String sign(String content, String privateKey) {
        try {
            PKCS8EncodedKeySpec priPkcs8
                    = new PKCS8EncodedKeySpec(Base64.decode(privateKey));
            KeyFactory keyf = KeyFactory.getInstance("RSA");
            PrivateKey priKey = keyf.generatePrivate(priPkcs8);

            java.security.Signature signature = java.security.Signature
                    .getInstance("SHA1WithRSA");

            signature.initSign(priKey);
            signature.update(content.getBytes("UTF-8"));

            byte[] signed = signature.sign();

            return Base64.encode(signed);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
