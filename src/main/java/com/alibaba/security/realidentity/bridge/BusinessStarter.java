/*
 * Builds a FlowChain of verification steps for one verify token and runs it when dispatch is
 * called. A FlowListener is attached when the chain starts. It turns each of its three callbacks
 * (success, failure, step finished) into a ResultListener.onFinish call carrying an RPResult, a
 * code and a message, and then releases the chain. The chain is built in the constructor, so
 * dispatch only has work to do if construction assigned it.
 */
package com.alibaba.security.realidentity.bridge;

import android.content.Context;

import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.ResultListener;
import com.alibaba.security.realidentity.business.base.chain.BusinessHeadParams;
import com.alibaba.security.realidentity.business.base.chain.BusinessType;
import com.alibaba.security.realidentity.business.bucket.BucketParams;

/**
 * 认证流程启动器，根据传入的参数构建认证链，并执行
 **/
public final class BusinessStarter {
    /**
     * Stays null if creating the FlowChain throws IllegalAccessException, which turns every later
     * dispatch into a no-op.
     */
    private FlowChain chain;

    public BusinessStarter(Context context, String verifyToken, ResultListener finishListener) {
        // Delegates with skipUploadResult set to false, so the full five-step chain is built.
        this(context, verifyToken, finishListener,false);
    }

    /**
     * With skipUploadResult the chain starts at biometrics and ends after UploadResultTask,
     * skipping both StartBusiness and SubmitWorker; otherwise all five steps run in order.
     */
    public BusinessStarter(Context context, String verifyToken, ResultListener finishListener,boolean skipUploadResult) {
        try {
            chain = new FlowChain(verifyToken);
            if(skipUploadResult){
                chain.start(new BiometricsWorker(context),new FlowListener(finishListener,chain))
                        .then(new UploadFileWorker(context))
                        .then(new UploadResultTask(context));
            }else{
                chain.start(new StartBusiness(context),new FlowListener(finishListener,chain))
                        .then(new BiometricsWorker(context))
                        .then(new UploadFileWorker(context))
                        .then(new UploadResultTask(context))
                        .then(new SubmitWorker(context));
            }
        } catch (IllegalAccessException e) {
            // The error is only printed, so the constructor still returns normally and callers get
            // no signal that the chain may be missing.
            e.printStackTrace();
        }
    }

    public final void dispatch(BusinessHeadParams params) {
        // Guarded because chain is left null when FlowChain construction threw.
        if (chain != null) {
            chain.execute(params);
        }
    }

    /**
     * Keeps both the caller's listener and the chain, so every callback can report first and then
     * release the chain.
     */
    static final class FlowListener implements FlowCallback {
        private final ResultListener listener;
        private final FlowChain chain;
        public FlowListener(ResultListener listener, FlowChain chain) {
            this.listener = listener;
            this.chain = chain;
        }

        @Override
        public final void onSuccess() {
            // A null listener skips reporting, but the chain is still released below.
            if (null != listener) {
                // Success is reported as AUDIT_PASS with code "0" and an empty message.
                listener.onFinish(RPResult.AUDIT_PASS, "0", "");
            }
            if (null != chain) chain.release();
        }
        @Override
        public final void onFailure(String msg) {
            if (null != listener) {
                // Failures become AUDIT_EXCEPTION with code "-10300", and the message is prefixed
                // with "Network Failure: ".
                listener.onFinish(RPResult.AUDIT_EXCEPTION, "-10300", "Network Failure: " + msg);
            }
            if (null != chain) chain.release();
        }
        @Override
        public final void onStepFinish(BusinessType result, BusinessContext response) {
            BucketParams.ErrorCode errorCode = null;
            // The ErrorCode is read from the params slot that matches the finished step. For
            // example, UPLOADFILE reads response.uploadFileParams and SUBMIT reads
            // response.submitParams.
            switch (result) {
                case START:
                    errorCode = response.startParams.getErrorCode();
                    break;
                case ALBIOMETERICS:
                    errorCode = response.biometricsParams.getErrorCode();
                    break;
                case UPLOADFILE:
                    errorCode = response.uploadFileParams.getErrorCode();
                    break;
                case UPLOADRESULT:
                    errorCode = response.uploadResultParams.getErrorCode();
                    break;
                case SUBMIT:
                    errorCode = response.submitParams.getErrorCode();
                    break;
            }
            if (null != listener) {
                // The step's own ErrorCode supplies the audit result, the code and the message
                // unchanged.
                listener.onFinish(errorCode.audit, errorCode.errorCode, errorCode.errorMsg);
            }
            if (null != chain) chain.release();
        }
    }
}
