// Stand-in for JVerification (cn.jiguang.verifysdk.api), which no registry serves: only the
// members this app calls. It only stores which device identifiers may be collected.
package cn.jiguang.verifysdk.api;

public class JVerifyCollectControl {

    private boolean imei = true;
    private boolean mac = true;
    private boolean imsi = true;
    private boolean cell = true;

    public static class Builder {

        private final JVerifyCollectControl control = new JVerifyCollectControl();

        public Builder imei(boolean enable) {
            control.imei = enable;
            return this;
        }

        public Builder mac(boolean enable) {
            control.mac = enable;
            return this;
        }

        public Builder imsi(boolean enable) {
            control.imsi = enable;
            return this;
        }

        public Builder cell(boolean enable) {
            control.cell = enable;
            return this;
        }

        public JVerifyCollectControl build() {
            return control;
        }
    }
}
