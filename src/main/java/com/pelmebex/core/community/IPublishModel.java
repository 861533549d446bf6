package com.pelmebex.core.community;

import com.pelmebex.core.community.bean.MiniWorldChooseInfo;
import com.pelmebex.core.community.bean.PublishBody;

import io.reactivex.Single;

import java.util.List;

/**
 * Both calls return cold Singles, so nothing is sent until a subscription is made.
 */
public interface IPublishModel {

    /**
     * 发布
     */
    Single<String> publish(PublishBody body);

    /**
     *
     * @param publishType 发动态的类型
     * @param page 页
     * @param pageSize 每页大小
     */
    Single<List<MiniWorldChooseInfo>> squareWorld(byte publishType, int page, int pageSize);
}
