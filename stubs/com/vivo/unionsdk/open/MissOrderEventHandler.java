/* Stand-in for the vivo billing SDK's handler of paid orders the game was not told of (see VivoUnionSDK). */
package com.vivo.unionsdk.open;

import java.util.List;

public interface MissOrderEventHandler {
    void process(List<OrderResultInfo> orderResultInfos);
}
