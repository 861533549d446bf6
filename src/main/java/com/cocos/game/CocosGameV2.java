/*
 * Builds a CocosGameRuntime from the context and config on the calling thread, and passes it to
 * the listener or routes any thrown Exception to onFailure.
 */
package com.cocos.game;

import app.gamepackage.runtime.CocosGameRuntime;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

public class CocosGameV2 {

  public static void createRuntime(
      @NonNull Context
          context,
      Bundle config, @NonNull CocosGameRuntimeV2.RuntimeCreateListener listener) {
    try {
      // onSuccess runs inside the try, so an Exception thrown by the listener itself also reaches
      // onFailure.
      listener.onSuccess(new CocosGameRuntime(context, config));
    } catch (Exception e) {
      listener.onFailure(e);
    }
  }
}
