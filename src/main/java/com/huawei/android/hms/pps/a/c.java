/*
 * Declares a binder interface, extending IInterface, with one boolean method and one String
 * method.
 */
package com.huawei.android.hms.pps.a;

import android.os.IInterface;

public interface c extends IInterface {
    boolean d();

    String e();
}
