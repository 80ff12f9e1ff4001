/*
 * Holds one cooking fund entry as strings: a class code, a fund amount and a receiving date, with
 * the code shown as a class label.
 */
package com.JalriMex.JalriMex;

class MidDay {

    /*
    *  This is the midday pojo class which include the class,cooking fund and the receiving date
    * */

    String classStr;

    String cookingFund;

    String receivingDate;

    public MidDay(String classStr, String cookingFund, String receivingDate) {
        this.classStr = classStr;
        this.cookingFund = cookingFund;
        this.receivingDate = receivingDate;
    }

    /**
     * Maps code "1" to "KG-5" and "2" to "6-8". Any other code returns null, and a null classStr
     * throws NullPointerException.
     */
    public String getClassStr() {
        if (classStr.equals("1")) {
            return "KG-5";
        } else if (classStr.equals("2")) {
            return "6-8";
        }
        return null;
    }

    /**
     * Stores the raw code, not the label that the getter returns.
     */
    public void setClassStr(String classStr) {
        this.classStr = classStr;
    }

    public String getCookingFund() {
        return cookingFund;
    }

    public void setCookingFund(String cookingFund) {
        this.cookingFund = cookingFund;
    }

    public String getReceivingDate() {
        return receivingDate;
    }

    public void setReceivingDate(String receivingDate) {
        this.receivingDate = receivingDate;
    }
}
