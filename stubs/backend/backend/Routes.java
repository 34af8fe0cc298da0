// Stand-in for the app's backend (the server behind Api.HOST), which is not rebuilt: one answer per
// path the app calls, computed from the request and State, in the envelope {code, msg, data}.
// The field names of each `data` are those of the app's model class for that call.
package backend;

import backend.BackendServer.Req;
import backend.State.Account;
import backend.State.Code;
import backend.State.Device;
import backend.State.Group;
import backend.State.Order;
import backend.State.Product;
import backend.State.Share;
import backend.State.Task;
import backend.State.Transfer;
import backend.State.Upload;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.imageio.ImageIO;

/**
 * Answers each request in `answer` by first serving image, web-page and package paths as raw
 * bytes, before any token is read. It then turns a known token into `r.user` and gives
 * `TOKEN_INVALID` for any path outside `PUBLIC` when no user was found. `route` matches three path
 * prefixes first, then exact paths, and hands each one to a handler that reads and changes the
 * shared `State` in place. A handler reports an error by throwing `Fail`, which becomes an
 * envelope with that code and message, and the `NOT_FOUND` marker becomes a 404 envelope.
 * Time-limited states such as restarts, system switches and upload progress are computed from
 * `System.currentTimeMillis()` against times stored when the request came in, so repeated calls
 * see them run out.
 */
final class Routes {

    static final String BASE = "https://api.service.example/CloudDevice/";
    static final int OK = 10000;
    static final int FAIL = 10001;
    static final int TOKEN_INVALID = 10003;
    /** the login token that the one-tap sign-in stand-in (stubs/cn/jiguang) hands out */
    static final String ONE_TAP_TOKEN = "jv-demo-token";

    /** answered without a token (a token, if valid, is still read) */
    static final Set<String> PUBLIC = new LinkedHashSet<>(Arrays.asList(
            "cdUser/login", "cdUser/sendCode", "cdUser/imageCode", "cdUser/checkImageCode", "cdUser/password/reset",
            "cdAppVersion/check", "PageTrigger/launchTrigger", "PageTrigger/isShowFreeGet",
            "cdFunction/help", "cdFunction/helpSearch", "cdFunction/helpTitle", "cdFunction/information",
            "cdFunction/informationSearch", "cdFunction/informationTitle", "cdFunction/DefiniteInformation",
            "cdFunction/activityMessage", "cdFunction/tempMessage", "cdFunction/KCode",
            "cdProduct", "cdProduct/preProductV2", "cdProduct/productListWithOrderType", "cdProduct/appList3",
            "api/cloud-phone/config/get", "order/discount/compute"));

    /** why an expired phone gets no ticket (Aliyun) and no access token or session (Tencent) */
    static final String EXPIRED = "InstanceExpired";
    /** the update check's package, served at BASE + PACKAGE */
    static final String PACKAGE = "download/cloudphone-1.3.5.apk";
    static final byte[] PACKAGE_BYTES = "stand-in of the app's update package".getBytes(StandardCharsets.UTF_8);

    static final String ANNOUNCEMENT = "欢迎使用云手机！本环境为演示服务，所有设备与订单数据仅保存在内存中，重启后恢复初始状态。";

    /** lineId, question, answer */
    static final String[][] HELP = {
            {"1", "云手机是什么？", "云手机是运行在云端服务器上的安卓手机，可在本机远程操作，关机后应用也能持续运行。"},
            {"1", "如何连接云手机？", "在首页点击设备卡片即可进入云手机画面。"},
            {"2", "如何购买云手机？", "在首页点击“添加”，选择规格、系统与时长后下单支付。"},
            {"2", "如何续费？", "在设备菜单中选择“续费”，选择套餐后支付即可延长到期时间。"},
            {"3", "如何授权设备给他人？", "在“我的-设备授权”中选择设备，填写对方手机号与授权时长。"},
            {"3", "如何转移设备？", "在“我的-设备转移”中选择设备并填写接收方手机号，转移后设备归对方所有。"}};
    static final String[][] HELP_TITLES = {{"1", "常见问题"}, {"2", "购买与续费"}, {"3", "使用指南"}};

    /** id, lineId, title, abstract, content, day */
    static final String[][] NEWS = {
            {"1", "1", "服务公告", "演示服务上线", "<p>演示服务已上线，欢迎体验云手机的全部功能。</p>", "2025-01-06 10:00:00"},
            {"2", "1", "维护通知", "本周日凌晨例行维护", "<p>本周日 02:00-04:00 进行例行维护，期间可能无法连接。</p>", "2025-01-10 09:30:00"},
            {"3", "2", "新手教程：连接云手机", "三步完成首次连接", "<p>登录后在首页点击设备即可连接。</p>", "2025-01-08 15:00:00"},
            {"4", "2", "教程：批量上传文件", "把文件一次发到多台云手机", "<p>在批量管理中选择设备后点击“批量上传”。</p>", "2025-01-12 11:20:00"}};
    static final String[][] NEWS_TITLES = {{"1", "公告"}, {"2", "教程"}};

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg, null, false, false);
            this.code = code;
        }
    }

    /** a non-JSON answer (an image, a web page) */
    static final class Raw {
        final String type;
        final byte[] bytes;

        Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    static Fail fail(String msg) {
        return new Fail(FAIL, msg);
    }

    static Object answer(State s, Req r) throws IOException {
        if (r.path.startsWith("img/")) return new Raw("image/png", png(r.path.substring(4).replace(".png", ""), 270, 480));
        if (r.path.equals("realname/face")) return new Raw("text/html;charset=UTF-8", facePage());
        if (r.path.equals(PACKAGE)) return new Raw("application/vnd.android.package-archive", PACKAGE_BYTES);
        if (r.path.equals("agreement")) return new Raw("text/html;charset=UTF-8", agreementPage(r.str("type")));
        if (r.token != null && s.tokens.containsKey(r.token)) r.user = s.accountById(s.tokens.get(r.token));
        if (r.user == null && !PUBLIC.contains(r.path)) {
            return BackendServer.envelope(TOKEN_INVALID, "登录已失效，请重新登录", null);
        }
        try {
            Object data = route(s, r);
            if (data == NOT_FOUND) {
                System.out.println("[backend] no answer for path " + r.path);
                return BackendServer.envelope(404, "接口不存在: " + r.path, null);
            }
            return BackendServer.envelope(OK, "操作成功", data);
        } catch (Fail f) {
            return BackendServer.envelope(f.code, f.getMessage(), null);
        }
    }

    private static final Object NOT_FOUND = new Object();

    private static Object route(State s, Req r) throws IOException {
        String p = r.path;
        if (p.startsWith("api/instance/share/authDetail/")) return authDetail(s, r, p.substring(p.lastIndexOf('/') + 1));
        if (p.startsWith("api/upgrade/specs/")) return upgradeSpecs(s, r, p.substring(p.lastIndexOf('/') + 1));
        if (p.startsWith("api/upload/progress/")) return progress(s, r, p.substring(p.lastIndexOf('/') + 1));
        switch (p) {
            // account
            case "cdUser/login": return login(s, r);
            case "cdUser/info": return userInfo(s, r.user, r.token);
            case "cdUser/sendCode": return sendCode(s, r);
            case "cdUser/imageCode": return imageCode(s, r);
            case "cdUser/checkImageCode": return checkImageCode(s, r);
            case "cdUser/password/reset": return resetPassword(s, r);
            case "cdUser/verifyIdentity":
            case "cdUser/verifyIdentityNew": return verifyIdentity(r, p.endsWith("New"));
            case "cdUser/cancel": return cancelAccount(s, r);
            case "cdUser/changeBind": return changeBind(s, r);
            case "cdUser/feedback": return feedback(s, r);
            case "cdFunction/smsCancel":
                checkSms(s, r.user.phone, r.str("code"), 10007);
                return obj(); // SmsCancelBean.data is an object with no fields
            // devices and groups
            case "fengzhushou/unityDeviceList": return deviceList(s, r);
            case "fengzhushou/getDeviceList": return new ArrayList<>(); // no devices of the legacy kind
            case "fengzhushou/deviceAlias": return rename(s, r);
            case "cdUser/instanceGroupList": return groupList(s, r);
            case "cdUser/instanceGroupAdd": return groupAdd(s, r);
            case "cdUser/instanceGroupUpdate": return groupMove(s, r, r.str("instanceGroupId"), ids(r));
            case "cdUser/instanceGroupDel": return groupDelete(s, r);
            case "updateDeviceGroup": groupMove(s, r, r.str("groupId"), ids(r)); return legacyOk();
            case "batchDeleteDeviceGroup": groupMove(s, r, "0", ids(r)); return legacyOk();
            case "cdUser/oneClickSwitchDevice": return switchSystem(s, r);
            case "cdUser/switchMaskStatus": return switchStatus(s, r);
            case "cdUser/enableVirtualLocation": usable(s, r, r.str("yuanId")); return "虚拟定位已开启";
            case "api/cloud-phone/config/get": return config(r);
            case "api/upgrade/do": return upgrade(s, r);
            // cloud phone commands
            case "aliyun/cloud/batchConnect": return tickets(s, r);
            case "aliyun/cloud/disconnect":
            case "aliyun/cloud/shake":
                for (String id : ids(r)) usable(s, r, id);
                return "操作成功";
            case "aliyun/cloud/reboot":
            case "aliyun/cloud/reset":
            case "tencent/cloud/reboot":
            case "tencent/cloud/reset": return restart(s, r, p.endsWith("reset") ? "RESET" : "REBOOT");
            case "fengzhushou/createBatchRestartUserDeviceTask":
            case "fengzhushou/createBatchResetUserDeviceTask":
            case "fengzhushou/createBatchDeviceRootTask":
                restart(s, r, "FZS");
                return "任务已创建";
            case "fengzhushou/restartBaiDuDevice":
                restart(s, r, "REBOOT");
                return true;
            case "dbRebootCloudPhone":
            case "dbResetCloudPhone":
            case "tencent/tc/host/batchRebootArEquipment":
            case "tencent/tc/host/batchResetArEquipment":
                restart(s, r, p.contains("Reset") ? "RESET" : "REBOOT");
                return legacyOk();
            case "aliyun/cloud/describeTask": return describeTask(s, r);
            case "tencent/cloud/createAccessToken": return accessToken(s, r);
            case "tencent/cloud/connect": {
                Device d = unexpired(usable(s, r, r.str("instanceId")));
                if (d.busyUntil > System.currentTimeMillis()) throw fail("设备重启中");
                String session = CloudRendering.serverSession(r.str("clientSession"), d.userDeviceId,
                        String.valueOf(r.user.id), r.str("userIp"));
                if (session == null) throw fail("clientSession 无效");
                return obj("requestId", requestId(s), "serverSession", session);
            }
            case "tencent/cloud/createScreenshot": return screenshots(s, r);
            case "tencent/cloud/describeTaskStatus": return taskStatus(s, r);
            case "tencent/cloud/syncExecuteCommand/single":
                usable(s, r, r.str("instanceId"));
                System.out.println("[backend] command on " + r.str("instanceId") + ": " + r.str("command"));
                return "执行成功";
            case "tencent/cloud/modifyResolution":
            case "fengzhushou/resolution":
                for (String id : ids(r)) usable(s, r, id);
                return "操作成功";
            case "api/aliyun/file/uploadAndDispatch":
            case "aliyun/cloud/uploadAndDispatch":
            case "tencent/cloud/distributeFile":
            case "tencent/cloud/installApp/single": return upload(s, r);
            case "api/aliyun/file/my/list": return uploadList(s, r);
            case "api/aliyun/file/my/clear":
                s.uploads.removeIf(u -> u.ownerId == r.user.id);
                return "已清空";
            // other vendors' connection data
            case "fengzhushou/unityfzsInfo": return fzsInfo(s, r);
            case "fengzhushou/unityHuaInfo": return huaInfo(s, r);
            case "fengzhushou/getClientToken": return obj("clientSecretKey", token(s), "clientToken", token(s), "expiredTimes", 7200);
            case "cloudRelated/serverToken": return serverTokens(s, r);
            case "fengzhushou/getScreenshotUrl": return screenshotUrls(s, r);
            case "fengzhushou/BaiDuScreenshot":
            case "fengzhushou/BaiDuScreenshotInfo": return padScreenshots(s, r, p.endsWith("Info"));
            // sharing and transfer
            case "api/instance/share/searchAuthorizableDevices": return authorizable(s, r);
            case "api/instance/share/batchAuth": return share(s, r);
            case "api/instance/share/myReceivedDevices": return received(s, r);
            case "api/instance/share/authPhoneGroup": return shareGroups(s, r);
            case "api/instance/share/deviceAuthUsers": return deviceShares(s, r);
            case "api/instance/share/extendAuthTime": return extendShares(s, r);
            case "api/instance/share/cancelAuthById": return cancelShares(s, r);
            case "api/instance/transfer/transferableDevices": return transferable(s, r);
            case "api/instance/transfer/execute": return transfer(s, r);
            case "api/instance/transfer/records": return transferRecords(s, r);
            // products, orders, codes, trial
            case "cdProduct/preProductV2": return preProduct();
            case "cdProduct/productListWithOrderType": return productList(s, r, r.num("orderType", 1));
            case "cdProduct": return productList(s, r, 1);
            case "cdProduct/appList3": return appList(s, r);
            case "order/discount/compute": return discount(s, r);
            case "order/pay": return pay(s, r);
            case "order/query": return orders(s, r);
            case "cdUser/redeemCode/detail": return codeDetail(s, r);
            case "cdUser/redeemCode": return redeem(s, r);
            case "cdUser/enterpriseCodeByUser": return codeRecords(s, r);
            case "PageTrigger/isShowFreeGet": return obj("showProfitFlag", r.user == null || !r.user.trialTaken && !s.hasPhone(r.user));
            case "PageTrigger/freeGet": return freeGet(s, r);
            case "PageTrigger/launchTrigger": return "ok";
            // content
            case "cdAppVersion/check": return appVersion(r);
            case "cdFunction/activityMessage":   // an image notice if a run asks for one (-Dbackend.imageNotice)
                return Boolean.getBoolean("backend.imageNotice") ? obj("type", 2, "info", img("notice")) : obj("type", 1, "info", ANNOUNCEMENT);
            case "cdFunction/tempMessage":
                return obj("popPic", img("notice"), "isPop", false,
                        "contentList", Arrays.asList(ANNOUNCEMENT), "contentStr", ANNOUNCEMENT);
            case "cdFunction/KCode": return obj("info", img("kcode"));
            case "cdFunction/helpTitle": return titles(HELP_TITLES);
            case "cdFunction/help": return help(r.str("lineId"), "");
            case "cdFunction/helpSearch": return help("", r.str("keyWord"));
            case "cdFunction/informationTitle": return titles(NEWS_TITLES);
            case "cdFunction/information": return news(r.str("lineId"), "");
            case "cdFunction/informationSearch": return news("", r.str("keyWord"));
            case "cdFunction/DefiniteInformation": return newsDetail(s, r);
            // promotion agents
            case "cdEnterprise/checkStatus": return agentStatus(r.user);
            case "cdEnterprise/apply": return agentApply(r);
            case "cdEnterprise/agentHome": return agentHome(s, r.user);
            case "cdEnterprise/promoteData": return promoteData(s, r);
            case "cdEnterprise/inviteUserList": return page(invitedUsers(s, r), r.num("pageNo", 1), r.num("pageSize", 20), false);
            case "cdEnterprise/inviteUserOrderList": return page(invitedOrders(s, r), r.num("pageNo", 1), r.num("pageSize", 20), false);
            default: return NOT_FOUND;
        }
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    static String img(String name) {
        return BASE + "img/" + name + ".png";
    }

    static String requestId(State s) {
        return "req-" + Long.toHexString(s.random.nextLong());
    }

    static String token(State s) {
        return Long.toHexString(s.random.nextLong()) + Long.toHexString(s.random.nextLong());
    }

    static Map<String, Object> legacyOk() {
        return obj("code", 200, "msg", "成功");
    }

    /** the device ids a request names, under any of the keys the app uses */
    static List<String> ids(Req r) {
        Set<String> out = new LinkedHashSet<>();
        for (String k : new String[]{"instanceIds", "ids", "instanceIdList", "userDeviceIds", "deviceIds",
                "androidIdList", "instanceCodes", "padCodes", "instanceId", "deviceId", "userDeviceId", "yuanId"}) {
            out.addAll(r.list(k));
        }
        for (int i = 0; i < r.array.size(); i++) {
            if (r.array.get(i).isJsonPrimitive()) out.add(r.array.get(i).getAsString());
        }
        return new ArrayList<>(out);
    }

    /** a device the caller owns or has been given; fails otherwise */
    static Device usable(State s, Req r, String id) {
        Device d = s.device(id);
        if (d == null || !s.canUse(r.user, d)) throw fail("设备不存在或无权操作: " + id);
        return d;
    }

    static Device unexpired(Device d) {
        if (d.endTime <= System.currentTimeMillis()) throw fail(EXPIRED);
        return d;
    }

    static Device owned(State s, Req r, String id) {
        Device d = s.device(id);
        if (d == null || d.ownerId != r.user.id) throw fail("设备不存在或不属于当前账号: " + id);
        return d;
    }

    static int num(String text, int absent) {
        try {
            return text.isEmpty() ? absent : (int) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return absent;
        }
    }

    /** a page of a list, e.g. {records, total, size, current, pages, searchCount}; counts as text if asked */
    static Map<String, Object> page(List<?> all, int pageNum, int pageSize, boolean asText) {
        pageSize = Math.max(1, pageSize);
        pageNum = Math.max(1, pageNum);
        long from = (long) (pageNum - 1) * pageSize;
        List<?> records = from >= all.size() ? new ArrayList<>()
                : all.subList((int) from, (int) Math.min(all.size(), from + pageSize));
        int pages = (int) ((all.size() + (long) pageSize - 1) / pageSize);
        Object[] counts = {all.size(), pageSize, pageNum, pages};
        if (asText) for (int i = 0; i < counts.length; i++) counts[i] = String.valueOf(counts[i]);
        return obj("records", new ArrayList<>(records), "total", counts[0], "size", counts[1], "current", counts[2],
                "pages", counts[3], "searchCount", true);
    }

    // ---------------------------------------------------------------- account

    static Map<String, Object> userInfo(State s, Account a, String token) {
        return obj("id", a.id, "phone", a.phone, "upUserId", "", "instanceOwned", s.owned(a.id).isEmpty() ? 0 : 1,
                "userSubVip", 0, "totalPaidAmount", a.totalPaidAmount, "token", token == null ? "" : token,
                "usedFlag", a.trialTaken ? 1 : 0, "cardName", a.cardName, "cardNum", a.cardNum,
                "lastLoginTime", a.lastLoginTime == 0 ? "" : State.time(a.lastLoginTime),
                "createTime", State.time(a.createTime), "isRealName", a.isRealName,
                "hasPassword", a.password.isEmpty() ? 0 : 1, "realNameReason", a.realNameReason);
    }

    static String smsCodeOf(Req r) {
        for (String k : new String[]{"code", "captcha", "smsCode", "verifyCode"}) {
            if (!r.str(k).isEmpty()) return r.str(k);
        }
        return "";
    }

    static void checkSms(State s, String phone, String code, int failCode) {
        String expected = s.smsCodes.get(phone);
        if (expected == null || !expected.equals(code)) throw new Fail(failCode, "验证码错误或已失效");
        s.smsCodes.remove(phone);
    }

    /** loginType 4: phone + password; a code instead of a password: SMS login (a new phone registers) */
    static Object login(State s, Req r) {
        String phone = r.str("phone");
        Account a = s.accountByPhone(phone);
        if (!r.str("password").isEmpty() || r.num("loginType", 0) == 4) {
            if (a == null || a.password.isEmpty() || !a.password.equals(r.str("password"))) {
                throw fail("手机号或密码错误");
            }
        } else if (!smsCodeOf(r).isEmpty()) {
            checkSms(s, phone, smsCodeOf(r), FAIL);
            if (a == null) a = s.account(phone, "");
        } else if (r.num("loginType", 0) == 1 && ONE_TAP_TOKEN.equals(r.str("loginToken"))) {
            a = s.accountByPhone(State.DEMO_PHONE);   // the one-tap sign-in stand-in vouches for the demo phone
        } else {
            throw fail("本机号码一键登录失败，请使用验证码或密码登录");
        }
        return userInfo(s, a, s.newToken(a));
    }

    static Object sendCode(State s, Req r) {
        String phone = r.str("phone");
        if (!phone.matches("1\\d{10}")) throw new Fail(10006, "请输入正确的手机号");
        String code = s.digits(6);
        s.smsCodes.put(phone, code);
        System.out.println("[backend] SMS code for " + phone + " (captchaType " + r.str("captchaType") + "): " + code);
        return "验证码已发送";
    }

    static Object imageCode(State s, Req r) throws IOException {
        String code = s.digits(4);
        s.imageCodes.put(r.str("phone"), code);
        return obj("imageBase64", "data:image/png;base64," + Base64.getEncoder().encodeToString(captcha(code)));
    }

    static Object checkImageCode(State s, Req r) {
        String expected = s.imageCodes.remove(r.str("phone"));
        String given = !r.str("imageCode").isEmpty() ? r.str("imageCode") : smsCodeOf(r);
        if (expected == null || !expected.equals(given)) throw fail("图形验证码错误");
        return "校验通过";
    }

    static Object resetPassword(State s, Req r) {
        String phone = r.str("phone").isEmpty() && r.user != null ? r.user.phone : r.str("phone");
        Account a = s.accountByPhone(phone);
        if (a == null) throw fail("该手机号未注册");
        String password = r.str("password");
        if (password.isEmpty()) throw fail("请输入新密码");
        if (!r.str("confirmPassword").isEmpty() && !password.equals(r.str("confirmPassword"))) throw fail("两次输入的密码不一致");
        if (!r.str("oldPassword").isEmpty()) {   // a change with the current password instead of a code
            if (!a.password.equals(r.str("oldPassword"))) throw fail("原密码错误");
        } else {
            checkSms(s, phone, smsCodeOf(r), FAIL);
        }
        a.password = password;
        return "密码设置成功";
    }

    /** any name and an 18-character id pass; the new flow answers the face-check page's address */
    static Object verifyIdentity(Req r, boolean withFaceCheck) {
        String name = r.str("cardName");
        String id = r.str("cardId");
        if (name.isEmpty() || id.isEmpty()) throw fail("请填写姓名和身份证号码");
        if (id.length() != 18) throw fail("身份证号码格式不正确");
        r.user.cardName = name;
        r.user.cardNum = id;
        r.user.isRealName = 1;
        r.user.realNameReason = "";
        return withFaceCheck ? BASE + "realname/face" : "认证成功";
    }

    static Object cancelAccount(State s, Req r) {
        int id = r.user.id;
        s.devices.removeIf(d -> d.ownerId == id);
        s.shares.removeIf(x -> x.fromId == id || x.toId == id);
        s.tokens.values().removeIf(v -> v == id);
        s.accounts.remove(r.user);
        return "账号已注销";
    }

    static Object changeBind(State s, Req r) {
        String phone = !r.str("newPhone").isEmpty() ? r.str("newPhone") : r.str("phone");
        if (!phone.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        if (s.accountByPhone(phone) != null) throw fail("该手机号已注册");
        checkSms(s, phone, smsCodeOf(r), FAIL);
        r.user.phone = phone;
        return "换绑成功";
    }

    static Object feedback(State s, Req r) {
        String text = r.str("context");
        if (text.isEmpty()) throw fail("请输入反馈内容");
        s.feedback.add(r.user.phone + ": " + text);
        System.out.println("[backend] feedback from " + r.user.phone + ": " + text);
        return "感谢您的反馈";
    }

    // ---------------------------------------------------------------- devices and groups

    static String groupName(State s, Device d) {
        Group g = s.findGroup(d.ownerId, d.groupId);
        return g == null ? "默认分组" : g.name;
    }

    static Map<String, Object> unityDevice(State s, Device d, int sort) {
        long now = System.currentTimeMillis();
        boolean switching = d.switchUntil > now;
        long shareEnd = 0; // the owner's device shared out right now: until the last share ends
        for (Share x : s.shares) if (x.deviceId == d.id && State.active(x)) shareEnd = Math.max(shareEnd, x.end);
        return obj("deviceAlias", d.alias, "deviceFactory", d.factory, "instanceCode", d.userDeviceId,
                "serverToken", "", "sort", sort, "systemModel", d.systemModel, "upUserId", "", "upUuid", "",
                "userDeviceId", d.userDeviceId, "userPhone", s.accountById(d.ownerId).phone,
                "specification", String.valueOf(d.spec), "endTime", String.valueOf(d.endTime), "id", d.id,
                "productName", State.SPEC_NAMES[d.spec] + "版", "orderNum", d.orderNum, "groupId", d.groupId,
                "isShared", shareEnd > 0, "shareEndTime", shareEnd > 0 ? String.valueOf(shareEnd) : "", "shareId", "", "imageUrl", "", "groupName", groupName(s, d),
                "switching", switching, "switchMessage", switching ? "设备切换中，请稍候" : "",
                "switchRemainSeconds", switching ? (int) ((d.switchUntil - now + 999) / 1000) : 0);
    }

    static Object deviceList(State s, Req r) {
        List<Object> list = new ArrayList<>();
        for (Device d : s.owned(r.user.id)) list.add(unityDevice(s, d, list.size()));
        return list;
    }

    /** {aliasAOList: [{alias, id}]} */
    static Object rename(State s, Req r) {
        com.google.gson.JsonElement list = r.p.get("aliasAOList");
        if (list == null || !list.isJsonArray()) throw fail("参数错误");
        for (com.google.gson.JsonElement e : list.getAsJsonArray()) {
            com.google.gson.JsonObject o = e.getAsJsonObject();
            String alias = o.has("alias") && !o.get("alias").isJsonNull() ? o.get("alias").getAsString().trim() : "";
            if (alias.isEmpty()) throw fail("设备名称不能为空");
            owned(s, r, o.has("id") && !o.get("id").isJsonNull() ? o.get("id").getAsString() : "").alias = alias;
        }
        return "修改成功";
    }

    static Object groupList(State s, Req r) {
        List<Object> list = new ArrayList<>();
        for (Group g : s.groups) {
            if (g.ownerId != r.user.id) continue;
            int count = 0;
            for (Device d : s.owned(r.user.id)) if (d.groupId.equals(String.valueOf(g.id))) count++;
            list.add(obj("id", String.valueOf(g.id), "userId", r.user.id, "userPhone", r.user.phone,
                    "groupName", g.name, "createTime", State.time(g.createTime), "updateTime", null, "delFlag", 0,
                    "selectable", true, "selected", false, "deviceNumber", count));
        }
        return list;
    }

    /** {groupName} adds, {groupName, id} renames */
    static Object groupAdd(State s, Req r) {
        String name = r.str("groupName");
        if (name.isEmpty()) throw fail("分组名称不能为空");
        String id = r.str("id");
        if (id.isEmpty()) {
            s.group(r.user.id, name);
        } else {
            Group g = s.findGroup(r.user.id, id);
            if (g == null) throw fail("分组不存在");
            g.name = name;
        }
        return "操作成功";
    }

    static Object groupMove(State s, Req r, String groupId, List<String> deviceIds) {
        if (groupId.isEmpty() || groupId.equals("-1")) groupId = "0";
        if (!groupId.equals("0") && s.findGroup(r.user.id, groupId) == null) throw fail("分组不存在");
        if (deviceIds.isEmpty()) throw fail("请选择设备");
        for (String id : deviceIds) owned(s, r, id).groupId = groupId;
        return "更换分组成功";
    }

    static Object groupDelete(State s, Req r) {
        Group g = s.findGroup(r.user.id, r.str("id"));
        if (g == null) throw fail("分组不存在");
        for (Device d : s.owned(r.user.id)) if (d.groupId.equals(String.valueOf(g.id))) d.groupId = "0";
        s.groups.remove(g);
        return "删除成功";
    }

    static Object switchSystem(State s, Req r) {
        Device d = owned(s, r, r.str("yuanId"));
        String system = r.str("systemModel").toLowerCase().replace(" ", "");
        // the app's switch dialog offers android10 and android12 (both Aliyun)
        boolean known = Arrays.asList(State.SYSTEMS).contains(system) || system.equals("android10");
        if (!known || State.factoryOf(system) != d.factory) {
            throw fail("该设备不支持切换到" + r.str("systemModel"));
        }
        if (system.equals(d.systemModel)) throw fail("设备已是该系统");
        d.systemModel = system;
        d.switchUntil = System.currentTimeMillis() + 10_000;
        return "切换中，请稍候";
    }

    static Object switchStatus(State s, Req r) {
        Device d = usable(s, r, r.str("userDeviceId"));
        long left = d.switchUntil - System.currentTimeMillis();
        return obj("message", left > 0 ? "设备切换中，请稍候" : "", "remainSeconds", left > 0 ? (int) ((left + 999) / 1000) : 0,
                "switching", left > 0, "yuanId", d.userDeviceId);
    }

    static Object config(Req r) {
        int spec = Math.max(1, Math.min(3, r.num("specification", 1)));
        return obj("systemModel", r.str("systemModel"), "specification", spec,
                "deviceFactory", r.num("deviceFactory", 0), "config", State.SPEC_CONFIG[spec]);
    }

    /** the remaining time converts to the higher specification at its day price */
    static long convertedMillis(Device d, int spec) {
        long left = Math.max(0, d.endTime - System.currentTimeMillis());
        return (long) (left * State.DAY_PRICE[d.spec] / State.DAY_PRICE[spec]);
    }

    static Object upgradeSpecs(State s, Req r, String id) {
        Device d = owned(s, r, id);
        List<Object> list = new ArrayList<>();
        for (int spec = d.spec + 1; spec <= 3; spec++) {
            Product p = s.productFor(spec, d.systemModel, 1, 30);
            list.add(obj("convertedDays", (int) (convertedMillis(d, spec) / State.DAY), "monthlyPrice", p == null ? 0.0 : p.price,
                    "productId", p == null ? 0 : p.id, "specification", spec,
                    "specificationName", State.SPEC_NAMES[spec], "stockCount", 99));
        }
        return list;
    }

    static Object upgrade(State s, Req r) {
        List<String> ids = ids(r);
        if (ids.isEmpty() && !r.str("id").isEmpty()) ids.add(r.str("id"));
        if (ids.isEmpty()) throw fail("请选择设备");
        Device d = owned(s, r, ids.get(0));
        int spec = r.num("targetSpecification", r.num("specification", r.num("specId", r.num("selectedSpecId", 0))));
        if (spec == 0 && s.product(r.num("productId", 0)) != null) spec = s.product(r.num("productId", 0)).spec;
        if (spec <= d.spec || spec > 3) throw fail("请选择更高的规格");
        d.endTime = System.currentTimeMillis() + convertedMillis(d, spec);
        d.spec = spec;
        return "升级成功";
    }

    // ---------------------------------------------------------------- cloud phone commands

    static Object tickets(State s, Req r) {
        long now = System.currentTimeMillis();
        List<Object> list = new ArrayList<>();
        for (String id : ids(r)) {
            Device d = s.device(id);
            String error = d == null || !s.canUse(r.user, d) ? "InvalidInstance.NotFound"
                    : d.endTime <= now ? EXPIRED
                    : d.busyUntil > now ? "app instance is not running" : "";
            list.add(obj("instanceId", id, "ticket", error.isEmpty() ? token(s) : "", "taskStatus", "", "taskId", "",
                    "appInstanceGroupId", error.isEmpty() ? "aig-" + d.id : "", "ErrorCode", error));
        }
        return list;
    }

    /** reboot and reset: the device is not running for a few seconds */
    static Object restart(State s, Req r, String type) {
        List<String> ids = ids(r);
        if (ids.isEmpty()) throw fail("请选择设备");
        List<Object> tasks = new ArrayList<>();
        for (String id : ids) {
            Device d = usable(s, r, id);
            d.busyUntil = System.currentTimeMillis() + 5_000;
            tasks.add(obj("instanceId", d.userDeviceId, "taskId", s.task(d.userDeviceId, type).taskId));
        }
        return obj("requestId", requestId(s), "tasks", tasks);
    }

    static Object describeTask(State s, Req r) {
        String id = r.str("taskId");
        for (Upload u : s.uploads) if (u.uploadTaskId.equals(id) || u.taskId.equals(id)) return progress(s, r, id);
        Task t = s.tasks.get(id);
        if (t == null) throw fail("任务不存在");
        String time = State.time(t.time);
        return obj("taskId", id, "fileName", "", "totalSize", "0", "bytesWritten", "0", "percentage", 100,
                "completed", true, "failed", false, "lastUpdateTime", time, "startTime", time);
    }

    static Object accessToken(State s, Req r) {
        List<String> ids = ids(r);
        if (ids.isEmpty()) throw fail("请选择设备");
        Device d = unexpired(usable(s, r, ids.get(0)));
        String token = token(s);
        return obj("requestId", requestId(s), "accessToken", token, "accessInfo", CloudRendering.accessInfo(d.userDeviceId, token));
    }

    static Object screenshots(State s, Req r) {
        List<Object> tasks = new ArrayList<>();
        for (String id : ids(r)) {
            Device d = s.device(id);
            if (d == null || !s.canUse(r.user, d)) continue;
            tasks.add(obj("instanceId", d.userDeviceId, "taskId", s.task(d.userDeviceId, "SCREENSHOT").taskId));
        }
        return obj("requestId", requestId(s), "tasks", tasks);
    }

    static Object taskStatus(State s, Req r) {
        List<Object> tasks = new ArrayList<>();
        for (String id : r.list("taskIds")) {
            Task t = s.tasks.get(id);
            if (t == null) continue;
            String result = t.type.equals("SCREENSHOT")
                    ? "{\"URL\":\"" + img("shot-" + t.instanceId + "-" + t.time) + "\"}" : "{}";
            tasks.add(obj("androidInstanceId", t.instanceId, "completeTime", State.time(t.time),
                    "createTime", State.time(t.time), "status", "SUCCESS", "taskId", t.taskId,
                    "taskResult", result, "taskType", t.type));
        }
        return obj("requestId", requestId(s), "tasks", tasks, "total", tasks.size());
    }

    static Object upload(State s, Req r) {
        byte[] file = r.files.get("file");
        String fileName = r.str("file").isEmpty() ? r.str("fileName") : r.str("file");
        if (fileName.isEmpty()) throw fail("请选择文件");
        List<String> ids = ids(r);
        if (ids.isEmpty()) throw fail("请选择设备");
        String uploadTaskId = "upload-" + Long.toHexString(s.random.nextLong());
        List<Object> tasks = new ArrayList<>();
        for (String id : ids) {
            Device d = usable(s, r, id);
            Upload u = new Upload();
            u.uploadTaskId = uploadTaskId;
            u.taskId = "task-" + Long.toHexString(s.random.nextLong());
            u.ownerId = r.user.id;
            u.deviceId = d.id;
            u.fileName = fileName;
            u.md5 = md5(file == null ? new byte[0] : file);
            u.size = file == null ? 0 : file.length;
            u.remark = r.str("remark");
            u.time = System.currentTimeMillis();
            s.uploads.add(u);
            tasks.add(obj("instanceId", d.userDeviceId, "taskId", u.taskId));
        }
        System.out.println("[backend] upload " + fileName + " to " + ids);
        return obj("message", "上传成功", "requestId", requestId(s), "status", "SUCCESS", "tasks", tasks,
                "uploadTaskId", uploadTaskId, "batchTaskId", uploadTaskId);
    }

    static Object uploadList(State s, Req r) {
        List<Object> list = new ArrayList<>();
        for (int i = s.uploads.size() - 1; i >= 0; i--) {
            Upload u = s.uploads.get(i);
            if (u.ownerId != r.user.id) continue;
            Device d = s.device(String.valueOf(u.deviceId));
            list.add(obj("createTime", State.time(u.time), "deviceAlias", d == null ? "" : d.alias,
                    "deviceFactory", d == null ? 0 : d.factory, "executeResult", "成功", "fileMd5", u.md5,
                    "fileName", u.fileName, "fileUrl", "", "instanceCode", d == null ? "" : d.userDeviceId,
                    "instanceId", u.deviceId, "remark", u.remark, "subTaskId", u.taskId, "taskId", u.taskId,
                    "taskStatus", dispatched(u) < 100 ? 0 : 2, "uploadTaskId", u.uploadTaskId,
                    "uploadingProgress", dispatched(u)));
        }
        return list;
    }

    /** an upload reaches its phones this long after it is received */
    static final long DISPATCH_MS = 2_000;

    /** how far an upload has got to its phones, in percent */
    static int dispatched(Upload u) {
        return (int) Math.min(100, (System.currentTimeMillis() - u.time) * 100 / DISPATCH_MS);
    }

    static Object progress(State s, Req r, String id) {
        for (Upload u : s.uploads) {
            if (u.ownerId != r.user.id || !(u.uploadTaskId.equals(id) || u.taskId.equals(id))) continue;
            int percent = dispatched(u);
            return obj("taskId", id, "fileName", u.fileName, "totalSize", String.valueOf(u.size),
                    "bytesWritten", String.valueOf(u.size * percent / 100), "percentage", percent,
                    "completed", percent == 100, "failed", false,
                    "lastUpdateTime", State.time(u.time), "startTime", State.time(u.time));
        }
        throw fail("任务不存在");
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(bytes)) b.append(String.format("%02x", x));
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- other vendors' connection data

    static Object fzsInfo(State s, Req r) {
        List<String> ids = ids(r);
        if (ids.isEmpty()) throw fail("请选择设备");
        Device d = usable(s, r, ids.get(0));
        Map<String, Object> equip = obj("bindStatus", 1, "buyTime", State.time(d.endTime - 30 * State.DAY),
                "deviceAliases", d.alias, "deviceId", String.valueOf(d.id), "displayStatus", 1,
                "instanceId", d.userDeviceId, "itemCode", String.valueOf(d.spec), "itemName", State.SPEC_NAMES[d.spec] + "版",
                "lastRenewTime", "", "orderNo", d.orderNum, "oversoldStatus", 0, "regionCode", "cn-demo", "regionId", 1,
                "resourcePoolId", "", "screenshotAddress", img("shot-" + d.userDeviceId), "status", 1, "tenantId", "",
                "tnMachineId", "", "userDeviceId", d.userDeviceId, "userId", String.valueOf(r.user.id),
                "validEndTime", State.time(d.endTime), "validStartTime", State.time(d.endTime - 30 * State.DAY),
                "onHookState", 0, "userMaintStatus", 0, "startFlowBizType", 0, "isFlowStart", false, "streamingStatus", 0);
        return obj("userIdVO", obj("expiredTimes", 7200, "clientToken", token(s), "clientSecretKey", token(s)),
                "getEquipVO", equip, "getEquipVOs", Collections.singletonList(equip));
    }

    static Object huaInfo(State s, Req r) {
        List<Object> infos = new ArrayList<>();
        for (String id : ids(r)) {
            Device d = usable(s, r, id);
            infos.add(obj("phoneId", d.userDeviceId, "accessInfo", obj("accessIp", "127.0.0.1", "accessIpv6", "",
                    "accessPort", 0, "intranetIp", "", "sessionId", token(s), "ticket", token(s),
                    "timestamp", String.valueOf(System.currentTimeMillis()))));
        }
        return obj("requestId", requestId(s), "httpStatusCode", 200, "connectInfos", infos, "errors", new ArrayList<>());
    }

    static Object serverTokens(State s, Req r) {
        List<Object> ok = new ArrayList<>();
        List<Object> errors = new ArrayList<>();
        for (String id : ids(r)) {
            Device d = s.device(id);
            if (d != null && s.canUse(r.user, d)) ok.add(obj("instanceCode", id, "serverToken", token(s)));
            else errors.add(obj("errorMsg", "设备不存在", "instanceCode", id));
        }
        return obj("errorList", errors, "successList", ok);
    }

    static Object screenshotUrls(State s, Req r) {
        List<Object> ok = new ArrayList<>();
        List<Object> failed = new ArrayList<>();
        for (String id : ids(r)) {
            Device d = s.device(id);
            if (d != null && s.canUse(r.user, d)) ok.add(obj("instanceCode", id, "screenshotUrl", img("shot-" + id)));
            else failed.add(id);
        }
        return obj("expireTime", State.time(System.currentTimeMillis() + State.HOUR), "failList", failed, "successList", ok);
    }

    static Object padScreenshots(State s, Req r, boolean withUrl) {
        List<Object> list = new ArrayList<>();
        for (String id : ids(r)) {
            usable(s, r, id);
            Map<String, Object> m = obj("padCode", id, "taskId", s.nextId++);
            if (withUrl) {
                m.put("taskStatus", 3);
                m.put("url", img("shot-" + id));
            }
            list.add(m);
        }
        return list;
    }

    // ---------------------------------------------------------------- sharing and transfer

    static Map<String, Object> systemConfig(String systemModel) {
        String name = State.systemName(systemModel);
        return obj("content", (State.factoryOf(systemModel) == 4 ? "腾讯云" : "阿里云") + " · " + name,
                "systemName", name, "systemStr", systemModel);
    }

    static Object authorizable(State s, Req r) {
        String name = r.str("deviceName");
        long now = System.currentTimeMillis();
        List<Object> list = new ArrayList<>();
        for (Device d : s.owned(r.user.id)) {
            if (d.endTime <= now || !d.alias.contains(name)) continue;
            int active = s.activeShares(d);
            list.add(obj("autoRecycle", 0, "currentAuthCount", active,
                    "defaultProductVO", obj("specification", d.spec, "specificationInfo", State.SPEC_NAMES[d.spec],
                            "systemConfig", systemConfig(d.systemModel)),
                    "deviceAlias", d.alias, "deviceFactory", d.factory, "eid", "", "endTime", String.valueOf(d.endTime),
                    "groupId", num(d.groupId, 0), "id", d.id, "instanceCode", d.userDeviceId, "isShared", false,
                    "orderNum", d.orderNum, "productName", State.SPEC_NAMES[d.spec] + "版", "projectId", "",
                    "remainingAuthCount", Math.max(0, 3 - active), "remainingTime", String.valueOf(d.endTime - now),
                    "remainingTimeDesc", State.remaining(d.endTime), "serverToken", "", "shareEndTime", 0, "shareId", 0,
                    "sort", list.size(), "specification", d.spec, "systemModel", d.systemModel, "upUserId", 0,
                    "upUuid", "", "userDeviceId", d.userDeviceId, "userPhone", r.user.phone, "isSelected", false));
        }
        return list;
    }

    /** {instanceIds, phone, shareHours}: at most 3 people use one device at a time */
    static Object share(State s, Req r) {
        Account to = s.accountByPhone(r.str("phone"));
        if (to == null) throw fail("被授权手机号未注册");
        if (to.id == r.user.id) throw fail("不能授权给自己");
        int hours = r.num("shareHours", 0);
        if (hours <= 0) throw fail("请设置授权时长");
        List<String> ids = ids(r);
        if (ids.isEmpty()) throw fail("请选择授权设备");
        List<Device> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (String id : ids) {
            Device d = owned(s, r, id);
            if (d.endTime <= now) throw fail(d.alias + " 已过期");
            if (s.activeShares(d) >= 3) throw fail(d.alias + " 授权次数已满");
            for (Share x : s.shares) {
                if (x.deviceId == d.id && x.toId == to.id && State.active(x)) throw fail(d.alias + " 已授权给该用户");
            }
            list.add(d);
        }
        for (Device d : list) {
            Share x = new Share();
            x.id = s.nextId++;
            x.deviceId = d.id;
            x.fromId = r.user.id;
            x.toId = to.id;
            x.start = now;
            x.end = Math.min(now + hours * State.HOUR, d.endTime);
            s.shares.add(x);
        }
        return "授权成功";
    }

    static Object received(State s, Req r) {
        List<Object> records = new ArrayList<>();
        String status = r.str("status");
        for (int i = s.shares.size() - 1; i >= 0; i--) {
            Share x = s.shares.get(i);
            Device d = s.device(String.valueOf(x.deviceId));
            if (x.toId != r.user.id || d == null) continue;
            if (!status.isEmpty() && !status.equals(String.valueOf(State.shareStatus(x)))) continue;
            Account from = s.accountById(x.fromId);
            records.add(obj("authEndTime", State.time(x.end), "authStartTime", State.time(x.start),
                    "deviceAlias", d.alias, "instanceId", d.userDeviceId, "remainingTime", State.remaining(x.end),
                    "remark", "", "shareId", String.valueOf(x.id), "shareUrl", "",
                    "shareUserPhone", from == null ? "" : from.phone, "specification", State.SPEC_NAMES[d.spec],
                    "specificationCode", d.spec, "status", State.shareStatus(x), "statusDesc", State.shareStatusDesc(x),
                    "systemModel", d.systemModel, "deviceFactory", d.factory));
        }
        Map<String, Object> page = page(records, r.num("pageNum", 1), r.num("pageSize", 1000), false);
        page.put("orders", new ArrayList<>());
        return page;
    }

    static Object shareGroups(State s, Req r) {
        Map<Integer, long[]> byReceiver = new LinkedHashMap<>(); // first start, active, total
        for (Share x : s.shares) {
            if (x.fromId != r.user.id) continue;
            long[] g = byReceiver.computeIfAbsent(x.toId, k -> new long[]{Long.MAX_VALUE, 0, 0});
            g[0] = Math.min(g[0], x.start);
            g[1] += State.active(x) ? 1 : 0;
            g[2]++;
        }
        List<Object> records = new ArrayList<>();
        for (Map.Entry<Integer, long[]> e : byReceiver.entrySet()) {
            Account to = s.accountById(e.getKey());
            String phone = to == null ? "" : to.phone;
            if (!phone.contains(r.str("phone"))) continue;
            records.add(obj("receiveUserPhone", phone, "firstAuthTime", State.time(e.getValue()[0]),
                    "activeCount", (int) e.getValue()[1], "totalCount", (int) e.getValue()[2]));
        }
        return page(records, r.num("pageNum", 1), r.num("pageSize", 10), true);
    }

    static Object authDetail(State s, Req r, String phone) {
        Account to = s.accountByPhone(phone);
        List<Object> devices = new ArrayList<>();
        long first = 0;
        int active = 0;
        for (Share x : s.shares) {
            Device d = s.device(String.valueOf(x.deviceId));
            if (to == null || x.fromId != r.user.id || x.toId != to.id || d == null) continue;
            first = first == 0 ? x.start : Math.min(first, x.start);
            active += State.active(x) ? 1 : 0;
            devices.add(obj("id", String.valueOf(x.id), "instanceId", d.userDeviceId, "deviceAlias", d.alias,
                    "specification", State.SPEC_NAMES[d.spec], "specificationCode", String.valueOf(d.spec),
                    "systemModel", d.systemModel, "shareStartTime", State.time(x.start), "shareEndTime", State.time(x.end),
                    "status", State.shareStatus(x), "errorMsg", "", "statusDesc", State.shareStatusDesc(x), "remark", "",
                    "canExtend", State.active(x), "canCancel", State.active(x), "isSelected", false));
        }
        return obj("receiveUserPhone", phone, "firstAuthTime", first == 0 ? "" : State.time(first),
                "activeCount", active, "totalCount", devices.size(), "deviceList", devices);
    }

    static Object deviceShares(State s, Req r) {
        Device d = usable(s, r, r.str("instanceId"));
        List<Object> list = new ArrayList<>();
        for (Share x : s.shares) {
            if (x.deviceId != d.id || (x.fromId != r.user.id && x.toId != r.user.id)) continue;
            Account to = s.accountById(x.toId);
            list.add(obj("shareId", String.valueOf(x.id), "instanceId", d.userDeviceId,
                    "receiveUserPhone", to == null ? "" : to.phone, "authStartTime", State.time(x.start),
                    "authEndTime", State.time(x.end), "remainingTime", State.remaining(x.end),
                    "status", State.shareStatus(x), "statusDesc", State.shareStatusDesc(x), "remark", "",
                    "isCurrentUser", x.toId == r.user.id, "isSelected", false));
        }
        return list;
    }

    static List<Share> sharesNamed(State s, Req r, boolean receiverToo) {
        List<String> ids = r.list("shareIds");
        if (ids.isEmpty()) throw fail("请选择设备");
        List<Share> list = new ArrayList<>();
        for (String id : ids) {
            Share found = null;
            for (Share x : s.shares) {
                if (String.valueOf(x.id).equals(id) && (x.fromId == r.user.id || receiverToo && x.toId == r.user.id)) found = x;
            }
            if (found == null) throw fail("授权记录不存在: " + id);
            list.add(found);
        }
        return list;
    }

    static Object extendShares(State s, Req r) {
        int hours = r.num("addHours", 0);
        if (hours <= 0) throw fail("请设置延长时长");
        List<Share> list = sharesNamed(s, r, false);
        for (Share x : list) if (!State.active(x)) throw fail("授权已结束，无法延长");
        for (Share x : list) {
            Device d = s.device(String.valueOf(x.deviceId));
            x.end = Math.min(x.end + hours * State.HOUR, d == null ? x.end : d.endTime);
        }
        return "延长成功";
    }

    static Object cancelShares(State s, Req r) {
        for (Share x : sharesNamed(s, r, true)) {
            if (!State.active(x)) continue;
            x.cancelled = true;
            x.end = System.currentTimeMillis();
        }
        return "取消成功";
    }

    static Object transferable(State s, Req r) {
        String name = r.str("deviceName");
        long now = System.currentTimeMillis();
        List<Object> list = new ArrayList<>();
        for (Device d : s.owned(r.user.id)) {
            if (!d.alias.contains(name)) continue;
            list.add(obj("instanceId", d.userDeviceId, "deviceAlias", d.alias, "specification", State.SPEC_NAMES[d.spec],
                    "specificationCode", d.spec, "systemModel", d.systemModel, "endTime", State.time(d.endTime),
                    "remainingTime", State.remaining(d.endTime), "hasShareRecord", s.activeShares(d) > 0,
                    "canTransfer", d.endTime > now, "isSelected", false));
        }
        return list;
    }

    /** {instanceIds, phone}: the devices move to the other account; their shares end */
    static Object transfer(State s, Req r) {
        Account to = s.accountByPhone(r.str("phone"));
        if (to == null) throw fail("接收方账号不存在");
        if (to.id == r.user.id) throw fail("不能转移给自己");
        List<String> ids = ids(r);
        if (ids.isEmpty()) throw fail("请选择转移设备");
        List<Device> list = new ArrayList<>();
        for (String id : ids) {
            Device d = owned(s, r, id);
            if (d.endTime <= System.currentTimeMillis()) throw fail(d.alias + " 已过期，无法转移");
            list.add(d);
        }
        long now = System.currentTimeMillis();
        for (Device d : list) {
            for (Share x : s.shares) {
                if (x.deviceId == d.id && State.active(x)) {
                    x.cancelled = true;
                    x.end = now;
                }
            }
            Transfer t = new Transfer();
            t.id = s.nextId++;
            t.no = "TR" + now + t.id;
            t.instanceId = d.userDeviceId;
            t.alias = d.alias;
            t.spec = d.spec;
            t.systemModel = d.systemModel;
            t.deviceEnd = d.endTime;
            t.fromId = r.user.id;
            t.toId = to.id;
            t.fromPhone = r.user.phone;
            t.toPhone = to.phone;
            t.time = now;
            s.transfers.add(t);
            d.ownerId = to.id;
            d.groupId = "0";
        }
        return "转移成功";
    }

    /** recordType 1: out, 2: in */
    static Object transferRecords(State s, Req r) {
        boolean out = r.num("recordType", 1) == 1;
        int outCount = 0;
        int inCount = 0;
        List<Object> records = new ArrayList<>();
        for (int i = s.transfers.size() - 1; i >= 0; i--) {
            Transfer t = s.transfers.get(i);
            if (t.fromId == r.user.id) outCount++;
            if (t.toId == r.user.id) inCount++;
            if ((out ? t.fromId : t.toId) != r.user.id) continue;
            if (!(out ? t.toPhone : t.fromPhone).contains(r.str("phone"))) continue;
            records.add(obj("id", t.id, "transferNo", t.no, "instanceId", t.instanceId, "deviceAlias", t.alias,
                    "fromUserPhone", t.fromPhone, "toUserPhone", t.toPhone, "specification", State.SPEC_NAMES[t.spec],
                    "systemModel", t.systemModel, "transferTime", State.time(t.time),
                    "deviceEndTime", State.time(t.deviceEnd), "remark", "", "recordTypeDesc", out ? "转出" : "转入"));
        }
        Map<String, Object> page = page(records, r.num("pageNum", 1), r.num("pageSize", 10), false);
        return obj("records", page.get("records"), "total", page.get("total"), "pageNum", page.get("current"),
                "pageSize", page.get("size"), "pages", page.get("pages"), "transferOutCount", outCount,
                "transferInCount", inCount);
    }

    // ---------------------------------------------------------------- products, orders, codes, trial

    static Object preProduct() {
        List<Object> pages = new ArrayList<>();
        for (int spec = 1; spec <= 3; spec++) {
            List<Object> systems = new ArrayList<>();
            for (String system : State.SYSTEMS) {
                Map<String, Object> c = systemConfig(system);
                c.put("systemTag", "");
                systems.add(c);
            }
            pages.add(obj("specificationInfo", State.SPEC_NAMES[spec], "specification", spec, "systemConfigs", systems));
        }
        Map<String, Object> config = systemConfig("android12");
        config.put("systemTag", "");
        return obj("pageInfoVOS", pages,
                "defaultProductVO", obj("specificationInfo", State.SPEC_NAMES[2], "specification", 2, "systemConfig", config));
    }

    static Map<String, Object> product(Product p) {
        return obj("configuration", State.SPEC_CONFIG[p.spec], "dealProductId", String.valueOf(p.id), "id", p.id,
                "platform", 1, "price", p.price, "productName", State.productName(p), "serverDuration", p.days,
                "serverDurationUnit", "天", "specification", p.spec, "specificationInfo", State.SPEC_NAMES[p.spec],
                "subTitle", (p.factory == 4 ? "腾讯云" : "阿里云") + " · " + State.systemName(p.systemModel),
                "systemModel", p.systemModel, "upCode", "P" + p.id, "productTag", p.days == 30 ? "推荐" : null,
                "tagColor", p.days == 30 ? "#FF5A5A" : null, "systemTag", "", "deviceFactory", p.factory, "deviceAdd", "");
    }

    /** products of one specification (and system, vendor when given) for new purchases (1) or renewals (2) */
    static Object productList(State s, Req r, int orderType) {
        int spec = r.num("specification", 0);
        String system = r.str("systemModel");
        int factory = r.num("deviceFactory", 0);
        List<Object> list = new ArrayList<>();
        for (Product p : s.products) {
            if (p.orderType != orderType || spec != 0 && p.spec != spec) continue;
            if (!system.isEmpty() && !p.systemModel.equals(system) || factory != 0 && p.factory != factory) continue;
            list.add(product(p));
        }
        return list;
    }

    static Object appList(State s, Req r) {
        Product p = s.product(r.num("productId", 0));
        if (p == null) throw fail("商品不存在");
        List<Object> list = new ArrayList<>();
        String[] apps = {"应用商店", "浏览器", "文件管理", "相机", "设置"};
        for (int i = 0; i < 2 + p.spec; i++) list.add(obj("appName", apps[i], "picUrl", img("app-" + i), "specification", p.spec));
        return list;
    }

    /** 5 or more: 95%, 10 or more: 90% */
    static Object discount(State s, Req r) {
        Product p = s.product(r.num("productId", 0));
        if (p == null) throw fail("商品不存在");
        int n = Math.max(1, r.num("buyNum", 1));
        double rate = n >= 10 ? 0.9 : n >= 5 ? 0.95 : 1.0;
        double total = Math.round(p.price * n * 100) / 100.0;
        double finalTotal = Math.round(total * rate * 100) / 100.0;
        List<Object> discounts = new ArrayList<>();
        if (rate < 1) {
            discounts.add(obj("configId", rate == 0.9 ? 2 : 1, "name", rate == 0.9 ? "满10台9折" : "满5台9.5折", "type", 1,
                    "scope", 1, "threshold", rate == 0.9 ? 10 : 5, "discountRate", rate));
        }
        return obj("productId", p.id, "buyNum", n, "unitPrice", p.price, "originalTotalPrice", total,
                "finalTotalPrice", finalTotal, "totalDiscountRate", rate,
                "totalDiscountAmount", Math.round((total - finalTotal) * 100) / 100.0,
                "singleDiscounts", discounts, "hasDiscount", rate < 1);
    }

    /** the order is created unpaid; body is what the payment SDK would be handed */
    static Object pay(State s, Req r) {
        Product p = s.product(r.num("productId", 0));
        if (p == null) throw new Fail(10005, "商品不存在");
        int payType = r.num("payType", 0);
        if (payType != 1 && payType != 2) throw new Fail(10005, "不支持的支付方式");
        int buyNum = r.num("buyNum", 1);
        if (buyNum < 1 || buyNum > 100) throw new Fail(10005, "购买数量须在1到100之间");
        int orderType = r.num("orderType", 1);
        if (orderType == 2) {
            Device d = s.device(r.str("deviceId"));
            if (d == null || d.ownerId != r.user.id) throw new Fail(10005, "续费设备不存在");
        }
        Order o = s.order(r.user.id, p, payType, buyNum, orderType);
        o.amount = (Double) ((Map<?, ?>) discount(s, r)).get("finalTotalPrice");   // the quantity discount applies
        String body = payType == 1
                ? "out_trade_no=" + o.orderNum + "&total_amount=" + o.amount + "&subject=" + o.productName
                : BackendServer.GSON.toJson(obj("appid", "", "partnerid", "", "prepayid", o.orderNum,
                "package", "Sign=WXPay", "noncestr", token(s), "timestamp", String.valueOf(o.createTime / 1000), "sign", ""));
        System.out.println("[backend] order " + o.orderNum + " created unpaid: " + o.productName + " x" + buyNum);
        return obj("body", body, "orderNum", o.orderNum);
    }

    static Object orders(State s, Req r) {
        List<Object> list = new ArrayList<>();
        for (int i = s.orders.size() - 1; i >= 0; i--) {
            Order o = s.orders.get(i);
            if (o.ownerId != r.user.id) continue;
            list.add(obj("createTime", State.time(o.createTime), "orderAccount", o.amount, "orderCount", o.buyNum,
                    "orderNum", o.orderNum, "payType", o.payType, "productName", o.productName, "status", o.status,
                    "endTime", State.time(o.endTime)));
        }
        return list;
    }

    static Code usableCode(State s, Req r) {
        String value = r.str("code");
        if (value.isEmpty()) throw fail("请输入兑换码");
        Code c = s.code(value);
        if (c == null) throw fail("兑换码不存在");
        if (c.usedBy != 0) throw fail("兑换码已被使用");
        return c;
    }

    static Object codeDetail(State s, Req r) {
        Code c = usableCode(s, r);
        List<Object> renewable = new ArrayList<>();
        for (Device d : s.owned(r.user.id)) {
            if (d.spec == c.spec && d.systemModel.equals(c.systemModel)) {
                renewable.add(obj("deviceId", d.userDeviceId, "deviceName", d.alias, "remainingTime", State.remaining(d.endTime)));
            }
        }
        return obj("codeBaseInfo", obj("versionType", State.SPEC_NAMES[c.spec],
                        "androidVersion", c.systemModel.replace("android", "Android"), "duration", c.days + "天"),
                "renewableInstances", renewable);
    }

    /** {code}: a new cloud phone; {code, yuanId}: that device runs longer */
    static Object redeem(State s, Req r) {
        Code c = usableCode(s, r);
        long now = System.currentTimeMillis();
        String yuanId = r.str("yuanId");
        if (yuanId.isEmpty()) {
            Device d = s.newDevice(r.user.id, c.spec, c.systemModel, now + c.days * State.DAY);
            c.redeemType = 1;
            c.redeemYuanId = d.userDeviceId;
        } else {
            Device d = owned(s, r, yuanId);
            if (d.spec != c.spec || !d.systemModel.equals(c.systemModel)) throw fail("兑换码与设备规格不符");
            d.endTime = Math.max(d.endTime, now) + c.days * State.DAY;
            c.redeemType = 2;
            c.redeemYuanId = d.userDeviceId;
        }
        c.usedBy = r.user.id;
        c.redeemTime = now;
        return "兑换成功";
    }

    static Object codeRecords(State s, Req r) {
        long from = r.str("redeemTimeStart").isEmpty() ? 0 : Long.parseLong(r.str("redeemTimeStart"));
        // redeemTimeEnd names the range's last day (the picker gives its 00:00): that whole day is in it
        String lastDay = r.str("redeemTimeEnd").isEmpty() ? null : State.day(Long.parseLong(r.str("redeemTimeEnd")));
        List<Object> records = new ArrayList<>();
        for (Code c : s.codes) {
            if (c.usedBy != r.user.id || !c.code.contains(r.str("code").toUpperCase())) continue;
            if (r.num("redeemType", 0) != 0 && r.num("redeemType", 0) != c.redeemType) continue;
            if (r.num("versionType", 0) != 0 && r.num("versionType", 0) != c.spec) continue;
            if (c.redeemTime < from || lastDay != null && State.day(c.redeemTime).compareTo(lastDay) > 0) continue;
            records.add(obj("code", c.code, "versionType", c.spec, "versionTypeName", State.SPEC_NAMES[c.spec],
                    "androidVersion", c.systemModel.replace("android", "Android"), "duration", c.days, "durationUnit", 1,
                    "durationUnitName", "天", "redeemType", c.redeemType, "redeemTypeName", c.redeemType == 1 ? "订购" : "续订",
                    "redeemTime", State.time(c.redeemTime), "redeemYuanId", c.redeemYuanId));
        }
        return page(records, r.num("pageNo", 1), r.num("pageSize", 10), true);
    }

    /** a one-day cloud phone, once per account */
    static Object freeGet(State s, Req r) {
        if (r.user.trialTaken) throw fail("您已领取过免费试用");
        r.user.trialTaken = true;
        s.newDevice(r.user.id, 1, "android12", System.currentTimeMillis() + State.DAY);
        return "领取成功";
    }

    // ---------------------------------------------------------------- content

    static Object appVersion(Req r) {
        // the app's versionCode, unless a run or test names a newer one (-Dbackend.latestVersionCode, -Dbackend.forceUpdate)
        int latest = Integer.getInteger("backend.latestVersionCode", 17);
        return obj("content", "修复已知问题，提升稳定性。", "fileSize", String.valueOf(PACKAGE_BYTES.length), "forceUpdate", Boolean.getBoolean("backend.forceUpdate"), "latestVersion", "1.3.5",
                "latestVersionCode", latest, "md5", md5(PACKAGE_BYTES), "needUpdate", r.num("versionCode", latest) < latest,
                "packageUrl", BASE + PACKAGE, "platform", 1, "title", "版本更新");
    }

    static Object titles(String[][] rows) {
        List<Object> list = new ArrayList<>();
        for (String[] t : rows) list.add(obj("id", Integer.parseInt(t[0]), "title", t[1]));
        return list;
    }

    static Object help(String lineId, String keyWord) {
        List<Object> list = new ArrayList<>();
        for (String[] h : HELP) {
            if (!lineId.isEmpty() && !h[0].equals(lineId)) continue;
            if (!keyWord.isEmpty() && !(h[1].contains(keyWord) || h[2].contains(keyWord))) continue;
            list.add(obj("questionA", h[2], "questionQ", h[1]));
        }
        return list;
    }

    static Object news(String lineId, String keyWord) {
        List<Object> list = new ArrayList<>();
        for (String[] n : NEWS) {
            if (!lineId.isEmpty() && !n[1].equals(lineId)) continue;
            if (!keyWord.isEmpty() && !(n[2].contains(keyWord) || n[3].contains(keyWord))) continue;
            list.add(obj("abstractInfo", n[3], "coverImage", img("news-" + n[0]), "createTime", n[5], "id", n[0], "title", n[2]));
        }
        return list;
    }

    static Object newsDetail(State s, Req r) {
        for (String[] n : NEWS) {
            if (!n[0].equals(r.str("informationId"))) continue;
            int visits = s.visits.merge(Integer.parseInt(n[0]), 1, Integer::sum);
            return obj("content", n[4], "createTime", n[5], "title", n[2], "visitCount", String.valueOf(visits));
        }
        throw fail("资讯不存在");
    }

    // ---------------------------------------------------------------- promotion agents

    static Object agentStatus(Account a) {
        return obj("applyStatus", a.agent ? 1 : a.applyStatus, "eid", a.agent ? "E" + a.id : "", "isAgent", a.agent,
                "levelMode", a.agent ? 1 : 0, "levelRules", "", "name", "", "num", 0, "orderAmount", 0, "orderType", 0,
                "rejectReason", "", "remark", "", "settlementId", 0, "settlementType", 0, "billed", a.agent ? 1 : 0);
    }

    /** level 青铜 up to 100 yuan of profit, then 白银 up to 1000, then 黄金 */
    static Object agentHome(State s, Account a) {
        if (!a.agent) throw fail("您还不是代理商");
        double total = 0;
        double today = 0;
        int todayPayCount = 0;
        int todayRegisterCount = 0;
        String now = State.day(System.currentTimeMillis());
        for (Account u : s.accounts) {
            if (u.inviterId == a.id && State.day(u.createTime).equals(now)) todayRegisterCount++;
        }
        for (Order o : s.orders) {
            Account u = s.accountById(o.ownerId);
            if (o.status != 1 || u == null || u.inviterId != a.id) continue;
            total += o.amount;
            if (State.day(o.createTime).equals(now)) {
                today += o.amount;
                todayPayCount++;
            }
        }
        double profit = money(total * State.AGENT_PROFIT_RATE);
        double next = profit < 100 ? 100 : profit < 1000 ? 1000 : profit;
        return obj("currentAmount", profit, "eid", "E" + a.id, "inviteUrl", BASE + "invite?eid=E" + a.id,
                "level", profit < 100 ? "青铜" : profit < 1000 ? "白银" : "黄金", "nextLevelAmount", money(next - profit),
                "phone", a.phone, "todayPayAmount", money(today), "todayPayCount", todayPayCount,
                "todayProfit", money(today * State.AGENT_PROFIT_RATE), "todayRegisterCount", todayRegisterCount, "totalProfit", profit);
    }

    static double money(double yuan) {
        return Math.round(yuan * 100) / 100.0;
    }

    /** a yyyy-MM-dd day within the request's startTime and endTime (either may be empty) */
    static boolean inRange(Req r, long millis) {
        String day = State.day(millis);
        return (r.str("startTime").isEmpty() || day.compareTo(r.str("startTime")) >= 0)
                && (r.str("endTime").isEmpty() || day.compareTo(r.str("endTime")) <= 0);
    }

    static List<Object> invitedUsers(State s, Req r) {
        List<Object> list = new ArrayList<>();
        for (Account u : s.accounts) {
            if (u.inviterId == r.user.id && inRange(r, u.createTime)) {
                list.add(obj("createTime", State.time(u.createTime), "phone", u.phone));
            }
        }
        return list;
    }

    /** the paid orders of the caller's invited users */
    static List<Object> invitedOrders(State s, Req r) {
        List<Object> list = new ArrayList<>();
        for (Order o : s.orders) {
            Account u = s.accountById(o.ownerId);
            if (o.status != 1 || u == null || u.inviterId != r.user.id || !inRange(r, o.createTime)) continue;
            list.add(obj("amount", o.amount, "createTime", State.time(o.createTime), "orderType", o.orderType,
                    "phone", u.phone, "productName", o.productName,
                    "profitAmount", money(o.amount * State.AGENT_PROFIT_RATE),
                    "profitRate", State.AGENT_PROFIT_RATE));
        }
        return list;
    }

    static Object promoteData(State s, Req r) {
        List<Object> orders = invitedOrders(s, r);
        Set<Object> payers = new LinkedHashSet<>();
        double amount = 0;
        for (Object o : orders) {
            Map<?, ?> m = (Map<?, ?>) o;
            payers.add(m.get("phone"));
            amount += (Double) m.get("amount");
        }
        return obj("payAmount", money(amount), "payCount", payers.size(), "profit", money(amount * State.AGENT_PROFIT_RATE),
                "registerCount", invitedUsers(s, r).size(), "orderCount", orders.size());
    }

    /** the application waits for a review that this stand-in never makes */
    static Object agentApply(Req r) {
        if (r.str("socialAccount").isEmpty()) throw fail("请输入微信或QQ联系方式");
        if (r.user.applyStatus == 0) throw fail("申请审核中，请耐心等待");
        r.user.applyStatus = 0;
        return "申请成功";
    }

    // ---------------------------------------------------------------- images and pages

    /** a plain picture: a colour from the name, with a lighter band */
    static byte[] png(String name, int width, int height) throws IOException {
        int rgb = 0x404040 | (name.hashCode() & 0x7f7f7f);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) image.setRGB(x, y, y / 40 % 2 == 0 ? rgb : rgb | 0x303030);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** the digits of an image captcha, drawn from a 3x5 pixel font */
    static byte[] captcha(String digits) throws IOException {
        int[] font = {075557, 026227, 071747, 071717, 055711, 074717, 074757, 071111, 075757, 075717};
        int scale = 6;
        BufferedImage image = new BufferedImage((digits.length() * 4 + 1) * scale, 7 * scale, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) for (int x = 0; x < image.getWidth(); x++) image.setRGB(x, y, 0xffffff);
        for (int i = 0; i < digits.length(); i++) {
            int glyph = font[digits.charAt(i) - '0'];
            for (int row = 0; row < 5; row++) {
                for (int col = 0; col < 3; col++) {
                    if ((glyph >> ((4 - row) * 3 + (2 - col)) & 1) == 0) continue;
                    for (int dy = 0; dy < scale; dy++) {
                        for (int dx = 0; dx < scale; dx++) {
                            image.setRGB(((i * 4 + 1 + col) * scale) + dx, ((row + 1) * scale) + dy, 0x3050c0);
                        }
                    }
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** the agreement pages that AgreementActivity shows, by type */
    static byte[] agreementPage(String type) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>协议</title></head><body>"
                + "<h3>协议 " + type + "</h3><p>本页为后端替身提供的协议文本。</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** the face check of the real-name flow: it passes; its link is the address the app waits for */
    static byte[] facePage() {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>人脸核验</title></head><body style=\"font-family:sans-serif;text-align:center;padding-top:40%\">"
                + "<p>核验已通过</p><p><a href=\"https://verify.example/authwait.html\">完成</a></p></body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }
}
