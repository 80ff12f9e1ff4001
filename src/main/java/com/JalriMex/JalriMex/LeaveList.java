/*
 * Plain holder for one leave request: setters fill it as the reply is read, and getters hand its
 * values back. The fields have package access, so code in this package may also read them
 * directly. status and days are ints, while authstatus and the dates stay as the server's strings.
 * image_file, notifyschoolid, leaverequestuid and leave_id have setters but no getters here.
 */
package com.JalriMex.JalriMex;

/**
 * One leave request of the school, as LeaveRequests reads it from the server for the head master.
 */
public class LeaveList {

    /**
     * A numeric status, kept apart from the string authstatus below.
     */
    int status;
    int leave_request_id;
    /**
     * Dates are kept as text, in whatever form the server sends; nothing here parses or checks
     * them.
     */
    String start_date;
    String end_date;
    String leave_name;
    String reason;
    String name;
    String applied_on;
    String block;
    String cluster;
    String image_file;
    String school;
    String notifyschoolid;
    String leaverequestuid;
    String authstatus;
    String leave_id;
    /**
     * The day count is a whole number here, while Statuslistt keeps its own days as a string.
     */
    int days;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLeave_request_id() {
        return leave_request_id;
    }

    public void setLeave_request_id(int leave_request_id) {
        this.leave_request_id = leave_request_id;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getLeave_name() {
        return leave_name;
    }

    public void setLeave_name(String leave_name) {
        this.leave_name = leave_name;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getApplied_on() {
        return applied_on;
    }

    public void setApplied_on(String applied_on) {
        this.applied_on = applied_on;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public String getCluster() {
        return cluster;
    }

    public void setCluster(String cluster) {
        this.cluster = cluster;
    }

    public void setImage_file(String image_file) {
        this.image_file = image_file;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setNotifyschoolid(String notifyschoolid) {
        this.notifyschoolid = notifyschoolid;
    }

    public void setLeaverequestuid(String leaverequestuid) {
        this.leaverequestuid = leaverequestuid;
    }

    public String getAuthstatus() {
        return authstatus;
    }

    public void setAuthstatus(String authstatus) {
        this.authstatus = authstatus;
    }

    public void setLeave_id(String leave_id) {
        this.leave_id = leave_id;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }
}
