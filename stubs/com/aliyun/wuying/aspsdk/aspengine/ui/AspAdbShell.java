// Stand-in for the Aliyun Wuying cloud-phone streaming SDK (com.aliyun.wuying.aspsdk), which no
// registry serves: only the members this app calls.
package com.aliyun.wuying.aspsdk.aspengine.ui;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The adb shell of the stand-in cloud phone: a 720x1280 screen that shows nothing. It knows
 * echo, input (accepted; the blank screen does not change) and wm size (kept per phone); other
 * commands are not found, as the phone's shell would say.
 */
public class AspAdbShell {

    private static final int PHYSICAL_WIDTH = 720;
    private static final int PHYSICAL_HEIGHT = 1280;
    private static final Pattern SIZE = Pattern.compile("(\\d{1,5})x(\\d{1,5})");

    private int overrideWidth;
    private int overrideHeight;

    /** Runs one command line and returns what it prints. */
    public synchronized String exec(String command) {
        String line = command == null ? "" : command.trim();
        if (line.isEmpty()) {
            return "";
        }
        String[] args = line.split("\\s+");
        switch (args[0]) {
            case "echo":
                return line.substring(4).trim();
            case "input":
                return "";
            case "wm":
                return wm(args);
            default:
                return "/system/bin/sh: " + args[0] + ": inaccessible or not found";
        }
    }

    private String wm(String[] args) {
        if (args.length < 2 || !args[1].equals("size")) {
            return "Error: unknown command '" + (args.length < 2 ? "" : args[1]) + "'";
        }
        if (args.length == 2) {
            String out = "Physical size: " + PHYSICAL_WIDTH + "x" + PHYSICAL_HEIGHT;
            return overrideWidth > 0 ? out + "\nOverride size: " + overrideWidth + "x" + overrideHeight : out;
        }
        if (args[2].equals("reset")) {
            overrideWidth = 0;
            overrideHeight = 0;
            return "";
        }
        Matcher m = SIZE.matcher(args[2]);
        if (!m.matches()) {
            return "Error: bad size " + args[2];
        }
        overrideWidth = Integer.parseInt(m.group(1));
        overrideHeight = Integer.parseInt(m.group(2));
        return "";
    }

    public synchronized int getDisplayWidth() {
        return overrideWidth > 0 ? overrideWidth : PHYSICAL_WIDTH;
    }

    public synchronized int getDisplayHeight() {
        return overrideHeight > 0 ? overrideHeight : PHYSICAL_HEIGHT;
    }
}
