/*
 * Keeps the catalog of animated room faces and their picture files, and turns face picks into room
 * messages. init reads the cached encrypted list as the offline list and prepares the faces
 * folder. onReceiveOnlineFaceJson or getOnlineFaceJsonOrZip fills the online list. When the local
 * face.zip does not match that list's md5, or the online version is newer, getOnlineFaceZipFile
 * downloads the zip and unzipFaceZipFile extracts it on a background thread into a folder named
 * after the version, then setPicRootDirectoryIntoFaceInfo points the static
 * FaceInfo.PICTURES_ROOT_DIRECTORY at the pictures and a FaceIsReadyEvent is posted. sendFace and
 * sendAllFace send face attachments with random result indexes, and face messages with results are
 * re-added to the room's messages three seconds later.
 */
package com.pelmebex.core.room.face;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.pelmebex.core.DemoCache;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.ProgressInfo;
import com.pelmebex.core.bean.RoomQueueInfo;
import com.pelmebex.core.bean.response.RequestError;
import com.pelmebex.core.gift.bean.SimpleVipInfo;
import com.pelmebex.core.im.custom.bean.CustomAttachment;
import com.pelmebex.core.im.custom.bean.FaceAttachment;
import com.pelmebex.core.initial.InitialModel;
import com.pelmebex.core.initial.bean.InitInfo;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.room.event.FaceIsReadyEvent;
import com.pelmebex.core.room.event.ReceiveFaceEvent;
import com.pelmebex.core.room.queue.bean.MicMemberInfo;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.utils.LogUtils;
import com.pelmebex.core.vip.UserVipInfo;
import com.pelmebex.xchat_android_library.net.retrofit.RetrofitManager;
import com.pelmebex.xchat_android_library.utils.crypto.CryptoUtils;
import com.pelmebex.xchat_android_library.utils.file.FileUtils;
import com.pelmebex.xchat_android_library.utils.config.BasicConfig;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.pelmebex.xchat_android_library.utils.NetworkUtils;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Singleton reached only through get(); its fields are read and written from the caller's thread,
 * RxJava callbacks and the unzip thread.
 */
public class DynamicFaceModel extends BaseModel implements IDynamicFaceModel{
    /**
     * Set in init to a faces folder under the app's files directory, and each face version is
     * extracted into a subfolder named by its version number. Null until init runs, so every
     * method that builds a path from it needs init to have run first.
     */
    private File facesRootDir;
    /**
     * Fixed face.zip inside facesRootDir; the download is written to a .tmp sibling and renamed to
     * this path only after the whole body has been read.
     */
    private File facesZipPath;
    /**
     * List decoded from the cache in init. Lookups fall back to it when the online list is missing
     * or has no faces, and its version decides whether an online list counts as new.
     */
    private FaceListInfo offlineFaceList;
    private FaceListInfo onlineFacesList; // 服务器端最新表情
    /**
     * volatile so that a thread passing the first null check in get() sees a fully built instance.
     */
    private static volatile IDynamicFaceModel instance;
    /**
     * Makes a second getOnlineFaceZipFile call return at once while a download is in flight;
     * cleared in both onError and onComplete of the download stream.
     */
    private boolean isRequestingZip;
    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from creating two instances.
     */
    public static IDynamicFaceModel get() {
        if (null == instance) {
            synchronized (DynamicFaceModel.class) {
                if (null == instance) {
                    instance = new DynamicFaceModel();
                }
            }
        }
        return instance;
    }
    /**
     * Set true in parseAttachment when a face with results is aimed at the current user, and set
     * false when the three-second delayed re-add of a face message fires.
     */
    private boolean isShowingFace; // 正在显示表情

    private interface Api {
        @Headers({"_NO_PARAMS_HEADER_:1", "need_update_url:false"})
        @Streaming
        @GET
        Single<ResponseBody> downloadFaceResource(@Url String url);
    }

    /**
     * Private so that instances come only from get().
     */
    private DynamicFaceModel() {

    }

    /**
     * True only when the list has at least one regular face and face.zip on disk hashes to the
     * list's md5; the hash is skipped when the list fails, so a null list never reaches getZipMd5.
     */
    private boolean checkFaceCanUseOrNot(FaceListInfo faceList) {
        boolean valid = checkFaceListInfoValid(faceList);
        boolean hasPacket = false;
        if (valid) {
            hasPacket = hasFacesZipPacket(faceList.getZipMd5());
        }
        return valid && hasPacket;
    }
    /**
     * Vip faces are not counted, so a list holding only vip faces is treated as invalid here.
     */
    private boolean checkFaceListInfoValid(FaceListInfo info) {
        return info != null && info.getFaces() != null && info.getFaces().size() > 0;
    }
    /**
     * Draws count values from the inclusive range [resultIndexStart, resultIndexEnd]. With repeat
     * 0 duplicates are rejected, so count must not exceed end - start + 1 or the loop keeps
     * drawing; any other repeat value keeps duplicates. An end below start makes nextInt throw.
     */
    public static List<Integer> generateRandomNumber(int count, FaceInfo faceInfo) {
        int start = faceInfo.getResultIndexStart();
        int end = faceInfo.getResultIndexEnd();
        List<Integer> list = new ArrayList<>();
        Random random = new Random();
        while (list.size() < count) {
            // nextInt(n) gives 0..n-1, so shifting by start covers both ends: start 1, end 6 gives
            // nextInt(6) in 0..5, plus 1 gives 1..6.
            int nextInt = random.nextInt(end - start + 1) + start;
            if (faceInfo.getRepeat() == 0) {
                if (!list.contains(nextInt)) {
                    list.add(nextInt);
                }
            } else {
                list.add(nextInt);
            }
        }
        return list;
    }

    /**
     * 是否存在压缩包
     */
    private boolean hasFacesZipPacket(String md5) {
        // Always hashes face.zip in facesRootDir and compares it case-insensitively to the given
        // md5; any exception while hashing, including a null md5, is caught and leaves the result
        // false.
        File file = new File(facesRootDir.getAbsolutePath() + "/face.zip");
        boolean result = false;
        try {
            // The timing is only logged and has no effect on the result.
            long millis = System.currentTimeMillis();
            String fileMd5 = FileUtils.getMd5(file);
            Logger.d("zip", fileMd5 + " time: " + (System.currentTimeMillis() - millis));
            result = md5.equalsIgnoreCase(fileMd5);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.d("has zip packet", "" + result);
        return result;
    }
    /**
     * Runs on a new plain thread so hashing and extraction stay off the caller's thread. It
     * returns without touching the picture root or posting an event when face.zip is absent, the
     * list is null or the hash differs from the list's md5.
     */
    private void unzipFaceZipFile(FaceListInfo faceList) {
        new Thread(() -> {
            try {
                if (!facesZipPath.exists()) {
                    return;
                }

                if (faceList == null) {
                    return;
                }
                String zipMd5 = faceList.getZipMd5();
                if (!zipMd5.equalsIgnoreCase(FileUtils.getMd5(facesZipPath))) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            long millis = System.currentTimeMillis();
            try {
                ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(facesZipPath));
                BufferedInputStream bufferedInputStream = new BufferedInputStream(zipInputStream);
                // Entries land under facesRootDir/<version>, the same folder
                // setPicRootDirectoryIntoFaceInfo later inspects.
                String directory = facesRootDir.getAbsolutePath() + "/" + faceList.getVersion();
                File directoryFile = new File(directory);
                ZipEntry zipEntry;
                // The zip is read in one pass: getNextEntry positions the stream at each entry's
                // data, which is then read through the buffered wrapper until it reports -1 at
                // that entry's end.
                while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                    if (zipEntry.isDirectory()) {
                        File dir = new File(directory, zipEntry.getName());
                        // Entries whose canonical path would fall outside the version folder, such
                        // as names climbing out with .., are skipped.
                        if (!isInsideDirectory(directoryFile, dir)) {
                            continue;
                        }
                        // A plain file sitting at a directory entry's path is replaced by a
                        // directory. Directories that do not exist yet are not made here; the
                        // parent mkdirs for the files below them creates them.
                        if (dir.exists() && dir.isFile()) {
                            if (dir.delete()) {
                                dir.mkdirs();
                            }
                            continue;
                        }
                    } else {
                        File file = new File(directory, zipEntry.getName());
                        if (!isInsideDirectory(directoryFile, file)) {
                            continue;
                        }
                        // Missing files get their parent folders created before writing; existing
                        // files with content are left as they are, so a rerun only writes files
                        // that are missing or empty.
                        if (!file.exists()) {
                            new File(file.getParent()).mkdirs();
                            // 只检测 length，可能会因为文件内容是空文件而出现多次解压的情况
                        } else if (file.exists() && file.isFile() && file.length() > 0) {
                            continue;
                        }
                        // Copies one byte at a time through the buffers. The output streams are
                        // closed per entry while the zip streams stay open for the next entry.
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                        int b;
                        while ((b = bufferedInputStream.read()) != -1) {
                            bufferedOutputStream.write(b);
                        }
                        bufferedOutputStream.close();
                        fileOutputStream.close();
                    }
                }
                bufferedInputStream.close();
                zipInputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached whether or not extraction threw, so the picture root is set and
            // FaceIsReadyEvent is posted in both cases.
            LogUtils.d("unzipFaceZipFileTime=" + (System.currentTimeMillis() - millis));
            setPicRootDirectoryIntoFaceInfo(faceList);
            EventBus.getDefault().post(new FaceIsReadyEvent());
        }).start();

    }

    /**
     * Compares canonical paths, which resolve .. and symbolic links. The separator suffix keeps a
     * sibling from matching by prefix: a base of faces/1 does not contain faces/10, because
     * faces/10 does not start with faces/1/.
     */
    private static boolean isInsideDirectory(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.equals(basePath) || filePath.startsWith(basePath + File.separator);
    }

    /**
     * Handles the sender's own copy of a sent message. parseAttachment runs first so
     * ReceiveFaceEvent and isShowingFace are set, then a face message whose first receive info has
     * a known face and results is re-added to the message list 3000 ms later. Every custom
     * message's attachment is cast to CustomAttachment.
     */
    @SuppressLint("CheckResult")
    private void onSendRoomMessageSuccess(ChatRoomMessage message) {
        if (message.getMsgType() == MsgTypeEnum.custom) {
            CustomAttachment customAttachment = (CustomAttachment) message.getAttachment();
            parseAttachment(customAttachment);
            if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_FACE) {
                List<FaceReceiveInfo> list = ((FaceAttachment) customAttachment).getFaceReceiveInfos();
                if (CollectionUtils.isEmpty(list)) {
                    return;
                }
                FaceReceiveInfo firstInfo = list.get(0);
                FaceInfo faceInfo = findFaceInfoById(firstInfo.getFaceId());
                if (faceInfo != null && firstInfo.getResultIndexes() != null && firstInfo.getResultIndexes().size() > 0) {
                    // Only the first receive info decides whether the delay applies. The callback
                    // runs on the main thread, and isShowingFace is cleared whether the delay ends
                    // in a value or an error.
                    Single.just(message).delay(3000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new BiConsumer<ChatRoomMessage, Throwable>() {
                        @Override
                        public void accept(ChatRoomMessage chatRoomMessage, Throwable throwable) throws Exception {
                            isShowingFace = false;
                            if (throwable != null) {
                                return;
                            }
                            IMNetEaseManager.get().addMessagesImmediately(chatRoomMessage);
                        }
                    });
                }
            }
        }
    }

    /**
     * Posts one ReceiveFaceEvent with the whole list, then sets isShowingFace when any entry
     * targets the current uid with a known face and non-empty results. This method only ever sets
     * the flag to true; the delayed callbacks clear it.
     */
    private void parseAttachment(CustomAttachment customAttachment) {
        if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_FACE) {
            List<FaceReceiveInfo> list = ((FaceAttachment) customAttachment).getFaceReceiveInfos();
            if (list != null && list.size() > 0) {
                Logger.d("face receive infos results: " + list);
                EventBus.getDefault().post(new ReceiveFaceEvent(list));
                for (int i = 0; i < list.size(); i++) {
                    FaceReceiveInfo faceReceiveInfo = list.get(i);
                    FaceInfo faceInfo = findFaceInfoById(faceReceiveInfo.getFaceId());
                    if (faceInfo != null && AuthModel.get().getCurrentUid() == faceReceiveInfo.getUid() && faceReceiveInfo.getResultIndexes() != null && faceReceiveInfo.getResultIndexes().size() > 0) {
                        isShowingFace = true;
                    }
                }
            }
        }
    }

    /**
     * Linear scan that returns the first face with the id, or null when CollectionUtils.isEmpty
     * reports the list empty or no id matches.
     */
    private FaceInfo findFaceInfoById(List<FaceInfo> faces, int id) {
        if (CollectionUtils.isEmpty(faces)) {
            return null;
        }
        FaceInfo faceInfo = null;
        for (FaceInfo face : faces) {
            if (face.getId() == id) {
                faceInfo = face;
                break;
            }
        }
        return faceInfo;
    }

    /**
     * Picks the folder that holds the pictures inside facesRootDir/<version> and stores its path
     * in the static FaceInfo.PICTURES_ROOT_DIRECTORY, which every FaceInfo reads. Nothing changes
     * when the list, facesRootDir or the version folder is missing.
     */
    private void setPicRootDirectoryIntoFaceInfo(FaceListInfo faceListInfo) {
        if (faceListInfo == null || facesRootDir == null) {
            return;
        }
        File tmp = new File(facesRootDir.getAbsolutePath() + "/" + faceListInfo.getVersion());
        File picRootDirectory = null;
        if (!tmp.exists()) {
            return;
        }
        File[] files = tmp.listFiles();
        // Version 5 containing only a non-empty folder 5/face gives 5/face; pictures a.png and
        // b.png directly in 5 give 5 itself. A single file, or a single empty folder, falls
        // through to the default <version>/face.
        if (files.length == 1 && files[0].isDirectory() && files[0].list().length > 0) {
            picRootDirectory = files[0];
            Logger.d("files[0]: " + files[0].getAbsolutePath());
        } else if (files.length > 1) {
            picRootDirectory = tmp;
            Logger.d("tmp: " + tmp.getAbsolutePath());
        }
        if (picRootDirectory == null) {
            picRootDirectory = new File(facesRootDir.getAbsolutePath() + "/" + faceListInfo.getVersion() + "/face");
            Logger.d("default: " + picRootDirectory.getAbsolutePath());
        }
        FaceInfo.PICTURES_ROOT_DIRECTORY = picRootDirectory.getAbsolutePath();
    }

    /**
     * Network availability is the only check this makes; without it sendFace and sendAllFace do
     * nothing.
     */
    private boolean usable() {
        return NetworkUtils.isNetworkAvailable(getContext());
    }

    /**
     * Must run before the other methods, since it sets facesRootDir and facesZipPath. Any failure
     * while decrypting or parsing the cached text is caught and leaves offlineFaceList null, which
     * setPicRootDirectoryIntoFaceInfo then ignores.
     */
    @Override
    public void init() {
        String faceListContent = DemoCache.readFaceList();
        try {
            String destStr = CryptoUtils.decrypt(faceListContent);
            offlineFaceList = new Gson().fromJson(destStr, FaceListInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // getFilesDir is the app's internal storage, so the faces folder and zip live there.
        facesRootDir = new File(BasicConfig.INSTANCE.getAppContext().getFilesDir() + "/faces");
        facesZipPath = new File(facesRootDir.getAbsolutePath() + "/face.zip");
        if (!facesRootDir.exists()) {
            facesRootDir.mkdirs();
        }
        setPicRootDirectoryIntoFaceInfo(offlineFaceList);
    }

    /**
     * Searches a single list: the online one when it has faces, otherwise the offline one. Within
     * it regular faces are checked before vip faces, so an id present in both resolves to the
     * regular face.
     */
    @Override
    public FaceInfo findFaceInfoById(int id) {
        FaceListInfo faceList = null;
        // 优先先显示在线的表情
        if (checkFaceListInfoValid(onlineFacesList)) {
            faceList = onlineFacesList;
        } else if (checkFaceListInfoValid(offlineFaceList)){
            faceList = offlineFaceList;
        }
        if (faceList == null) {
            return null;
        }
        FaceInfo faceInfo = findFaceInfoById(faceList.getFaces(), id);
        if (faceInfo != null) {
            return faceInfo;
        }
        return findFaceInfoById(faceList.getVipFaces(), id);
    }

    /**
     * Returns silently without network, when the vip level is too low or when no room is current.
     * The message carries one receive info naming the sender, and result indexes are filled only
     * when the face's result count is positive.
     */
    @Override
    public void sendFace(FaceInfo faceInfo) {
        if (!usable()) {
            return;
        }
        if (!canUseNobleFaceOrNot(faceInfo)) {
            return;
        }
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        List<FaceReceiveInfo> infoList = new ArrayList<>();
        FaceReceiveInfo faceReceiveInfo = new FaceReceiveInfo();
        faceReceiveInfo.setNick(userInfo.getNick());
        faceReceiveInfo.setFaceId(faceInfo.getId());
        faceReceiveInfo.setUid(userInfo.getUid());
        if (faceInfo.getResultCount() > 0) {
            faceReceiveInfo.setResultIndexes(generateRandomNumber(faceInfo.getResultCount(), faceInfo));
        }
        infoList.add(faceReceiveInfo);
        FaceAttachment attachment = new FaceAttachment(CustomAttachment.CUSTOM_MSG_HEADER_TYPE_FACE, CustomAttachment.CUSTOM_MSG_SUB_TYPE_FACE_SEND);
        attachment.setUid(userInfo.getUid());
        attachment.setFaceReceiveInfos(infoList);
        ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomInfo.getRoomId() + "",
                attachment);
        // Only a non-null sent message is passed on; onSendRoomMessageSuccess then gives the
        // sender the same delayed result handling that receivers get.
        IMNetEaseManager.get().sendChatRoomMessage(chatRoomMessage, false).subscribe(new BiConsumer<ChatRoomMessage, Throwable>() {
            @Override
            public void accept(ChatRoomMessage message, Throwable throwable) throws Exception {
                if (message != null) {
                    onSendRoomMessageSuccess(message);
                }
            }
        });
    }

    /**
     * Sends one message with a receive info for each mic seat whose member has both nick and
     * account, each holding exactly one random result index whatever the face's result count. The
     * attachment uid is that of the user loaded for roomInfo.getUid(), not the sender's.
     */
    @Override
    @SuppressLint("CheckResult")
    public void sendAllFace(FaceInfo faceInfo) {
        if (!usable()) {
            return;
        }
        if (!canUseNobleFaceOrNot(faceInfo)) {
            return;
        }
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        UserModel.get().getUserInfo(roomInfo.getUid()).subscribe(new Consumer<UserInfo>() {
            @Override
            public void accept(UserInfo userInfo) throws Exception {
                SparseArray<RoomQueueInfo> mMicQueueMemberMap = AvRoomDataManager.get().mMicQueueMemberMap;
                List<FaceReceiveInfo> infoList = new ArrayList<>();
                // The SparseArray is walked by index and each entry fetched again by its key.
                // Member accounts must be numeric strings, or Long.valueOf throws inside the
                // consumer.
                for (int i = 0; i < mMicQueueMemberMap.size(); i++) {
                    RoomQueueInfo roomQueueInfo = mMicQueueMemberMap.get(mMicQueueMemberMap.keyAt(i));
                    MicMemberInfo mChatRoomMember = roomQueueInfo.mChatRoomMember;
                    if (mChatRoomMember != null) {
                        if (TextUtils.isEmpty(mChatRoomMember.getNick()) || TextUtils.isEmpty(mChatRoomMember.getAccount())) {
                            continue;
                        }
                        FaceReceiveInfo faceReceiveInfo = new FaceReceiveInfo();
                        faceReceiveInfo.setFaceId(faceInfo.getId());
                        faceReceiveInfo.setNick(mChatRoomMember.getNick());
                        faceReceiveInfo.setUid(Long.valueOf(mChatRoomMember.getAccount()));
                        faceReceiveInfo.setResultIndexes(generateRandomNumber(1, faceInfo));
                        infoList.add(faceReceiveInfo);
                    }
                }
                FaceAttachment attachment = new FaceAttachment(CustomAttachment.CUSTOM_MSG_HEADER_TYPE_FACE, CustomAttachment.CUSTOM_MSG_SUB_TYPE_FACE_SEND);
                attachment.setUid(userInfo.getUid());
                attachment.setFaceReceiveInfos(infoList);
                ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomInfo.getRoomId() + "",
                        attachment);
                IMNetEaseManager.get().sendChatRoomMessage(chatRoomMessage, false).subscribe(new BiConsumer<ChatRoomMessage, Throwable>() {
                    @Override
                    public void accept(ChatRoomMessage message, Throwable throwable) throws Exception {
                        if (message != null) {
                            onSendRoomMessageSuccess(message);
                        }
                    }
                });
            }
        });
    }

    /**
     * Without an online list it loads init info and passes the face json to
     * onReceiveOnlineFaceJson, which decides about the zip. With a list it downloads only when the
     * local face.zip's md5 differs from the list's.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getOnlineFaceJsonOrZip() {
        if (onlineFacesList == null) {
            InitialModel.get().loadInitInfo().subscribe(new Consumer<InitInfo>() {
                @Override
                public void accept(InitInfo initInfo) throws Exception {
                    if (initInfo == null || initInfo.getFaceJson() == null) {
                        return;
                    }
                    onReceiveOnlineFaceJson(initInfo.getFaceJson().getJson());
                }
            });
        } else {
            String zipMd5 = onlineFacesList.getZipMd5();
            if (!hasFacesZipPacket(zipMd5)) {
                getOnlineFaceZipFile();
            }
        }
    }

    /**
     * Needs onlineFacesList to be set, since the zip url comes from it. Any old face.zip is
     * deleted first, so until a later download succeeds hasFacesZipPacket reports false.
     */
    @Override
    public void getOnlineFaceZipFile() {
        if (isRequestingZip) {
            return;
        }
        isRequestingZip = true;
        Logger.d("getOnlineFaceZipFile", "start getting zip file");
        if (facesZipPath.exists()) {
            facesZipPath.delete();
        } else if (!facesZipPath.getParentFile().exists()) {
            facesZipPath.getParentFile().mkdirs();
        }
        String url = onlineFacesList.getZipUrl();
        // Wraps the Retrofit Single in an Observable that emits ProgressInfo(bytes so far, content
        // length) per chunk. The work is subscribed on the io scheduler and observed on the main
        // thread, where progress values are not used.
        Observable.create(new ObservableOnSubscribe<ProgressInfo>() {
            @Override
            public void subscribe(ObservableEmitter<ProgressInfo> emitter) throws Exception {
                RetrofitManager.create(Api.class).downloadFaceResource(url).subscribe(new SingleObserver<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        InputStream is = null;
                        String path = facesZipPath.getAbsolutePath();
                        BufferedOutputStream bos = null;
                        // The .tmp file collects the bytes so face.zip only appears after a full
                        // read and rename. An existing .tmp is reused, and FileOutputStream
                        // truncates it before writing.
                        File tmp = new File(path.concat(".tmp"));
                        try {
                            if (!tmp.exists()){
                                if (!tmp.createNewFile()) {
                                    emitter.onError(new RequestError("can not create file !"));
                                    return;
                                }
                            }
                            bos = new BufferedOutputStream(new FileOutputStream(tmp));
                            is = responseBody.byteStream();
                            if (is == null) {
                                emitter.onError(new RequestError());
                                return;
                            }
                            // Reads in 1024-byte chunks. OkHttp's contentLength is -1 when the
                            // length is unknown, so total in the progress values can be -1.
                            byte[] cache = new byte[1024];
                            long count = 0;
                            long total = responseBody.contentLength();
                            int read;
                            while ((read = is.read(cache)) != -1) {
                                bos.write(cache, 0, read);
                                count += read;
                                emitter.onNext(new ProgressInfo(count, total));
                            }
                            bos.flush();
                            Logger.d("File download completed");
                            // The rename happens before onComplete, so unzipFaceZipFile later
                            // finds the finished data at face.zip.
                            tmp.renameTo(new File(path));
                            Logger.d("File rename completed");
                            emitter.onNext(new ProgressInfo(total, total));
                            emitter.onComplete();
                        } catch (Exception e) {
                            emitter.onError(e);
                        } finally {
                            try {
                                if (is != null) {
                                    is.close();
                                }
                                if (bos != null) {
                                    bos.close();
                                }
                            } catch (IOException e) {
                                Logger.d("entity to bytes consumingContent error");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        emitter.onError(e);
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ProgressInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ProgressInfo progressInfo) {
            }

            // Clearing the flag on error lets a later call start a new download.
            @Override
            public void onError(Throwable e) {
                isRequestingZip = false;
            }

            // Extraction runs on its own thread, so the flag is cleared right after it starts, not
            // when it ends.
            @Override
            public void onComplete() {
                Logger.d("zip response dir: " + facesRootDir.getAbsolutePath());
                unzipFaceZipFile(onlineFacesList);
                isRequestingZip = false;
            }
        });
    }

    /**
     * The raw encrypted json is cached only once it decrypts and parses to a non-null list, and
     * the next init reads it as the offline list. A download follows when the online version is
     * higher than the offline one or face.zip's md5 differs; otherwise a non-empty version folder
     * is reused, or the zip is extracted again. Example: offline 3 and online 4 download even if
     * face.zip matches.
     */
    @Override
    public void onReceiveOnlineFaceJson(String json) {
        if (StringUtil.isEmpty(json)) {
            return;
        }
        if (!facesRootDir.exists()) {
            facesRootDir.mkdirs();
        }
        try {
            String destStr = CryptoUtils.decrypt(json);
            onlineFacesList = new Gson().fromJson(destStr, FaceListInfo.class);
        } catch (Exception e) {
            // When decryption or parsing fails, onlineFacesList becomes null and the method
            // stops without caching the json.
            onlineFacesList = null;
            e.printStackTrace();
        }
        if (onlineFacesList == null) {
            return;
        }
        DemoCache.saveFaceList(json);
        boolean isNewVersion = false;
        if (offlineFaceList != null && offlineFaceList.getVersion() < onlineFacesList.getVersion()) {
            isNewVersion = true;
        }
        if (!isNewVersion && hasFacesZipPacket(onlineFacesList.getZipMd5())) {
            File file = new File(facesRootDir.getAbsolutePath() + "/" + onlineFacesList.getVersion());
            if (file.exists() && file.list().length > 0) {
                setPicRootDirectoryIntoFaceInfo(onlineFacesList);
            } else {
                unzipFaceZipFile(onlineFacesList);
            }
        } else {
            getOnlineFaceZipFile();
        }
    }

    /**
     * Starts a refresh when the online list or its zip is not ready, then returns face 17 from
     * whichever list findFaceInfoById picks, which may be null while nothing has loaded.
     */
    @Override
    public FaceInfo getPlayTogetherFace() {
        if (!checkFaceCanUseOrNot(onlineFacesList)) {
            getOnlineFaceJsonOrZip();
        }
        return findFaceInfoById(17);
    }

    /**
     * Online faces are returned only when that list has faces and face.zip matches its md5; an
     * empty or missing version folder is extracted again on each call. Otherwise a refresh starts
     * and offline faces are returned only if face.zip matches the offline md5, else null.
     */
    @Override
    public List<FaceInfo> getFaceInfos() {
        if (checkFaceCanUseOrNot(onlineFacesList)) {
            File file = new File(facesRootDir.getAbsolutePath() + "/" + onlineFacesList.getVersion());
            if (file.exists() && file.list().length > 0) {
                setPicRootDirectoryIntoFaceInfo(onlineFacesList);
            } else {
                unzipFaceZipFile(onlineFacesList);
            }
            return onlineFacesList.getFaces();
        }
        getOnlineFaceJsonOrZip();
        if (checkFaceCanUseOrNot(offlineFaceList)) {
            return offlineFaceList.getFaces();
        }
        return null;
    }

    /**
     * Unlike getFaceInfos, only checks that a list exists, not its faces or zip, so an online list
     * without regular faces still supplies its vip faces.
     */
    @Override
    public List<FaceInfo> getVIPFaceInfos() {
        if (onlineFacesList != null) {
            return onlineFacesList.getVipFaces();
        } else if (offlineFaceList != null) {
            return offlineFaceList.getVipFaces();
        }
        return null;
    }

    /**
     * Leaves the incoming list unchanged. For each custom message it runs parseAttachment, and a
     * face message whose first receive info has a known face and results is re-added 3000 ms later
     * on the main thread, as onSendRoomMessageSuccess does for the sender.
     */
    @Override
    @SuppressLint("CheckResult")
    public void onReceiveChatRoomMessages(List<ChatRoomMessage> messages) {
        if (messages != null && messages.size() > 0) {
            Iterator<ChatRoomMessage> iter = messages.iterator();
            while (iter.hasNext()) {
                ChatRoomMessage m = iter.next();
                if (m.getMsgType() == MsgTypeEnum.custom) {
                    CustomAttachment customAttachment = (CustomAttachment) m.getAttachment();
                    parseAttachment(customAttachment);
                    if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_FACE) {
                        List<FaceReceiveInfo> list = ((FaceAttachment)customAttachment).getFaceReceiveInfos();
                        if (CollectionUtils.isEmpty(list)) {
                            continue;
                        }
                        FaceReceiveInfo firstInfo = list.get(0);
                        FaceInfo faceInfo = findFaceInfoById(firstInfo.getFaceId());
                        if (faceInfo != null && firstInfo.getResultIndexes() != null && firstInfo.getResultIndexes().size() > 0) {
                            Single.just(m).delay(3000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new BiConsumer<ChatRoomMessage, Throwable>() {
                                @Override
                                public void accept(ChatRoomMessage chatRoomMessage, Throwable throwable) throws Exception {
                                    isShowingFace = false;
                                    if (throwable != null) {
                                        return;
                                    }
                                    IMNetEaseManager.get().addMessagesImmediately(chatRoomMessage);
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * False without a face, a current uid or a cached user; true for faces with no vip info or vip
     * level 0. Otherwise a user without vip info counts as level 0. Example: face level 3 with
     * user level 2 gives false, user level 3 gives true.
     */
    @Override
    public boolean canUseNobleFaceOrNot(FaceInfo faceInfo) {
        if (faceInfo == null) {
            return false;
        }
        long uid = AuthModel.get().getCurrentUid();
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        if (uid == 0 || userInfo == null) {
            return false;
        }
        SimpleVipInfo simpleVipInfo = faceInfo.getFaceVipInfo();
        if (simpleVipInfo == null || simpleVipInfo.getVipLevel() == 0) {
            return true;
        }
        UserVipInfo userVipInfo = userInfo.getUserVipInfoVO();
        int userVipLevel = userVipInfo == null ? 0 : userVipInfo.getVipLevel();
        return userVipLevel >= simpleVipInfo.getVipLevel();
    }

    /**
     * Reports whether a face result aimed at the current user is still waiting for its delayed
     * message.
     */
    @Override
    public boolean isShowingFace() {
        return isShowingFace;
    }
}
