/*
 * Holds a baby's gender and birth date, with the year, month and day kept as three separate
 * strings, each with a getter and a setter. Nothing here validates them or keeps them consistent,
 * so a partial or impossible date can be stored.
 */
package com.kd.cloudo.bean.cloudo.user;

/**
 * 宝宝信息
 */
public class UserInfoBabyBean {

    private String Gender;
    private String DateOfBirthYear;
    private String DateOfBirthMonth;
    private String DateOfBirthDay;

    public String getGender() {
        return Gender;
    }

    public void setGender(String Gender) {
        this.Gender = Gender;
    }

    public String getDateOfBirthYear() {
        return DateOfBirthYear;
    }

    public void setDateOfBirthYear(String DateOfBirthYear) {
        this.DateOfBirthYear = DateOfBirthYear;
    }

    public String getDateOfBirthMonth() {
        return DateOfBirthMonth;
    }

    public void setDateOfBirthMonth(String DateOfBirthMonth) {
        this.DateOfBirthMonth = DateOfBirthMonth;
    }

    public String getDateOfBirthDay() {
        return DateOfBirthDay;
    }

    public void setDateOfBirthDay(String DateOfBirthDay) {
        this.DateOfBirthDay = DateOfBirthDay;
    }
}
