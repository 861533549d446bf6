/*
 * The base class for the steps FlowChain runs. A step that sends a request overrides process and
 * calls prepare first, which stamps requestStartTime. The string getters return empty by default.
 * The module and api event getters delegate to the type and event names, so overriding only the
 * base getter changes both.
 */
package com.alibaba.security.realidentity.bridge;

import android.content.Context;

import com.alibaba.security.realidentity.business.base.chain.BusinessType;
import com.alibaba.security.realidentity.business.bucket.BucketParams;

/**
 * A step of the verification flow. The chain calls onStart, then process, whose default collects
 * what the step needs and sends its request (collectAndStart); the hooks tell a step how it and the
 * flow went.
 */
public abstract class BusinessTask {
    protected final Context context;
    protected long requestStartTime;

    public BusinessTask(Context context) {
        this.context = context;
    }

    /**
     * The chain passes this type to onStepFinish when the step errors, and RpcCallback uses its
     * name in failure logs.
     */
    public abstract BusinessType getBusinessType();

    public void process(BusinessContext context, TaskCallback callback) {
        onPrepared(context);
        collectAndStart(context, callback);
    }

    /** A step with nothing to collect or send passes on. */
    public void collectAndStart(BusinessContext context, TaskCallback callback) {
        // The params are null, so onBucketFinished gets no bucket for a step that just passes on.
        callback.onSuccess(null, true);
    }

    /** Marks when the step's request leaves. */
    protected void beforeRequest() {
        // Wall-clock milliseconds, read when a sending step calls prepare.
        requestStartTime = System.currentTimeMillis();
    }

    protected void prepare() {
        beforeRequest();
    }

    public String getRequestString() {
        return "";
    }

    public String getResponseString() {
        return "";
    }

    public String getTypeName() {
        return "";
    }

    public String getModuleName() {
        return getTypeName();
    }

    public String getBeginEventName() {
        return "";
    }

    public String getApiBeginEvent() {
        return getBeginEventName();
    }

    public String getEndEventName() {
        return "";
    }

    public String getApiEndEvent() {
        return getEndEventName();
    }

    public void onStart(BusinessContext context) {
    }

    public void onPrepared(BusinessContext context) {
    }

    public void onBucketReady(BusinessContext context, BucketParams params) {
    }

    public void onBucketFinished(BusinessContext context, BucketParams params) {
    }

    public void onError(BusinessContext context, BucketParams params) {
    }

    public void onRetry(BusinessContext context, BucketParams prevParams) {
    }

    /**
     * FlowChain.release calls onReset and then onDestroy on every task, in that order; it is the
     * only caller of either.
     */
    public void onReset() {
    }

    public void onDestroy() {
    }
}
