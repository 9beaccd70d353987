/*
 * Represents a three-part major.minor.patch version, either parsed from text or built from ints.
 * Versions are ordered field by field and printed back in dotted form.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SemanticVersion implements Comparable<SemanticVersion> {

    /**
     * Each part is one or two digits with no leading zero, so values 0 through 99 are accepted.
     * For example "1.10.0" matches, while "01.2.3" and "100.0.0" do not, so parseInt never
     * overflows.
     */
    private static final Pattern VERSION_PATTERN
            = Pattern.compile("([1-9]?[0-9])\\.([1-9]?[0-9])\\.([1-9]?[0-9])");

    private int major;
    private int minor;
    private int patch;

    public SemanticVersion(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    public static SemanticVersion parse(String versionString) {
        Matcher m = VERSION_PATTERN.matcher(versionString);

        // Returns null instead of throwing when the whole string fails to match, as with "1.2" or
        // "1.2.3-beta". This pattern always has exactly three groups.
        if (!m.matches() || m.groupCount() != 3) {
            return null;
        }
        int major = Integer.parseInt(m.group(1));
        int minor = Integer.parseInt(m.group(2));
        int patch = Integer.parseInt(m.group(3));

        return new SemanticVersion(major, minor, patch);
    }

    /**
     * Compares major, then minor, then patch, and returns only -1, 0 or 1. For example, 1.10.0
     * against 1.9.5 returns 1 at the minor step.
     */
    @Override
    public int compareTo(SemanticVersion otherVersion) {
        if (this.major > otherVersion.major) {
            return 1;
        } else if (this.major < otherVersion.major) {
            return -1;
        }
        //major versions match
        if (this.minor > otherVersion.minor) {
            return 1;
        } else if (this.minor < otherVersion.minor) {
            return -1;
        }
        //major and minor versions match
        if (this.patch > otherVersion.patch) {
            return 1;
        } else if (this.patch < otherVersion.patch) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SemanticVersion)) {
            return false;
        }
        SemanticVersion other = (SemanticVersion) object;
        return major == other.major
                && minor == other.minor
                && patch == other.patch;
    }

    @Override
    public int hashCode() {
        // Starts from 23 and folds in major, minor and patch, in that order, through
        // HashCodes.combine, matching the three fields that equals compares.
        int hash = 23;
        hash = HashCodes.combine(hash, major);
        hash = HashCodes.combine(hash, minor);
        hash = HashCodes.combine(hash, patch);
        return hash;
    }

    @Override
    public String toString() {
        // No padding is added, so parse(toString()) gives back an equal version whenever every
        // part is between 0 and 99.
        return major + "." + minor + "." + patch;
    }
}
