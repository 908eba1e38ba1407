/*
 * Holds a customer's profile and account summary: contact and birth-date text, membership level,
 * growth and reward points, counts of discounts, gift cards and orders, coin balances and a list
 * of membership privileges. It implements Android's Parcelable, so an instance can be written to a
 * Parcel and rebuilt from it, for example when it is placed in an Intent or Bundle. A Parcel
 * carries no field names, so writeToParcel and the Parcel constructor must handle the same fields
 * in the same order with the same types.
 */
package com.kd.cloudo.bean.cloudo.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CustomerInfoModelBean implements Parcelable{

    private int CustomerId;
    private String Phone;
    private String Username;
    private String AvatarUrl;
    private String Gender;
    /**
     * The birth date is split into day, month and year strings, none of them parsed or validated
     * here, so code that combines them must cope with any one being null.
     */
    private String DateOfBirthDay;
    private String DateOfBirthMonth;
    private String DateOfBirthYear;
    private String Signature;
    private String Kids;
    private String MembershipLevel;
    /**
     * Growth points and the reward point balance are ints, while MembershipGrowthValue below is
     * text.
     */
    private int MembershipGrowthPoint;
    private String MembershipGrowthRulesUrl;
    private String MembershipLevelLogoUrl;
    private int RewardPointBalance;
    private int NumberOfDiscounts;
    private int NumberOfGiftCards;
    private int NumberOfPendingOrders;
    private int NumberOfProcessingOrders;

    private String MembershipLevelName;
    private String MembershipGrowthValue;
    private String MembershipShareValue;
    private String MembershipInfo;
    /**
     * Null until set; the setter stores the reference it is given and the getter returns that same
     * list, so changes a caller makes to it show through this object.
     */
    private List<MembershipPrivilegesBean> MembershipPrivileges;
    /**
     * The coin balances are doubles and can hold fractions; binary floating point stores values
     * such as 0.1 only approximately, so compare with a tolerance and format before display.
     */
    private double CloudoCoinBalance;
    private double PendingCloudoCoinBalance;
    /**
     * The relation counts are held as double, so putting one into a string prints, for example,
     * 3.0 rather than 3.
     */
    private double NumberOfActiveRelations;
    private double NumberOfExpiredRelations;
    /**
     * Read through isCloudoCoinActivated, following the boolean getter convention; false until
     * set.
     */
    private boolean CloudoCoinActivated;

    public String getMembershipLevelName() {
        return MembershipLevelName;
    }

    public void setMembershipLevelName(String membershipLevelName) {
        MembershipLevelName = membershipLevelName;
    }

    public String getMembershipGrowthValue() {
        return MembershipGrowthValue;
    }

    public void setMembershipGrowthValue(String membershipGrowthValue) {
        MembershipGrowthValue = membershipGrowthValue;
    }

    public String getMembershipShareValue() {
        return MembershipShareValue;
    }

    public void setMembershipShareValue(String membershipShareValue) {
        MembershipShareValue = membershipShareValue;
    }

    public String getMembershipInfo() {
        return MembershipInfo;
    }

    public void setMembershipInfo(String membershipInfo) {
        MembershipInfo = membershipInfo;
    }

    public List<MembershipPrivilegesBean> getMembershipPrivileges() {
        return MembershipPrivileges;
    }

    public void setMembershipPrivileges(List<MembershipPrivilegesBean> membershipPrivileges) {
        MembershipPrivileges = membershipPrivileges;
    }

    public double getCloudoCoinBalance() {
        return CloudoCoinBalance;
    }

    public void setCloudoCoinBalance(double cloudoCoinBalance) {
        CloudoCoinBalance = cloudoCoinBalance;
    }

    public double getPendingCloudoCoinBalance() {
        return PendingCloudoCoinBalance;
    }

    public void setPendingCloudoCoinBalance(double pendingCloudoCoinBalance) {
        PendingCloudoCoinBalance = pendingCloudoCoinBalance;
    }

    public double getNumberOfActiveRelations() {
        return NumberOfActiveRelations;
    }

    public void setNumberOfActiveRelations(double numberOfActiveRelations) {
        NumberOfActiveRelations = numberOfActiveRelations;
    }

    public double getNumberOfExpiredRelations() {
        return NumberOfExpiredRelations;
    }

    public void setNumberOfExpiredRelations(double numberOfExpiredRelations) {
        NumberOfExpiredRelations = numberOfExpiredRelations;
    }

    public boolean isCloudoCoinActivated() {
        return CloudoCoinActivated;
    }

    public void setCloudoCoinActivated(boolean cloudoCoinActivated) {
        CloudoCoinActivated = cloudoCoinActivated;
    }

    public String getMembershipLevelLogoUrl() {
        return MembershipLevelLogoUrl;
    }

    public void setMembershipLevelLogoUrl(String membershipLevelLogoUrl) {
        MembershipLevelLogoUrl = membershipLevelLogoUrl;
    }

    public int getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(int CustomerId) {
        this.CustomerId = CustomerId;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String Username) {
        this.Username = Username;
    }

    public String getAvatarUrl() {
        return AvatarUrl;
    }

    public void setAvatarUrl(String AvatarUrl) {
        this.AvatarUrl = AvatarUrl;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String Gender) {
        this.Gender = Gender;
    }

    public String getDateOfBirthDay() {
        return DateOfBirthDay;
    }

    public void setDateOfBirthDay(String DateOfBirthDay) {
        this.DateOfBirthDay = DateOfBirthDay;
    }

    public String getDateOfBirthMonth() {
        return DateOfBirthMonth;
    }

    public void setDateOfBirthMonth(String DateOfBirthMonth) {
        this.DateOfBirthMonth = DateOfBirthMonth;
    }

    public String getDateOfBirthYear() {
        return DateOfBirthYear;
    }

    public void setDateOfBirthYear(String DateOfBirthYear) {
        this.DateOfBirthYear = DateOfBirthYear;
    }

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String Signature) {
        this.Signature = Signature;
    }

    public String getKids() {
        return Kids;
    }

    public void setKids(String Kids) {
        this.Kids = Kids;
    }

    public String getMembershipLevel() {
        return MembershipLevel;
    }

    public void setMembershipLevel(String MembershipLevel) {
        this.MembershipLevel = MembershipLevel;
    }

    public int getMembershipGrowthPoint() {
        return MembershipGrowthPoint;
    }

    public void setMembershipGrowthPoint(int MembershipGrowthPoint) {
        this.MembershipGrowthPoint = MembershipGrowthPoint;
    }

    public String getMembershipGrowthRulesUrl() {
        return MembershipGrowthRulesUrl;
    }

    public void setMembershipGrowthRulesUrl(String MembershipGrowthRulesUrl) {
        this.MembershipGrowthRulesUrl = MembershipGrowthRulesUrl;
    }

    public int getRewardPointBalance() {
        return RewardPointBalance;
    }

    public void setRewardPointBalance(int RewardPointBalance) {
        this.RewardPointBalance = RewardPointBalance;
    }

    public int getNumberOfDiscounts() {
        return NumberOfDiscounts;
    }

    public void setNumberOfDiscounts(int NumberOfDiscounts) {
        this.NumberOfDiscounts = NumberOfDiscounts;
    }

    public int getNumberOfGiftCards() {
        return NumberOfGiftCards;
    }

    public void setNumberOfGiftCards(int NumberOfGiftCards) {
        this.NumberOfGiftCards = NumberOfGiftCards;
    }

    public int getNumberOfPendingOrders() {
        return NumberOfPendingOrders;
    }

    public void setNumberOfPendingOrders(int NumberOfPendingOrders) {
        this.NumberOfPendingOrders = NumberOfPendingOrders;
    }

    public int getNumberOfProcessingOrders() {
        return NumberOfProcessingOrders;
    }

    public void setNumberOfProcessingOrders(int NumberOfProcessingOrders) {
        this.NumberOfProcessingOrders = NumberOfProcessingOrders;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the Parcel layout: the int id first, then ten strings from Phone to
        // MembershipLevel, then the int growth point, two URL strings and five ints. The
        // constructor below reads in exactly this sequence, so reordering or adding a write
        // without the matching read shifts every later value. writeString accepts null, and the
        // matching readString returns null.
        dest.writeInt(this.CustomerId);
        dest.writeString(this.Phone);
        dest.writeString(this.Username);
        dest.writeString(this.AvatarUrl);
        dest.writeString(this.Gender);
        dest.writeString(this.DateOfBirthDay);
        dest.writeString(this.DateOfBirthMonth);
        dest.writeString(this.DateOfBirthYear);
        dest.writeString(this.Signature);
        dest.writeString(this.Kids);
        dest.writeString(this.MembershipLevel);
        dest.writeInt(this.MembershipGrowthPoint);
        dest.writeString(this.MembershipGrowthRulesUrl);
        dest.writeString(this.MembershipLevelLogoUrl);
        dest.writeInt(this.RewardPointBalance);
        dest.writeInt(this.NumberOfDiscounts);
        dest.writeInt(this.NumberOfGiftCards);
        dest.writeInt(this.NumberOfPendingOrders);
        dest.writeInt(this.NumberOfProcessingOrders);
    }

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit no-argument
     * constructor, and plain new CustomerInfoModelBean() calls depend on it.
     */
    public CustomerInfoModelBean() {
    }

    /**
     * Mirrors writeToParcel read for read, and each read must line up with the write at the same
     * position; for example, the twelfth value read is the int MembershipGrowthPoint, matching the
     * twelfth write. Any field not read here keeps its Java default of null, 0 or false.
     */
    protected CustomerInfoModelBean(Parcel in) {
        this.CustomerId = in.readInt();
        this.Phone = in.readString();
        this.Username = in.readString();
        this.AvatarUrl = in.readString();
        this.Gender = in.readString();
        this.DateOfBirthDay = in.readString();
        this.DateOfBirthMonth = in.readString();
        this.DateOfBirthYear = in.readString();
        this.Signature = in.readString();
        this.Kids = in.readString();
        this.MembershipLevel = in.readString();
        this.MembershipGrowthPoint = in.readInt();
        this.MembershipGrowthRulesUrl = in.readString();
        this.MembershipLevelLogoUrl = in.readString();
        this.RewardPointBalance = in.readInt();
        this.NumberOfDiscounts = in.readInt();
        this.NumberOfGiftCards = in.readInt();
        this.NumberOfPendingOrders = in.readInt();
        this.NumberOfProcessingOrders = in.readInt();
    }

    /**
     * Android looks up this public static field by the exact name CREATOR when unparceling;
     * renaming or removing it makes reading the object back from a Parcel fail at run time.
     */
    public static final Parcelable.Creator<CustomerInfoModelBean> CREATOR = new Parcelable.Creator<CustomerInfoModelBean>() {
        @Override
        public CustomerInfoModelBean createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which consumes values from the Parcel's current
            // read position.
            return new CustomerInfoModelBean(source);
        }

        @Override
        public CustomerInfoModelBean[] newArray(int size) {
            // Returns an array of the requested length filled with null, used when a typed array
            // of these objects is read back.
            return new CustomerInfoModelBean[size];
        }
    };
}
