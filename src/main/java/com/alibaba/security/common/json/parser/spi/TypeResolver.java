/*
 * A parser extension that picks a target type from an object and name.
 */
package com.alibaba.security.common.json.parser.spi;

import java.lang.reflect.Type;

public interface TypeResolver extends ParserExtension {
    Type resolve(Object object, String name);
}
