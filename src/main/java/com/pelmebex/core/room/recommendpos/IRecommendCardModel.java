/*
 * Contract for loading a page of recommend cards as one asynchronous result.
 */
package com.pelmebex.core.room.recommendpos;

import com.pelmebex.core.room.recommendpos.bean.RecommendCard;

import io.reactivex.Single;

import java.util.List;

public interface IRecommendCardModel {

    Single<List<RecommendCard>> getBagList(int position, int page, int pageSize);
}
