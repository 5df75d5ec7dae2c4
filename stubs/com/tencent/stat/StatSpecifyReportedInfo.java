/* Stand-in for Tencent MTA's per-report settings (see StatServiceImpl). */
package com.tencent.stat;

/**
 * Holds the settings only for StatServiceImpl's log line; nothing is reported with them.
 */
public class StatSpecifyReportedInfo {
    private String appKey;
    private String installChannel;
    private boolean sendImmediately;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setInstallChannel(String installChannel) {
        this.installChannel = installChannel;
    }

    public void setSendImmediately(boolean sendImmediately) {
        this.sendImmediately = sendImmediately;
    }

    public boolean isSendImmediately() {
        return sendImmediately;
    }

    @Override
    public String toString() {
        return "appKey=" + appKey + " channel=" + installChannel + " immediately=" + sendImmediately;
    }
}
