/*
 * Plain holder for one teacher row: name, designation, contact and user id. Only the name and user
 * id have getters, and TeacherAttendance reads the user id to key each teacher's attendance row.
 */
package com.JalriMex.JalriMex;

/**
 * One teacher of the school, as TeacherDB.getData() reads it from teacher_details.
 */
public class ModelList {

    String name, designation, contact, user_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
