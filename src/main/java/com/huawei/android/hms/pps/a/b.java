/*
 * Holds an IBinder passed to the constructor and declares its other methods, including asBinder,
 * as native, so they are implemented outside Java. The nested Proxy keeps a binder in the same
 * way, and its methods are also native.
 */
package com.huawei.android.hms.pps.a;

import android.os.IBinder;
import android.os.IInterface;

public final class b implements c {

    private IBinder a;

    public b(IBinder binder) {
        this.a = binder;
    }

    @Override
    public final native IBinder asBinder();

    @Override
    public final native boolean d();

    @Override
    public final native String e();

    public abstract static class Stub {

        public static final class Proxy implements IInterface {

            private IBinder a;

            public Proxy(IBinder binder) {
                this.a = binder;
            }

            public final native String a();

            @Override
            public final native IBinder asBinder();

            public final native boolean b();
        }
    }
}
