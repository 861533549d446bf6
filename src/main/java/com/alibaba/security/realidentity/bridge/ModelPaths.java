/*
 * Builds once, when the class loads, the model file directory under the device's external storage
 * root.
 */
package com.alibaba.security.realidentity.bridge;

import android.os.Environment;

public final class ModelPaths extends BaseConstants {

    public static final String MODEL_DIR;

    static {
        MODEL_DIR = Environment.getExternalStorageDirectory().getPath()
                + "/tbrpsdk/model/"; // 模型文件存放目录
    }

}
