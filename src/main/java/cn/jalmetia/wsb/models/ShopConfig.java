/*
 * Holds a shop's four transaction-method switches as ints: instant-to-account and secured, each
 * for WX and for bank. It passes them between components as a Parcelable and checks that at least
 * one is enabled. validateShopConfig fills the errors map that errorMessage and getErrors read, so
 * it must run before either returns anything. Only id and the four switches are parceled; errors
 * is not.
 */
package cn.jalmetia.wsb.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.Map;

public class ShopConfig implements Parcelable {
    private int id;

    /**
     * Treated as a flag: validation counts only zero as off, so any non-zero value counts as
     * selected.
     */
    private int instant2accountWX;

    private int instant2accountBank;

    private int securedtransactionWX;

    private int securedtransactionBank;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getInstant2accountWX() {
        return instant2accountWX;
    }

    public void setInstant2accountWX(int instant2accountWX) {
        this.instant2accountWX = instant2accountWX;
    }

    public int getInstant2accountBank() {
        return instant2accountBank;
    }

    public void setInstant2accountBank(int instant2accountBank) {
        this.instant2accountBank = instant2accountBank;
    }

    public int getSecuredtransactionWX() {
        return securedtransactionWX;
    }

    public void setSecuredtransactionWX(int securedtransactionWX) {
        this.securedtransactionWX = securedtransactionWX;
    }

    public int getSecuredtransactionBank() {
        return securedtransactionBank;
    }

    public void setSecuredtransactionBank(int securedtransactionBank) {
        this.securedtransactionBank = securedtransactionBank;
    }

    /**
     * Null until validateShopConfig runs or setErrors is called. Each validation replaces it with
     * a new map.
     */
    private Map<String, String> errors;

    public Map<String, String> getErrors() {
        return errors;
    }

    public void setErrors(Map<String, String> errors) {
        this.errors = errors;
    }



    /**
     * Reads the switches from the argument but stores the result in this object's errors. For
     * example, all four at 0 gives one error under "name" and returns false; any single 1 leaves
     * the map empty and returns true.
     */
    public boolean validateShopConfig(ShopConfig shopConfig) {
        errors = new LinkedHashMap<String, String>();

        if (shopConfig.instant2accountWX==0 && shopConfig.instant2accountBank==0
                && shopConfig.securedtransactionWX==0 && shopConfig.securedtransactionBank==0){
            errors.put("name", "请选择至少一个交易方式");
        }

        return errors.isEmpty();
    }

    /**
     * Returns the first stored message in insertion order, or null when there are no errors.
     * validateShopConfig stores at most one entry, but setErrors can supply more.
     */
    public String errorMessage() {
        if (errors == null || errors.isEmpty()) {
            return null;
        }

        for (Map.Entry<String, String> e : errors.entrySet()) {
            return e.getValue();
        }

        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in ShopConfig(Parcel).
        dest.writeInt(this.id);
        dest.writeInt(this.instant2accountWX);
        dest.writeInt(this.instant2accountBank);
        dest.writeInt(this.securedtransactionWX);
        dest.writeInt(this.securedtransactionBank);

    }

    public ShopConfig() {
    }

    private ShopConfig(Parcel in) {
        this.id = in.readInt();
        this.instant2accountWX = in.readInt();
        this.instant2accountBank = in.readInt();
        this.securedtransactionWX = in.readInt();
        this.securedtransactionBank = in.readInt();
    }

    public static final Parcelable.Creator<ShopConfig> CREATOR = new Parcelable.Creator<ShopConfig>() {
        public ShopConfig createFromParcel(Parcel source) {
            return new ShopConfig(source);
        }

        public ShopConfig[] newArray(int size) {
            return new ShopConfig[size];
        }
    };
}
