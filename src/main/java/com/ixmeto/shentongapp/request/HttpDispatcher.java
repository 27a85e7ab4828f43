/*
 * Signs a request and sends it with the given HTTP method, adding the query string to the URL. For
 * POST, PUT and PATCH it also passes the form parameters and content type to HttpRequest.
 * request() checks the URL, calls RequestSigner.sign, then switches to one private helper per
 * method. Each helper turns the query map into a string through RequestSigner.toQueryString and
 * hands the full URL and the callback to HttpRequest.
 */
package com.ixmeto.shentongapp.request;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.ixmeto.shentongapp.http.HttpMethod;
import com.ixmeto.shentongapp.logging.HttpRequest;
import com.ixmeto.shentongapp.logging.StringUtils;

import net.ResponseCallback;

import java.util.Date;
import java.util.Map;

public class HttpDispatcher {

    /**
     * Needs API level 24 or higher. A null method fails at the switch with a NullPointerException,
     * after signing has already run.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public static void request(String appKey, String appSecret, Date now,
                               String apiUrl,
                               Map<String, Object> queryParams,
                               Map<String,Object> formParams,
                               HttpMethod method, String contentType, ResponseCallback callback) throws Exception {

        if (StringUtils.isEmpty(apiUrl)) {
            throw new Exception("参数url不能为空");
        }

        // The question mark is added here for every method, so the helpers only append the query
        // string; with apiUrl "api/items" and a query string "a=1", the request goes to
        // "api/items?a=1".
        String url = apiUrl + "?";
        // 签名
        RequestSigner.sign(appKey, appSecret, now, queryParams, formParams, method, contentType);

        switch (method) {
            case GET:
                getRequest(url, queryParams, callback);
                break;
            case POST:
                postRequest(url, queryParams, formParams, contentType, callback);
                break;
            case PUT:
                putRequest(url, queryParams, formParams, contentType, callback);
                break;
            case PATCH:
                patchRequest(url, queryParams, formParams, contentType, callback);
                break;
            case DELETE:
                deleteRequest(url, queryParams, callback);
                break;
            default:
                throw new Exception("支持[GET、POST、PUT、PATCH、DELETE]请求方式");
        }
    }

    /**
     * GET and DELETE send no body, so their form parameters are used only for signing.
     */
    private static void getRequest(String url, Map<String, Object> queryParams, ResponseCallback callback) throws Exception {
        String queryString = RequestSigner.toQueryString(queryParams);
        HttpRequest.getRequest(url + queryString, callback);
    }

    private static void deleteRequest(String url, Map<String, Object> queryParams, ResponseCallback callback) throws Exception {
        String queryString = RequestSigner.toQueryString(queryParams);
        HttpRequest.deleteRequest(url + queryString, callback);
    }

    private static void patchRequest(String url, Map<String, Object> queryParams, Map<String, Object> formParams, String contentType, ResponseCallback callback) throws Exception {
        String queryString = RequestSigner.toQueryString(queryParams);
        HttpRequest.patch(url + queryString, formParams, contentType, callback);
    }

    private static void postRequest(String url, Map<String, Object> queryParams, Map<String, Object> formParams, String contentType, ResponseCallback callback) throws Exception {
        String queryString = RequestSigner.toQueryString(queryParams);
        HttpRequest.post(url + queryString, formParams, contentType, callback);
    }

    private static void putRequest(String url, Map<String, Object> queryParams, Map<String, Object> formParams, String contentType, ResponseCallback callback) throws Exception {
        String queryString = RequestSigner.toQueryString(queryParams);
        HttpRequest.put(url + queryString, formParams, contentType, callback);
    }
}
