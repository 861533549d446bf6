/*
 * FlowChain.execute creates one instance per run, and every step shares it. Each step reads and
 * writes its own params object here. The constructor copies the head params' verify token into
 * each request, so all of them carry the same token.
 */
package com.alibaba.security.realidentity.bridge;

import com.alibaba.security.realidentity.business.base.chain.BusinessHeadParams;
import com.alibaba.security.realidentity.business.biometrics.BiometricsBucketParams;
import com.alibaba.security.realidentity.business.start.StartHttpParams;
import com.alibaba.security.realidentity.business.submit.SubmitHttpParams;
import com.alibaba.security.realidentity.business.upload.UploadFileParams;
import com.alibaba.security.realidentity.business.upload.UploadResultParams;

/**
 * The state of one verification flow: what started it and each step's params.
 */
public final class BusinessContext {
    public final BusinessHeadParams headParams;
    public final StartHttpParams startParams = new StartHttpParams();
    public final BiometricsBucketParams biometricsParams = new BiometricsBucketParams();
    public final UploadFileParams uploadFileParams = new UploadFileParams();
    public final UploadResultParams uploadResultParams = new UploadResultParams();
    public final SubmitHttpParams submitParams = new SubmitHttpParams();

    public BusinessContext(BusinessHeadParams headParams) {
        this.headParams = headParams;
        // The start params take the token through a setter, while the upload, upload-result and
        // submit params get it as a "verifyToken" request entry. The biometrics params get no
        // token. FlowChain has already replaced an empty token.
        startParams.setVerifyToken(headParams.verifyToken);
        uploadFileParams.getRequest().put("verifyToken", headParams.verifyToken);
        uploadResultParams.getRequest().put("verifyToken", headParams.verifyToken);
        submitParams.getRequest().put("verifyToken", headParams.verifyToken);
    }
}
