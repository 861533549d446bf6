/*
 * Serializes an outgoing value into a UTF-8 JSON request body, using the Gson instance's writer
 * settings and the adapter chosen by GsonConverterFactory.
 */
package com.pelmebex.xchat_android_library.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

/*  Gson 拓展 */
final class RequestBodyConverter<T> implements Converter<T, RequestBody> {
  private static final MediaType MEDIA_TYPE =
      MediaType.get("application/json; charset=UTF-8");
  private static final Charset UTF_8 = Charset.forName("UTF-8");

  private final Gson gson;
  private final TypeAdapter<T> typeAdapter;

  RequestBodyConverter(Gson gson, TypeAdapter<T> typeAdapter) {
    this.gson = gson;
    this.typeAdapter = typeAdapter;
  }

  @Override public RequestBody convert(T value) throws IOException {
    Buffer buffer = new Buffer();
    Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
    JsonWriter jsonWriter = gson.newJsonWriter(writer);
    typeAdapter.write(jsonWriter, value);
    // Closing the JsonWriter flushes the OutputStreamWriter's buffered characters into the Buffer;
    // reading the bytes before this step would lose them. The whole body is built in memory, so
    // its length is known before it is sent.
    jsonWriter.close();
    return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
  }
}
