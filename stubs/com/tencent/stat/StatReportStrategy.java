/* Stand-in for Tencent MTA's report strategies (see StatConfig). */
package com.tencent.stat;

public enum StatReportStrategy {
    PERIOD
}
