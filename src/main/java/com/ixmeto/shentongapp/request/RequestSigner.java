/*
 * Signs requests by changing the caller's query map in place, and renders parameter maps as URL
 * query strings. Both sort names with a TreeMap, so the order follows String.compareTo on the raw
 * names. Parameters added to the query after sign runs are not covered by the signature. The one
 * Date passed in supplies both the timestamp field and the timestamp line of the signed text.
 */
package com.ixmeto.shentongapp.request;

import android.util.Base64;

import com.ixmeto.shentongapp.http.HttpMethod;
import com.ixmeto.shentongapp.logging.StringUtils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * App-key request signing. sign() adds appKey, timestamp and sign to the query parameters; sign is
 * Base64(HMAC-SHA256(appSecret, canonical)) where canonical is the lines
 * METHOD, content type, timestamp, and the query and text form parameters sorted by name as
 * name=value joined by "&" (the sign field itself excluded).
 */
public class RequestSigner {
    private static final String APP_KEY = "appKey";
    private static final String TIMESTAMP = "timestamp";
    private static final String SIGN = "sign";

    public static void sign(String appKey, String appSecret, Date now, Map<String, Object> query,
                            Map<String, Object> form, HttpMethod method, String contentType) throws Exception {
        // Removing any earlier sign first keeps an old signature out of the signed parameters when
        // the same map is signed again.
        query.remove(SIGN);
        query.put(APP_KEY, appKey);
        query.put(TIMESTAMP, String.valueOf(now.getTime()));

        // Form values are added second, so a form value overwrites a query value with the same
        // name. For example, query a=1 and form a=2 are signed as a=2.
        TreeMap<String, String> params = new TreeMap<>();
        addTextValues(params, query);
        if (form != null) addTextValues(params, form);
        List<String> pairs = new ArrayList<>();
        // Names and values are joined raw, not URL-encoded, so the signed text can differ from the
        // string that toQueryString builds from the same map.
        for (Map.Entry<String, String> e : params.entrySet()) pairs.add(e.getKey() + "=" + e.getValue());

        String canonical = method.name() + "\n" + (contentType == null ? "" : contentType) + "\n"
                + now.getTime() + "\n" + StringUtils.join(pairs, "&");
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(appSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] digest = mac.doFinal(canonical.getBytes(StandardCharsets.UTF_8));
        query.put(SIGN, Base64.encodeToString(digest, Base64.NO_WRAP));
    }

    /** Only plain values are signed: multipart parts and streams are not text. */
    private static void addTextValues(TreeMap<String, String> target, Map<String, Object> source) {
        for (Map.Entry<String, Object> e : source.entrySet()) {
            Object v = e.getValue();
            // Null values and values of other types fail these instanceof tests. They are left out
            // of the signature but stay in the caller's maps.
            if (v instanceof CharSequence || v instanceof Number || v instanceof Boolean) {
                target.put(e.getKey(), v.toString());
            }
        }
    }

    /** name=value pairs sorted by name, URL-encoded (UTF-8), joined by "&"; null values are left out. */
    public static String toQueryString(Map<String, Object> params) throws Exception {
        // A null map gives an empty string rather than an exception.
        if (params == null) return "";
        List<String> pairs = new ArrayList<>();
        for (Map.Entry<String, Object> e : new TreeMap<>(params).entrySet()) {
            if (e.getValue() == null) continue;
            pairs.add(URLEncoder.encode(e.getKey(), "UTF-8") + "=" + URLEncoder.encode(e.getValue().toString(), "UTF-8"));
        }
        return StringUtils.join(pairs, "&");
    }
}
