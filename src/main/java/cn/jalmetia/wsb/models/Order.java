/*
 * Models one order as Gson reads it from the server, including the nested Promotion, and carries
 * it between screens as a Parcelable. writeToParcel and the private constructor move the fields in
 * one fixed order: the nested promotion as a Parcelable, the nullable time left as a boxed value
 * and the total as a serialized BigDecimal. The setters for time left, client state and state
 * change only this copy.
 */
package cn.jalmetia.wsb.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * A purchase order of a promotion's product. The getters keep the server's snake_case names.
 * timeLeft is the payment time left in milliseconds. Passed between screens as a Parcelable.
 */
public class Order implements Parcelable {

    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel source) {
            return new Order(source);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };

    @SerializedName("id")
    private int id;
    @SerializedName("code")
    private String code;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("promotion")
    private Promotion promotion;
    @SerializedName("total_quantity")
    private int totalQuantity;
    /**
     * Boxed, so a missing time_left stays null instead of becoming 0.
     */
    @SerializedName("time_left")
    private Long timeLeft;
    @SerializedName("price_total")
    private BigDecimal priceTotal;
    @SerializedName("client_state")
    private int clientState;
    @SerializedName("state")
    private int state;

    public Order() {
    }

    public int getId() {
        return id;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public String getCreated_at() {
        return createdAt == null ? "" : createdAt;
    }

    public Promotion getPromotion() {
        return promotion;
    }

    public int getTotal_quantity() {
        return totalQuantity;
    }

    public Long getTime_left() {
        return timeLeft;
    }

    /**
     * Takes a primitive, which is autoboxed into the field, so this setter can never set the value
     * back to null.
     */
    public void setTime_left(long timeLeft) {
        this.timeLeft = timeLeft;
    }

    public BigDecimal getPrice_total() {
        return priceTotal;
    }

    public int getClientState() {
        return clientState;
    }

    public void setClientState(int clientState) {
        this.clientState = clientState;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.code);
        dest.writeString(this.createdAt);
        dest.writeParcelable(this.promotion, 0);
        dest.writeInt(this.totalQuantity);
        // writeValue keeps a null time left null.
        dest.writeValue(this.timeLeft);
        // BigDecimal is not Parcelable, so it goes through Java serialization; a null total is
        // written and read back as null.
        dest.writeSerializable(this.priceTotal);
        dest.writeInt(this.clientState);
        dest.writeInt(this.state);
    }

    /**
     * Reads exactly in the write order; the Promotion class loader lets readParcelable find the
     * nested object's CREATOR.
     */
    private Order(Parcel in) {
        this.id = in.readInt();
        this.code = in.readString();
        this.createdAt = in.readString();
        this.promotion = in.readParcelable(Promotion.class.getClassLoader());
        this.totalQuantity = in.readInt();
        this.timeLeft = (Long) in.readValue(Long.class.getClassLoader());
        this.priceTotal = (BigDecimal) in.readSerializable();
        this.clientState = in.readInt();
        this.state = in.readInt();
    }
}
