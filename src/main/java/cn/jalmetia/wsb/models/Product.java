/*
 * Models a product as Gson reads it and carries it between screens as a Parcelable, without its
 * specs and skus. getSkuBySpecValues ties those two JSON-only lists together: from the chosen spec
 * values it finds the Sku that stands for that combination, whose own price and inventory then
 * apply. The Parcel write and read sides list the same nine fields in the same order.
 */
package cn.jalmetia.wsb.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A promoted product. Specs and skus come from a separate request and are not parcelled; the
 * rest travels inside Promotion and Order as a Parcelable.
 */
public class Product implements Parcelable {

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel source) {
            return new Product(source);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("price")
    private BigDecimal price;
    @SerializedName("market_price")
    private BigDecimal marketPrice;
    // A fraction between 0 and 1.
    @SerializedName("discount")
    private BigDecimal discount;
    @SerializedName("thumbnail")
    private Image thumbnail;
    @SerializedName("images")
    private ArrayList<Image> images;
    @SerializedName("inventory")
    private int inventory;
    // The spec text of an ordered product, e.g. "红色 XL".
    @SerializedName("string_spec")
    private String stringSpec;
    @SerializedName("specs")
    private List<Spec> specs;
    @SerializedName("skus")
    private List<Sku> skus;

    public Product() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getMarketPrice() {
        return marketPrice;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public Image getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Image thumbnail) {
        this.thumbnail = thumbnail;
    }

    public ArrayList<Image> getImages() {
        return images;
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public String getStringSpec() {
        return stringSpec == null ? "" : stringSpec;
    }

    public List<Spec> getSpecs() {
        return specs;
    }

    public void setSpecs(List<Spec> specs) {
        this.specs = specs;
    }

    public List<Sku> getSkus() {
        return skus;
    }

    public void setSkus(List<Sku> skus) {
        this.skus = skus;
    }

    /**
     * The sku whose spec value ids are exactly the ids of the chosen values, in any order; null
     * when no sku matches.
     */
    public Sku getSkuBySpecValues(List<SpecValue> specValues) {
        // Collects the chosen ids first, so each sku is compared by id and not by SpecValue
        // object. For example, choices with ids 3 and 7 match a sku listing [7, 3]: both sizes are
        // 2 and both ids are contained.
        List<Integer> ids = new ArrayList<Integer>();
        for (SpecValue value : specValues) {
            ids.add(value.getId());
        }
        // Skus are never parcelled, so a copy rebuilt from a Parcel has a null list and always
        // gets null here.
        if (skus != null) {
            for (Sku sku : skus) {
                List<Integer> skuIds = sku.getSpecValueIds();
                // The size check stops a sku with extra values from matching a smaller choice, and
                // a sku with no id list is skipped. The first match in list order is returned.
                if (skuIds != null && skuIds.size() == ids.size() && skuIds.containsAll(ids)) {
                    return sku;
                }
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        // The three amounts go through Java serialization because BigDecimal is not Parcelable;
        // null values come back as null.
        dest.writeSerializable(this.price);
        dest.writeSerializable(this.marketPrice);
        dest.writeSerializable(this.discount);
        dest.writeParcelable(this.thumbnail, 0);
        dest.writeTypedList(this.images);
        dest.writeInt(this.inventory);
        dest.writeString(this.stringSpec);
    }

    /**
     * Reads the nine fields in write order; specs and skus stay null on the rebuilt copy.
     */
    private Product(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.price = (BigDecimal) in.readSerializable();
        this.marketPrice = (BigDecimal) in.readSerializable();
        this.discount = (BigDecimal) in.readSerializable();
        // The Image class loader lets readParcelable find Image.CREATOR for the thumbnail.
        this.thumbnail = in.readParcelable(Image.class.getClassLoader());
        this.images = in.createTypedArrayList(Image.CREATOR);
        this.inventory = in.readInt();
        this.stringSpec = in.readString();
    }
}
