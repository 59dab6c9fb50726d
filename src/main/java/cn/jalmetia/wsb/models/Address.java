/*
 * Models a delivery address with region objects, passes between Android components as a
 * Parcelable, and validates its own fields. Getters turn null text into an empty string, but
 * validateAddress reads the raw fields, where StringUtil.isEmpty decides null and empty.
 * writeToParcel and the private Parcel constructor must keep the same field order, and CREATOR
 * uses that constructor. renderString joins province, city, area and detail with spaces and needs
 * all three region objects to be set.
 */
package cn.jalmetia.wsb.models;

import android.os.Parcel;
import android.os.Parcelable;

import cn.jalmetia.wsb.utils.tools.StringUtil;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.Map;

public class Address implements Parcelable {

    /**
     * Required by Parcelable so Android can rebuild addresses, and arrays of them, from a Parcel.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel source) {
            return new Address(source);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("cellphone")
    private String cellphone;
    @SerializedName("weixin")
    private String weixin;
    @SerializedName("province")
    private Province province;
    @SerializedName("city")
    private City city;
    @SerializedName("area")
    private Area area;
    @SerializedName("postcode")
    private String postcode;
    @SerializedName("detail")
    private String detail;
    @SerializedName("is_default")
    private boolean isDefault;

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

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

    public String getCellphone() {
        return cellphone == null ? "" : cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getWeixin() {
        return weixin == null ? "" : weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public Province getProvince() {
        return province;
    }

    public void setProvince(Province province) {
        this.province = province;
    }

    public City getCity() {
        return city;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public Area getArea() {
        return area;
    }

    public void setArea(Area area) {
        this.area = area;
    }

    public String getPostcode() {
        return postcode == null ? "" : postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getDetail() {
        return detail == null ? "" : detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * Package-private and replaced on each validateAddress call; it holds at most one entry
     * because the checks form an else-if chain.
     */
    LinkedHashMap<String, String> errors;

    public String errorMessage() {
        return errors == null || errors.isEmpty() ? null : errors.entrySet().iterator().next().getValue();
    }

    /**
     * Stops at the first failure in this order: name, phone present, phone format via
     * StringUtil.testPhone, province and city, area, detail. For example, a valid name with a null
     * cellphone records the cellphone key, and the format check is never reached.
     */
    public boolean validateAddress() {
        errors = new LinkedHashMap<String, String>();
        if (StringUtil.isEmpty(name)) {
            errors.put("name", "请输入收货人姓名");
        } else if (StringUtil.isEmpty(cellphone)) {
            errors.put("cellphone", "请输入手机号码");
        } else if (!StringUtil.testPhone(cellphone)) {
            errors.put("cellphone", "请输入正确的手机号码");
        } else if (province == null || city == null) {
            errors.put("city", "请选择省/市地址");
        } else if (area == null) {
            errors.put("area", "请选择区/县地址");
        } else if (StringUtil.isEmpty(detail)) {
            errors.put("detail", "请输入详细地址");
        }
        return errors.isEmpty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.cellphone);
        dest.writeString(this.weixin);
        dest.writeParcelable(this.province, 0);
        dest.writeParcelable(this.city, 0);
        dest.writeParcelable(this.area, 0);
        dest.writeString(this.postcode);
        dest.writeString(this.detail);
        // The flag is stored as a byte, 1 for true, and read back as true for any nonzero value.
        dest.writeByte(isDefault ? (byte) 1 : (byte) 0);
    }

    public Address() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; a mismatch would shift every
     * later value.
     */
    private Address(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.cellphone = in.readString();
        this.weixin = in.readString();
        this.province = in.readParcelable(Province.class.getClassLoader());
        this.city = in.readParcelable(City.class.getClassLoader());
        this.area = in.readParcelable(Area.class.getClassLoader());
        this.postcode = in.readString();
        this.detail = in.readString();
        this.isDefault = in.readByte() != 0;
    }

    /**
     * Example: province A, city B, area C and detail D give "A B C D"; a null detail gives a
     * trailing space. getName is called on each region, so all three must be non-null.
     */
    public String renderString() {
        StringBuilder addressBuilder = new StringBuilder();
        addressBuilder.append(getProvince().getName()).append(" ")
                .append(getCity().getName()).append(" ")
                .append(getArea().getName()).append(" ")
                .append(getDetail());
        return addressBuilder.toString();
    }

}
