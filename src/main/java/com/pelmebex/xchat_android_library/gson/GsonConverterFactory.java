/*
 * Plugs this package's Gson converters into Retrofit, turning request parameters into JSON bodies
 * and JSON responses into the declared return types. Both methods look up a Gson TypeAdapter for
 * the requested type and wrap it. Neither ever returns null, so this factory claims every body
 * type Retrofit asks about.
 */
package com.pelmebex.xchat_android_library.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

//  Gson 拓展
public final class GsonConverterFactory extends Converter.Factory {

  private final Gson gson;

  private GsonConverterFactory(Gson gson) {
    this.gson = gson;
  }

  public static GsonConverterFactory create(Gson gson) {
    // A null Gson fails here with "gson == null" instead of at the first request.
    return new GsonConverterFactory(Objects.requireNonNull(gson, "gson == null"));
  }

  @Override
  public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
    return new RequestBodyConverter<>(gson, adapter);
  }

  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                             Annotation[] annotations, Retrofit retrofit) {
    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
    return new ResponseBodyConverter<>(gson, adapter);
  }
}
