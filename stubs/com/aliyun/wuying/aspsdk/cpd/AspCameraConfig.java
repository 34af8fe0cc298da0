// Stand-in for the Aliyun Wuying cloud-phone streaming SDK (com.aliyun.wuying.aspsdk), which no
// registry serves: only the members this app calls.
package com.aliyun.wuying.aspsdk.cpd;

public class AspCameraConfig {

    private IYuvDataProcessor yuvDataProcessor;
    private IYuvDataProcessor.ProcessMode processMode = IYuvDataProcessor.ProcessMode.SYNC;
    private boolean enableScreenRotationAdaptation;

    public IYuvDataProcessor getYuvDataProcessor() {
        return yuvDataProcessor;
    }

    public IYuvDataProcessor.ProcessMode getProcessMode() {
        return processMode;
    }

    public boolean isEnableScreenRotationAdaptation() {
        return enableScreenRotationAdaptation;
    }
}
