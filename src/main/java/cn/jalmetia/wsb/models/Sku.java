package cn.jalmetia.wsb.models;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

/**
 * One buyable variant of a product: the spec values it stands for, with its own price and stock.
 */
public class Sku {

    @SerializedName("id")
    private int id;
    @SerializedName("price")
    private BigDecimal price;
    @SerializedName("inventory")
    private int inventory;
    @SerializedName("spec_value_ids")
    private List<Integer> specValueIds;

    public Sku() {
    }

    public int getId() {
        return id;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public int getInventory() {
        return inventory;
    }

    public List<Integer> getSpecValueIds() {
        return specValueIds;
    }
}
