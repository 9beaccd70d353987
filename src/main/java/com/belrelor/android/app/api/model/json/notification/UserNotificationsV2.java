/*
 * Gson-mapped record of a user's response to a notification: the notification it refers to, a
 * numeric response and a comment, and whether it was answered. The object parcels itself as one
 * JSON string that CREATOR reads back. A static helper takes the numeric id out of a resource URI
 * under this endpoint.
 */
package com.belrelor.android.app.api.model.json.notification;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.JsonAccessors;
import com.google.gson.annotations.SerializedName;

public class UserNotificationsV2 implements Parcelable {
    public final static String endpoint = "/api/v2/usernotifications/";
    /**
     * Matches the endpoint followed by one or more digits and a slash, capturing the digits as
     * group 1.
     */
    public final static Pattern uri_matcher = Pattern.compile(endpoint + "(\\d+)/");

    @SerializedName("id")
    private Integer   id;

    @SerializedName("notificationid")
    private Integer   notificationid;

    @SerializedName("response_int")
    private Integer    response_int;

    @SerializedName("response_comment")
    private String    response_comment;

    @SerializedName("responded")
    private Boolean responded;

    /**
     * find() searches anywhere in the string, so a full URL with a host in front still matches;
     * for example "/api/v2/usernotifications/42/" gives "42", and a string without that segment
     * gives null.
     */
    public static String getIdFromUri(String uri){
        Matcher matcher = uri_matcher.matcher(uri);
        if(matcher.find()){
            return matcher.group(1);
        }

        return null;
    }

    public Integer getId() {
        return id;
    }

    public Integer getNotificationid() {
        return notificationid;
    }

    public Integer getResponse_int() {
        return response_int;
    }

    public Boolean getResponded() {
        return responded;
    }

    public String getResponse_comment() {
        return response_comment;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setNotificationid(Integer notificationid) {
        this.notificationid = notificationid;
    }

    public void setResponded(Boolean responded) {
        this.responded = responded;
    }

    public void setResponse_comment(String response_comment) {
        this.response_comment = response_comment;
    }

    public void setResponse_int(Integer response_int) {
        this.response_int = response_int;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The object is written as one JSON string, and CREATOR below parses that string back with
        // the same JsonAccessors.
        dest.writeString(JsonAccessors.toJson(this));
    }

    public static final Creator<UserNotificationsV2> CREATOR = new Creator<UserNotificationsV2>() {
        @Override
        public UserNotificationsV2 createFromParcel(Parcel source) {
            return JsonAccessors.fromJson(source.readString(), UserNotificationsV2.class);
        }

        @Override
        public UserNotificationsV2[] newArray(int size) {
            return new UserNotificationsV2[size];
        }
    };
}
