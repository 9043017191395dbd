/*
 * ORMLite entity for the profile table. It stores one user's names, gender, birth details, email,
 * zodiac, gemstone and colour data with their descriptions and info texts, a picture value and two
 * palm values. All columns except userId and gender are plain strings, and no format or validation
 * is applied to any of them. In the shown code, DatabaseHelper drops this table when upgrading to
 * version 2, and its onCreate does not create it.
 */
package com.zallavan.mypocketastrologer.astroveda.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = DBConstants.DB_PROFILE_TABLE)
public class Profile {

    /**
     * userId is the primary key, so two profiles with the same userId map to the same row.
     */
    @DatabaseField(id = true)
    private int userId;
    @DatabaseField
    private String last_name;
    @DatabaseField
    private String first_name;
    /**
     * Gender is stored as an int. No mapping from number to meaning is defined here, so readers
     * and writers must agree on one.
     */
    @DatabaseField
    private int gender;
    /**
     * Time, date and place of birth are stored exactly as the strings they were given, with no
     * parsing here. Anything that needs them as dates has to parse them itself.
     */
    @DatabaseField
    private String time_of_birth;
    @DatabaseField
    private String date_of_birth;
    @DatabaseField
    private String place_of_birth;
    @DatabaseField
    private String email;
    @DatabaseField
    private String zodiac;
    @DatabaseField
    private String gemstone;
    @DatabaseField
    private String color;
    /**
     * profile_pic is stored as a string and its contents are not checked.
     */
    @DatabaseField
    private String profile_pic;
    @DatabaseField
    private String zodiac_description;
    @DatabaseField
    private String gemstone_description;
    @DatabaseField
    private String color_description;
    /**
     * The left and right palm values are also stored as unchecked strings.
     */
    @DatabaseField
    private String left_palm;
    @DatabaseField
    private String right_palm;
    /**
     * signInfo, stoneInfo and colorInfo are separate columns from the matching *_description
     * fields. Setting one does not change the other.
     */
    @DatabaseField
    private String signInfo;
    @DatabaseField
    private String stoneInfo;
    @DatabaseField
    private String colorInfo;

    /**
     * The accessors read and write the fields directly. A field that was never set reads as null,
     * or as 0 for gender and userId.
     */
    public String getColor() {
        return color;
    }

    public String getColorInfo() {
        return colorInfo;
    }

    public String getColor_description() {
        return color_description;
    }

    public String getDate_of_birth() {
        return date_of_birth;
    }

    public String getEmail() {
        return email;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getGemstone() {
        return gemstone;
    }

    public String getGemstone_description() {
        return gemstone_description;
    }

    public int getGender() {
        return gender;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getLeft_palm() {
        return left_palm;
    }

    public String getPlace_of_birth() {
        return place_of_birth;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public String getRight_palm() {
        return right_palm;
    }

    public String getSignInfo() {
        return signInfo;
    }

    public String getStoneInfo() {
        return stoneInfo;
    }

    public String getTime_of_birth() {
        return time_of_birth;
    }

    public int getUserId() {
        return userId;
    }

    public String getZodiac() {
        return zodiac;
    }

    public String getZodiac_description() {
        return zodiac_description;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setColorInfo(String colorInfo) {
        this.colorInfo = colorInfo;
    }

    public void setColor_description(String color_description) {
        this.color_description = color_description;
    }

    public void setDate_of_birth(String date_of_birth) {
        this.date_of_birth = date_of_birth;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setGemstone(String gemstone) {
        this.gemstone = gemstone;
    }

    public void setGemstone_description(String gemstone_description) {
        this.gemstone_description = gemstone_description;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setLeft_palm(String left_palm) {
        this.left_palm = left_palm;
    }

    public void setPlace_of_birth(String place_of_birth) {
        this.place_of_birth = place_of_birth;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }

    public void setRight_palm(String right_palm) {
        this.right_palm = right_palm;
    }

    public void setSignInfo(String signInfo) {
        this.signInfo = signInfo;
    }

    public void setStoneInfo(String stoneInfo) {
        this.stoneInfo = stoneInfo;
    }

    public void setTime_of_birth(String time_of_birth) {
        this.time_of_birth = time_of_birth;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setZodiac(String zodiac) {
        this.zodiac = zodiac;
    }

    public void setZodiac_description(String zodiac_description) {
        this.zodiac_description = zodiac_description;
    }
}
