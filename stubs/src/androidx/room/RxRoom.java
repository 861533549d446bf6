// Stand-in for RxRoom of androidx.room:room-rxjava2, which no registry here serves: the member the app's DAOs call.
package androidx.room;

import java.util.concurrent.Callable;

import io.reactivex.Single;

public class RxRoom {

    /** A Single that runs the query on subscription and emits its result, or fails with what the query threw. */
    public static <T> Single<T> createSingle(final Callable<T> callable) {
        return Single.fromCallable(callable);
    }
}
