/*
 * User profile holder made only of public String fields, with no constructor, validation or
 * methods; counts like num and visits and dates like creationDate are kept as raw text, so parsing
 * them throws on null or empty values.
 */
package com.caldetro.hugemountain.model;

public class CodoUser {

    public String id;
    public String username;
    public String plainPassword;
    public String encryptedPassword;
    public String creationDate;
    public String modificationDate;
    public String face;
    public String phone;
    public String email;
    public String sina_id;
    public String sina_username;
    public String friends;
    public String hobby;
    public String isshow;
    public String bg;
    public String name;
    public String mycolor;
    public String singMessage;
    public String title;
    public String companyid;
    public String profession;
    public String num;
    public String visits;
    public String groupid;
    public String A_Adress;
    public String A_Brithryday;
    public String A_chuangzhen;
    public String A_sex;
    public String A_telephone;
    public String A_youbian;
    public String A_zhiwu;

}
