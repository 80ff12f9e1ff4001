/*
 * Holds one saved MDM row as a plain value object. MDM_records builds one instance for each row
 * from MdmDb.getMDMData() and passes the list to MdmRecordAdapter. Every field is package-private
 * and also has a getter and setter, and none of them validates its value. The fields without a
 * suffix and those ending in 1 form two parallel sets, each with a class number, three amounts and
 * a present count.
 */
package com.JalriMex.JalriMex;

class MDMDataSetterGetter {

    String date;
    String remark;
    String image;
    /**
     * Filled from the menu_id column (index 15). That column is declared text but is read back
     * with getInt.
     */
    int menu;
    /**
     * The row's autoincrement primary key from column 0; MdmDb.updateIsSync takes this value to
     * flag the row.
     */
    int mdmid;
    int clasS;
    /**
     * These amounts are floats, while MdmDb declares their columns integer. SQLite keeps a value
     * such as 12.5 as a real, and getFloat reads it back.
     */
    float chaval_karcha;
    float madyahnbhojan_karcha;
    float athirikth_poshahar;
    int present_count;
    /**
     * Second parallel set, read from cursor columns 7 to 11; the unsuffixed set comes from columns
     * 2 to 6.
     */
    int class1;
    float chaval_karcha1;
    float madyahnbhojan_karcha1;
    float athirikth_poshahar1;
    int present_count1;
    /**
     * 0 for a new row, because MdmDb.insertdata writes 0, and 1 after MdmDb.updateIsSync. It is
     * read from column 14.
     */
    int isSynced;

    /**
     * The parameter order does not follow the table's column order: menu and mdmid come first and
     * isSynced last. MDM_records therefore passes columns 15, 0, 1, 12, 13, 2 to 11, then 14, so
     * any change here must be mirrored there.
     */
    public MDMDataSetterGetter(int menu,int mdmid, String date, String remark, String image, int clasS, float chaval_karcha, float madyahnbhojan_karcha, float athirikth_poshahar, int present_count, int class1, float chaval_karcha1, float madyahnbhojan_karcha1, float athirikth_poshahar1, int present_count1,int isSynced) {
        this.menu = menu;
        this.mdmid = mdmid;
        this.date = date;
        this.remark = remark;
        this.image = image;
        this.clasS = clasS;
        this.chaval_karcha = chaval_karcha;
        this.madyahnbhojan_karcha = madyahnbhojan_karcha;
        this.athirikth_poshahar = athirikth_poshahar;
        this.present_count = present_count;
        this.class1 = class1;
        this.chaval_karcha1 = chaval_karcha1;
        this.madyahnbhojan_karcha1 = madyahnbhojan_karcha1;
        this.athirikth_poshahar1 = athirikth_poshahar1;
        this.present_count1 = present_count1;
        this.isSynced=isSynced;

    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getMenu() {
        return menu;
    }

    public void setMenu(int menu) {
        this.menu = menu;
    }
    public int getMdmid() {
        return mdmid;
    }

    public void setMdmid(int mdmid) {
        this.mdmid = mdmid;
    }

    public int getClasS() {
        return clasS;
    }

    public void setClasS(int clasS) {
        this.clasS = clasS;
    }

    public int getPresent_count() {
        return present_count;
    }

    public void setPresent_count(int present_count) {
        this.present_count = present_count;
    }

    public int getClass1() {
        return class1;
    }

    public void setClass1(int class1) {
        this.class1 = class1;
    }

    public int getPresent_count1() {
        return present_count1;
    }

    public void setPresent_count1(int present_count1) {
        this.present_count1 = present_count1;
    }

    public int getIsSynced() {
        return isSynced;
    }

    public void setIsSynced(int isSynced) {
        this.isSynced = isSynced;
    }

    public float getChaval_karcha() {
        return chaval_karcha;
    }

    public void setChaval_karcha(float chaval_karcha) {
        this.chaval_karcha = chaval_karcha;
    }

    public float getMadyahnbhojan_karcha() {
        return madyahnbhojan_karcha;
    }

    public void setMadyahnbhojan_karcha(float madyahnbhojan_karcha) {
        this.madyahnbhojan_karcha = madyahnbhojan_karcha;
    }

    public float getAthirikth_poshahar() {
        return athirikth_poshahar;
    }

    public void setAthirikth_poshahar(float athirikth_poshahar) {
        this.athirikth_poshahar = athirikth_poshahar;
    }

    public float getChaval_karcha1() {
        return chaval_karcha1;
    }

    public void setChaval_karcha1(float chaval_karcha1) {
        this.chaval_karcha1 = chaval_karcha1;
    }

    public float getMadyahnbhojan_karcha1() {
        return madyahnbhojan_karcha1;
    }

    public void setMadyahnbhojan_karcha1(float madyahnbhojan_karcha1) {
        this.madyahnbhojan_karcha1 = madyahnbhojan_karcha1;
    }

    public float getAthirikth_poshahar1() {
        return athirikth_poshahar1;
    }

    public void setAthirikth_poshahar1(float athirikth_poshahar1) {
        this.athirikth_poshahar1 = athirikth_poshahar1;
    }


}
