/*
 * Fetches the shared music list from a server through a Retrofit interface created by RxNet, and
 * copies a shared track into the local music database. searchShareMusicList posts the search text
 * and page with a fixed page size of 20, and getShareMusicList is the same request with an empty
 * search string. Server replies arrive as ServiceResult and are unwrapped in flatMap into either
 * the data or an error Single. addToLocalMusic first probes the track URL over the network, then
 * runs a duplicate check and an insert inside one database transaction. Each Single built here
 * passes through RxHelper.handleSchedulers.
 */
package com.pelmebex.core.music.model;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.music.bean.ShareMusicInfo;
import com.pelmebex.core.music.db.bean.LocalMusicBean;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.moshen.database.AppDataBase;
import com.pelmebex.xchat_android_library.rxnet.RxNet;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 网络共享音乐列表业务逻辑类
 */
public class ShareMusicListModel extends BaseModel implements IShareMusicListModel {

    /**
     * Created once in the private constructor and shared by every network call in this class.
     */
    private Api api;


    /**
     * True only when the server reports content type exactly "audio/mpeg" and a positive length;
     * an unknown length (-1), a malformed URL or any I/O error gives false. Opening the connection
     * does network I/O.
     */
    private boolean checkUrl(String url) {
        try {
            URL downloadUrl = new URL(url);
            URLConnection urlConnection = downloadUrl.openConnection();
            long contentLength = urlConnection.getContentLength();
            String contentType = urlConnection.getContentType();
            return "audio/mpeg".equals(contentType) && contentLength > 0;
        } catch (Exception ignored) {

        }
        return false;
    }

    /**
     * 共享音乐添加到本地音乐
     */
    public Single<LocalMusicBean> addToLocalMusic(final ShareMusicInfo shareMusicInfo) {
        return Single.create((SingleEmitter<LocalMusicBean> wr) -> {
            // Runs on subscription, not when addToLocalMusic is called; a failed URL probe ends
            // before the database is touched.
            if (!checkUrl(shareMusicInfo.getLocalUri())) {
                wr.onError(new RuntimeException("该资源已经废弃了哦!试试别的吧"));
                return;
            }
            LocalMusicBean localMusicBean = convertToLocalMusicBean(shareMusicInfo);

            // The duplicate check and the insert share one transaction, and every path after this
            // point calls endTransaction.
            AppDataBase.getInstance().beginTransaction();
            //先检查数据库里面是否有相同的数据
            if (!CollectionUtils.isEmpty(AppDataBase.getInstance().getLocalMusicDao()
                    .checkExist(localMusicBean.getSongName(),
                            localMusicBean.getLocalUri()))) {
                // A non-empty checkExist result for this song name and URI counts as already
                // stored and aborts without inserting.
                wr.onError(new RuntimeException("该共享音乐应该在本地"));
                AppDataBase.getInstance().endTransaction();
                return;
            }
            //插入数据库
            boolean success = AppDataBase.getInstance().getLocalMusicDao().insertLocalMusicBean(localMusicBean) > 0;
            if (!success) {
                wr.onError(new RuntimeException("数据库插入失败"));
            } else {
                wr.onSuccess(localMusicBean);
                // Only this branch marks the transaction successful, so only here does the
                // following endTransaction commit rather than roll back.
                AppDataBase.getInstance().setTransactionSuccessful();
            }
            AppDataBase.getInstance().endTransaction();
        }).compose(RxHelper.handleSchedulers());
    }

    /**
     * 将 ShareMusicInfo 对象转换为 LocalMusicBean 对象
     *
     * @param shareMusicInfo 需要转换的 ShareMusicInfo 对象
     * @return 转换后的 LocalMusicBean 对象
     */
    private LocalMusicBean convertToLocalMusicBean(ShareMusicInfo shareMusicInfo) {
        // Copies only URI, song name, album and author-as-artist; other LocalMusicBean fields keep
        // their defaults.
        LocalMusicBean localMusicBean = new LocalMusicBean();
        localMusicBean.setLocalUri(shareMusicInfo.getLocalUri());
        localMusicBean.setSongName(shareMusicInfo.getSongName());
        localMusicBean.setAlbumName(shareMusicInfo.getAlbum());
        localMusicBean.setArtistName(shareMusicInfo.getAuthor());
        return localMusicBean;
    }




    /**
     * The holder class builds the instance on the first call, and JVM class initialisation runs
     * that only once even across threads.
     */
    public static ShareMusicListModel getInstance() {
        return SingletonHolder.INSTANCE;
    }


    private static class SingletonHolder {
        private final static ShareMusicListModel INSTANCE = new ShareMusicListModel();
    }

    private ShareMusicListModel() {
        api = RxNet.create(Api.class);
    }

    @Override
    public Single<String> addMusic(long musicId) {
        // Sends the current user's uid with the music id; a successful reply with null data yields
        // an empty string, a failed reply errors with the server message, and a null reply errors
        // with "error response".
        return api.addMusic(AuthModel.get().getCurrentUid(), musicId)
                .flatMap(result -> {
                    if (result != null) {
                        if (result.isSuccess()) {
                            return Single.just(result.getData() != null ? result.getData() : "");
                        } else {
                            return Single.error(new Throwable(result.getMessage()));
                        }
                    } else {
                        return Single.error(new Throwable("error response"));
                    }
                })
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<List<ShareMusicInfo>> getShareMusicList(int pageNum) {
        // Identical to a search whose song name is the empty string.
        return searchShareMusicList("",pageNum);
    }

    @Override
    public Single<List<ShareMusicInfo>> searchShareMusicList(String searchContent, int pageNum) {
        // Page size is fixed at 20; a successful reply with null data becomes an error, since
        // Single.just does not accept null.
        return api.getMusicList(searchContent,pageNum, 20)
                .flatMap(result -> {
                    if (result != null) {
                        if (result.isSuccess()) {
                            if (result.getData() != null) {
                                return Single.just(result.getData());
                            } else {
                                return Single.error(new Throwable("null data"));
                            }
                        } else {
                            return Single.error(new Throwable(result.getMessage()));
                        }
                    } else {
                        return Single.error(new Throwable("error response"));
                    }
                }).compose(RxHelper.handleSchedulers());
    }

    /**
     * 网络API
     */
    interface Api {

        /**
         * The search text is sent in the songName form field alongside pageNum and pageSize.
         */
        @POST("/api/music/list")
        @FormUrlEncoded
        Single<ServiceResult<List<ShareMusicInfo>>> getMusicList(@Field("songName") String songName,@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

        /**
         * Posts the uid and musicId form fields; the reply data is a string.
         */
        @POST("/api/music/add")
        @FormUrlEncoded
        Single<ServiceResult<String>> addMusic(@Field("uid") long uid,@Field("musicId") long musicId);
    }
}
