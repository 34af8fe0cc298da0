/*
 * Keeps per-cloud-phone connection tickets for one supplier type and uses them to set up a gateway
 * before streaming. ticketMap holds tickets keyed by userPhoneId and is persisted as a JSON array
 * of {userPhoneId, tickets} objects in a private preferences file. init reloads that file, while
 * pushAliWyTicket and removeTickets change the map and then rewrite the stored copy. For each id
 * with tickets, a gateway object is built and kept in gatewayMap, which the wss port and socket
 * lookups read. aliGatewaySetup hands the tickets to the gateway, writes the returned address and
 * port into the launch bundle, and registers an error callback that maps gateway codes to SDK
 * codes. prefs stays null until init runs, so nothing is persisted before then.
 */
package com.zallevan.client.launch.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.zallevan.client.api.SupplierType;
import com.zallevan.client.cache.StreamSdkE;
import com.zallevan.client.player.CloudAppClientInternal;
import com.zallevan.client.trace.ElkCpcStreamTracer;
import com.zallevan.client.utils.SpUtils;
import com.nbc.acsdk.adapter.AliwyGateway;
import com.nbc.utils.Log;

import java.net.Socket;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 阿里云手机对接管理类
 */
public class StreamSdkQ {
    private static final String TAG = "AliWyCloudAdapter";

    //存储AliWy 信息缓存
    private SharedPreferences prefs;
    /**
     * One gateway object per userPhoneId, created by createWssSocketModel. A later call for the
     * same id replaces the earlier object.
     */
    private final Map<String, AliwyGateway.StreamSdkR> gatewayMap = new ConcurrentHashMap<>();//新的连接集合
    /**
     * Holds each phone's tickets as the JSON array text, which is the same string that is
     * persisted and parsed again by createWssSocketModel.
     */
    private final Map<String, String> ticketMap = new ConcurrentHashMap<>();
    /**
     * A plain HashSet, touched only from synchronized methods. Ids are added here but never
     * removed, so an id stays marked after its tickets are deleted.
     */
    private Set<String> supplierTypeAliWyIds = new HashSet<>();

    /**
     * The nested holder creates the single instance only when getInstance is first called, and
     * class initialisation makes that creation happen once.
     */
    public static class SingletonHolder {
        private static final StreamSdkQ INSTANCE = new StreamSdkQ();
        public static StreamSdkQ getInstance() {
            return INSTANCE;
        }
    }

    public static final StreamSdkQ getInstance() {
        return SingletonHolder.getInstance();
    }

    private StreamSdkQ() {
    }

    /**
     * Clears only ticketMap. gatewayMap and supplierTypeAliWyIds keep their entries, and reloaded
     * ids are simply added again or overwritten.
     */
    public void init(Context context) {
        try {
            Log.info(TAG, "init aliWyTickets start");
            ticketMap.clear();
            // The preferences file name is derived from the host package, so each app keeps its
            // own ticket cache.
            String spCacheName = context.getPackageName() + "_aliWyCache";
            prefs = context.getSharedPreferences(spCacheName, Context.MODE_PRIVATE);
            String aliWyTickets = com.zallevan.client.cache.StreamSdkQ.StreamSdkE().StreamSdkW(true, prefs, "aliWyGatewayTickets");
            Log.info(TAG, "init aliWyTickets length " + (aliWyTickets == null ? 0 : aliWyTickets.length()));
            if (!TextUtils.isEmpty(aliWyTickets)) {
                JSONArray jsonArray = new JSONArray(aliWyTickets);
                // getJSONObject and getString throw on a malformed entry. The outer catch then
                // stops the loop, and entries loaded before the bad one are kept.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        String userPhoneId = jsonObject.getString("userPhoneId");
                        String tickets = jsonObject.getString("tickets");
                        ticketMap.put(userPhoneId, tickets);
                        addSupplierTypeAliWy(jsonObject.getString("userPhoneId"));
                        // Rebuilds the gateway object for each restored phone, so the port and
                        // socket lookups work after a restart without a new launch.
                        createWssSocketModel(userPhoneId, tickets);
                    }
                }
            }
            Log.info(TAG, "init aliWyTickets end");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取指定云手机缓存的阿里 tickets
     */
    public synchronized String getTickets(String userPhoneId) {
        return ticketMap.get(userPhoneId);
    }

    /**
     * 判断提交方是否为AliWy厂商
     *
     * @return true 是Aliwy厂商
     */
    public synchronized boolean isSupplierTypeAliWy(String userPhoneId) {
        // Returns true if the id was ever recorded, or if non-empty tickets are cached for it.
        // After removeTickets, the recorded id alone still gives true.
        boolean isAliWy = false;
        if (supplierTypeAliWyIds.contains(userPhoneId)) {
            isAliWy = true;
        }
        String token = getTickets(userPhoneId);
        if (!TextUtils.isEmpty(token)) {
            isAliWy = true;
        }
        Log.info(TAG, "isSupplierTypeAliWy userPhoneId " + userPhoneId + " isAliWy " + isAliWy);
        return isAliWy;
    }

    /**
     * 判断是否为AliWy厂商
     *
     * @return true 是Aliwy厂商
     */
    public boolean checkIsAliGateway(Bundle bundle) {
        if (bundle != null) {
            //判断是否是Aliyun云手机
            int supplier = bundle.getInt("supplierType", -1);
            // A bundle without "supplierType" reads -1, which is treated as not matching.
            if (supplier == SupplierType.ALI_EDG_CLOUD.getValue()) {
                Log.info(TAG, "checkIsAliGateway true");
                return true;
            }
        }
        Log.info(TAG, "checkIsAliGateway false");
        return false;
    }

    /**
     * 注册阿里网关错误回调，将网关错误码 7100~7104 转换为 SDK 错误码后上报；
     * 7100 时同时清除当前云手机的 tickets 缓存
     */
    private void setupAliWyCallback() {
        // Called on every setup that has tickets. Each call passes a new listener object to the
        // gateway.
        Log.debug(TAG, "onAliWySetupCallback start ");
        AliwyGateway.StreamSdkW().StreamSdkQ(new AliwyGateway.StreamSdkW() {
            @Override
            public void StreamSdkQ(int code, String info) {
                Log.error(TAG, "onGatewayError error " + code + " reason " + info);
                // Codes 7100 to 7104 become 5021335 to 5021339 in the same order, for example 7102
                // becomes 5021337. Any other code is reported unchanged.
                switch (code) {
                    case 7100:
                        code = 5021335;
                        Bundle bundle = com.zallevan.client.launch.StreamSdkQ.StreamSdkE().StreamSdkR();
                        if (bundle != null) {
                            // 要加锁，防止并发访问bundle
                            synchronized (bundle) {
                                Log.info(TAG, "onGatewayError 7100 removeLicense ");
                                // Deletes the cached tickets of the phone in the current launch
                                // bundle, so a later checkTicketsIsNotExist on that bundle returns
                                // true.
                                removeTickets(bundle.getString("userPhoneId"));
                                StreamSdkE.StreamSdkY().StreamSdkQ(bundle);
                            }
                        }
                        break;
                    case 7101:
                        code = 5021336;
                        break;
                    case 7102:
                        code = 5021337;
                        break;
                    case 7103:
                        code = 5021338;
                        break;
                    case 7104:
                        code = 5021339;
                        break;
                    default:
                        break;
                }
                // Reports every gateway error, both mapped codes and unmapped ones.
                CloudAppClientInternal.StreamSdkW(code, info);
            }
        });
    }


    /**
     * wssURL端口为1，udp端口为0
     *
     * @param userPhoneId userPhoneId
     * @return 端口
     */
    public int getAliGwWssPort(String userPhoneId) {
        // Returns 0 when no gateway object exists for the id or when the lookup throws.
        int port = 0;
        try {
            AliwyGateway.StreamSdkR gatewayR = gatewayMap.get(userPhoneId);
            if (gatewayR != null) {
                port = gatewayR.StreamSdkW(1);
                Log.info(TAG, "getAliGwWssPort success userPhoneId = " + userPhoneId + ", port " + port);
            }
        } catch (Exception e) {
            Log.error(TAG, "getAliGwWssPort error " + e.getMessage());
        }
        return port;
    }

    public boolean isAliWySupplierType(int supplierType) {
        return supplierType == SupplierType.ALI_EDG_CLOUD.getValue();
    }

    /**
     * Returns true only for a bundle of this supplier type that has a userPhoneId but no cached
     * tickets. A null bundle, another supplier, or a missing id all return false.
     */
    public synchronized boolean checkTicketsIsNotExist(Bundle bundle) {
        if (bundle == null) {
            Log.error(TAG, "checkTicketsIsNotExist bundle is null");
            return false;
        }
        //判断是否是Aliyun云手机
        if (checkIsAliGateway(bundle)) {
            String userPhoneId = bundle.getString("userPhoneId");
            if (!TextUtils.isEmpty(userPhoneId)) {
                boolean isNotExist = TextUtils.isEmpty(getTickets(userPhoneId));
                Log.info(TAG, "checkAliTicketsIsNotExist userPhoneId " + userPhoneId + " isNotExist " + isNotExist);
                return isNotExist;
            }
        }
        return false;
    }


    /**
     * 阿里云手机bundle配置，获取需要连接的ip和端口
     */
    public synchronized boolean aliGatewaySetup(Bundle bundle) {
        try {
            // Null is passed to the gateway before any check, on every call, including calls for
            // bundles of other suppliers.
            AliwyGateway.StreamSdkW().StreamSdkQ((JSONArray) null);
            if (checkIsAliGateway(bundle)) {
                String userPhoneId = bundle.getString("userPhoneId");
                String deviceId = bundle.getString("deviceId");
                // A bundle without "cacheLaunch" reads false, so it goes down the path that saves
                // the bundle and user phone info.
                boolean isCacheLaunch = bundle.getBoolean("cacheLaunch");
                String tickets = getTickets(userPhoneId);
                Log.info(TAG, "aliGatewaySetup isCacheLaunch " + isCacheLaunch + ", tickets is not null ? " + TextUtils.isEmpty(tickets));
                if (!TextUtils.isEmpty(tickets)) {
                    Log.debug(TAG, "aliGatewaySetup tickets --- START ---");
                    // The error callback is registered before the tickets are passed in, so errors
                    // raised during setup are also mapped and reported.
                    setupAliWyCallback();
                    AliwyGateway.StreamSdkW().StreamSdkQ(new JSONArray(tickets));
                    String ip = AliwyGateway.StreamSdkW().StreamSdkQ();
                    int port = AliwyGateway.StreamSdkW().StreamSdkQ(0);
                    // The launch bundle is changed in place. The caller reads the new "address"
                    // and "aport" values from the same object.
                    bundle.putString("address", ip);
                    bundle.putInt("aport", port);
                    ElkCpcStreamTracer.StreamSdkW().StreamSdkQ(ElkCpcStreamTracer.StreamingSteps.LAUNCH_ALIWY_SETUP, bundle, 5021333, "success");
                    // Rebuilds the gateway object from the current tickets, replacing any object
                    // built by init for this id.
                    createWssSocketModel(userPhoneId, tickets);

                    // Cache launches skip saving. On a fresh launch, a wssPort of 0 is saved if
                    // the gateway object could not be built.
                    if (!isCacheLaunch) {
                        StreamSdkE.StreamSdkY().StreamSdkQ(userPhoneId, bundle);
                        int wssPort = getAliGwWssPort(userPhoneId);
                        SpUtils.addUserPhoneInfo(userPhoneId, bundle.getString("address"), wssPort, deviceId);
                    }
                    // true is returned only on this path. Another supplier, empty tickets, or an
                    // exception all end at return false.
                    return true;
                } else {
                    Log.error(TAG, "aliGatewaySetup tickets is null");
                    ElkCpcStreamTracer.StreamSdkW().StreamSdkQ(ElkCpcStreamTracer.StreamingSteps.LAUNCH_ALIWY_SETUP, bundle, 5021333, "failed ticket is empty");
                }
            }
        } catch (Exception e) {
            Log.error(TAG, "aliGatewaySetup error " + e.getMessage());
            ElkCpcStreamTracer.StreamSdkW().StreamSdkQ(ElkCpcStreamTracer.StreamingSteps.LAUNCH_ALIWY_SETUP, bundle, 5021333, "failed");
        }
        return false;
    }

    public synchronized void removeTickets(String userPhoneId) {
        ticketMap.remove(userPhoneId);
        saveTicketsToSp();
    }

    /**
     * With an empty map an empty array is written, replacing the stored value.
     * Entries with an empty id or empty tickets are left out of the stored copy.
     */
    private synchronized void saveTicketsToSp() {
        try {
            // An empty map writes an empty array string, replacing the stored value so that init
            // restores nothing.
            if (ticketMap.size() > 0) {
                JSONArray tickets = new JSONArray();
                // 遍历所有缓存的tickets
                for (Map.Entry<String, String> entry : ticketMap.entrySet()) {
                    if (entry != null) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            String userPhoneId = entry.getKey();
                            String tk = entry.getValue();
                            if (!TextUtils.isEmpty(userPhoneId) && !TextUtils.isEmpty(tk)) {
                                jsonObject.put("userPhoneId", userPhoneId);
                                jsonObject.put("tickets", tk);
                                tickets.put(jsonObject);
                            }
                        } catch (JSONException e) {
                            Log.error(TAG, "saveToSpData jsonObject error  " + e);
                        }
                    }
                }
                String ts = tickets.toString();
                // The array text is never empty (at least "[]"), so only a null prefs, meaning
                // init has not run, skips the write.
                if (prefs != null && !TextUtils.isEmpty(ts)) {
                    com.zallevan.client.cache.StreamSdkQ.StreamSdkE().StreamSdkQ(true, prefs, "aliWyGatewayTickets", ts);
                }
                Log.info(TAG, "saveToSpData END jsonArray count " + tickets.length());
            } else if (prefs != null) {
                com.zallevan.client.cache.StreamSdkQ.StreamSdkE().StreamSdkQ(true, prefs, "aliWyGatewayTickets", new JSONArray().toString());
            }
        } catch (Exception e) {
            Log.error(TAG, "saveToSpData error  " + e);
        }
    }

    /**
     * 缓存指定云手机的阿里 tickets 并持久化
     * @param tickets 用于连接阿里云手机的tickets
     */
    public synchronized void pushAliWyTicket(Bundle bundle, JSONArray tickets, String userId, String userToken) {
        // Null tickets are ignored. A bundle without a userPhoneId makes ConcurrentHashMap.put
        // throw NullPointerException, which is caught and logged, so nothing is stored.
        if (tickets != null) {
            try {
                Log.info(TAG, "pushAliWyTicket tickets --- START ---");
                String ticketStr = tickets.toString();
                String userPhoneId = bundle.getString("userPhoneId");
                ticketMap.put(userPhoneId, ticketStr);
                Log.info(TAG, "pushAliWyTicket tickets --- END ---");
                // Persists before marking the id, so an exception while saving is caught and the
                // id is not recorded in supplierTypeAliWyIds.
                saveTicketsToSp();
                addSupplierTypeAliWy(userPhoneId);
            } catch (Exception e) {
                Log.error(TAG, "pushAliWyTicket error " + e.getMessage());
            }
        }
    }

    public synchronized  void addSupplierTypeAliWy(String userPhoneId) {
        Log.info(TAG, "addSupplierTypeAliWy userPhoneId " + userPhoneId);
        // Adding an id that is already present has no effect, because the collection is a set.
        supplierTypeAliWyIds.add(userPhoneId);
    }

    //创建TCP多连接
    private void createWssSocketModel(String userPhoneId, String tickets) {
        try {
            Log.info(TAG, "Jon createWssSocketModel userPhoneId = " + userPhoneId);
            // Both values must be non-empty. Otherwise any earlier gateway object for this id
            // stays in gatewayMap unchanged.
            if (!TextUtils.isEmpty(userPhoneId) && !TextUtils.isEmpty(tickets)) {
                AliwyGateway.StreamSdkR gatewayR = new AliwyGateway.StreamSdkR();
                JSONArray jsonArray = new JSONArray(tickets);
                gatewayR.StreamSdkQ(userPhoneId, jsonArray);
                Log.info(TAG, "createWssSocketModel success userPhoneId = " + userPhoneId);
                // The object is stored only after StreamSdkQ succeeds. If parsing or that call
                // throws, the map keeps its previous entry.
                gatewayMap.put(userPhoneId, gatewayR);
            } else {
                Log.error(TAG, "createWssSocketModel error userPhoneId is null or tickets is null");
            }
        } catch (Exception e) {
            Log.error(TAG, "createWssSocketModel error " + e.getMessage());
        }
    }

    /**
     * Returns null when no gateway object exists for the id or when the call throws, so callers
     * must check for null.
     */
    public Socket getAliGwWssSocket(String userPhoneId) {
        Socket socket = null;
        try {
            AliwyGateway.StreamSdkR gatewayR = gatewayMap.get(userPhoneId);
            if (gatewayR != null) {
                socket = gatewayR.StreamSdkR(15000);
                Log.info(TAG, "getAliGwWssSocket success userPhoneId = " + userPhoneId);
            }
        } catch (Exception e) {
            Log.error(TAG, "getAliGwWssSocket error " + e.getMessage());
        }
        return socket;
    }


}
