/*
 * Holds one received-rice entry: a class code, an amount and a receiving date, all as strings,
 * with the class code turned into a label when read.
 */
package com.JalriMex.JalriMex;

class ReceivedMoney {
    String classStr,riceAmt, receivingDate;

    public ReceivedMoney(String classStr, String riceAmt, String receivingDate) {
        this.classStr = classStr;
        this.riceAmt = riceAmt;
        this.receivingDate = receivingDate;
    }

    /**
     * Returns a label rather than the stored code: "1" gives "KG-5", "2" gives "6-8", and anything
     * else gives null. A null classStr throws NullPointerException here.
     */
    public String getClassStr() {
        if(classStr.equals("1"))
            return "KG-5";
        else  if(classStr.equals("2"))
            return "6-8";
        else return null;
    }

    /**
     * Stores the raw code; the getter turns it into a label.
     */
    public void setClassStr(String classStr) {
        this.classStr = classStr;
    }

    public String getRiceAmt() {
        return riceAmt;
    }

    public void setRiceAmt(String riceAmt) {
        this.riceAmt = riceAmt;
    }

    public String getReceivingDate() {
        return receivingDate;
    }

    public void setReceivingDate(String receivingDate) {
        this.receivingDate = receivingDate;
    }


}
