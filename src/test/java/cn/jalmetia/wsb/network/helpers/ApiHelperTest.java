/*
 * Reads a list wrapper into a CursoredList<Promotion> through the Gson that
 * ApiHelper.getGsonBuilder configures, with "promotions" as the items key.
 */
package cn.jalmetia.wsb.network.helpers;

import static org.junit.Assert.assertEquals;

import cn.jalmetia.wsb.models.Promotion;
import cn.jalmetia.wsb.utils.tools.CursoredList;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.lang.reflect.Type;

/**
 * The list wrapper {"<key>": [...], "next_cursor", "previous_cursor", "total_number"} read into a CursoredList.
 */
public class ApiHelperTest {
    private final Gson gson = ApiHelper.getGsonBuilder().create();
    /**
     * The anonymous TypeToken subclass keeps the generic element type that Gson needs to build
     * Promotion items.
     */
    private final Type promotions = new TypeToken<CursoredList<Promotion>>() {
    }.getType();

    @Test
    public void readsItemsAndCursors() {
        // The second item carries only an id, and its other fields keep their defaults.
        CursoredList<Promotion> list = gson.fromJson("{\"promotions\":[{\"id\":7,\"name\":\"A\",\"time_left\":5000},{\"id\":8}],"
                + "\"next_cursor\":2,\"previous_cursor\":1,\"total_number\":25}", promotions);

        assertEquals(2, list.size());
        assertEquals(7, list.get(0).getId());
        assertEquals("A", list.get(0).getName());
        // time_left is read into a long.
        assertEquals(5000L, list.get(0).getTimeLeft());
        assertEquals(8, list.get(1).getId());
        assertEquals(2L, list.getNextCursor());
        assertEquals(1L, list.getPreviousCursor());
        assertEquals(25, list.getTotalNumber());
    }

    @Test
    public void missingCursorsMeanNoMorePages() {
        // With no cursors and no total present, the items are empty and the next cursor reads 0.
        CursoredList<Promotion> list = gson.fromJson("{\"promotions\":[]}", promotions);

        assertEquals(0, list.size());
        assertEquals(0L, list.getNextCursor());
    }
}
