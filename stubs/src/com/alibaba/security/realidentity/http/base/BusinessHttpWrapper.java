// Stand-in for the Alibaba real-person verification SDK (com.alibaba.security), which Maven Central does not serve. The verification service is not rebuilt.
package com.alibaba.security.realidentity.http.base;

/** A request to the verification service: its HTTP request, whose body is the request object. */
public class BusinessHttpWrapper {
    /** The HTTP request: the request object to send. */
    public static class HttpRequest {
        public Object httpRequest;

        public HttpRequest(Object httpRequest) {
            this.httpRequest = httpRequest;
        }
    }

    public final HttpRequest httpRequest;

    public BusinessHttpWrapper(Object request) {
        this.httpRequest = new HttpRequest(request);
    }
}
