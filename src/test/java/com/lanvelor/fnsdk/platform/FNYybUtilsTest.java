/*
 * Checks FNYybUtils' storage helpers under Robolectric: text files in private and external
 * storage, LostOrder lists serialized to each, and the device and unique id helpers. Each read of
 * a missing file is expected to give an empty string or an empty list rather than null or an
 * exception.
 */
package com.lanvelor.fnsdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FNYybUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static ArrayList<LostOrder> orders(String... ids) {
        ArrayList<LostOrder> list = new ArrayList<LostOrder>();
        for (String id : ids) {
            LostOrder order = new LostOrder();
            order.orderId = id;
            list.add(order);
        }
        return list;
    }

    private static List<String> ids(List<LostOrder> list) {
        List<String> ids = new ArrayList<String>();
        for (LostOrder order : list) {
            ids.add(order.orderId);
        }
        return ids;
    }

    @Test
    public void privateTextIsWrittenReadAndCleared() {
        assertEquals("", FNYybUtils.readFromFile(context, "note"));
        // A non-ASCII value checks that text round-trips through the file's encoding.
        FNYybUtils.writeToFile(context, "note", "订单 42");
        assertEquals("订单 42", FNYybUtils.readFromFile(context, "note"));
        FNYybUtils.clearFile(context, "note");
        assertEquals("", FNYybUtils.readFromFile(context, "note"));
    }

    @Test
    public void externalTextIsWrittenAndRead() throws Exception {
        assertEquals("", FNYybUtils.readFileSdcardFile("note"));
        FNYybUtils.writeFileSdcardFile("note", "订单 42");
        assertEquals("订单 42", FNYybUtils.readFileSdcardFile("note"));
    }

    @Test
    public void lostOrdersRoundTripInPrivateData() {
        // A missing file gives an empty list, not null.
        assertEquals(0, FNYybUtils.loadFromData(context, "orders").size());
        FNYybUtils.saveToData(context, orders("a1", "b2"), "orders");
        assertEquals(List.of("a1", "b2"), ids(FNYybUtils.loadFromData(context, "orders")));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void lostOrdersRoundTripOnExternalStorageOfThatClassOnly() {
        FNYybUtils.saveToSDcard(context, orders("a1", "b2"), "orders");
        assertEquals(List.of("a1", "b2"), ids(FNYybUtils.loadFromSDcard(context, "orders")));

        // A raw list holding a Date checks that loading refuses classes outside LostOrder and
        // java.lang, giving an empty list.
        ArrayList other = new ArrayList();
        other.add(new Date());
        // Saved under the same name, it replaces the earlier orders file.
        FNYybUtils.saveToSDcard(context, other, "orders");
        assertEquals(0, FNYybUtils.loadFromSDcard(context, "orders").size());
    }

    @Test
    public void deviceIdFallsBackAndUniqueIdIsTimePlusSixChars() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric offers no device id, so the expected result is the fallback string of zeros.
        assertEquals("0000000000000", FNYybUtils.getIMEI(activity));
        String id = FNYybUtils.getUniqueId();
        // Thirteen digits, as a millisecond timestamp has now, then six ASCII letters or digits.
        assertTrue(id, id.matches("\\d{13}[A-Za-z0-9]{6}"));
    }
}
