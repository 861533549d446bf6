package com.alibaba.security.realidentity.bridge;

import android.content.Context;

import com.alibaba.security.realidentity.business.bucket.BucketParams;
import com.alibaba.security.realidentity.http.HttpConfig;

/**
 * 流程相关配置
 */
public interface TaskConfig {

    /**
     * 不同环境不同请求参数区分，需要链路上的Task自行实现
     *
     * @return 对应环境配置的对象
     */
    HttpConfig getHttpConfig();

    /**
     * 获取Task的顺序数组
     *
     * @return Task类型的数组
     */
    Class<? extends ApiBase>[] getTaskClasses();

    /**
     * 获取上下文参数数组
     *
     * @return 上下文数组
     */
    Class<? extends BucketParams>[] getBucketParamsClasses();

    /**
     * 初始化业务处理类，用于预处理业务，接入的不同业务方，需要自行实现
     *
     * @param context 上下文
     * @return 处理业务流程的类
     */
    BusinessHandler createBusiness(Context context);

    /**
     * 获取业务流程中H5页面的工厂类
     *
     * @return 实例化其余H5页面类
     */
    TaskFactory getPageFactory();
}
