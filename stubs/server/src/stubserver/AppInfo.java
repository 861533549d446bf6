// Stand-in for the app's backend HTTP API: what the service says of the app itself: the newest version for the
// update check (core's UpgradeModel, NewestVersionInfo) and the web pages the app opens (core's UriProvider and the
// screens that build a page address: rules, agreements, help, report, ranks), each a plain page that says what it is.
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class AppInfo {
    private AppInfo() {
    }

    /** The version the operator offers (null: none newer than any app's), whether it is forced, and what it brings. */
    private static volatile String offered;
    private static volatile boolean forced;
    private static volatile String offeredDesc;

    /** The operator offers a version: the check answers it to an app whose version is older; null offers none. */
    public static void offerVersion(String version, boolean force, String desc) {
        offered = version;
        forced = force;
        offeredDesc = desc;
    }

    /** A page's path (without its query) -> what the page is; a page whose part after '#' matters has more names. */
    private static final Map<String, String> PAGES = new LinkedHashMap<>();
    private static final Map<String, String> HASH_NAMES = new LinkedHashMap<>();

    static {
        String[][] pages = {
                {"/yinyou/modules/rule-yinyou/protocol.html", "用户协议"},
                {"/yinyou/modules/rule-yinyou/privacy-wap.html", "隐私政策"},
                {"/yinyou/modules/rule-yinyou/personal-info.html", "个人信息收集清单"},
                {"/yinyou/modules/rule-yinyou/permissions.html", "设备权限说明"},
                {"/yinyou/modules/rule-yinyou/sdk.html", "第三方SDK说明"},
                {"/yinyou/modules/rule-yinyou/rechargeAgreement.html", "充值协议"},
                {"/yinyou/modules/rule-yinyou/live-protocol.html", "直播服务协议"},
                {"/yinyou/modules/rule-yinyou/logout-agreement.html", "注销协议"},
                {"/yinyou/modules/rule-yinyou/community-norms.html", "社区规范"},
                {"/yinyou/modules/rule-yinyou/guide.html", "帮助"},
                {"/yinyou/modules/rule-yinyou/introduction-patrician.html", "贵族说明"},
                {"/yinyou/modules/rule-yinyou/red-packet-rule.html", "红包规则"},
                {"/yinyou/modules/rule-yinyou/luckyGiftRule.html", "幸运礼物规则"},
                {"/yinyou/modules/rule-yinyou/dating.html", "相亲规则"},
                {"/yinyou/modules/rule-yinyou/rule-popup.html", "签到规则"},
                {"/yinyou/modules/rule-yinyou/login_tips.html", "登录说明"},
                {"/yinyou/activity/activemodel/index.html", "开播公告"},
                {"/yinyou/modules/family/handbook.html", "家族手册"},
                {"/yinyou/modules/family/faq.html", "家族币说明"},
                {"/yinyou/modules/family/create.html", "创建家族"},
                {"/yinyou/modules/share/share_family.html", "家族分享"},
                {"/yinyou/modules/inform/index.html", "举报"},
                {"/yinyou/modules/inform/inform-list.html", "举报记录"},
                {"/yinyou/modules/inform/help.html", "公聊大厅帮助"},
                {"/yinyou/modules/nobles/intro.html", "贵族介绍"},
                {"/modules/nobles/numApply.html", "靓号申请"},
                {"/modules/nobles/order.html", "贵族订单"},
                {"/yinyou/modules/noble/roomBgList.html", "房间背景"},
                {"/yinyou/modules/rank/index.html", "榜单"},
                {"/yinyou/modules/room_rank/index.html", "房间榜单"},
                {"/yinyou/modules/room_rank/hourRank.html", "小时榜"},
                {"/yinyou/modules/room_rank/hourRankLicense.html", "小时榜"},
                {"/yinyou/modules/inviteCode/index.html", "邀请好友"},
                {"/yinyou/modules/myincome/index.html", "我的收益"},
                {"/yinyou/modules/charm/index.html", "魅力等级"},
                {"/yinyou/modules/level/index.html", "用户等级"},
                {"/yinyou/modules/headNews/index.html", "头条"},
                {"/yinyou/modules/game/index.html", "游戏分享"},
                {"/yinyou/modules/game/bindAccount.html", "绑定游戏账号"},
                {"/yinyou/modules/associateAccount/index.html", "关联账号"},
                {"/yinyou/modules/identity/new.html", "实名认证"},
                {"/yinyou/modules/world-rule/index.html", "小世界规则"},
                {"/yinyou/modules/world/share-page/index.html", "小世界分享"},
                {"/yinyou/modules/share_room/index.html", "房间分享"},
                {"/yinyou/modules/strategy/strategy.html", "师徒攻略"},
                {"/yinyou/modules/strategy/teacher-list.html", "师父榜"},
                {"/yinyou/modules/fans_club/nameplate.html", "开通粉丝团"},
                {"/yinyou/modules/fans_club/myfans.html", "我的粉丝团"},
                {"/yinyou/modules/fans_club/fans_rank.html", "粉丝团榜单"},
                {"/yinyou/modules/fans_club/rule.html", "粉丝团规则"},
                {"/yinyou/modules/monster/index.html", "怪兽"},
                {"/yinyou/modules/monster/intro.html", "怪兽玩法"},
                {"/yinyou/modules/recommend-card/help.html", "推荐卡说明"},
                {"/yinyou/modules/guide/output.html", "提现说明"},
                {"/yinyou/modules/guide/withdraw.html", "提现规则"},
                {"/yinyou/activity/act-sail/play_explain.html", "玩法说明"},
                {"/yinyou/activity/act-sail/more.html", "获取钥匙"},
                {"/yinyou/activity/act-sail/win_record.html", "中奖记录"},
                {"/yinyou/activity/explore/index.html", "获取钥匙"},
                {"/yinyou/activity/act-nameplate-cp/index.html", "CP铭牌"},
                {"/yinyou/activity/act-constellation/index.html", "周星榜"},
                {"/yinyou/activity/cleanNet/index.html", "家长模式说明"},
                {"/activity/double12/index.html", "抽奖活动"}};
        for (String[] p : pages) PAGES.put(p[0], p[1]);
        HASH_NAMES.put("#/rank", "榜单");
        HASH_NAMES.put("#/wishingWellRule", "许愿池规则");
        HASH_NAMES.put("#/wishingWellRecord", "许愿池记录");
        HASH_NAMES.put("#/MyIncome", "我的收益");
    }

    static void register(BackendServer s) {
        offerVersion(null, false, null);
        // the update check: the offered version when it is newer than the asking app's (appVersion, a parameter
        // the app sends with each request), else none (data null: already the newest)
        s.route("/version/getNewestVersion", r -> {
            String version = r.s("appVersion");
            String newest = offered;
            if (newest == null || compare(newest, version == null ? "0" : version) <= 0) return null;
            JsonObject o = new JsonObject();
            o.addProperty("updateVersion", newest);
            o.addProperty("updateStatus", forced ? 3 : 4);
            o.addProperty("updateOs", "android");
            o.addProperty("updateVersionDesc", offeredDesc);
            return o;
        });
    }

    /** Dotted versions compared part by part as numbers (a part that is no number counts 0). */
    static int compare(String a, String b) {
        String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(part(x, i), part(y, i));
            if (c != 0) return c;
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D.*", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Serves the web page at {@code path} (its slashes collapsed); false when the path is no page of the app's. */
    static boolean page(HttpExchange ex, String path) throws IOException {
        String name = PAGES.get(path);
        if (name == null) return false;
        StringBuilder names = new StringBuilder();
        HASH_NAMES.forEach((hash, n) -> names.append(names.length() == 0 ? "" : ",").append('"').append(hash).append("\":\"").append(n).append('"'));
        byte[] page = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body>"
                + "<h1 id=\"name\">" + name + "</h1><p>本页为" + name + "页面。</p><script>"
                + "var n = {" + names + "}[location.hash];"
                + "if (n) { document.title = n; document.getElementById('name').textContent = n; }"
                + "</script></body></html>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, page.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(page);
        }
        return true;
    }
}
