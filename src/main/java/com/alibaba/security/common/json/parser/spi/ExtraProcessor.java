package com.alibaba.security.common.json.parser.spi;

/**
 * 用来处理多余字段的处理器
 */
public interface ExtraProcessor {

    /**
     * 处理额外的字段
     *
     * @param key    字段名
     * @param value  字段值
     */
    void processExtra(String key, Object value);
}
