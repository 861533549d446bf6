/*
 * Declares the hook that turns parser input into an object of a requested type.
 */
package com.alibaba.security.common.json.parser.spi;

import com.alibaba.security.common.json.parser.JsonParser;

import java.lang.reflect.Type;

public interface ObjectDeserializer {

    /**
     * 解析参数
     */
    <T> T deserialize(JsonParser parser, Type type, Object filedName);
}
