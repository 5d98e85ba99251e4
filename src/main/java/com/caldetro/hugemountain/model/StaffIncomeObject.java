/*
 * One staff income entry: a name and an amount, both strings.
 */
package com.caldetro.hugemountain.model;

public class StaffIncomeObject {
    public String staff_name;
    public String money;
}
