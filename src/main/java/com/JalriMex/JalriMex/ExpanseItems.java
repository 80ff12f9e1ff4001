/*
 * Holds one expense record as plain strings: a date, a class code, the count of students present,
 * the rice consumed and the debits from the cooking and nutrition funds. The constructor stores
 * every value as given, and each getter returns its field unchanged except the class getter, which
 * turns the stored code into a label.
 */
package com.JalriMex.JalriMex;

class ExpanseItems {
    String dateStr,classStr,stuPresent,riceConsumed,cookingFundDebit,nutritionFundDebit;
    public ExpanseItems(String dateStr, String classStr, String stuPresent, String riceConsumed, String cookingFundDebit, String nutritionFundDebit) {
        this.dateStr = dateStr;
        this.classStr = classStr;
        this.stuPresent = stuPresent;
        this.riceConsumed = riceConsumed;
        this.cookingFundDebit = cookingFundDebit;
        this.nutritionFundDebit = nutritionFundDebit;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    /**
     * Maps code "1" to "KG-5" and "2" to "6-8", and returns null for any other code; because
     * equals is called on the field, the stored code must not be null when this is read.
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

    public String getStuPresent() {
        return stuPresent;
    }

    public void setStuPresent(String stuPresent) {
        this.stuPresent = stuPresent;
    }

    public String getRiceConsumed() {
        return riceConsumed;
    }

    public void setRiceConsumed(String riceConsumed) {
        this.riceConsumed = riceConsumed;
    }

    public String getCookingFundDebit() {
        return cookingFundDebit;
    }

    public void setCookingFundDebit(String cookingFundDebit) {
        this.cookingFundDebit = cookingFundDebit;
    }

    public String getNutritionFundDebit() {
        return nutritionFundDebit;
    }

    public void setNutritionFundDebit(String nutritionFundDebit) {
        this.nutritionFundDebit = nutritionFundDebit;
    }
}
