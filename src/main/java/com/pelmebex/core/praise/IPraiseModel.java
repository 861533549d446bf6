/*
 * Contract for liking, unliking and checking like state, both through server requests and through
 * the synchronous isPraised(uid) overload.
 */
package com.pelmebex.core.praise;

import com.pelmebex.core.base.IModel;

import io.reactivex.Single;

public interface IPraiseModel extends IModel{

    Single<String> deleteLike(long likedUid);

    Single<String> getAllFans(long uid, int page, int pageSize);

    Single<Boolean> isPraised(long uid, long isLikeUid);

    Single<String> praise(long likedUid, boolean isPraise);

    boolean isPraised(long uid);
}
