package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * A location fix as secure attendance sends it: latitude, longitude and accuracy in metres.
 */
public class Geolocation {
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("accuracy")
    private float accuracy;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }
}
