/*
 * Keeps the signed-in user's profile and ties three paths together. Gson fills a fresh object from
 * the server reply, findByToken loads the stored row for a token, and setValue copies the server
 * values into that row before save() writes them back. The edit screen gets a parcelled copy,
 * whose validate checks one field chosen by Params and records at most one message for
 * errorMessage to return. Params also gives each editable field its JSON key, label and hint.
 */
package cn.jalmetia.wsb.models;

import android.os.Parcel;
import android.os.Parcelable;

import cn.jalmetia.wsb.utils.tools.ValidateUtil;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The signed-in user's profile. It is filled by Gson, kept in the local UserInfo table (one row
 * per access token) and passed to the edit screen as a Parcelable.
 */
@Table(name = "UserInfo")
public class UserInfo extends Model implements Parcelable {

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    // Model.getId() is the local row id, so the server's id is kept apart as userId.
    @Column(name = "user_id")
    @SerializedName("id")
    private int userId;
    @Column(name = "name")
    @SerializedName("name")
    private String name;
    @Column(name = "nickname")
    @SerializedName("nickname")
    private String nickname;
    @Column(name = "gender")
    @SerializedName("gender")
    private int gender;
    @Column(name = "id_number")
    @SerializedName("id_number")
    private String idNumber;
    @Column(name = "cellphone")
    @SerializedName("cellphone")
    private String cellphone;
    @Column(name = "weixin")
    @SerializedName("weixin")
    private String weixin;
    @Column(name = "qq")
    @SerializedName("qq")
    private String qq;
    @Column(name = "avatar")
    @SerializedName("avatar")
    private String avatar;
    @Column(name = "authorized")
    @SerializedName("authorized")
    private boolean authorized;
    @Column(name = "auth_info")
    @SerializedName("auth_info")
    private String authInfo;
    @Column(name = "auth_image")
    @SerializedName("auth_image")
    private String authImage;
    // Local only: the token the row belongs to.
    @Column(name = "access_token")
    private String accessToken;

    /**
     * Filled by validate and read by errorMessage. It is transient, so Gson skips it, and it has
     * no column, so it is not stored.
     */
    private transient Map<String, String> errors;

    public UserInfo() {
        super();
    }

    /**
     * Returns the stored row whose access_token column equals the token, or null when there is
     * none; executeSingle returns at most one result.
     */
    public static UserInfo findByToken(String token) {
        return new Select().from(UserInfo.class).where("access_token=?", token).executeSingle();
    }

    public int getUserId() {
        return userId;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    /** 0 is female, anything else male. */
    public int getGender() {
        return gender;
    }

    public String getIdNumber() {
        return idNumber == null ? "" : idNumber;
    }

    public String getCellphone() {
        return cellphone == null ? "" : cellphone;
    }

    public String getWeixin() {
        return weixin == null ? "" : weixin;
    }

    public String getQq() {
        return qq == null ? "" : qq;
    }

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public boolean isAuthorized() {
        return authorized;
    }

    public String getAuthInfo() {
        return authInfo == null ? "" : authInfo;
    }

    public String getAuthImage() {
        return authImage == null ? "" : authImage;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Copies the server's fields in. The local row id and the access token stay, so a save()
     * afterwards updates this row.
     */
    public void setValue(UserInfo server) {
        // Every profile column is copied except the access token, which stays as this row's own.
        this.userId = server.userId;
        this.name = server.name;
        this.nickname = server.nickname;
        this.gender = server.gender;
        this.idNumber = server.idNumber;
        this.cellphone = server.cellphone;
        this.weixin = server.weixin;
        this.qq = server.qq;
        this.avatar = server.avatar;
        this.authorized = server.authorized;
        this.authInfo = server.authInfo;
        this.authImage = server.authImage;
    }

    /**
     * Checks the field the edit screen sets. Only the real name has rules: it must not be blank
     * and may hold no special characters.
     */
    public boolean validate(Params p) {
        // A fresh map on each call drops the messages of the previous check, so errorMessage
        // reflects only the latest one.
        errors = new LinkedHashMap<String, String>();
        // Only NAME has rules here; every other Params value falls to default and passes, so
        // validate returns true for them.
        switch (p) {
            case NAME:
                if (ValidateUtil.isblank(name)) {
                    // The message is keyed by the field's JSON key, "name". The blank check runs
                    // first, so a blank name never reaches the character check.
                    errors.put(p.getField(), "真实姓名不能为空！");
                } else if (!ValidateUtil.isValidNonSpecialChar(name)) {
                    errors.put(p.getField(), "真实姓名中不得出现特殊字符！");
                }
                break;
            default:
                break;
        }
        return errors.isEmpty();
    }

    public String errorMessage() {
        // Returns the first recorded message in insertion order, or null before any validate call
        // and when the last check passed.
        return errors == null || errors.isEmpty() ? null : errors.entrySet().iterator().next().getValue();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The local row id is not parcelled; the copy is only read and validated.
        dest.writeInt(this.userId);
        dest.writeString(this.name);
        dest.writeString(this.nickname);
        dest.writeInt(this.gender);
        dest.writeString(this.idNumber);
        dest.writeString(this.cellphone);
        dest.writeString(this.weixin);
        dest.writeString(this.qq);
        dest.writeString(this.avatar);
        // The flag travels as one byte, 1 or 0; the constructor reads any non-zero byte as true.
        dest.writeByte(authorized ? (byte) 1 : (byte) 0);
        dest.writeString(this.authInfo);
        dest.writeString(this.authImage);
        // The access token is parcelled, so the copy can still find its stored row through
        // findByToken.
        dest.writeString(this.accessToken);
    }

    /**
     * Reads the same thirteen values in write order; a change to either side must be made to both,
     * at the same position.
     */
    private UserInfo(Parcel in) {
        super();
        this.userId = in.readInt();
        this.name = in.readString();
        this.nickname = in.readString();
        this.gender = in.readInt();
        this.idNumber = in.readString();
        this.cellphone = in.readString();
        this.weixin = in.readString();
        this.qq = in.readString();
        this.avatar = in.readString();
        this.authorized = in.readByte() != 0;
        this.authInfo = in.readString();
        this.authImage = in.readString();
        this.accessToken = in.readString();
    }

    /**
     * Lists each editable field with its JSON key, screen label and hint; only NAME has a hint,
     * and the others have an empty one.
     */
    public enum Params {
        NAME("name", "真实姓名", "请填写您的真实姓名，不能出现特殊字符"),
        NICKNAME("nickname", "昵称", ""),
        GENDER("gender", "性别", ""),
        IDNUMBER("id_number", "身份证号", ""),
        CELLPHONE("cellphone", "手机号码", ""),
        WEIXIN("weixin", "微信号", ""),
        QQ("qq", "QQ号", "");

        private String label;
        private String field;
        private String tips;

        /**
         * Arguments come as key, label, hint, while the fields are declared label first; getField
         * returns the key, which validate uses.
         */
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
}
