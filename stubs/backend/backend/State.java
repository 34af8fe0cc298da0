// Stand-in for the app's backend (the server behind Api.HOST), which is not rebuilt: its state,
// kept in memory and seeded on every start.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Holds every record in plain lists and maps searched by linear scan; the constructor seeds two
 * accounts (ids 1 and 2, from list size plus one), two groups, six devices with fixed ids 1001 to
 * 1006, 48 products (2 order types × 3 specs × 4 systems × 7 or 30 days, priced DAY_PRICE times
 * days rounded to cents, so spec 2 for 30 days is 75.0), one paid 30-day order per device, and
 * four codes. Groups are seeded before devices because they take 2001 and 2002 from nextId, the
 * group ids those devices name.
 */
final class State {

    static final long HOUR = 3_600_000L;
    static final long DAY = 24 * HOUR;

    static final class Account {
        int id;
        String phone;
        String password = "";
        int isRealName;
        String cardName = "";
        String cardNum = "";
        String realNameReason = "";
        long createTime;
        long lastLoginTime;
        double totalPaidAmount;
        boolean trialTaken;
        int applyStatus = -1;
        /** a promotion agent; the stand-in approves no application, so only tests set it */
        boolean agent;
        /** the agent whose link this account registered through, or 0 */
        int inviterId;
    }

    static final class Device {
        int id;
        String userDeviceId;
        int ownerId;
        String alias;
        int factory;
        int spec;
        String systemModel;
        String orderNum = "";
        long endTime;
        String groupId = "0";
        long busyUntil;
        long switchUntil;
    }

    static final class Group {
        int id;
        int ownerId;
        String name;
        long createTime;
    }

    static final class Share {
        int id;
        int deviceId;
        int fromId;
        int toId;
        long start;
        long end;
        boolean cancelled;
    }

    static final class Transfer {
        int id;
        String no;
        String instanceId;
        String alias;
        int spec;
        String systemModel;
        long deviceEnd;
        int fromId;
        int toId;
        String fromPhone;
        String toPhone;
        long time;
    }

    static final class Product {
        int id;
        int spec;
        String systemModel;
        int factory;
        int orderType;
        int days;
        double price;
    }

    static final class Order {
        String orderNum;
        int ownerId;
        String productName;
        int payType;
        int buyNum;
        int orderType;
        int status;
        double amount;
        long createTime;
        long endTime;
    }

    static final class Code {
        String code;
        int spec;
        String systemModel;
        int days;
        int usedBy;
        int redeemType;
        long redeemTime;
        String redeemYuanId = "";
    }

    static final class Upload {
        String uploadTaskId;
        String taskId;
        int ownerId;
        int deviceId;
        String fileName;
        String md5;
        long size;
        String remark;
        long time;
    }

    static final class Task {
        String taskId;
        String instanceId;
        String type;
        long time;
    }

    static final String[] SPEC_NAMES = {"", "白银", "钻石", "王者"};
    /** cpu cores, GB ram, GB storage, resolution per specification */
    static final String[] SPEC_CONFIG = {"",
            "{\"cpu\":\"4\",\"ram\":\"4\",\"storage\":\"32\",\"resolution\":\"720\"}",
            "{\"cpu\":\"8\",\"ram\":\"8\",\"storage\":\"64\",\"resolution\":\"1080\"}",
            "{\"cpu\":\"8\",\"ram\":\"12\",\"storage\":\"128\",\"resolution\":\"1080\"}"};
    /** price of one day per specification */
    static final double[] DAY_PRICE = {0, 1.5, 2.5, 4.0};
    /** android11 and 12 run on Aliyun (deviceFactory 5), android13 and 14 on Tencent (4) */
    static final String[] SYSTEMS = {"android11", "android12", "android13", "android14"};

    /** the share of an invited user's paid order that the agent earns */
    static final double AGENT_PROFIT_RATE = 0.1;

    static final String DEMO_PHONE = "13800000001";
    static final String DEMO_PASSWORD = "demo1234";
    static final String OTHER_PHONE = "13800000002";
    static final String OTHER_PASSWORD = "demo5678";

    final Random random = new Random();
    final List<Account> accounts = new ArrayList<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, String> imageCodes = new HashMap<>();
    final List<Device> devices = new ArrayList<>();
    final List<Group> groups = new ArrayList<>();
    final List<Share> shares = new ArrayList<>();
    final List<Transfer> transfers = new ArrayList<>();
    final List<Product> products = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<Code> codes = new ArrayList<>();
    final List<Upload> uploads = new ArrayList<>();
    final Map<String, Task> tasks = new HashMap<>();
    final Map<Integer, Integer> visits = new HashMap<>();
    final List<String> feedback = new ArrayList<>();
    int nextId = 2001;

    State() {
        long now = System.currentTimeMillis();
        Account demo = account(DEMO_PHONE, DEMO_PASSWORD);
        demo.isRealName = 1;
        demo.cardName = "演示用户";
        demo.cardNum = "110101199001011234";
        demo.trialTaken = true; // has bought phones: no free trial offered
        account(OTHER_PHONE, OTHER_PASSWORD).trialTaken = true; // has a phone too

        group(demo.id, "工作");
        group(demo.id, "游戏");

        device(demo.id, 1001, "acp-demo1001", "阿里云机-1", 2, "android12", now + 30 * DAY, "2001");
        device(demo.id, 1002, "acp-demo1002", "阿里云机-2", 1, "android12", now + 12 * HOUR, "0");
        device(demo.id, 1003, "acp-demo1003", "阿里云机-3", 3, "android12", now + 90 * DAY, "2002");
        device(demo.id, 1004, "cai-demo1004", "腾讯云机-1", 2, "android13", now + 30 * DAY, "2001");
        device(demo.id, 1005, "cai-demo1005", "腾讯云机-2", 3, "android13", now + 7 * DAY, "0");
        device(2, 1006, "cai-demo1006", "腾讯云机-3", 1, "android13", now + 15 * DAY, "0");

        int productId = 1;
        for (int orderType = 1; orderType <= 2; orderType++) {
            for (int spec = 1; spec <= 3; spec++) {
                for (String system : SYSTEMS) {
                    for (int days : new int[]{7, 30}) {
                        Product p = new Product();
                        p.id = productId++;
                        p.spec = spec;
                        p.systemModel = system;
                        p.factory = factoryOf(system);
                        p.orderType = orderType;
                        p.days = days;
                        p.price = Math.round(DAY_PRICE[spec] * days * 100) / 100.0;
                        products.add(p);
                    }
                }
            }
        }
        // every seeded device was bought with a paid order
        for (Device d : devices) {
            Order o = order(d.ownerId, productFor(d.spec, d.systemModel, 1, 30), 1, 1, 1);
            o.status = 1;
            o.createTime = d.endTime - 30 * DAY;
            o.endTime = d.endTime;
            d.orderNum = o.orderNum;
            accountById(d.ownerId).totalPaidAmount += o.amount;
        }

        code("DEMO0001", 2, "android12", 7);
        code("DEMO0002", 1, "android12", 30);
        code("DEMO0003", 2, "android13", 30);
        code("DEMO0004", 3, "android13", 7);
    }

    static int factoryOf(String systemModel) {
        return "android13".equals(systemModel) || "android14".equals(systemModel) ? 4 : 5;
    }

    static String systemName(String systemModel) {
        return systemModel.replace("android", "安卓");
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    /** "3天5小时", or "已过期" */
    static String remaining(long end) {
        long left = end - System.currentTimeMillis();
        if (left <= 0) return "已过期";
        return left / DAY + "天" + left % DAY / HOUR + "小时";
    }

    Account account(String phone, String password) {
        Account a = new Account();
        a.id = accounts.size() + 1;
        a.phone = phone;
        a.password = password;
        a.createTime = System.currentTimeMillis();
        accounts.add(a);
        return a;
    }

    Account accountById(int id) {
        for (Account a : accounts) if (a.id == id) return a;
        return null;
    }

    Account accountByPhone(String phone) {
        for (Account a : accounts) if (a.phone.equals(phone)) return a;
        return null;
    }

    String newToken(Account a) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, a.id);
        a.lastLoginTime = System.currentTimeMillis();
        return token;
    }

    String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(random.nextInt(10));
        return b.toString();
    }

    Group group(int ownerId, String name) {
        Group g = new Group();
        g.id = nextId++;
        g.ownerId = ownerId;
        g.name = name;
        g.createTime = System.currentTimeMillis();
        groups.add(g);
        return g;
    }

    Group findGroup(int ownerId, String id) {
        for (Group g : groups) if (g.ownerId == ownerId && String.valueOf(g.id).equals(id)) return g;
        return null;
    }

    Device device(int ownerId, int id, String userDeviceId, String alias, int spec, String systemModel,
                  long endTime, String groupId) {
        Device d = new Device();
        d.id = id;
        d.userDeviceId = userDeviceId;
        d.ownerId = ownerId;
        d.alias = alias;
        d.spec = spec;
        d.systemModel = systemModel;
        d.factory = factoryOf(systemModel);
        d.endTime = endTime;
        d.groupId = groupId;
        devices.add(d);
        return d;
    }

    /** a new cloud phone, e.g. from a redeemed code or the free trial */
    Device newDevice(int ownerId, int spec, String systemModel, long endTime) {
        int id = nextId++;
        String prefix = factoryOf(systemModel) == 4 ? "cai-" : "acp-";
        Device d = device(ownerId, id, prefix + Long.toHexString(random.nextLong()).substring(0, 8), "云手机-" + id,
                spec, systemModel, endTime, "0");
        d.orderNum = "";
        return d;
    }

    /** by its numeric id or its userDeviceId */
    Device device(String idOrCode) {
        for (Device d : devices) {
            if (d.userDeviceId.equals(idOrCode) || String.valueOf(d.id).equals(idOrCode)) return d;
        }
        return null;
    }

    List<Device> owned(int ownerId) {
        List<Device> list = new ArrayList<>();
        for (Device d : devices) if (d.ownerId == ownerId) list.add(d);
        return list;
    }

    /** owns a phone, or uses one shared to it */
    boolean hasPhone(Account a) {
        for (Share s : shares) if (s.toId == a.id && active(s)) return true;
        return !owned(a.id).isEmpty();
    }

    static boolean active(Share s) {
        return !s.cancelled && s.end > System.currentTimeMillis();
    }

    static int shareStatus(Share s) {
        return s.cancelled ? 3 : active(s) ? 1 : 2;
    }

    static String shareStatusDesc(Share s) {
        return s.cancelled ? "已撤销" : active(s) ? "授权中" : "已过期";
    }

    int activeShares(Device d) {
        int n = 0;
        for (Share s : shares) if (s.deviceId == d.id && active(s)) n++;
        return n;
    }

    /** the owner, or someone the device is shared to right now */
    boolean canUse(Account a, Device d) {
        if (d.ownerId == a.id) return true;
        for (Share s : shares) if (s.deviceId == d.id && s.toId == a.id && active(s)) return true;
        return false;
    }

    Product product(int id) {
        for (Product p : products) if (p.id == id) return p;
        return null;
    }

    Product productFor(int spec, String systemModel, int orderType, int days) {
        for (Product p : products) {
            if (p.spec == spec && p.systemModel.equals(systemModel) && p.orderType == orderType && p.days == days) return p;
        }
        return null;
    }

    static String productName(Product p) {
        return SPEC_NAMES[p.spec] + "版 " + systemName(p.systemModel) + " " + p.days + "天";
    }

    Order order(int ownerId, Product p, int payType, int buyNum, int orderType) {
        Order o = new Order();
        o.orderNum = "CD" + System.currentTimeMillis() + digits(4);
        o.ownerId = ownerId;
        o.productName = productName(p);
        o.payType = payType;
        o.buyNum = buyNum;
        o.orderType = orderType;
        o.amount = Math.round(p.price * buyNum * 100) / 100.0;
        o.createTime = System.currentTimeMillis();
        o.endTime = o.createTime + HOUR / 2; // an unpaid order may be paid within half an hour
        orders.add(o);
        return o;
    }

    Code code(String value, int spec, String systemModel, int days) {
        Code c = new Code();
        c.code = value;
        c.spec = spec;
        c.systemModel = systemModel;
        c.days = days;
        codes.add(c);
        return c;
    }

    Code code(String value) {
        for (Code c : codes) if (c.code.equalsIgnoreCase(value)) return c;
        return null;
    }

    Task task(String instanceId, String type) {
        Task t = new Task();
        t.taskId = "task-" + Long.toHexString(random.nextLong());
        t.instanceId = instanceId;
        t.type = type;
        t.time = System.currentTimeMillis();
        tasks.put(t.taskId, t);
        return t;
    }
}
