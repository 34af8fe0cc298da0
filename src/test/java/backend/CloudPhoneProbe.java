package backend;

import java.util.ArrayList;
import java.util.List;

/**
 * What the backend stand-in did to a cloud phone, which the app does not show: the tasks it started
 * (reboots, resets) and the files it received for the phone.
 */
public final class CloudPhoneProbe {

    private CloudPhoneProbe() {
    }

    /** The types of the phone's tasks (REBOOT, RESET, ...), oldest first. */
    public static List<String> tasks(String userDeviceId) {
        State s = BackendServer.state();
        synchronized (s) {
            List<State.Task> found = new ArrayList<>();
            for (State.Task t : s.tasks.values()) if (t.instanceId.equals(userDeviceId)) found.add(t);
            found.sort((a, b) -> Long.compare(a.time, b.time));
            List<String> types = new ArrayList<>();
            for (State.Task t : found) types.add(t.type);
            return types;
        }
    }

    /** "name remark" of each file the phone received, oldest first. */
    public static List<String> uploads(String userDeviceId) {
        State s = BackendServer.state();
        synchronized (s) {
            State.Device d = s.device(userDeviceId);
            List<String> files = new ArrayList<>();
            for (State.Upload u : s.uploads) if (d != null && u.deviceId == d.id) files.add(u.fileName + " " + u.remark);
            return files;
        }
    }
}
