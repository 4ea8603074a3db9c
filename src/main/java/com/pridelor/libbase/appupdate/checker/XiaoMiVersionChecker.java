/*
 * Queries the Xiaomi developer service for an app's package info and extracts its versionCode.
 * query serialises packageName and userName into a RequestData JSON string and puts that string's
 * MD5 together with the raw password into a signing object. That object is RSA-encrypted with the
 * public key of an X.509 certificate read from the app's assets. RequestData and the hex
 * ciphertext, sent as SIG, are posted through HttpUtils. getVersionCode passes the reply to
 * parseVersionCode, and any failure yields -1.
 */
package com.pridelor.libbase.appupdate.checker;

import android.content.Context;
import android.text.TextUtils;

import com.pridelor.libbase.appupdate.entity.CredentialConfig;
import com.pridelor.libbase.appupdate.utils.HttpUtils;
import com.pridelor.libbase.qlog.QLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XiaoMiVersionChecker {
    private static final String TAG = "XiaoMiVersionChecker";

    public static int getVersionCode(Context context, String package_name, CredentialConfig credentialConfig) {
        String response = null;
        try {
            // The certificate file name from credentialConfig is resolved under the
            // VersionCheck/cer/ assets folder; a null reply from query still reaches
            // parseVersionCode, which returns -1 for it.
            response = query(context, "VersionCheck/cer/" + credentialConfig.getCer_file_path(), credentialConfig.getAccess_key(), credentialConfig.getAccess_secret(), package_name);
            return parseVersionCode(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static int parseVersionCode(String responseStr) {
        if (TextUtils.isEmpty(responseStr)) {
            return -1;
        }
        try {
            JSONObject rootObj = new JSONObject(responseStr);
            // Only packageInfo.versionCode is read; the result is -1 when that object or field is
            // missing, the text is empty, or the JSON does not parse.
            JSONObject packageInfoObj = rootObj.optJSONObject("packageInfo");
            if (packageInfoObj != null) {
                return packageInfoObj.optInt("versionCode", -1);
            }
        } catch (JSONException e) {
            QLog.d(TAG, "getVersionCode error : " + e.getMessage());
            e.printStackTrace();
        }
        return -1;
    }

    public static String query(Context context, String certAssetPath, String username, String passwordRaw, String packageName) {
        try {
            // 构建requestData并进行MD5加密
            JSONObject requestDataObj = new JSONObject();
            requestDataObj.put("packageName", packageName);
            requestDataObj.put("userName", username);
            String requestData = requestDataObj.toString();
            // The hash covers exactly the string sent as RequestData below, so that same
            // requestData value must be sent rather than a re-serialised copy.
            String requestDataMd5 = md5Hex(requestData);

            // 构建签名内容
            JSONObject signDataObj = new JSONObject();
            JSONArray sigArray = new JSONArray();
            JSONObject requestDataSig = new JSONObject();
            requestDataSig.put("name", "RequestData");
            requestDataSig.put("hash", requestDataMd5);
            sigArray.put(requestDataSig);
            signDataObj.put("sig", sigArray);
            // The raw password travels only inside the RSA-encrypted SIG, never as a plain
            // parameter.
            signDataObj.put("password", passwordRaw);

            // 加密签名内容并发送请求
            PublicKey publicKey = loadPublicKey(context, certAssetPath);
            String signDataCipher = encryptRsa(signDataObj.toString(), publicKey);

            Map<String, Object> params = new HashMap<>();
            params.put("RequestData", requestData);
            params.put("SIG", signDataCipher);
            String urlString = "https://api.developer.xiaomi.com/devupload/dev/query";  // 小米接口地址

            return HttpUtils.request(urlString, params, null);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Produces a hex digest of the UTF-8 bytes; %02x on a Byte prints a negative byte as its
     * unsigned two-digit value, so MD5's 16 bytes always give 32 characters.
     */
    public static String md5Hex(String data) throws Exception {
        MessageDigest md = MessageDigest.getInstance("MD5");
        byte[] hashBytes = md.digest(data.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : hashBytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    public static PublicKey loadPublicKey(Context context, String assetCertName) throws Exception {
        // Opens the named file from assets; a missing file or a non-X.509 certificate throws to
        // the caller.
        InputStream is = context.getAssets().open(assetCertName);
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        X509Certificate certificate = (X509Certificate) cf.generateCertificate(is);
        return certificate.getPublicKey();
    }

    public static String encryptRsa(String plainText, PublicKey publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        byte[] bytes = plainText.getBytes(StandardCharsets.UTF_8);
        // With PKCS#1 v1.5 padding, each block carries at most the key size minus 11 bytes, so 117
        // matches a 1024-bit (128-byte) key.
        int blockSize = 117; // PKCS1Padding 分段加密的块大小
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        int offset = 0;
        // Example: 250 plaintext bytes are encrypted as chunks of 117, 117 and 16. Each chunk
        // yields one modulus-sized block, so a 128-byte key gives 384 concatenated bytes, or 768
        // hex characters.
        while (offset < bytes.length) {
            int chunkSize = Math.min(bytes.length - offset, blockSize);
            byte[] chunkEncrypted = cipher.doFinal(bytes, offset, chunkSize);
            outputStream.write(chunkEncrypted);
            offset += blockSize;
        }

        byte[] encryptedBytes = outputStream.toByteArray();
        StringBuilder sb = new StringBuilder();
        for (byte b : encryptedBytes) {
            sb.append(String.format("%02x", b)); // 转十六进制字符串
        }
        return sb.toString();
    }

}
