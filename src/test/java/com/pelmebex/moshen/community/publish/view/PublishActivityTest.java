package com.pelmebex.moshen.community.publish.view;

import static com.pelmebex.core.utils.ApiHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.community.bean.WorldDynamicBean;
import com.pelmebex.core.community.square.SquareModel;
import com.pelmebex.core.utils.ApiHost;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.BackendServer;

/**
 * Job 7, publishing: a dynamic with text and a picture from the album; the picture goes through the Qiniu
 * upload to the stand-in on loopback, and the square's list then holds the dynamic with the uploaded picture.
 * Publishing nothing is refused before any request.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishActivityTest {

    @Before
    public void setUp() {
        ApiHost.start();
        AuthModel.get().reset();
        System.setProperty("qiniu.upHost", BackendServer.url() + "qiniu/put/");
    }

    @Test
    public void textAndPictureReachTheSquare() throws Exception {
        String phone = "13700007001";
        BackendServer.registerUser(phone, "secret12", "小周");
        await(AuthModel.get().login(phone, "secret12", "", "")).assertNoErrors();

        // the intent that PublishActivity.startWithWorld builds
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class).putExtra("worldId", 0L);
        Activity activity = Robolectric.buildActivity(PublishActivity.class, start).setup().get();

        activity.findViewById(R.id.tv_publish).performClick();
        assertEquals("请输入内容或选择图片", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_content)).setText("今天的晚霞");
        activity.findViewById(R.id.iv_add_picture).performClick();
        Intent pick = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File png = File.createTempFile("sunset", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        Shadows.shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));

        activity.findViewById(R.id.tv_publish).performClick();
        AppHost.await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        List<WorldDynamicBean> list = await(SquareModel.get().getLatestDynamics(1, 10, null)).values().get(0).getDynamicList();
        assertEquals(1, list.size());
        assertEquals("今天的晚霞", list.get(0).getContent());
        assertEquals(2, list.get(0).getType());
        assertEquals(1, list.get(0).getDynamicResList().size());
        assertTrue(list.get(0).getDynamicResList().get(0).getResUrl().startsWith(BackendServer.url() + "qiniu/file/"));
        assertEquals(40, list.get(0).getDynamicResList().get(0).getWidth());
    }
}
