/*
 * Tests the client-id and logging helper under Robolectric, against a local HTTP server bound to
 * the port in the helper's host URL. setUp clears the static instance fields of the helper and
 * DbManager by reflection, so each test builds both afresh, and tearDown stops the server and
 * closes the database. The helper does its work in the background and answers on the main looper.
 * Each test therefore starts the work and then calls await, which runs that looper until a
 * condition on the helper, the server's recorded requests or the local tables holds. Tests that
 * never call startServer leave the port unanswered, and that is how the down-server case is made.
 */
package com.telteren.sdk.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.eldabex.framework.DbManager;
import com.eldabex.framework.StorageUtils;
import com.telteren.sdk.external.ExternalOrderResult;
import com.telteren.sdk.utils.SFoxSDKUtils;
import com.telteren.server.SFoxServerStandIn;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Function;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SFoxClientIdAndLogHelperTest
{
    private Application app;
    /**
     * This stays null unless the test calls startServer, and tearDown closes it only in that case.
     */
    private SFoxServerStandIn server;

    @Before
    public void setUp() throws Exception
    {
        app = RuntimeEnvironment.getApplication();
        // A singleton left over from an earlier test would carry its ids and database handle into
        // this one.
        forget(SFoxClientIdAndLogHelper.class);
        forget(DbManager.class);
    }

    @After
    public void tearDown()
    {
        if (server != null) {
            server.close();
        }
        DbManager.getInstance(app).close();
    }

    @Test
    public void checkClientIdRegistersKeepsTheIdAndASecondStartReadsItBack() throws Exception
    {
        // Both ids share one scenario. They differ only in the check that runs, the getter that
        // reads the id, and where the id is kept: a preference key and a file in the storage
        // directory.
        registersKeepsAndReadsBack(SFoxClientIdAndLogHelper::checkClientId, SFoxClientIdAndLogHelper::getClientId, "client_id", "dev.txt");
    }

    @Test
    public void checkPayClientIdRegistersKeepsTheIdAndASecondStartReadsItBack() throws Exception
    {
        registersKeepsAndReadsBack(SFoxClientIdAndLogHelper::checkPayClientId, SFoxClientIdAndLogHelper::getPayClientId, "pay_client_id", "pay_dev.txt");
    }

    /**
     * The first start registers with the server, and the id must then be in the server's list, the
     * preferences, the file and a 10005 record row. The second start clears the preferences and
     * drops the singleton, so the file is the only copy left. The id must come back without a
     * second registration and be written to the preferences again.
     */
    private void registersKeepsAndReadsBack(Consumer<SFoxClientIdAndLogHelper> check, Function<SFoxClientIdAndLogHelper, String> id,
            String prefsKey, String fileName) throws Exception
    {
        startServer();
        SFoxClientIdAndLogHelper helper = SFoxClientIdAndLogHelper.newInstance(app);
        check.accept(helper);
        // The id stays empty until the server's answer has been handled on the main looper.
        await(() -> !TextUtils.isEmpty(id.apply(helper)));

        String clientId = id.apply(helper);
        assertEquals(server.clientIds, Collections.singletonList(clientId));
        // registrations holds the decrypted device-info JSON, whose app_id must be 10086.
        assertEquals("10086", new JSONObject(server.registrations.get(0)).getString("app_id"));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals(clientId, prefs.getString(prefsKey, ""));
        File file = new File(StorageUtils.getStorageDir(app), fileName);
        assertEquals(clientId, new String(Files.readAllBytes(file.toPath()), "utf-8"));
        // rows joins the columns as event|client_id.
        assertEquals(Collections.singletonList("10005|" + clientId), rows("SELECT event, client_id FROM record"));

        // commit writes synchronously, so the second helper starts with empty preferences.
        prefs.edit().clear().commit();
        forget(SFoxClientIdAndLogHelper.class);
        SFoxClientIdAndLogHelper second = SFoxClientIdAndLogHelper.newInstance(app);
        check.accept(second);
        await(() -> clientId.equals(id.apply(second)));
        // The registration count is still 1 because the file supplied the id.
        assertEquals("read back from " + fileName + " without asking the server", 1, server.registrations.size());
        assertEquals(clientId, prefs.getString(prefsKey, ""));
    }

    @Test
    public void aServerThatIsDownLeadsTo10004AndStopsTheService() throws Exception
    {
        // No server listens on the port, so registration fails.
        SFoxClientIdAndLogHelper helper = SFoxClientIdAndLogHelper.newInstance(app);
        helper.checkClientId();
        // This waits for any record row, and then the only row must be 10004.
        await(() -> !rows("SELECT event FROM record").isEmpty());

        assertEquals(Collections.singletonList("10004"), rows("SELECT event FROM record"));
        assertTrue(TextUtils.isEmpty(helper.getClientId()));
        List<String> broadcasts = new ArrayList<>();
        // Robolectric's shadow application records the broadcasts that were sent, and the only one
        // must be the stop-service action.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            broadcasts.add(intent.getAction());
        }
        assertEquals(Collections.singletonList("com.eldabex.msg.stop_service"), broadcasts);
    }

    @Test
    public void pingServerUrlLeadsToRegistration() throws Exception
    {
        startServer();
        SFoxClientIdAndLogHelper helper = SFoxClientIdAndLogHelper.newInstance(app);
        // The ping is a GET to /, which the local server counts, and a successful ping is followed
        // by registration.
        helper.pingServerUrl();
        await(() -> !TextUtils.isEmpty(helper.getClientId()));

        assertEquals(1, server.pings.get());
        assertEquals(server.clientIds, Collections.singletonList(helper.getClientId()));
    }

    @Test
    public void logsLandInTheLocalStoreWithTheirClientIds()
    {
        SFoxClientIdAndLogHelper helper = SFoxClientIdAndLogHelper.newInstance(app);
        // The ids are set directly, so no server is needed. logApp rows carry the client id, and
        // logPayRecord rows carry the pay client id.
        helper.setClientId(app, "111");
        helper.setPayClientId(app, "222");
        helper.logApp("start");
        helper.logApp("stage", "3");
        helper.logRecord("20001");
        helper.logPayRecord("20002");

        // The one-argument logApp stores a null detail, which appears as null in the joined row.
        assertEquals(Arrays.asList("start|null|111", "stage|3|111"), rows("SELECT event, detail, client_id FROM app_log ORDER BY _id"));
        assertEquals(Arrays.asList("20001|111", "20002|222"), rows("SELECT event, client_id FROM record ORDER BY _id"));
    }

    @Test
    public void logPayReachesTheServerWithTheOrdersFields() throws Exception
    {
        startServer();
        SFoxClientIdAndLogHelper helper = SFoxClientIdAndLogHelper.newInstance(app);
        helper.checkPayClientId();
        await(() -> !TextUtils.isEmpty(helper.getPayClientId()));

        // With the pay id known, the server accepts the pay log.
        helper.logPay(order());
        await(() -> server.payLogs.size() == 1);
        assertOrder(new JSONObject(server.payLogs.get(0)), helper.getPayClientId());
        // This waits until the accepted upload's answer has been handled and the pending pay_log
        // row is gone.
        await(() -> rows("SELECT _id FROM pay_log").isEmpty());
    }

    @Test
    public void uploadOrderNoDatasSendsAgainWhatTheServerRefusedBeforeThePayIdWasThere() throws Exception
    {
        startServer();
        SFoxClientIdAndLogHelper helper = SFoxClientIdAndLogHelper.newInstance(app);
        // Sent before any pay id exists, the log reaches the server with client_id null, and the
        // server answers status 1 for an unknown client.
        helper.logPay(order());
        await(() -> server.payLogs.size() == 1);
        assertTrue(new JSONObject(server.payLogs.get(0)).isNull("client_id"));

        helper.checkPayClientId();
        await(() -> !TextUtils.isEmpty(helper.getPayClientId()));
        // Once the pay id is known, uploadOrderNoDatas sends the kept order again, and the server
        // accepts it this time.
        helper.uploadOrderNoDatas();
        await(() -> server.payLogs.size() == 2);
        assertOrder(new JSONObject(server.payLogs.get(1)), helper.getPayClientId());
        await(() -> rows("SELECT _id FROM pay_log").isEmpty());
    }

    private static ExternalOrderResult order()
    {
        // Each field has a distinct value so assertOrder can match it in the JSON the server
        // received.
        ExternalOrderResult order = new ExternalOrderResult();
        order.setOrderNo("ord-7");
        order.setItemId("gems_600");
        order.setPointId("p3");
        order.setFee("600");
        order.setCurrency("CNY");
        order.setPayStatus(1);
        order.setPayResult("success");
        order.setPayTime(1700000000000L);
        order.setUserid("player1");
        order.setChannelType("sms");
        return order;
    }

    /**
     * userid maps to uuid and fee to trans_fee, and the per-order fields go into the first
     * pay_array entry. req_type, app_id, channel_data and cmd_id are not set on the order, so they
     * come from the helper.
     */
    private static void assertOrder(JSONObject log, String payClientId) throws Exception
    {
        assertEquals("SF014", log.getString("req_type"));
        assertEquals("10086", log.getString("app_id"));
        assertEquals(payClientId, log.getString("client_id"));
        assertEquals("player1", log.getString("uuid"));
        assertEquals("600", log.getString("trans_fee"));
        assertEquals("CNY", log.getString("currency"));
        assertEquals("sms", log.getString("channel_type"));
        assertEquals("local", log.getString("channel_data"));
        JSONObject pay = log.getJSONArray("pay_array").getJSONObject(0);
        assertEquals("ord-7", pay.getString("order_no"));
        assertEquals("gems_600", pay.getString("item_id"));
        assertEquals("-1", pay.getString("cmd_id"));
        assertEquals("p3", pay.getString("point_id"));
        assertEquals(1, pay.getInt("pay_status"));
        assertEquals("success", pay.getString("pay_result"));
        assertEquals(1700000000000L, pay.getLong("pay_time"));
    }

    private void startServer() throws Exception
    {
        // The server binds to the port in the helper's host URL, so the helper's requests reach
        // it.
        server = new SFoxServerStandIn(URI.create(SFoxSDKUtils.getSFoxHostUrl(app)).getPort());
    }

    private List<String> rows(String sql)
    {
        List<String> rows = new ArrayList<>();
        // Reads through the same DbManager singleton the helper writes with.
        Cursor cursor = DbManager.getInstance(app).getReadableDatabase().rawQuery(sql, null);
        while (cursor.moveToNext()) {
            // String.valueOf turns a null first column into the text null, and
            // StringBuilder.append does the same for the later columns.
            StringBuilder row = new StringBuilder(String.valueOf(cursor.getString(0)));
            for (int i = 1; i < cursor.getColumnCount(); i++) {
                row.append('|').append(cursor.getString(i));
            }
            rows.add(row.toString());
        }
        cursor.close();
        return rows;
    }

    // runs the main looper, where the helper's handler answers, until the background work is seen done
    private static void await(BooleanSupplier done) throws InterruptedException
    {
        // Polls every 20 ms for up to 10 seconds. idle runs the queued main-looper tasks each
        // round, so answers posted from background threads are delivered before the check.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            // Fails the test once the deadline passes without the condition holding.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    private static void forget(Class<?> singleton) throws Exception
    {
        // The class must declare a static field named instance, or getDeclaredField throws
        // NoSuchFieldException.
        Field instance = singleton.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
