/*
 * Plain holder for one of the user's own leave requests, with a getter and setter for each field.
 * Only leaveRequest_id is an int. The dates, days and status stay as the strings the server sends,
 * so nothing here parses or checks them.
 */
package com.JalriMex.JalriMex;

/**
 * One of the user's own leave requests, as MyLeaves reads it from the server.
 */
public class Statuslistt {

    String image;
    String created_on;
    String leave_type;
    String toDate;
    int leaveRequest_id;
    String fromDate;
    /**
     * Kept as text, unlike the int days of LeaveList.
     */
    String days;
    String reason;
    String status;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCreated_on() {
        return created_on;
    }

    public void setCreated_on(String created_on) {
        this.created_on = created_on;
    }

    public String getLeave_type() {
        return leave_type;
    }

    public void setLeave_type(String leave_type) {
        this.leave_type = leave_type;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public int getLeaveRequest_id() {
        return leaveRequest_id;
    }

    public void setLeaveRequest_id(int leaveRequest_id) {
        this.leaveRequest_id = leaveRequest_id;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
