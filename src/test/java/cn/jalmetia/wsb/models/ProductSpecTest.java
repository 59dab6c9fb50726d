/*
 * Parses one promotion with Gson and checks two things: which sku a list of chosen spec values
 * names, and the count range Promotion.getInventory gives for a sku.
 */
package cn.jalmetia.wsb.models;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The spec and sku rules the order drawer rests on: which sku a choice names, and the count range. */
public class ProductSpecTest {
    /**
     * Purchase limits are 2 to 10, and there are two specs of two values each (ids 1–2 and 3–4).
     * Sku 1001 holds ids 1+3 with 20 in stock, 1002 holds 1+4 with 5, and 1003 holds 2+3 with 0;
     * the choice 2+4 has no sku.
     */
    private static final String JSON = "{\"purchase_min\": 2, \"purchase_max\": 10, \"product\": {\"inventory\": 40,"
            + " \"specs\": [{\"name\": \"颜色\", \"spec_values\": [{\"id\": 1, \"name\": \"红色\"}, {\"id\": 2, \"name\": \"蓝色\"}]},"
            + " {\"name\": \"尺码\", \"spec_values\": [{\"id\": 3, \"name\": \"M\"}, {\"id\": 4, \"name\": \"L\"}]}],"
            + " \"skus\": [{\"id\": 1001, \"inventory\": 20, \"spec_value_ids\": [1, 3]}, {\"id\": 1002, \"inventory\": 5, \"spec_value_ids\": [1, 4]},"
            + " {\"id\": 1003, \"inventory\": 0, \"spec_value_ids\": [2, 3]}]}}";

    private final Promotion promotion = new Gson().fromJson(JSON, Promotion.class);
    private final Product product = promotion.getProduct();

    /**
     * Indexes follow JSON order: value(0, 0) is id 1 and value(1, 1) is id 4.
     */
    private SpecValue value(int spec, int index) {
        return product.getSpecs().get(spec).getSpecValues().get(index);
    }

    @Test
    public void skuMatchesTheWholeChoiceInAnyOrder() {
        assertEquals(1002, product.getSkuBySpecValues(Arrays.asList(value(0, 0), value(1, 1))).getId());
        assertEquals(1002, product.getSkuBySpecValues(Arrays.asList(value(1, 1), value(0, 0))).getId());
        // A partial choice gives null even though id 1 is part of both 1001 and 1002.
        assertNull(product.getSkuBySpecValues(Arrays.asList(value(0, 0))));
        // Ids 2 and 4 name no sku.
        assertNull(product.getSkuBySpecValues(Arrays.asList(value(0, 1), value(1, 1))));
    }

    @Test
    public void countRangeIsThePurchaseLimitsCutByStock() {
        Sku fewLeft = product.getSkuBySpecValues(Arrays.asList(value(0, 0), value(1, 1)));
        // The minimum stays 2, and the maximum is min(10, stock 5) = 5.
        assertArrayEquals(new int[]{2, 5}, promotion.getInventory(fewLeft));
        Sku soldOut = product.getSkuBySpecValues(Arrays.asList(value(0, 1), value(1, 0)));
        // A sku with no stock gives {0, 0}, not {2, 0}.
        assertArrayEquals(new int[]{0, 0}, promotion.getInventory(soldOut));
        // Without a sku the purchase limits come back unchanged; the product's stock of 40 does
        // not cut 10.
        assertArrayEquals(new int[]{2, 10}, promotion.getInventory(null));
    }
}
