/*
 * Holds one record's fields as strings, with a getter and setter for each. Two getters turn stored
 * codes into readable labels on every call, while their setters store the raw code unchanged.
 */
package com.JalriMex.JalriMex;

class JsonSetterGetter {

    String id;
    String type;
    String subject;
    String dueDate;
    String reply;
    String qStatus;
    String feedback_status;

    public JsonSetterGetter(String id, String type, String subject, String dueDate, String reply, String qStatus, String feedback_status) {
        this.id = id;
        this.type = type;
        this.subject = subject;
        this.dueDate = dueDate;
        this.reply = reply;
        this.qStatus = qStatus;
        this.feedback_status = feedback_status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        // Compares strings, so only exactly "1" gives "Web" and "2" gives "App". Any other text,
        // such as "01", gives the error label, and a null type throws NullPointerException.
        if(this.type.equals("1")) return "Web";
        else if(this.type.equals("2")) return "App";
        else return "Error at server";
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getqStatus() {
        // Status labels: "1" pending, "2" done, "3" need to be discussed, "4" the
        // service-condition text, "10" forwarded. Any other code, such as "5", gives "Error on
        // server side", and a null status throws NullPointerException.
        if(this.qStatus.equals("1")) return "pending";
        else if(this.qStatus.equals("2")) return "done";
        else if(this.qStatus.equals("10")) return "forwarded";
        else if(this.qStatus.equals("3")) return "need to be discussed";
        else if(this.qStatus.equals("4")) return "Do not comes under current service condition";
        else
            return "Error on server side";
    }

    public void setqStatus(String qStatus) {
        this.qStatus = qStatus;
    }

    public String getFeedback_status() {
        return feedback_status;
    }

    public void setFeedback_status(String feedback_status) {
        this.feedback_status = feedback_status;
    }
}
