/*
 * Reports whether a request's URL path exactly equals one of two fixed strings; ParamsInterceptor
 * calls it to leave those request bodies out of the signature.
 */
package com.pelmebex.core.interceptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Request;

/**
 * 请求路径过滤
 */
public class PathFilter {
    private static List<String> filterList() {
        List<String> filterList = new ArrayList<>();
        filterList.add("/dynamic/square/publish");
        filterList.add("dynamic/square/publish");
        return filterList;
    }

    public static boolean isNeedFilter(Request r){
        try {
            String requestURI = r.url().uri().getPath();
            for (String item : filterList()){
                if(Objects. equals(item, requestURI)){
                    return true;
                }
            }
        }catch (Exception e){
            // Any exception while reading the path yields false, so the body is then signed.
            e.printStackTrace();
        }
        return false;
    }
}
