/*
 * Builds an HMAC-SHA256 Authorization header value for a signed HTTP request. The constructor
 * fixes the payload hash and a UTC timestamp, which callers must send unchanged as the
 * X-Content-Sha256 and X-Date headers, because sign() folds both into the canonical request.
 * sign() hashes that canonical request and derives a per-day signing key from the secret through a
 * chain of HMACs. It then formats the credential scope and hex signature into the header value.
 * signStringEncoder is a separate static helper for percent-encoding values.
 */
package com.jalletia.textscanner.helper.volc;

import com.blankj.utilcode.util.ConvertUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.BitSet;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;

public class Signer {
    private String host;
    private String method;
    /**
     * The path is fixed at the root and has no setter, so every signature covers "/".
     */
    private String path = "/";
    public String xDate;
    public String xContentSha256;

    private static final Set<String> H_INCLUDE = new HashSet<>();
    private static final String TIME_FORMAT_V4 = "yyyyMMdd'T'HHmmss'Z'";
    private static final TimeZone tz = TimeZone.getTimeZone("UTC");
    private static final String CONST_ENCODE = "0123456789ABCDEF";
    public static final Charset UTF_8 = StandardCharsets.UTF_8;
    /**
     * Bit i is set when byte value i is an unreserved character (letters, digits, '-', '_', '.',
     * '~') that signStringEncoder copies unchanged.
     */
    private static final BitSet URLENCODER = new BitSet(256);

    static {
        H_INCLUDE.add("Content-Type");
        H_INCLUDE.add("Content-Md5");
        H_INCLUDE.add("Host");
        for (int i = 'a'; i <= 'z'; i++) {
            URLENCODER.set(i);
        }
        for (int i = 'A'; i <= 'Z'; i++) {
            URLENCODER.set(i);
        }
        for (int i = '0'; i <= '9'; i++) {
            URLENCODER.set(i);
        }
        URLENCODER.set('-');
        URLENCODER.set('_');
        URLENCODER.set('.');
        URLENCODER.set('~');
    }

    public Signer(String host, String method, String text) {
        this.host = host;
        this.method = method;
        this.xContentSha256 = hashSHA256(ConvertUtils.string2Bytes(text));
        // The timestamp is captured once here, so one Signer serves a single request; reusing it
        // later keeps the old time.
        this.xDate = getCurrentFormatDate();
    }

    public String sign(Credentials credentials, Map<String,String> query) {
        String dateStamp = toDate(xDate);
        String region = credentials.getRegion();
        String service = credentials.getService();
        StringBuilder sb_q = new StringBuilder();
        // Pairs are joined in the map's iteration order and values are not encoded here, so
        // callers pass a sorted map whose keys and values need no escaping. The map must not be
        // empty: the trailing-ampersand removal would then call deleteCharAt(-1) and throw.
        for (String key : query.keySet()) {
            sb_q.append(key).append("=").append(query.get(key)).append("&");
        }
        sb_q.deleteCharAt(sb_q.length()-1);
        // The canonical request holds the method, path and query, then the three signed headers in
        // lowercase, one per line. A blank line ends the header block, followed by the signed
        // header names and the payload hash. Any change to the header list must also change the
        // SignedHeaders value below.
        String canonical_request = method + '\n' + path + '\n' + sb_q + '\n' + "host:" + host + '\n'
                + "x-content-sha256:" + xContentSha256 + '\n'
                + "x-date:" + xDate + '\n' +'\n'
                + "host;x-content-sha256;x-date" + '\n'
                + xContentSha256;

        String hashcanonical_request = hashSHA256(canonical_request.getBytes());
        // The scope has the form yyyyMMdd/region/service/request; with region cn-north-1 and
        // service cv it ends in /cn-north-1/cv/request.
        String credential_scope = dateStamp + '/' + region + '/' + service + '/' + "request";
        String sign_string = "HMAC-SHA256" + '\n' + xDate + '\n' + credential_scope + '\n' + hashcanonical_request;
        byte[] signing_key = genSigningSecretKeyV4(credentials.getSecretAccessKey(), dateStamp, region, service);
        return  "HMAC-SHA256 Credential=" + credentials.getAccessKeyID() + "/" + credential_scope + ", SignedHeaders=host;x-content-sha256;x-date, Signature=" + new String(Hex.encodeHex(hmacSHA256(signing_key, sign_string)));
    }

    /**
     * Each step uses the previous HMAC output as the key: the secret keys the date, that result
     * keys the region, then the service, then the literal request.
     */
    private byte[] genSigningSecretKeyV4(String secretKey, String date, String region, String service) {
        byte[] kDate = hmacSHA256(secretKey.getBytes(), date);
        byte[] kRegion = hmacSHA256(kDate, region);
        byte[] kService = hmacSHA256(kRegion, service);
        return hmacSHA256(kService, "request");
    }

    public static String signStringEncoder(String source) {
        if (source == null) {
            return null;
        } else {
            StringBuilder buf = new StringBuilder(source.length());
            ByteBuffer bb = UTF_8.encode(source);

            while(bb.hasRemaining()) {
                // Masking with 255 turns the signed byte into 0 to 255. For example, "a b/é"
                // encodes to a%20b%2F%C3%A9, since é is the two UTF-8 bytes C3 A9 and hex digits
                // are upper case.
                int b = bb.get() & 255;
                if (URLENCODER.get(b)) {
                    buf.append((char)b);
                } else if (b == 32) {
                    buf.append("%20");
                } else {
                    buf.append("%");
                    char hex1 = CONST_ENCODE.charAt(b >> 4);
                    char hex2 = CONST_ENCODE.charAt(b & 15);
                    buf.append(hex1);
                    buf.append(hex2);
                }
            }

            return buf.toString();
        }
    }

    private String hashSHA256(byte[] content) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            // Produces lowercase hex; returns null if the digest cannot be created.
            return new String(Hex.encodeHex(md.digest(content)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private byte[] hmacSHA256(byte[] key, String content) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(content.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private String getCurrentFormatDate() {
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT_V4);
        sdf.setTimeZone(tz);
        return sdf.format(new Date());
    }

    private String toDate(String date) {
        // The first eight characters of the yyyyMMdd'T'HHmmss'Z' stamp are the yyyyMMdd date used
        // in the scope and key derivation.
        return date.substring(0, 8);
    }
}
