/*
 * Makes a Base64 SHA1withRSA signature of a text with a private key given as Base64 PKCS8 bytes.
 * The key is decoded, turned into an RSA key and used to sign the UTF-8 bytes of the content.
 */
package com.meldalio.customer.util;

import android.util.Base64;

import com.lidroid.xutils.util.LogUtils;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Signs an Alipay order string on the device (SHA1withRSA).
 */
public class RsaSigner {

    /**
     * @param privateKey PKCS8 key in Base64
     * @return the signature in Base64, or "" when the key can't sign
     */
    public static String signWithRsa(String content, String privateKey) {
        // Any failure, such as bad Base64, a key that is not PKCS8 RSA, or a null content, ends in
        // the catch, so callers have to treat "" as no signature.
        try {
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(key);
            // The bytes are taken as UTF-8, so the receiving side has to check the signature over
            // the UTF-8 form of the same string.
            signature.update(content.getBytes("UTF-8"));
            // NO_WRAP keeps the Base64 on a single line, with no line breaks inside the value.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtils.d("签名失败: " + e);
            return "";
        }
    }
}
