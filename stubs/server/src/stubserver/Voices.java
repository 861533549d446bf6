// Stand-in for the app's backend HTTP API: voice cards (the lines a user reads while recording), a user's own
// voices (save, re-record, list). Paths and fields are those of core's AudioModel
// (VoiceCardInfo, UserVoiceInfo, SaveVoiceSuccessResultInfo). The newest saved voice is the user's profile voice
// (userVoice, voiceDura), which the voice match list (Money) offers to the others.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicLong;

import stubserver.BackendServer.ApiError;
import stubserver.State.User;

final class Voices {
    private Voices() {
    }

    /** The cards offered to read: title and lines. */
    private static final String[][] cards = {
            {"自我介绍", "大家好，很高兴在这里认识你，希望我的声音能陪你度过今晚。"},
            {"晚安诗", "夜色温柔，星光落在窗前，愿你今夜好梦。"},
            {"绕口令", "四是四，十是十，十四是十四，四十是四十。"},
            {"台词", "世界那么大，我想去看看。"},
    };

    private static final Map<User, List<JsonObject>> voices = new WeakHashMap<>();
    private static final AtomicLong nextId = new AtomicLong(1);

    static void register(BackendServer s) {
        // the cards to read, at most pageSize
        s.route("/voice/pia/get", r -> {
            r.me("uid");
            int size = Math.min(r.i("pageSize", 10), cards.length);
            JsonArray out = new JsonArray();
            for (int i = 0; i < size; i++) {
                JsonObject o = new JsonObject();
                o.addProperty("id", i + 1);
                o.addProperty("title", cards[i][0]);
                o.addProperty("playBook", cards[i][1]);
                out.add(o);
            }
            return out;
        });
        // a new voice, or (voiceId) one recorded again; it becomes the profile voice
        s.route("/voice/save", r -> {
            User me = r.me("uid");
            String url = r.need("voiceUrl");
            int length = r.i("voiceLength", 0);
            if (length < 5) throw new ApiError(BackendServer.BAD_PARAMS, "录音时间少于5秒");
            List<JsonObject> mine;
            synchronized (voices) {
                mine = voices.computeIfAbsent(me, k -> new ArrayList<>());
            }
            JsonObject voice = null;
            long voiceId = r.l("voiceId", 0);
            if (voiceId != 0) {
                for (JsonObject v : mine) if (v.get("id").getAsLong() == voiceId) voice = v;
                if (voice == null) throw new ApiError(BackendServer.NOT_FOUND, "声音不存在");
            } else {
                voice = new JsonObject();
                voice.addProperty("id", nextId.getAndIncrement());
                voice.addProperty("uid", me.uid);
                voice.addProperty("status", 1);
                voice.addProperty("playCount", 0);
                voice.addProperty("likeCount", 0);
                mine.add(0, voice);
            }
            voice.addProperty("voiceUrl", url);
            voice.addProperty("voiceLength", length);
            me.info.addProperty("userVoice", url);
            me.info.addProperty("voiceDura", length);
            return r.st.pick(voice, "id", "voiceUrl", "voiceLength");
        });
        // the user's voices, the newest first, with the likes their profile voice got
        s.route("/voice/my", r -> {
            User me = r.me("uid");
            JsonArray out = new JsonArray();
            synchronized (voices) {
                for (JsonObject v : voices.getOrDefault(me, List.of())) {
                    JsonObject o = v.deepCopy();
                    o.addProperty("likeCount", r.st.voiceLikes.getOrDefault(me.uid, java.util.Set.of()).size());
                    out.add(o);
                }
            }
            return out;
        });
    }
}
