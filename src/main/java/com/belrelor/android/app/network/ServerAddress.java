/*
 * Wraps a server base URL as a Parcelable value whose identity is the URL string alone; equality,
 * hash and parceling all use only baseUrl. The country-code methods compare against the
 * ServerAddresses US and CA instances, so any instance with the same base URL matches them.
 */
package com.belrelor.android.app.network;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.HashUtils;
import unnamed.ServerAddresses;

public class ServerAddress implements Parcelable {

  public static final Creator<ServerAddress> CREATOR = new Creator<ServerAddress>() {
    @Override
    public ServerAddress createFromParcel(Parcel in) {
      // Reads the single string that writeToParcel writes. If fields are added, both sides must
      // read and write them in the same order.
      String baseUrl = in.readString();
      return new ServerAddress(baseUrl);
    }

    @Override
    public ServerAddress[] newArray(int size) {
      return new ServerAddress[size];
    }
  };
  private String baseUrl;

  public ServerAddress(String baseUrl) {
    this.baseUrl = baseUrl;
  }

  public String getBaseUrl() {
    return baseUrl;
  }

  public String getCountryCode() {
    // Defaults to "UNKNOWN" where getCountryCodeOrNull returns null; otherwise the two methods
    // make the same checks.
    String countryCode = "UNKNOWN";
    if (this.equals(ServerAddresses.US)) {
      countryCode = "US";
    } else if (this.equals(ServerAddresses.CA)) {
      countryCode = "CA";
    }
    return countryCode;
  }

  public String getCountryCodeOrNull() {
    if (this.equals(ServerAddresses.US)) {
      return "US";
    } else if (this.equals(ServerAddresses.CA)) {
      return "CA";
    }
    return null;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ServerAddress)) {
      return false;
    }

    ServerAddress other = (ServerAddress) o;
    return baseUrl.equals(other.baseUrl);
  }

  @Override
  public int hashCode() {
    return HashUtils.hash(23, baseUrl);
  }

  @Override
  public String toString() {
    return "ServerAddress{" +
        "baseUrl=" + baseUrl +
        '}';
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(baseUrl);
  }
}
