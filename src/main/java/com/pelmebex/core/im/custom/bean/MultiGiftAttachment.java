/*
 * Carries one gift sent to several recipients at once; the caller chooses both header and
 * sub-type. packData writes the sender, gift, count, recipient list, optional per-recipient gift
 * values and a timestamp into a fastjson object. parseData reads the same keys back into a new
 * MultiGiftReceiveInfo, using fastjson for scalars and Gson for the nested gift and gift-value
 * list.
 */
package com.pelmebex.core.im.custom.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelmebex.core.gift.bean.GiftInfo;
import com.pelmebex.core.gift.bean.MultiGiftReceiveInfo;
import com.pelmebex.core.room.giftvalue.bean.IndexGiftValue;

import java.util.ArrayList;
import java.util.List;

public class MultiGiftAttachment extends CustomAttachment{

    private MultiGiftReceiveInfo multiGiftReceiveInfo;

    public MultiGiftAttachment(int first, int second) {
        super(first, second);
    }

    public MultiGiftReceiveInfo getMultiGiftReceiveInfo() {
        return multiGiftReceiveInfo;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("uid", multiGiftReceiveInfo.getUid());
        data.put("giftId", multiGiftReceiveInfo.getGiftId());
        data.put("avatar", multiGiftReceiveInfo.getAvatar());
        data.put("nick", multiGiftReceiveInfo.getNick());
        data.put("giftNum", multiGiftReceiveInfo.getGiftNum());
        data.put("gift",multiGiftReceiveInfo.getGift());

        JSONArray targetUids = new JSONArray();
        // Copies the recipient ids one by one into a JSONArray, so getTargetUids must not be null.
        for (int i = 0; i < multiGiftReceiveInfo.getTargetUids().size(); i++) {
            targetUids.add(multiGiftReceiveInfo.getTargetUids().get(i));
        }
        data.put("targetUids", targetUids);
        // When there are no gift values, giftValueVos is left out entirely, and parseData treats
        // the missing key as no values.
        if (multiGiftReceiveInfo.getGiftValueVos() != null) {
            data.put("giftValueVos", multiGiftReceiveInfo.getGiftValueVos());
        }
        data.put("currentTime", multiGiftReceiveInfo.getCurrentTime());
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Each parse builds a fresh info object, so nothing from an earlier parse survives.
        multiGiftReceiveInfo = new MultiGiftReceiveInfo();

        multiGiftReceiveInfo.setUid(data.getLong("uid"));
        multiGiftReceiveInfo.setGiftId(data.getInteger("giftId"));
        multiGiftReceiveInfo.setAvatar(data.getString("avatar"));
        multiGiftReceiveInfo.setNick(data.getString("nick"));
        // getIntValue yields 0 when giftNum is missing, unlike the boxed getInteger and getLong
        // reads above.
        multiGiftReceiveInfo.setGiftNum(data.getIntValue("giftNum"));

        // targetUids and gift are required: if either key is missing, the read returns null and
        // the next call on it throws.
        JSONArray targetUids = data.getJSONArray("targetUids");
        List<Long> list = new ArrayList<>();
        for (int i = 0; i < targetUids.size(); i++) {
            list.add(targetUids.getLong(i));
        }
        multiGiftReceiveInfo.setTargetUids(list);

        String gift = data.getJSONObject("gift").toJSONString();
        Gson gson = new Gson();
        GiftInfo giftInfo = gson.fromJson(data.getJSONObject("gift").toJSONString(), GiftInfo.class);
        multiGiftReceiveInfo.setGift(giftInfo);

        if (data.containsKey("giftValueVos")) {
            String giftValue = null;
            JSONArray jsonArray = data.getJSONArray("giftValueVos");
            if (jsonArray != null) {
                giftValue = jsonArray.toJSONString();
            }
            if (!TextUtils.isEmpty(giftValue)) {
                // The anonymous TypeToken subclass keeps the List<IndexGiftValue> element type at
                // runtime, so Gson builds IndexGiftValue objects instead of generic maps. A key
                // present with a null value leaves giftValue null and skips this step.
                List<IndexGiftValue> giftValues = new Gson().fromJson(giftValue,
                        new TypeToken<List<IndexGiftValue>>() {
                        }.getType());
                multiGiftReceiveInfo.setGiftValueVos(giftValues);
            }
        }
        multiGiftReceiveInfo.setCurrentTime(data.getLong("currentTime"));
    }

    public void setMultiGiftAttachment(MultiGiftReceiveInfo multiGiftReceiveInfo) {
        this.multiGiftReceiveInfo = multiGiftReceiveInfo;
    }
}
