package com.pelmebex.moshen.ui.user;

import static com.pelmebex.core.utils.ApiHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.net.Uri;
import android.widget.EditText;
import android.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import com.pelmebex.moshen.ui.im.recent.RecentFragment;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.community.PublishModel;
import com.pelmebex.core.community.bean.PublishBody;
import com.pelmebex.core.gift.GiftModel;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.praise.PraiseModel;
import com.pelmebex.core.room.model.AvRoomModel;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserPhoto;
import com.pelmebex.core.utils.ApiHost;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.MainActivity;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.application.XChatApplication;
import com.pelmebex.moshen.avroom.RoomTitleEditTest;
import com.pelmebex.moshen.avroom.fragment.HomePartyFragment;
import com.pelmebex.moshen.ui.im.avtivity.NimP2PMessageActivity;
import com.pelmebex.moshen.ui.im.avtivity.NimP2PMessageActivityTest;
import com.pelmebex.moshen.ui.user.view.UserInfoDynamicFragment;
import com.pelmebex.moshen.ui.widget.UserInfoDialog;
import com.pelmebex.moshen.ui.widget.rollviewpager.RollPagerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import stubserver.BackendServer;

/**
 * A user's profile: it shows the stand-in's nick and id; following from it reaches the stand-in; the
 * profile of a user that does not exist shows the stand-in's error; opened from a search result, it shows the
 * user's photo, a gift they received on the gift wall and their dynamic in the dynamics tab; it opens too from the
 * avatar on a room seat's user card and from the head beside a message received in a chat.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInfoActivityTest {

    @Before
    public void setUp() {
        ApiHost.start();
        // photo uploads (Qiniu) go to the stand-in's upload host
        System.setProperty("qiniu.upHost", BackendServer.url() + "qiniu/put/");
        AuthModel.get().reset();
    }

    @org.junit.After
    public void endScreens() {
        AppHost.endScreens();
    }

    /** The intent that UserInfoActivity.UserInfoLauncher.start builds. */
    private static UserInfoActivity open(long uid) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("userId", uid).putExtra("from", 1);
        return Robolectric.buildActivity(UserInfoActivity.class, i).setup().get();
    }

    /** The profile that the row of {@code name} on the users tab of the main screen's search opens, showing the nick. */
    public static UserInfoActivity profileOf(String name) throws InterruptedException {
        Activity screen = AppHost.fromSearch(name, 2, name);
        assertTrue(String.valueOf(screen), screen instanceof UserInfoActivity);
        AppHost.await(() -> name.contentEquals(((TextView) screen.findViewById(R.id.tv_nick)).getText()));
        return (UserInfoActivity) screen;
    }

    @Test
    public void profileShowsDetailsAndFollowReachesTheStandIn() throws Exception {
        long me = BackendServer.registerUser("13700020001", "secret12", "小王");
        long her = BackendServer.registerUser("13700020002", "secret12", "晴空小红");
        long him = BackendServer.registerUser("13700020003", "secret12", "晴空小李");
        await(AuthModel.get().login("13700020001", "secret12", "", "")).assertNoErrors();

        // nothing in the app leads to the profile of a user that does not exist: opened from its own intent
        UserInfoActivity missing = open(987654);
        AppHost.await(() -> ShadowToast.shownToastCount() > 0);
        assertTrue(ShadowToast.shownToastCount() > 0);
        assertEquals("昵称", ((TextView) missing.findViewById(R.id.tv_nick)).getText().toString());
        // the skill voice's playing icon keeps its styled 9dp size in the page's layout
        assertEquals(com.pelmebex.moshen.ui.widget.magicindicator.buildins.UIUtil.dip2px(missing, 9), missing.findViewById(R.id.liv_user).getLayoutParams().width);
        missing.finish();

        // from the main screen's search, follows him and her from their profiles (关注), unfollows him (已关注, confirmed) and leaves his profile by 返回
        UserInfoActivity screen = null;
        for (long uid : new long[]{him, her}) {
            screen = profileOf(uid == her ? "晴空小红" : "晴空小李");
            UserInfoActivity profile = screen;
            TextView follow = screen.findViewById(R.id.attention_layout);
            assertEquals("关注", follow.getText().toString());
            AppHost.tap(follow);
            AppHost.await(() -> profile.getString(R.string.already_attention).contentEquals(follow.getText()));
            assertEquals(screen.getString(R.string.fan_success), ShadowToast.getTextOfLatestToast());
            if (uid == him) {
                // the spinner of the 亲密关系 tab covers the screen until its answer arrives; its end closes a prompt
                AppHost.await(() -> !profile.getDialogManager().isDialogShowing());
                AppHost.tap(follow);
                AppHost.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
                AppHost.await(() -> "关注".contentEquals(follow.getText()));
                AppHost.tap(screen.findViewById(R.id.iv_user_back));
                assertTrue(screen.isFinishing());
            }
        }
        assertTrue(await(PraiseModel.get().isPraised(me, her)).values().get(0));
        assertFalse(await(PraiseModel.get().isPraised(me, him)).values().get(0));

        // 私聊 on her profile opens the chat: a blank text is not sent, two texts are
        AppHost.tap(screen.findViewById(R.id.send_msg_layout));
        Activity chat = AppHost.follow(screen);
        assertTrue(chat instanceof NimP2PMessageActivity);
        AppHost.run(300);
        View root = chat.getWindow().getDecorView();
        EditText edit = AppHost.find(root, EditText.class, null);
        Button send = AppHost.find(root, Button.class, "发送");
        AppHost.type(edit, "   ");
        AppHost.tap(send);
        MsgService msg = NIMClient.getService(MsgService.class);
        assertNull(msg.queryRecentContact(String.valueOf(her), SessionTypeEnum.P2P));
        AppHost.type(edit, "你好呀");
        AppHost.tap(send);
        AppHost.type(edit, "周末有空吗");
        AppHost.tap(send);
        AppHost.await(() -> AppHost.texts(root).containsAll(java.util.List.of("你好呀", "周末有空吗")));
        assertTrue(AppHost.texts(root).containsAll(java.util.List.of("你好呀", "周末有空吗")));

        // she reads them in the main screen's messages tab
        NIMClient.getService(AuthService.class).logout();
        AuthModel.get().reset();
        await(AuthModel.get().login("13700020002", "secret12", "", "")).assertNoErrors();
        Activity hers = NimP2PMessageActivityTest.fromMessagesTab("周末有空吗");
        AppHost.await(() -> AppHost.texts(hers.getWindow().getDecorView()).containsAll(java.util.List.of("你好呀", "周末有空吗")));
    }

    /** The rows of the lists in the fragments of {@code type} under {@code fm} (the profile's tabs and their pages). */
    private static String rows(FragmentManager fm, Class<?> type) {
        StringBuilder out = new StringBuilder();
        for (Fragment f : fm.getFragments()) {
            View v = f.getView();
            if (type.isInstance(f) && v != null) out.append(AppHost.rows(v instanceof RecyclerView ? (RecyclerView) v : v.findViewById(R.id.rv_gift)));
            if (f.isAdded()) out.append(rows(f.getChildFragmentManager(), type));
        }
        return out.toString();
    }

    @Test
    public void searchResultOpensPhotosGiftWallAndDynamics() throws Exception {
        long her = BackendServer.registerUser("13700020011", "secret12", "海边小美");
        long me = BackendServer.registerUser("13700020012", "secret12", "小林");
        await(AuthModel.get().login("13700020011", "secret12", "", "")).assertNoErrors();
        PublishBody body = new PublishBody();
        body.setUid(her);
        body.setContent("海边散步");
        await(PublishModel.get().publish(body)).assertNoErrors();
        PublishBody inWorld = new PublishBody();
        inWorld.setUid(her);
        inWorld.setContent("世界里看日落");
        inWorld.setWorldId(BackendServer.openWorld(her, "海边世界"));
        await(PublishModel.get().publish(inWorld)).assertNoErrors();
        String sea = await(com.pelmebex.core.file.FileModel.get().uploadFile(picture("sea").getPath())).values().get(0);
        await(UserModel.get().requestAddPhoto(sea)).assertNoErrors();
        await(AuthModel.get().login("13700020012", "secret12", "", "")).assertNoErrors();
        BackendServer.setGolds(me, 100);
        await(GiftModel.get().loadGiftInfoList(null)).assertNoErrors();
        await(GiftModel.get().sendPersonalGift(2, String.valueOf(her), 3, "", false)).assertNoErrors();

        Activity screen = profileOf("海边小美");

        RollPagerView photos = screen.findViewById(R.id.roll_view);
        AppHost.await(() -> photos.getAdapter() != null && photos.getAdapter().getCount() == 1);
        // the gift wall (its second page: the stand-in's gifts are of type 2; the cells show the count) and the dynamics tab
        FragmentManager tabs = ((UserInfoActivity) screen).getSupportFragmentManager();
        AppHost.await(() -> rows(tabs, UserGiftFragment.class).endsWith("[x3]"));
        // the banner and the gift wall can be seen: the photo opens big, the wall's pager has its titles and a height
        AppHost.await(() -> photos.getViewPager().getChildAt(0) instanceof android.widget.ImageView
                && ((android.widget.ImageView) photos.getViewPager().getChildAt(0)).getDrawable() != null);
        AppHost.tapContent(photos.getViewPager().getChildAt(0));
        assertEquals(ShowPhotoActivity.class.getName(), Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppHost.texts(screen.getWindow().getDecorView()).containsAll(java.util.List.of("普通礼物", "幸运礼物")));
        AppHost.usable(screen.findViewById(R.id.view_pager_gift), false);
        AppHost.await(() -> rows(tabs, UserInfoDynamicFragment.class).contains("海边散步"));
        // each row shows its like, comment and share controls; the world's post its world, the other no tag
        String row = rows(tabs, UserInfoDynamicFragment.class);
        assertTrue(row, row.contains("赞") && row.contains("评论") && row.contains("分享") && !row.contains("#null"));
        assertTrue(row, row.contains("世界里看日落") && row.contains("#海边世界"));
    }

    /** Logs in as the login screen does and waits for the profile the app loads after it (a room entry needs it). */
    private static void loginAs(String phone, long uid) throws Exception {
        UserModel.get();
        await(AuthModel.get().login(phone, "secret12", "", "")).assertNoErrors();
        AppHost.await(() -> UserModel.get().getCacheLoginUserInfo() != null && UserModel.get().getCacheLoginUserInfo().getUid() == uid);
    }

    private static View seat(HomePartyFragment party, int id) {
        return AppHost.row(party.getView().findViewById(R.id.micro_view).findViewById(R.id.recycler_view), 1).itemView.findViewById(id);
    }

    @Test
    public void roomUserCardOpensTheProfile() throws Exception {
        long owner = BackendServer.registerUser("13700020021", "secret12", "房主");
        long her = BackendServer.registerUser("13700020022", "secret12", "小雨");
        long me = BackendServer.registerUser("13700020023", "secret12", "小林");
        loginAs("13700020021", owner);
        await(AvRoomModel.get().openRoom(owner, 3, "Profile room", "", "", null, 0)).assertNoErrors();
        // she enters the room and takes the first seat
        loginAs("13700020022", her);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AppHost.tap(seat(RoomTitleEditTest.party(owner), R.id.up_image));
        AppHost.await(() -> AvRoomDataManager.get().getMicPosition(her) == 0);

        // another member enters, taps her seat, then the avatar on her user card
        loginAs("13700020023", me);
        HomePartyFragment room = RoomTitleEditTest.party(owner);
        // her seat shows her name once the room's mic queue has reached this member
        AppHost.await(() -> AppHost.texts(seat(room, R.id.nick)).contains("小雨"));
        AppHost.tap(seat(room, R.id.avatar));
        // her card, the latest dialog or not: a visitor's new user's gift notice (asked for 3 s after entering) may open after it
        android.app.Dialog[] card = new android.app.Dialog[1];
        AppHost.await(() -> (card[0] = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof UserInfoDialog && d.isShowing()).findFirst().orElse(null)) != null);
        // the avatar on her user card opens her profile
        AppHost.tap(card[0].findViewById(R.id.fl_avatar_layout));
        Activity screen = AppHost.follow(room.requireActivity());
        assertTrue(screen instanceof UserInfoActivity);
        AppHost.await(() -> "小雨".contentEquals(((TextView) screen.findViewById(R.id.tv_nick)).getText()));
    }

    @Test
    public void chatAvatarOpensTheSendersProfile() throws Exception {
        long her = BackendServer.registerUser("13700020031", "secret12", "小雪");
        long me = BackendServer.registerUser("13700020032", "secret12", "小林");
        // the privacy consent starts the SDKs: ImSessionCustomizer takes the taps on a message's head
        XChatApplication.initSdks();
        await(AuthModel.get().login("13700020031", "secret12", "", "")).assertNoErrors();
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage(String.valueOf(me), SessionTypeEnum.P2P, "在吗"), false);
        NIMClient.getService(AuthService.class).logout();
        AuthModel.get().reset();
        await(AuthModel.get().login("13700020032", "secret12", "", "")).assertNoErrors();

        NimP2PMessageActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), String.valueOf(her));
        Activity chat = AppHost.follow(null);
        AppHost.await(() -> AppHost.texts(chat.getWindow().getDecorView()).contains("在吗"));
        HeadImageView head = shownHead(chat.getWindow().getDecorView());
        AppHost.tap(head);
        Activity screen = AppHost.follow(chat);
        assertTrue(screen instanceof UserInfoActivity);
        AppHost.await(() -> "小雪".contentEquals(((TextView) screen.findViewById(R.id.tv_nick)).getText()));
    }

    /** The sender's head shown beside a message under {@code v}. */
    private static HeadImageView shownHead(View v) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof HeadImageView) return (HeadImageView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            HeadImageView h = shownHead(((ViewGroup) v).getChildAt(i));
            if (h != null) return h;
        }
        return null;
    }

    private static java.io.File picture(String name) throws Exception {
        java.io.File png = java.io.File.createTempFile(name, ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        return png;
    }

    /** The cell of the album grid at {@code position}, laid out. */
    private static View cell(GridView grid, int position) {
        AppHost.run(50);
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    /** Adds a picture from the album as a user does: the add cell, 本地相册, a picture picked in the gallery. */
    private static void addPicture(Activity album, GridView grid, String name) throws Exception {
        AppHost.tap(cell(grid, 0).findViewById(R.id.iv_user_photo));
        // the menu is looked for among the dialogs shown: the profile behind may show its spinner after it
        View[] gallery = new View[1];
        android.app.Dialog[] menu = new android.app.Dialog[1];
        AppHost.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && (gallery[0] = AppHost.shownText((menu[0] = d).getWindow().getDecorView(), "本地相册")) != null));
        // the album asks for a menu that back does not close
        menu[0].onBackPressed();
        assertTrue(menu[0].isShowing());
        AppHost.tap(gallery[0]);
        Activity take = AppHost.follow(album);
        Intent pick = Shadows.shadowOf(take).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Shadows.shadowOf(take).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(name))));
    }

    /** The own profile's 编辑 opens the editor, whose 我的相册 lists the photos: two pictures are added (uploaded),
     *  the first deleted; the backend keeps the second alone. */
    @Test
    public void ownAlbumAddsAndDeletesPhotos() throws Exception {
        long me = BackendServer.registerUser("13700020041", "secret12", "小青");
        loginAs("13700020041", me);
        // the album's pictures are read from the phone's storage, which the user allows
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.tap(main.findViewById(R.id.main_me_tab));
        AppHost.await(() -> AppHost.texts(main.findViewById(R.id.rl_user_info)).contains("小青"));
        AppHost.tap(main.findViewById(R.id.rl_user_info));
        Activity profile = AppHost.follow(main);
        assertTrue(profile instanceof UserInfoActivity);
        AppHost.await(() -> profile.findViewById(R.id.tv_edit).isShown());
        AppHost.tap(profile.findViewById(R.id.tv_edit));
        Activity edit = AppHost.follow(profile);
        assertTrue(edit instanceof UserInfoModifyActivity);
        AppHost.tap(edit.findViewById(R.id.ll_photos));
        Activity album = AppHost.follow(edit);
        assertTrue(album instanceof ModifyPhotosActivity);
        GridView grid = album.findViewById(R.id.gv_photos);
        AppHost.await(() -> grid.getCount() == 1);

        addPicture(album, grid, "first");
        AppHost.await(() -> grid.getCount() == 2);
        addPicture(album, grid, "second");
        AppHost.await(() -> grid.getCount() == 3);
        java.util.List<UserPhoto> two = await(UserModel.get().updateCurrentUserInfo()).values().get(0).getPrivatePhoto();
        assertEquals(2, two.size());
        assertTrue(two.get(0).getPhotoUrl().startsWith(BackendServer.url() + "qiniu/file/"));

        AppHost.tap(cell(grid, 1).findViewById(R.id.iv_photo_delete));
        AppHost.await(() -> grid.getCount() == 2);
        java.util.List<UserPhoto> left = await(UserModel.get().updateCurrentUserInfo()).values().get(0).getPrivatePhoto();
        assertEquals(1, left.size());
        assertEquals(two.get(1).getPhotoUrl(), left.get(0).getPhotoUrl());
    }
}
