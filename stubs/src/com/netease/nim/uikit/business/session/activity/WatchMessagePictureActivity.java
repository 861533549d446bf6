// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit): a small replacement built on AndroidX, written from the app's calls.
package com.netease.nim.uikit.business.session.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/** Shows the picture of an image message full screen; a tap closes it. */
public class WatchMessagePictureActivity extends AppCompatActivity {
    private static final String EXTRA_MESSAGE = "message";

    public static void start(Context context, IMMessage message) {
        Intent intent = new Intent(context, WatchMessagePictureActivity.class);
        intent.putExtra(EXTRA_MESSAGE, message);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only this one picture is shown, in a plain ImageView with no paging; the UIKit's viewer
        // also browses the session's other images.
        ImageView image = new ImageView(this);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(v -> finish());
        setContentView(image);
        IMMessage message = (IMMessage) getIntent().getSerializableExtra(EXTRA_MESSAGE);
        if (message != null && message.getAttachment() instanceof FileAttachment) {
            FileAttachment a = (FileAttachment) message.getAttachment();
            Glide.with(this).load(a.getPath() != null ? a.getPath() : a.getUrl()).into(image);
        }
    }
}
