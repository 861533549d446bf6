/*
 * Handles noble-status messages. packData writes only nobleInfo, nick and uid. parseData reads up
 * to six keys into public fields and then, as a side effect, posts a NobleProtocol event on the
 * event bus carrying the header, sub-type and parsed user and noble data. A static Gson type
 * adapter lets integer fields of NobleInfo accept booleans and numeric strings.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelmebex.core.bean.BaseProtocol;
import com.pelmebex.core.noble.NobleInfo;
import com.pelmebex.core.noble.NobleProtocol;
import com.pelmebex.xchat_android_library.event.EventBusHelper;
import com.orhanobut.logger.Logger;

import java.io.IOException;

/**
 * 贵族相关信息
 *
 */
public class NobleAttachment extends CustomAttachment {

    public NobleInfo nobleInfo;
    public String nick;
    public long uid;
    public String avatar;
    public int type;
    public String msg;
    /**
     * Copy of the sub-type taken in the constructor.
     */
    public int mSecond;

    public NobleAttachment(int first, int second) {
        super(first, second);
        this.mSecond = second;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("nobleInfo", nobleInfo);
        data.put("nick", nick);
        data.put("uid", uid);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // The base class's parsing runs before the fields below are filled.
        super.parseData(data);
        if (data != null) {
            Logger.e("收到贵族相关信息:%s", data.toJSONString());
            // Each key is read only if present, so absent keys keep whatever the field already
            // held, which starts as null or 0.
            if (data.containsKey("msg")) {
                msg = data.getString("msg");
            }
            if (data.containsKey("nick")) {
                nick = data.getString("nick");
            }
            if (data.containsKey("uid")) {
                uid = data.getLong("uid");
            }
            if (data.containsKey("avatar")) {
                avatar = data.getString("avatar");
            }

            if (data.containsKey("type")) {
                type = data.getInteger("type");
            }
            if (data.containsKey("nobleInfo")) {
                JSONObject nobleData = data.getJSONObject("nobleInfo");
                if (nobleData != null) {
                    // Registered for both Integer and int so that boxed and primitive fields of
                    // NobleInfo go through the same adapter.
                    Gson gson = new GsonBuilder()
                            .registerTypeAdapter(Integer.class, intAsBooleanAdapter)
                            .registerTypeAdapter(int.class, intAsBooleanAdapter)
                            .create();
                    nobleInfo = gson.fromJson(nobleData.toJSONString(), NobleInfo.class);
                }
            }



            // Every parse of non-null data posts this event, built from the fields just read. msg
            // is read above but not carried in the event.
            BaseProtocol<NobleProtocol.DataBean> noleBroadcastMessage = new NobleProtocol();
            noleBroadcastMessage.setFirst(first);
            noleBroadcastMessage.setSecond(second);
            NobleProtocol.DataBean dataBean = new NobleProtocol.DataBean();
            dataBean.setType(type);
            dataBean.setAvatar(avatar);
            dataBean.setNick(nick);
            dataBean.setUid(uid);
            dataBean.setNobleInfo(nobleInfo);
            noleBroadcastMessage.setData(dataBean);
            EventBusHelper.post(noleBroadcastMessage);
        }
    }

    /**
     * When reading, true becomes 1 and false becomes 0, and a number is read as an int. A string
     * such as "5" is parsed to 5, and a non-numeric string throws NumberFormatException. null
     * stays null, and any other token throws IllegalStateException. Writing passes values through
     * unchanged.
     */
    private static final TypeAdapter<Integer> intAsBooleanAdapter = new TypeAdapter<Integer>() {
        @Override
        public void write(JsonWriter out, Integer value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            out.value(value);
        }

        @Override
        public Integer read(JsonReader in) throws IOException {
            JsonToken peek = in.peek();
            switch (peek) {
                case BOOLEAN:
                    return in.nextBoolean() ? 1 : 0;
                case NULL:
                    in.nextNull();
                    return null;
                case NUMBER:
                    return in.nextInt();
                case STRING:
                    return Integer.parseInt(in.nextString());
                default:
                    throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + peek);
            }
        }
    };
}
