/*
 * Starts the device identifier SDK and reports the OAID through AppIdsUpdater when OnSupport is
 * called; the callback receives "" when the device is unsupported or no supplier is given.
 */
package com.baidu.mgame.onesdk.utils;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * 通过设备识别SDK获取OAID
 */
public class MiitHelper implements IIdentifierListener {
    private final AppIdsUpdater listener;

    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }

    public MiitHelper(AppIdsUpdater callback) {
        listener = callback;
    }

    public void getDeviceIds(Context context) {
        // The returned code is only logged; the ID itself arrives through OnSupport.
        int code = MdidSdkHelper.InitSdk(context, true, this);
        LogUtils.d("MiitHelper", "InitSdk code=" + code);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        listener.OnIdsAvalid(isSupport && supplier != null ? supplier.getOAID() : "");
    }
}
