/*
 * start and then build an ordered list of steps, and execute creates one BusinessContext and walks
 * the list by index. Each step's TaskCallback advances to the next index, ends the flow, or
 * reports to the FlowCallback. Every callback keeps the context its run began with and compares it
 * with the field, so answers that arrive after release or after a new execute are ignored. start
 * must be called before execute, because run uses the callback it sets.
 */
package com.alibaba.security.realidentity.bridge;

import android.text.TextUtils;

import com.alibaba.security.realidentity.business.base.chain.BusinessHeadParams;
import com.alibaba.security.realidentity.business.bucket.BucketParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the steps of one verification in order over one BusinessContext. A step that fails ends the
 * flow; after release, late answers of a step are dropped.
 */
final class FlowChain {
    private final String verifyToken;
    private final List<BusinessTask> tasks = new ArrayList<>();
    private FlowCallback callback;
    private BusinessContext context;

    /**
     * An empty or null token is rejected here, so execute can always fall back to it.
     */
    FlowChain(String verifyToken) throws IllegalAccessException {
        if (TextUtils.isEmpty(verifyToken)) {
            throw new IllegalAccessException("verifyToken is empty");
        }
        this.verifyToken = verifyToken;
    }

    FlowChain start(BusinessTask first, FlowCallback callback) {
        this.callback = callback;
        // Clearing the list lets one chain be rebuilt. The old tasks are dropped without
        // onDestroy, which only release calls.
        tasks.clear();
        tasks.add(first);
        return this;
    }

    FlowChain then(BusinessTask next) {
        tasks.add(next);
        return this;
    }

    void execute(BusinessHeadParams params) {
        // Head params without a token take the chain's token, so BusinessContext gives every
        // request a non-empty one.
        if (TextUtils.isEmpty(params.verifyToken)) {
            params.verifyToken = verifyToken;
        }
        context = new BusinessContext(params);
        run(0);
    }

    private void run(final int index) {
        final BusinessContext current = context;
        if (current == null) {
            return;
        }
        if (index >= tasks.size()) {
            callback.onSuccess();
            return;
        }
        final BusinessTask task = tasks.get(index);
        task.onStart(current);
        task.process(current, new TaskCallback() {
            @Override
            public void onSuccess(BucketParams params, boolean proceed) {
                if (current != context) {
                    return;
                }
                task.onBucketFinished(current, params);
                if (proceed) {
                    run(index + 1);
                } else {
                    // With proceed false the flow ends as passed and the rest is skipped. For
                    // example, with three steps, a false from step 0 means steps 1 and 2 never
                    // run.
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(BucketParams params) {
                if (current != context) {
                    return;
                }
                task.onError(current, params);
                callback.onStepFinish(task.getBusinessType(), current);
            }

            @Override
            public void onFailure(String msg) {
                if (current != context) {
                    return;
                }
                callback.onFailure(msg);
            }
        });
    }

    void release() {
        context = null;
        for (BusinessTask task : tasks) {
            task.onReset();
            task.onDestroy();
        }
    }
}
