/*
 * Decodes a response body into the target type with the adapter chosen by GsonConverterFactory,
 * then passes the result to the GsonConverterPlugins hook.
 */
package com.pelmebex.xchat_android_library.gson;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/*  Gson 拓展 */
final class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {
  private final Gson gson;
  private final TypeAdapter<T> typeAdapter;

  ResponseBodyConverter(Gson gson, TypeAdapter<T> typeAdapter) {
    this.gson = gson;
    this.typeAdapter = typeAdapter;
  }

  @Override public T convert(ResponseBody value) throws IOException {
    JsonReader jsonReader = gson.newJsonReader(value.charStream());
    T result = null;
    try {
      result = typeAdapter.read(jsonReader);
      // Rejects trailing content. For example, {"a":1}{"b":2} throws here after the first object
      // is read, so the hook never sees a result taken from part of the body.
      if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
        throw new JsonIOException("JSON document was not fully consumed.");
      }
      GsonConverterPlugins.apply(result);
    } finally {
      // The body is closed both on success and on every exception.
      value.close();
    }
    return result;
  }
}
