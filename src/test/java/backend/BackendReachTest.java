package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * OkHttp inside Robolectric reaches the backend stand-in at the app's own host name, through the
 * hosts file and the trust store that surefire's argLine names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackendReachTest {
    private static final String HOST = "https://api.service.example/CloudDevice/";

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

    private static JsonObject post(String path, String token, String json) throws Exception {
        Request.Builder request = new Request.Builder().url(HOST + path)
                .post(RequestBody.create(json, MediaType.get("application/json")));
        if (token != null) request.header("token", token);
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    @Test
    public void loginAndListDevices() throws Exception {
        JsonObject wrong = post("cdUser/login", null, "{\"phone\":\"13800000001\",\"password\":\"nope\",\"loginType\":4}");
        assertEquals(10001, wrong.get("code").getAsInt());

        JsonObject login = post("cdUser/login", null, "{\"phone\":\"13800000001\",\"password\":\"demo1234\",\"loginType\":4}");
        assertEquals(10000, login.get("code").getAsInt());
        String token = login.getAsJsonObject("data").get("token").getAsString();

        JsonObject devices = post("fengzhushou/unityDeviceList", token, "");
        assertEquals(10000, devices.get("code").getAsInt());
        assertTrue(devices.getAsJsonArray("data").size() > 0);

        assertEquals(10003, post("fengzhushou/unityDeviceList", "not-a-token", "").get("code").getAsInt());
    }
}
