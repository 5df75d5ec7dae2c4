/*
 * Checks, under Robolectric, payment: pay() creates an order on the test server and calls vivo
 * payV2 with the SDK's order number. vivo's answer picks the callbacks and server points: 42 for a
 * cancel, and 31 once setPaidForTest makes it a paid order. Refused orders give 33 with the
 * server's code. Orders paid before login are handed over at login and answered once by
 * queryOrderDetail. Role info, the signature and the fen-to-yuan rules are checked directly.
 */
package com.baidu.mgame.onesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.mgame.onesdk.utils.UtilTool;
import com.baidu.mgame.onesdk.vivo.util.OrderBean;
import com.baidu.mgame.onesdk.vivo.util.VivoSign;
import com.baidu.mgame.onesdk.vivo.util.VivoSignUtils;
import com.bridetra.recode.MainActivity;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import channelserver.ChannelServer;
import testsupport.App;
import testsupport.AppTest;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PayTest extends AppTest {
    /**
     * Holds the launched activity, used to call vivo payV2 directly for the missed orders.
     */
    private MainActivity activity;

    @Before
    public void launch() {
        activity = App.launch(server).get();
    }

    /**
     * Money is in fen as text; for example, "600" becomes payfee 600 on the order and 6.00 in
     * reports.
     */
    private static Map<String, Object> payRequest(String money, String orderNo) {
        Map<String, Object> request = new HashMap<>();
        request.put("money", money);
        request.put("productId", "p1");
        request.put("productName", "Gems");
        request.put("productDesc", "60 gems");
        request.put("extendInfo", "e1");
        request.put("orderNo", orderNo);
        request.put("serverId", "s1");
        return request;
    }

    /**
     * Matches by substring, so a fragment of the JSON in errMsg can be checked.
     */
    private boolean hasPoint(String event, String key, String value) {
        return server.received(ChannelServer.POINT).stream()
                .anyMatch(p -> event.equals(p.get("event")) && p.get(key).contains(value));
    }

    @Test
    public void payMakesAnOrderAndTheUnpaidAnswerIsACancel() {
        App.login("");
        OneSDK.getInstance().pay(payRequest("600", "cp-1"));
        App.await(() -> App.callbackWith("42:") != null);

        Map<String, String> order = server.received(ChannelServer.ORDER).get(0);
        assertEquals("600", order.get("payfee"));
        assertEquals("cp-1", order.get("orderNo"));
        assertEquals(Config.appId, order.get("gameKey"));
        assertEquals("p1", order.get("productcode"));
        // substring(3) strips the "44:" prefix, leaving the SDK order number; the last callback is
        // the 42:-1 cancel for the unpaid answer.
        String orderNumber = App.callbackWith("44:").substring(3);
        assertEquals("42:-1", App.callbacks().get(App.callbacks().size() - 1));
        // vivo gets the SDK order number as cpOrderNo rather than the game's cp-1, and the amount
        // is still in fen.
        assertTrue(App.logs("VivoUnionSDK").stream().anyMatch(m -> m.startsWith("payV2 ")
                && m.contains("cpOrderNo=" + orderNumber) && m.contains("orderAmount=600")));
        App.await(() -> hasPoint("PaySyncOrder", "errMsg", "\"cpOrderNo\":\"" + orderNumber + "\"")
                && hasPoint("PayCancel", "event", "PayCancel"));
        // The sync point reports money in yuan, 600 fen as 6.00, and the app id as channelKey.
        assertTrue(hasPoint("PaySyncOrder", "errMsg", "\"money\":\"6.00\""));
        assertTrue(hasPoint("PaySyncOrder", "errMsg", "\"channelKey\":\"" + Config.appId + "\""));
    }

    @Test
    public void aPaidAnswerIsDeliveredRecordedAndReportedComplete() throws Exception {
        App.login("");
        VivoUnionSDK.setPaidForTest(true);
        OneSDK.getInstance().pay(payRequest("600", "cp-2"));
        App.await(() -> App.callbackWith("31:") != null);

        // The 31: JSON ties together the game's order, the SDK's order from 44: and vivo's
        // transaction number.
        JSONObject paid = new JSONObject(App.callbackWith("31:").substring(3));
        assertEquals("cp-2", paid.getString("gameTradeNo"));
        assertEquals(App.callbackWith("44:").substring(3), paid.getString("oneSDKTradeNo"));
        assertEquals("e1", paid.getString("extendInfo"));
        String transNo = paid.getString("channelTradeNo");
        // A direct paid answer is reported complete to vivo with isReplacement false, and MTA gets
        // 6.0 yuan.
        assertTrue(App.logs("VivoUnionSDK").contains("reportOrderComplete [" + transNo + "] isReplacement=false"));
        assertTrue(App.logs("MTA").stream().anyMatch(m -> m.startsWith("trackPayEvent") && m.contains("amount=6.0")));
        App.await(() -> !server.received(ChannelServer.HISTORY).isEmpty() && hasPoint("PaySuccess", "event", "PaySuccess")
                && server.received(ChannelServer.HISTORY).stream().anyMatch(h -> "pay".equals(h.get("type"))));
        // The pay history record keeps the game's orderNo and the money in yuan.
        assertTrue(server.received(ChannelServer.HISTORY).stream()
                .anyMatch(h -> "pay".equals(h.get("type")) && "cp-2".equals(h.get("orderNo")) && "6.00".equals(h.get("money"))));
    }

    @Test
    public void refusedOrdersReportTheServerCodeAsANumber() {
        // There is no login here. 6.5 is not a whole number of fen, so the server refuses with
        // 1101, which reaches the game as 33:code&message and the point log as errCode 1101.
        OneSDK.getInstance().pay(payRequest("6.5", "cp-3"));
        App.await(() -> App.callbackWith("33:") != null);
        assertEquals("33:1101&payfee must be a positive whole number of fen", App.callbackWith("33:"));
        App.await(() -> hasPoint("PayOnesdkFail", "errCode", "1101"));

        OneSDK.getInstance().pay(payRequest("600", ""));
        // Waits on the 33:1102 prefix so that the earlier 33:1101 callback does not satisfy it.
        App.await(() -> App.callbackWith("33:1102") != null);
        assertEquals("33:1102&orderNo is empty", App.callbackWith("33:1102"));
    }

    @Test
    public void missedOrdersAreHandedOverAtLoginAndEachReplacedByItsQuery() {
        VivoUnionSDK.setPaidForTest(true);
        // Two orders paid through vivo before any login, with an empty uid, become the missed
        // orders that login hands over.
        for (String cpOrderNo : new String[] {"OS-8", "OS-9"}) {
            VivoUnionSDK.payV2(activity, VivoSign.createPayInfo("", new OrderBean(cpOrderNo, "e", "n", "600", "Gems", "d",
                    OneSDK.getInstance().getRoleInfoBean())), (code, info) -> { });
        }

        App.login("");
        // Login hands the missed orders over and reports them complete with isReplacement true.
        assertTrue(App.logs("VivoUnionSDK").stream().anyMatch(m -> m.startsWith("reportOrderComplete [")
                && m.endsWith("] isReplacement=true")));
        Map<String, Object> query = new HashMap<>();
        query.put("orderNumber", "OS-9");
        OneSDK.getInstance().queryOrderDetail(query);
        assertEquals("32:REPLACEMENT_SUCCESS", App.callbacks().get(App.callbacks().size() - 1));
        query.put("orderNumber", "OS-8");
        int before = App.callbacks().size();
        OneSDK.getInstance().queryOrderDetail(query);
        // The OS-8 query yields exactly one REPLACEMENT_SUCCESS callback.
        assertEquals(Arrays.asList("32:REPLACEMENT_SUCCESS"), App.callbacks().subList(before, App.callbacks().size()));

        OneSDK.getInstance().queryOrderDetail(query);
        // A second query for OS-8 no longer gets the replacement answer and ends in the 42:
        // cancel.
        assertEquals("42:取消支付", App.callbacks().get(App.callbacks().size() - 1));
        int count = App.callbacks().size();
        query.put("orderNumber", "");
        // An empty order number adds no callback.
        OneSDK.getInstance().queryOrderDetail(query);
        assertEquals(count, App.callbacks().size());
    }

    @Test
    public void roleInfoReachesVivo() {
        TreeMap<String, Object> role = new TreeMap<>();
        role.put("roleId", "r1");
        role.put("roleLevel", 10);
        role.put("roleName", "Hero");
        role.put("serverId", "s1");
        role.put("serverName", "S1");
        OneSDK.getInstance().extendInfoSubmit(role);
        // serverId and serverName arrive as serviceAreaId and serviceAreaName, and roleLevel keeps
        // the integer 10.
        assertTrue(App.logs("VivoUnionSDK").contains(
                "reportRoleInfo VivoRoleInfo{roleId=r1, roleLevel=10, roleName=Hero, serviceAreaId=s1, serviceAreaName=S1}"));
    }

    @Test
    public void signatureAndMoneyRules() {
        Map<String, String> params = new HashMap<>();
        params.put("orderAmount", "600");
        params.put("extInfo", "");
        params.put("cpOrderNumber", "O1");
        params.put("appId", "A1");
        // extInfo is empty and dropped, so the signed text is
        // appId=A1&cpOrderNumber=O1&orderAmount=600& followed by the MD5 of k, and that text's MD5
        // is compared.
        assertEquals("6cff5e0dfb0c16611ef0b8b7f8ddefae", VivoSignUtils.getVivoSign(params, "k"));
        assertEquals("6.00", UtilTool.fromFenToYuan("600"));
        assertEquals("0.01", UtilTool.fromFenToYuan("1"));
        // Fen become yuan with two decimals: 600 gives 6.00 and 1 gives 0.01, while the text
        // "null" gives 0.00.
        assertEquals("0.00", UtilTool.fromFenToYuan("null"));
    }
}
