/*
 * OkHttp interceptor that signs each request. It gathers the request's own parameters (query for
 * GET; query plus form fields or a URL-encoded body for POST and DELETE), adds a millisecond
 * timestamp, and passes them to APIEncryptUtil.paramsToSign. It then appends the shared common
 * params, the timestamp and the signature as query parameters and adds ticket and uid headers. The
 * common params themselves are not part of the signed map.
 */
package com.pelmebex.core.interceptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.utils.APIEncryptUtil;
import com.pelmebex.core.utils.OaidUtil;
import com.pelmebex.xchat_android_library.utils.crypto.HashUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.FormBody;
import okhttp3.Headers;

import okio.Buffer;

public class ParamsInterceptor implements Interceptor {

    /**
     * Held by reference, not copied: intercept adds oaid keys to it, so the caller's map changes
     * and later requests reuse them.
     */
    private Map<String, String> mHttpParams;

    public ParamsInterceptor(Map<String, String> httpParams) {
        this.mHttpParams = httpParams;
    }

    @NonNull
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // With no common params nothing is signed and no headers are added.
        if (mHttpParams == null || mHttpParams.isEmpty()) {
            return chain.proceed(request.newBuilder().build());
        }

        String oaid = OaidUtil.getOaid();

        // The containsKey check stores the oaid only once, so a later change in getOaid is not
        // picked up.
        if (!TextUtils.isEmpty(oaid) && !mHttpParams.containsKey("oaid")) {
            mHttpParams.put("oaid", oaid);
            mHttpParams.put("oaidMd5", HashUtils.digest(oaid));
        }

        // A plain HashMap despite the name: when a name repeats, the last put wins, so query
        // "a=1&a=2" signs a=2, and form fields override same-named query values.
        Map<String, String> linkedHashMap = new HashMap<>();

        if ("GET".equals(request.method())) {
            for (int i = 0; i < request.url().querySize(); i++) {
                linkedHashMap.put(request.url().queryParameterName(i), request.url().queryParameterValue(i));
            }
        } else if ("POST".equals(request.method()) || "DELETE".equals(request.method())) {
            for (int i = 0; i < request.url().querySize(); i++) {
                linkedHashMap.put(request.url().queryParameterName(i), request.url().queryParameterValue(i));
            }
            if (request.body() != null) {
                if (request.body() instanceof FormBody) {
                    FormBody body = (FormBody) request.body();
                    for (int i = 0; i < body.size(); i++) {
                        linkedHashMap.put(body.name(i), body.value(i));
                    }
                } else if (!(request.body() instanceof MultipartBody)) {
                    //过滤路径的请求体不参与签名
                    try {
                        // Bodies of filtered paths are skipped; a body that fails to read or parse
                        // is left out of the signature too.
                        if (!PathFilter.isNeedFilter(request)){
                            Buffer buffer = new Buffer();
                            request.body().writeTo(buffer);
                            linkedHashMap.putAll(APIEncryptUtil.urlEncodeToMap(buffer.readString(Charset.forName("UTF-8"))));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        String uid = String.valueOf(AuthModel.get().getCurrentUid());
        String ticket = AuthModel.get().getTicket();

        String timestamp = String.valueOf(System.currentTimeMillis());
        linkedHashMap.put("pub_timestamp", timestamp);
        // A ticket field in the query or body is kept out of the signature; the ticket travels in
        // a header instead.
        linkedHashMap.remove("ticket");
        String sign = "";
        // If signing fails, pub_sign is still sent, as an empty string.
        try {
            sign = APIEncryptUtil.paramsToSign(linkedHashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The ticket must be non-null, since OkHttp's Headers.Builder.add rejects null values; a
        // uid of "0" is sent as an empty string.
        Headers headers = request.headers().newBuilder()
                .add("pub_ticket", ticket)
                .add("pub_uid", uid != null && !uid.equals("0") ? uid : "")
                .build();

        // Starting from the existing URL keeps its query, and addQueryParameter appends rather
        // than replaces: "?k=v" with common param c=1 becomes
        // "?k=v&c=1&pub_timestamp=…&pub_sign=…", with the same timestamp that was signed.
        HttpUrl.Builder builder = request.url().newBuilder()
                .scheme(request.url().scheme()).host(request.url().host());

        for (Map.Entry<String, String> entry : mHttpParams.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        builder.addQueryParameter("pub_timestamp", timestamp);
        builder.addQueryParameter("pub_sign", sign);

        return chain.proceed(request.newBuilder()
                .method(request.method(), request.body())
                .headers(headers)
                .url(builder.build())
                .build());
    }
}
