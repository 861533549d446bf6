package com.alibaba.security.common.json.parser.spi;

/**
 * Marks the hooks that a parser can be extended with.
 */
public interface ParserExtension {
}
