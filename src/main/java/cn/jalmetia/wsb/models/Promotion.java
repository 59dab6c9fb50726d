/*
 * Describes a promotion tied to a shop and a product, filled from JSON by Gson and passed between
 * Android components as a Parcelable. Text getters turn null into an empty string, and numbers
 * default to zero when absent. getInventory combines the quantity limits with the stock of either
 * a given Sku or the product. The Parcel constructor reads fields in the exact order writeToParcel
 * writes them.
 */
package cn.jalmetia.wsb.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Promotion implements Parcelable {

    /**
     * Lets Android rebuild a Promotion, or an array of them, from a Parcel through the private
     * constructor.
     */
    public static final Creator<Promotion> CREATOR = new Creator<Promotion>() {
        @Override
        public Promotion createFromParcel(Parcel source) {
            return new Promotion(source);
        }

        @Override
        public Promotion[] newArray(int size) {
            return new Promotion[size];
        }
    };

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("desc")
    private String desc;
    @SerializedName("thumbnail")
    private String thumbnail;
    @SerializedName("recruit_url")
    private String recruitUrl;
    @SerializedName("brand_url")
    private String brandUrl;
    /**
     * Kept as raw strings; nothing here parses them into dates.
     */
    @SerializedName("start_at")
    private String startAt;
    @SerializedName("end_at")
    private String endAt;
    /**
     * A long, unlike the other numbers, and written with writeLong to match.
     */
    @SerializedName("time_left")
    private long timeLeft;
    /**
     * Lower and upper quantity limits that getInventory caps by stock.
     */
    @SerializedName("purchase_min")
    private int purchaseMin;
    @SerializedName("purchase_max")
    private int purchaseMax;
    @SerializedName("recruit_expected")
    private int recruitExpected;
    @SerializedName("recruit_acquired")
    private int recruitAcquired;
    @SerializedName("recruit_standards")
    private int recruitStandards;
    @SerializedName("brand")
    private String brand;
    @SerializedName("shop")
    private Shop shop;
    @SerializedName("product")
    private Product product;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getThumbnail() {
        return thumbnail == null ? "" : thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getRecruitUrl() {
        return recruitUrl == null ? "" : recruitUrl;
    }

    public void setRecruitUrl(String recruitUrl) {
        this.recruitUrl = recruitUrl;
    }

    public String getBrandUrl() {
        return brandUrl == null ? "" : brandUrl;
    }

    public void setBrandUrl(String brandUrl) {
        this.brandUrl = brandUrl;
    }

    public String getStartAt() {
        return startAt == null ? "" : startAt;
    }

    public void setStartAt(String startAt) {
        this.startAt = startAt;
    }

    public String getEndAt() {
        return endAt == null ? "" : endAt;
    }

    public void setEndAt(String endAt) {
        this.endAt = endAt;
    }

    public long getTimeLeft() {
        return timeLeft;
    }

    public void setTimeLeft(long timeLeft) {
        this.timeLeft = timeLeft;
    }

    public int getPurchaseMin() {
        return purchaseMin;
    }

    public void setPurchaseMin(int purchaseMin) {
        this.purchaseMin = purchaseMin;
    }

    public int getPurchaseMax() {
        return purchaseMax;
    }

    public void setPurchaseMax(int purchaseMax) {
        this.purchaseMax = purchaseMax;
    }

    public int getRecruitExpected() {
        return recruitExpected;
    }

    public void setRecruitExpected(int recruitExpected) {
        this.recruitExpected = recruitExpected;
    }

    public int getRecruitAcquired() {
        return recruitAcquired;
    }

    public void setRecruitAcquired(int recruitAcquired) {
        this.recruitAcquired = recruitAcquired;
    }

    public int getRecruitStandards() {
        return recruitStandards;
    }

    public void setRecruitStandards(int recruitStandards) {
        this.recruitStandards = recruitStandards;
    }

    public String getBrand() {
        return brand == null ? "" : brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public Shop getShop() {
        return shop;
    }

    public void setShop(Shop shop) {
        this.shop = shop;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    /**
     * Returns {lower, upper}, each the promotion limit capped by stock: the sku's if one is given,
     * else the product's. Example: min 2, max 10 and stock 5 give {2, 5}; stock 1 gives {1, 1};
     * stock 0 gives {0, 0}. With a null sku, getProduct() must be non-null.
     */
    public int[] getInventory(Sku sku) {
        int[] inventory = new int[2];
        // No sku given, so the product's stock applies.
        if (sku == null) {
            inventory[0] = Math.min(getPurchaseMin(), getProduct().getInventory());
            inventory[1] = Math.min(getPurchaseMax(), getProduct().getInventory());
        } else {
            inventory[0] = Math.min(getPurchaseMin(), sku.getInventory());
            inventory[1] = Math.min(getPurchaseMax(), sku.getInventory());
        }
        return inventory;
    }

    /**
     * Public no-argument constructor beside the private Parcel one, so other code and Gson can
     * create an empty instance.
     */
    public Promotion() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the Parcel layout; a new field must be added at the same place in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.desc);
        dest.writeString(this.thumbnail);
        dest.writeString(this.recruitUrl);
        dest.writeString(this.brandUrl);
        dest.writeString(this.startAt);
        dest.writeString(this.endAt);
        dest.writeLong(this.timeLeft);
        dest.writeInt(this.purchaseMin);
        dest.writeInt(this.purchaseMax);
        dest.writeInt(this.recruitExpected);
        dest.writeInt(this.recruitAcquired);
        dest.writeInt(this.recruitStandards);
        dest.writeString(this.brand);
        // Shop and Product are written as nested Parcelables with their class recorded, so both
        // must implement Parcelable; a null is written as null and reads back as null.
        dest.writeParcelable(this.shop, 0);
        dest.writeParcelable(this.product, 0);
    }

    /**
     * Mirrors writeToParcel step for step: one int, seven strings, one long, five ints, one
     * string, then the two nested objects.
     */
    private Promotion(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.desc = in.readString();
        this.thumbnail = in.readString();
        this.recruitUrl = in.readString();
        this.brandUrl = in.readString();
        this.startAt = in.readString();
        this.endAt = in.readString();
        this.timeLeft = in.readLong();
        this.purchaseMin = in.readInt();
        this.purchaseMax = in.readInt();
        this.recruitExpected = in.readInt();
        this.recruitAcquired = in.readInt();
        this.recruitStandards = in.readInt();
        this.brand = in.readString();
        // Each class's own loader is passed so the nested object's CREATOR can be found.
        this.shop = in.readParcelable(Shop.class.getClassLoader());
        this.product = in.readParcelable(Product.class.getClassLoader());
    }
}
