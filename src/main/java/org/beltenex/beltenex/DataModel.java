/*
 * Holds the JSON body of the CMS detail POST. Gson fills each field from the JSON key named in its
 * @SerializedName, so Java names can differ from the wire names. The outer object carries the
 * status envelope, and the nested ResponseData carries the page content that HomeActivity reads
 * through its getters. A key missing from the JSON leaves its field null, so any getter here can
 * return null. @Expose only takes effect when the Gson instance is built to exclude fields without
 * it.
 */
package org.beltenex.beltenex;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataModel {

    /**
     * Status text of the reply, kept as received and not interpreted here.
     */
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Boxed Integer rather than int, so an absent statusCode key stays null instead of reading as
     * 0.
     */
    @SerializedName("statusCode")
    @Expose
    private Integer statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the JSON has no responseData key or holds JSON null there, a case that
     * HomeActivity.setData checks before it touches any view.
     */
    @SerializedName("responseData")
    @Expose
    private ResponseData responseData;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResponseData getResponseData() {
        return responseData;
    }

    public void setResponseData(ResponseData responseData) {
        this.responseData = responseData;
    }

    /**
     * Inner class holding the content strings. Every field is a String taken as delivered, so
     * times and headings are shown verbatim and never parsed into other types.
     */
    public class ResponseData {

        /**
         * Gson's String reading also accepts a JSON number as its text, so an id sent as 42
         * arrives here as "42".
         */
        @SerializedName("id")
        @Expose
        private String id;

        /**
         * Shown as text and also appended to "tel:" by HomeActivity.clickPhone to build the dial
         * URI, so it should be a dialable number string.
         */
        @SerializedName("ac_contact")
        @Expose
        private String acContact;

        /**
         * Parsed as a URI by HomeActivity.clickMap and opened with ACTION_VIEW. When this is null,
         * the map tap does nothing.
         */
        @SerializedName("ac_map")
        @Expose
        private String acMap;

        /**
         * May contain HTML markup, which HomeActivity strips to plain text before showing it.
         */
        @SerializedName("ac_address")
        @Expose
        private String acAddress;

        /**
         * Set on its view as-is, without HTML conversion.
         */
        @SerializedName("davening_heading")
        @Expose
        private String daveningHeading;

        /**
         * The three time fields fill three separate TextViews in order 1, 2, 3, each shown
         * unchanged.
         */
        @SerializedName("davening_time1")
        @Expose
        private String daveningTime1;

        @SerializedName("davening_time2")
        @Expose
        private String daveningTime2;

        @SerializedName("davening_time3")
        @Expose
        private String daveningTime3;

        /**
         * The text, class heading, daily text, Monday heading and Monday text fields all pass
         * through HomeActivity's HTML-to-text conversion.
         */
        @SerializedName("davening_text")
        @Expose
        private String daveningText;

        @SerializedName("class_heading")
        @Expose
        private String classHeading;

        /**
         * Unlike the daily text below it, this heading is set on its view raw, so any markup would
         * show as literal characters.
         */
        @SerializedName("daily_heading")
        @Expose
        private String dailyHeading;

        @SerializedName("daily_text")
        @Expose
        private String dailyText;

        @SerializedName("monday_heading")
        @Expose
        private String mondayHeading;

        @SerializedName("monday_text")
        @Expose
        private String mondayText;

        /**
         * Passed unchanged to Picasso as the location of the image for the bottom ImageView.
         */
        @SerializedName("bottom_image")
        @Expose
        private String bottomImage;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAcContact() {
            return acContact;
        }

        public void setAcContact(String acContact) {
            this.acContact = acContact;
        }

        public String getAcMap() {
            return acMap;
        }

        public void setAcMap(String acMap) {
            this.acMap = acMap;
        }

        public String getAcAddress() {
            return acAddress;
        }

        public void setAcAddress(String acAddress) {
            this.acAddress = acAddress;
        }

        public String getDaveningHeading() {
            return daveningHeading;
        }

        public void setDaveningHeading(String daveningHeading) {
            this.daveningHeading = daveningHeading;
        }

        public String getDaveningTime1() {
            return daveningTime1;
        }

        public void setDaveningTime1(String daveningTime1) {
            this.daveningTime1 = daveningTime1;
        }

        public String getDaveningTime2() {
            return daveningTime2;
        }

        public void setDaveningTime2(String daveningTime2) {
            this.daveningTime2 = daveningTime2;
        }

        public String getDaveningTime3() {
            return daveningTime3;
        }

        public void setDaveningTime3(String daveningTime3) {
            this.daveningTime3 = daveningTime3;
        }

        public String getDaveningText() {
            return daveningText;
        }

        public void setDaveningText(String daveningText) {
            this.daveningText = daveningText;
        }

        public String getClassHeading() {
            return classHeading;
        }

        public void setClassHeading(String classHeading) {
            this.classHeading = classHeading;
        }

        public String getDailyHeading() {
            return dailyHeading;
        }

        public void setDailyHeading(String dailyHeading) {
            this.dailyHeading = dailyHeading;
        }

        public String getDailyText() {
            return dailyText;
        }

        public void setDailyText(String dailyText) {
            this.dailyText = dailyText;
        }

        public String getMondayHeading() {
            return mondayHeading;
        }

        public void setMondayHeading(String mondayHeading) {
            this.mondayHeading = mondayHeading;
        }

        public String getMondayText() {
            return mondayText;
        }

        public void setMondayText(String mondayText) {
            this.mondayText = mondayText;
        }

        public String getBottomImage() {
            return bottomImage;
        }

        public void setBottomImage(String bottomImage) {
            this.bottomImage = bottomImage;
        }
    }
}
