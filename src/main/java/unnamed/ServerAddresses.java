/*
 * Names the fixed server addresses and groups them into lists by stage. Several constants are
 * aliases of the same objects: PRODUCTION, PRODUCTION_US, DEFAULT and defaultAddress all hold US,
 * PRODUCTION_CA holds CA, and STAGING_US holds STAGING, so an alias compares equal to its target
 * even by reference. Each getter builds a new list on every call, and all but getAllAddresses
 * return fixed-size Arrays.asList views.
 */
package unnamed;

import com.belrelor.android.app.network.ServerAddress;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The servers the app knows by itself, by region and stage. Base URLs end with a slash.
 */
public final class ServerAddresses {
    public static final ServerAddress US = new ServerAddress("https://app.platform.example/");
    public static final ServerAddress CA = new ServerAddress("https://app-ca.platform.example/");
    public static final ServerAddress PRODUCTION = US;
    public static final ServerAddress PRODUCTION_US = US;
    public static final ServerAddress PRODUCTION_CA = CA;
    public static final ServerAddress STAGING = new ServerAddress("https://staging.dev.platform.example/");
    public static final ServerAddress STAGING_US = STAGING;
    public static final ServerAddress LOCAL = new ServerAddress("https://local.dev.platform.example/");
    public static final ServerAddress DEFAULT = US;
    public static final ServerAddress defaultAddress = DEFAULT;

    private ServerAddresses() {
    }

    public static List<ServerAddress> getProductionAddresses() {
        return Arrays.asList(US, CA);
    }

    public static List<ServerAddress> getTestingAddresses() {
        return Arrays.asList(STAGING);
    }

    public static List<ServerAddress> getTestAddresses() {
        return getTestingAddresses();
    }

    public static List<ServerAddress> getDevelopmentAddresses() {
        return Arrays.asList(LOCAL);
    }

    public static List<ServerAddress> getAllAddresses() {
        // The copy into an ArrayList is what lets addAll run, since an Arrays.asList view cannot
        // grow; the order is US, CA, STAGING, LOCAL, four entries.
        List<ServerAddress> all = new ArrayList<>(getProductionAddresses());
        all.addAll(getTestingAddresses());
        all.addAll(getDevelopmentAddresses());
        return all;
    }
}
