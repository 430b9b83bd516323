/*
 * Parcelable holder of a signed-in user's fields: identity and token, profile data, VIP status,
 * and whether the guide was seen. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them. Adding, removing or reordering a field therefore means changing both
 * methods together, or every later field is read from the wrong bytes. sex and age are boxed and
 * go through writeValue/readValue, so a null survives the trip, while vipStatus and guideFlag are
 * primitives with no null. getSexSource maps sex to an avatar drawable.
 */
package com.solnevik.foundation.store;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.solnevik.foundation.R;

/**
 * 用户信息：登录、用户详情接口返回，UserHelper 存在 CoreMkv 里
 */
@Keep
public class User implements Parcelable {

    private String uniqueCode;
    private String token;
    private String nickName;
    /**
     * Boxed Integer so that an unknown sex or age stays null rather than turning into 0.
     */
    private Integer sex;
    private Integer age;
    private String birthday;
    private int vipStatus;
    private String vipEndTime;
    private boolean guideFlag;

    public User() {
    }

    protected User(Parcel in) {
        uniqueCode = in.readString();
        token = in.readString();
        nickName = in.readString();
        // readValue with the Integer class loader returns null when writeValue wrote null, so the
        // field round-trips unchanged.
        sex = (Integer) in.readValue(Integer.class.getClassLoader());
        age = (Integer) in.readValue(Integer.class.getClassLoader());
        birthday = in.readString();
        vipStatus = in.readInt();
        vipEndTime = in.readString();
        // A boolean is stored as one byte, 1 for true and 0 for false. Any non-zero byte reads
        // back as true.
        guideFlag = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uniqueCode);
        dest.writeString(token);
        dest.writeString(nickName);
        dest.writeValue(sex);
        dest.writeValue(age);
        dest.writeString(birthday);
        dest.writeInt(vipStatus);
        dest.writeString(vipEndTime);
        dest.writeByte((byte) (guideFlag ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Nothing in this parcel is a file descriptor, so there are no special contents to report.
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild a User from a Parcel. newArray only
     * allocates the array.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    /**
     * 首页头像：按性别
     */
    public int getSexSource() {
        // Only a sex equal to UserHelper.GENDER_WOMAN gives the woman avatar; null or any other
        // value gives the man avatar. The null check comes first, so a missing sex never reaches
        // the comparison.
        return sex != null && sex == UserHelper.GENDER_WOMAN ? R.drawable.ic_user_avatar_woman : R.drawable.ic_user_avatar_man;
    }

    /**
     * 我的页头像：按性别
     */
    public int getMineSexSource() {
        // Delegates to getSexSource, so both avatars follow the same rule.
        return getSexSource();
    }

    public String getUniqueCode() {
        return uniqueCode;
    }

    public void setUniqueCode(String uniqueCode) {
        this.uniqueCode = uniqueCode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    public String getVipEndTime() {
        return vipEndTime;
    }

    public void setVipEndTime(String vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public boolean getGuideFlag() {
        return guideFlag;
    }

    public void setGuideFlag(boolean guideFlag) {
        this.guideFlag = guideFlag;
    }
}
