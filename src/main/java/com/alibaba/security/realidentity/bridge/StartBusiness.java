/*
 * Runs the start step of a business flow. It takes the start request parameters from the shared
 * BusinessContext, samples the light sensor, attaches that reading to the request, and sends it
 * through the RPC HTTP client, where StartHttpCallback handles the reply. The request and response
 * strings used for logging are serialized from the same startParams. Until collectAndStart has
 * stored them, both strings are empty.
 */
package com.alibaba.security.realidentity.bridge;

import android.content.Context;

import com.alibaba.security.biometrics.service.model.result.SensorInfo;
import com.alibaba.security.biometrics.service.sensor.SensorGetter;
import com.alibaba.security.realidentity.business.base.chain.BusinessType;
import com.alibaba.security.realidentity.business.bucket.BucketParams;
import com.alibaba.security.realidentity.business.bucket.HttpBucketParams;
import com.alibaba.security.realidentity.business.start.StartHttpParams;
import com.alibaba.security.realidentity.http.RpcHttpClient;
import com.alibaba.security.realidentity.http.base.BusinessHttpWrapper;

import shared.sdk.common.core.util.JsonUtils;

public final class StartBusiness extends BusinessTask {

  protected StartHttpParams startParams;

  public StartBusiness(Context context) {
    super(context);
  }

  @Override
  public final void collectAndStart(final BusinessContext context, final TaskCallback listener) {

    // A null context makes the call a no-op, and the listener is never called.
    if (context == null) {
      return;
    }

    this.startParams = context.startParams;
    // The request is sent only from inside the sensor callback, so it waits until a light reading
    // arrives. startParams is assigned first because that callback reads it.
    SensorGetter.getDefault().collectLightSensorInfo(new SensorGetter.SensorCallback() {
      @Override
      public void onGetSensorValue(float lightSensor) {
        SensorInfo sensorInfo = new SensorInfo(lightSensor);
        startParams.setSensorInfo(sensorInfo);
        beforeRequest();

        StartBusiness.this.sendHttp(startParams.getRpcRequest(), listener);  // 发送Http请求
      }
    });
  }

  protected final void sendHttp(BusinessHttpWrapper request, final TaskCallback listener) {

    // If no HTTP client is available, nothing is sent and the listener gets no callback.
    RpcHttpClient httpClient = RpcManager.Holder.getInstance().getHttpClient();
    if (httpClient != null) {
      httpClient.request(request,
          new StartHttpCallback(this, this.startParams, listener));
    }
  }

  @Override
  public final String getTypeName() {
    return "identity";
  }

  @Override
  public final String getBeginEventName() {
    return "startApiBegin";
  }

  @Override
  public final String getEndEventName() {
    return "startApiEnd";
  }

  @Override
  public final String getRequestString() {
    if (this.startParams == null) {
      return "";
    }
    return JsonUtils.toJson(this.startParams.getRpcRequest().httpRequest.httpRequest);
  }

  @Override
  public final String getResponseString() {
    // startParams is read through its HttpBucketParams supertype, which holds the stored response.
    HttpBucketParams httpBucketParams = this.startParams;
    if (httpBucketParams == null) {
      return "";
    }
    return JsonUtils.toJson(httpBucketParams.getmHttpResponse());
  }

  @Override
  public final void onReset() {
  }

  @Override
  public final void onPrepared(BusinessContext context) {
  }

  @Override
  public final BusinessType getBusinessType() {
    return BusinessType.START;
  }

  @Override
  public final void onBucketReady(BusinessContext context, BucketParams rpcParams) {
  }

  @Override
  public final void onBucketFinished(BusinessContext context, BucketParams rpcParams) {
  }
}
