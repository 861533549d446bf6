// Stand-in for the Alibaba real-person verification SDK (com.alibaba.security), which Maven Central does not serve. The verification service is not rebuilt.
package com.alibaba.security.common.json.parser;

import com.alibaba.fastjson.JSON;

/** Parses JSON text (on fastjson) for the SDK's deserializers. */
public class JsonParser {
    private final String input;

    public JsonParser(String input) {
        this.input = input;
    }

    public String getInput() {
        return input;
    }

    public Object parse() {
        return JSON.parse(input);
    }
}
