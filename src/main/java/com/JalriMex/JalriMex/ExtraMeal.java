/*
 * Holds a class code, a nutrition fund amount and a receiving date as strings, with a getter and
 * setter for each.
 */
package com.JalriMex.JalriMex;

class ExtraMeal {
    String classStr,NutritionFund,ReceivingDate;

    public ExtraMeal(String classStr, String NutritionFund, String ReceivingDate) {
        this.classStr = classStr;
        this.NutritionFund = NutritionFund;
        this.ReceivingDate = ReceivingDate;
    }

    /**
     * Returns "KG-5" for code "1", "6-8" for "2" and null for anything else; the stored code must
     * be non-null, since equals is called on it.
     */
    public String getClassStr() {
        if(classStr.equals("1")){
            return "KG-5";
        }else if(classStr.equals("2")){
            return "6-8";
        }
        return null;
    }

    public void setClassStr(String classStr) {
        this.classStr = classStr;
    }

    public String getNutritionFund() {
        return NutritionFund;
    }

    public void setNutritionFund(String nutritionFund) {
        NutritionFund = nutritionFund;
    }

    public String getReceivingDate() {
        return ReceivingDate;
    }

    public void setReceivingDate(String receivingDate) {
        ReceivingDate = receivingDate;
    }
}
