/*
 * Models a major.minor.patch version with an optional pre-release tag. Instances come from create
 * or parse and are backed by AppVersionImpl, which supplies the four abstract getters. Ordering,
 * equality and hashing use only the three numbers. So two versions that differ only in pre-release
 * are equal and compare as 0, while toString still shows the tag, as in "1.2.0-beta".
 */
package unnamed;

import android.text.TextUtils;

import java.math.BigInteger;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AppVersion implements Comparable<AppVersion> {
    public static final AppVersion VERSION_1_0_0 = create(1, 0, 0, "");
    public static final AppVersion VERSION_1_1_0 = create(1, 1, 0, "");
    public static final AppVersion VERSION_1_2_0 = create(1, 2, 0, "");
    public static final AppVersion VERSION_1_3_0 = create(1, 3, 0, "");
    public static final AppVersion VERSION_1_4_0 = create(1, 4, 0, "");

    private static final Pattern VERSION_PATTERN = Pattern.compile("");

    AppVersion() {
    }

    public static AppVersion create(int major, int minor, int patch, String preRelease) {
        return new AppVersionImpl(major, minor, patch, preRelease);
    }

    /**
     * Packs the three numbers into one BigInteger as major<<64 | minor<<32 | patch, so a single
     * comparison orders them field by field; for 1.2.3 that is 2^64 + 2·2^32 + 3.
     */
    private static BigInteger toBigInteger(AppVersion version) {
        return BigInteger.valueOf(version.getMajor())
                .shiftLeft(32)
                .or(BigInteger.valueOf(version.getMinor()))
                .shiftLeft(32)
                .or(BigInteger.valueOf(version.getPatch()));
    }

    /**
     * Null or empty input, or text that the whole pattern does not match, gives null. Otherwise
     * groups 1 to 3 become the numbers, and a missing group 4 becomes an empty pre-release.
     */
    public static AppVersion parse(String version) {
        if (TextUtils.isEmpty(version)) return null;

        final Matcher matcher = VERSION_PATTERN.matcher(version);
        if (!matcher.matches()) return null;

        return create(
                Integer.parseInt(matcher.group(1)),
                Integer.parseInt(matcher.group(2)),
                Integer.parseInt(matcher.group(3)),
                matcher.group(4) != null ? matcher.group(4) : ""
        );
    }

    /**
     * Compares only major and minor against the given pair and ignores patch: 1.3.x against (1, 2)
     * gives a positive result, and against (2, 0) a negative one.
     */
    public int compareMajorMinor(int major, int minor) {
        if (getMajor() == major) {
            return Integer.compare(getMinor(), minor);
        } else {
            return Integer.compare(getMajor(), major);
        }
    }

    @Override
    public int compareTo(AppVersion anotherVersion) {
        return toBigInteger(this).compareTo(toBigInteger(anotherVersion));
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof AppVersion)) return false;
        AppVersion that = (AppVersion) obj;
        return getMajor() == that.getMajor()
                && getMinor() == that.getMinor()
                && getPatch() == that.getPatch();
    }

    @Override
    public final int hashCode() {
        return Objects.hash(getMajor(), getMinor(), getPatch());
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder(getMajor() + "." + getMinor() + "." + getPatch());
        if (!TextUtils.isEmpty(getPreRelease())) {
            builder.append("-").append(getPreRelease());
        }

        return builder.toString();
    }

    abstract int getPatch();

    abstract String getPreRelease();

    abstract int getMinor();

    public abstract int getMajor();
}
