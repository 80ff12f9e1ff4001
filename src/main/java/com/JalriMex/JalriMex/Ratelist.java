/*
 * Holds one row of rate data: a class type code and three deduction amounts, all stored as strings
 * and read by RateAdapter to fill one list row.
 */
package com.JalriMex.JalriMex;

public class Ratelist {


    /**
     * RateAdapter picks the row title from this code, expecting "1" or "2".
     */
    private String class_type;

    public String getExtra_f_deduction() {
        return extra_f_deduction;
    }

    public void setExtra_f_deduction(String extra_f_deduction) {
        this.extra_f_deduction = extra_f_deduction;
    }

    /**
     * Shown as text in c1, c2 and c3, in that order, with no parsing.
     */
    private String rice_deduction ;
    private String fund_deduction ;
    private String extra_f_deduction;

    public String getRice_deduction() {
        return rice_deduction;
    }

    public void setRice_deduction(String rice_deduction) {
        this.rice_deduction = rice_deduction;
    }

    public String getFund_deduction() {
        return fund_deduction;
    }

    public void setFund_deduction(String fund_deduction) {
        this.fund_deduction = fund_deduction;
    }

    public String getClass_type() {
        return class_type;
    }

    public void setClass_type(String class_type) {
        this.class_type = class_type;
    }
}
