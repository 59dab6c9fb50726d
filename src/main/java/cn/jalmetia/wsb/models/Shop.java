/*
 * Holds a shop's profile, parsed by Gson through the @SerializedName keys, and passes it between
 * Android components as a Parcelable. It also checks user-entered values before they are sent. The
 * validate methods fill one shared errors map keyed by Params field names, and errorMessage reads
 * back the first stored message, so a validate call must come before errorMessage. The
 * whole-object checks start from a fresh map, while validate(Params) clears only its own key so
 * one field can be rechecked in place. The errors map is not written to the Parcel.
 */
package cn.jalmetia.wsb.models;

import android.os.Parcel;
import android.os.Parcelable;

import cn.jalmetia.wsb.utils.tools.ValidateUtil;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 承载店铺基本信息
 *
 */
public class Shop implements Parcelable {
    /**
     * These keys match the Gson names and the Params field strings, so they can act as request or
     * map keys for the same fields.
     */
    public static final String PARAM_CELLPHONE = "cellphone";
    public static final String PARAM_DESC = "desc";
    public static final String PARAM_NAME = "name";
    public static final String PARAM_SERVICE_PHONE = "service_phone";
    public static final String PARAM_SERVICE_WEIXIN = "service_weixin";
    public static final String PARAM_SUBSHOP_VERIFY = "subshop_verify";

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("logo")
    private String logo;

    @SerializedName("cellphone")
    private String cellphone;

    @SerializedName("desc")
    private String desc;

    @SerializedName("service_phone")
    private String servicePhone;

    @SerializedName("subshop_verify")
    private int subshopVerify;

    @SerializedName("step")
    private int step;

    @SerializedName("qr_code")
    private String qrCode;

    @SerializedName("shop_url")
    private String shopUrl;

    @SerializedName("service_weixin")
    private String serviceWeixin;

    /**
     * Validation results keyed by field name. LinkedHashMap keeps insertion order, and that order
     * decides which message errorMessage returns. Stays null until a validate method runs.
     */
    private Map<String, String> errors;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns "" instead of null so callers can display or compare without a null check. The other
     * string getters do the same, except shopUrl and qrCode, which can return null.
     */
    public String getName() {
        return null == name ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return null == logo ? "" : logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCellphone() {
        return null == cellphone ? "" : cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getDesc() {
        return null == desc ? "" : desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getServicePhone() {
        if (servicePhone == null) {
            return "";
        } else {
            return servicePhone;
        }
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public int getSubshopVerify() {
        return subshopVerify;
    }

    public void setSubshopVerify(int subshopVerify) {
        this.subshopVerify = subshopVerify;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getServiceWeixin() {
        return serviceWeixin == null ? "" : serviceWeixin;
    }

    public void setServiceWeixin(String serviceWeixin) {
        this.serviceWeixin = serviceWeixin;
    }

    /**
     * Adds one error and stops when no logo file is given; only when a file exists does it run the
     * field checks. validate(Shop) starts its own new map, so in that case the result reflects
     * only the field checks.
     */
    public boolean validate(Shop shop, File pic) {
        errors = new LinkedHashMap<String, String>();

        if (pic == null) {
            errors.put(Params.NAME.getField(), "请上传店铺Logo");
        } else {
            validate(shop);
        }

        return errors.isEmpty();
    }

    /**
     * Runs every Params check in enum order against this object's own fields, so entries land as
     * NAME, DESC and so on. For example, a blank name plus a 60-character desc gives two entries,
     * and errorMessage returns the name message.
     */
    public boolean validate(Shop shop) {
        errors = new LinkedHashMap<String, String>();

        for (Params p : Params.values()) {
            validate(p);
        }

        return errors.isEmpty();
    }

    /**
     * Creates the map lazily so this can be called on its own for one field. It first removes p's
     * stale entry, so a corrected value clears its old error. The return value reflects the whole
     * map, not just p, so an earlier error on another field still gives false.
     */
    public boolean validate(Params p) {
        if (errors == null) {
            errors = new LinkedHashMap<String, String>();
        }
        errors.remove(p.getField());

        switch (p) {
            case NAME:
                // The checks stop at the first failure, so each field keeps at most one message:
                // blank first, then special characters, then length.
                if (ValidateUtil.isblank(name)) {
                    errors.put(p.getField(), "店铺名称不能为空！");
                } else if (!ValidateUtil.isValidNonSpecialChar(name)) {
                    errors.put(p.getField(), "店铺名称中不得出现特殊字符！");
                } else if (!ValidateUtil.isLengthBetween(name, 0, 12)) {
                    errors.put(p.getField(), "店铺名称不得超过11个字符！");
                }
                break;
            case DESC:
                // A null description passes; only non-null text longer than 50 characters fails,
                // for example 51 characters.
                if (desc != null && desc.length() > 50) {
                    errors.put(p.getField(), "店铺公告不得超过50个字符！");
                }

                break;
            // These fields have no rules, so validating them only clears any earlier entry.
            case SERVICE_PHONE:
                break;
            case SERVICE_WEIXIN:
                break;
            case SUBSHOP_VERIFY:
                break;
            default:
                break;
        }

        return errors.isEmpty();
    }

    /**
     * The loop returns on its first pass, giving the earliest inserted message. It returns null
     * when nothing has been validated or no errors remain.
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
        // The write order must match the read order in Shop(Parcel). Here serviceWeixin comes
        // before qrCode and shopUrl, and the reader follows the same sequence.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.logo);
        dest.writeString(this.cellphone);
        dest.writeString(this.desc);
        dest.writeString(this.servicePhone);
        dest.writeInt(this.subshopVerify);
        dest.writeInt(this.step);
        dest.writeString(this.serviceWeixin);
        dest.writeString(this.qrCode);
        dest.writeString(this.shopUrl);
    }

    public Shop() {
    }

    /**
     * Used only by CREATOR. It reads fields in exactly the order writeToParcel wrote them and
     * leaves errors null.
     */
    private Shop(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.logo = in.readString();
        this.cellphone = in.readString();
        this.desc = in.readString();
        this.servicePhone = in.readString();
        this.subshopVerify = in.readInt();
        this.step = in.readInt();
        this.serviceWeixin = in.readString();
        this.qrCode = in.readString();
        this.shopUrl = in.readString();
    }

    /**
     * Ties each validated field to a display label and a hint text. field is the errors map key;
     * label and tips are text for display.
     */
    public enum Params {
        NAME("name", "店铺名称", "1-11个字符，不能出现特殊字符"),
        DESC("desc", "店铺公告", "好的店铺公告更能吸引用户,不得超过50个字符"),
        SERVICE_PHONE("service_phone", "店铺客服电话", ""),
        SERVICE_WEIXIN("service_weixin", "店铺微信", ""),
        SUBSHOP_VERIFY("subshop_verify", "分店审核", "");

        private String label;
        private String field;
        private String tips;

        Params(String field, String label, String tips) {
            this.label = label;
            this.field = field;
            this.tips = tips;
        }

        public String getField() {
            return this.field;
        }

        public String getLabel() {
            return this.label;
        }

        public String getTips() {
            return tips;
        }
    }

    /**
     * Parcelable needs this to rebuild Shop instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<Shop> CREATOR = new Parcelable.Creator<Shop>() {
        public Shop createFromParcel(Parcel source) {
            return new Shop(source);
        }

        public Shop[] newArray(int size) {
            return new Shop[size];
        }
    };
}
