/*
 * Monotone cubic Hermite interpolation over one or more value dimensions. The constructor derives
 * a tangent for each knot and dimension, then clamps the tangents so that each segment stays
 * monotone. The value and slope methods find the segment containing x and evaluate the Hermite
 * cubic or its derivative. Beyond the knot range, values either continue linearly along the end
 * slope or hold the end value, depending on extrapolate. parse and fromSamples build a
 * one-dimensional spline from evenly spaced samples.
 */
package unnamed;

import java.util.Arrays;

public class MonotoneSpline extends CurveInterpolator {
    private boolean extrapolate = true;
    private double[] knots;
    private double[][] values;
    private double[][] tangents;
    /**
     * Scratch array of length dim, reused by the extrapolating paths of valuesAt and
     * floatValuesAt, so those calls on one instance share it.
     */
    double[] derivBuffer;

    /**
     * knots must be strictly ascending with at least two entries: an equal pair divides by zero,
     * and slopes[n - 2] needs n >= 2. knots and values are stored without copying.
     */
    public MonotoneSpline(double[] knots, double[][] values) {
        int n = knots.length;
        int dim = values[0].length;
        derivBuffer = new double[dim];

        // Compute derivs
        double[][] slopes = new double[n - 1][dim];
        double[][] tangtsk = new double[n][dim];

        for (int dx = 0; dx < dim; dx++) {

            // Compute slopes
            for (int i = 0; i < n - 1; i++) {
                // Secant slope of segment i. End knots take their one neighbouring secant and
                // interior knots the mean of two; for example, secants 1 and 3 give a tangent of
                // 2.
                double h = knots[i + 1] - knots[i];
                slopes[i][dx] = (values[i + 1][dx] - values[i][dx]) / h;
                if (i == 0) {
                    tangtsk[i][dx] = slopes[i][dx];
                } else {
                    tangtsk[i][dx] = (slopes[i - 1][dx] + slopes[i][dx]) * 0.5;
                }
            }
            tangtsk[n - 1][dx] = slopes[n - 2][dx];
        }

        // Limit tangents to keep each segment monotone
        for (int i = 0; i < n - 1; i++) {
            for (int dx = 0; dx < dim; dx++) {
                // A flat segment forces both end tangents to zero, so the curve cannot overshoot
                // between two equal values.
                if (slopes[i][dx] == 0) {
                    tangtsk[i][dx] = 0.0;
                    tangtsk[i + 1][dx] = 0.0;
                } else {
                    // alpha and beta are the tangents relative to the secant; when their length
                    // tau exceeds 3, both are scaled onto the circle of radius 3. For example,
                    // secant 1 with tangents 4 and 0 gives tau 4 and d 0.75, and the tangents
                    // become 3 and 0.
                    double alpha = tangtsk[i][dx]  / slopes[i][dx];
                    double beta = tangtsk[i + 1][dx]  / slopes[i][dx];
                    double tau = Math.hypot(alpha, beta);
                    if (tau > 3.0) {
                        double d = 3.0 / tau;
                        tangtsk[i][dx]  = d * alpha * slopes[i][dx];
                        tangtsk[i + 1][dx]  = d * beta * slopes[i][dx];
                    }
                }
            }
        }

        this.knots = knots;
        this.values = values;
        this.tangents = tangtsk;
    }

    // Reads the comma-separated numbers between the parentheses
    public static MonotoneSpline parse(String spline) {
        // k numbers need at least 2k + 1 characters, so length / 2 slots always suffice, and
        // copyOf trims to the p values read. For example, "(0, 0.5, 1)" yields 0, 0.5 and 1.
        double[] knots = new double[spline.length() / 2];
        int p = 0;
        int left = spline.indexOf('(') + 1;
        int right = spline.indexOf(',', left);
        while(right != -1) {
            knots[p++] = Double.parseDouble(spline.substring(left, right).trim());
            left = right + 1;
            right = spline.indexOf(',', left);
        }
        // The last number ends at ')' instead of a comma; without a ')', indexOf returns -1 and
        // substring throws.
        knots[p++] = Double.parseDouble(spline.substring(left, spline.indexOf(')', left)).trim());

        return fromSamples(Arrays.copyOf(knots, p));
    }

    private static MonotoneSpline fromSamples(double[] samples) {
        // Samples sit at t = i / (n - 1) across [0, 1]. On the right, a copy is shifted by +1 in
        // both t and value; on the left, a copy is shifted by -(1 + step) in both. Each copy drops
        // its first sample, giving 3n - 2 knots. For n = 3 the positions are -1, -0.5, 0, 0.5, 1,
        // 1.5 and 2.
        int n = samples.length;
        int knotN = 3 * n - 2;
        double step = 1.0 / (n - 1);
        double[][] knots = new double[knotN][1];
        double[] t = new double[knotN];

        for (int i = 0; i < n; i++) {
            double val = samples[i];
            knots[i + n - 1][0] = val;
            t[i + n - 1] = i * step;
            if (i > 0) {
                knots[(n - 1) * 2 + i][0] = val + 1.0;
                t[(n - 1) * 2 + i] = i * step + 1.0;
                knots[i - 1][0] = val - 1.0 - step;
                t[i - 1] = i * step + -1.0 - step;
            }
        }

        return new MonotoneSpline(t, knots);
    }

    /**
     * Derivative with respect to t of the cubic in hermiteValueTerm; callers divide by w. At t = 0
     * it reduces to w * c, so a knot's slope equals its tangent.
     */
    private static double hermiteSlopeTerm(double w, double t, double a, double b, double c, double d) {
        double t2 = t * t;
        double t6 = t * 6.0;
        double w3 = 3.0 * w;
        return -6.0 * t2 * b + t6 * b + 6.0 * t2 * a - t6 * a + w3 * d * t2 + w3 * c * t2 - 2.0 * w * d * t
                - 4.0 * w * c * t + w * c;
    }

    /**
     * Cubic Hermite form with end values a and b and end tangents c and d, where w scales the
     * tangents to the unit t interval; t = 0 gives a and t = 1 gives b.
     */
    private static double hermiteValueTerm(double w, double t, double a, double b, double c, double d) {
        double t2 = t * t;
        double t3 = t2 * t;
        double t2x3 = 3.0 * t2;
        double wd = w * d;
        double wc = w * c;
        return -2.0 * t3 * b + t2x3 * b + t3 * 2.0 * a - t2x3 * a + a + wd * t3 + t3 * wc - wd * t2
                - w * 2.0 * c * t2 + wc * t;
    }

    @Override
    public double valueAt(double x, int dx) {
        int n = knots.length;

        if (extrapolate) {
            if (x <= knots[0]) {
                return values[0][dx] + (x - knots[0]) * slopeAt(knots[0], dx);
            } else if (x >= knots[n - 1]) {
                return values[n - 1][dx] + (x - knots[n - 1]) * slopeAt(knots[n - 1], dx);
            }
        } else {
            if (x <= knots[0]) {
                return values[0][dx];
            } else if (x >= knots[n - 1]) {
                return values[n - 1][dx];
            }
        }
        // Locate segment
        for (int i = 0; i < n - 1; i++) {
            // x lies strictly inside the knot range by now in both modes, and the first segment
            // whose right knot exceeds x is evaluated.
            if (x == knots[i]) {
                return values[i][dx];
            } else if (x < knots[i + 1]) {
                double w = knots[i + 1] - knots[i];
                double t = (x - knots[i]) / w;
                double x1 = values[i][dx];
                double y1 = values[i + 1][dx];
                double dx1 = tangents[i][dx];
                double dx2 = tangents[i + 1][dx];
                return hermiteValueTerm(w, t, x1, y1, dx1, dx2);
            }
        }

        // Reached only when every comparison fails, as with a NaN x.
        return 0;
    }

    @Override
    public void valuesAt(double x, double[] v) {
        int n = knots.length;
        int dim = values[0].length;

        if (extrapolate) {
            if (x <= knots[0]) {
                // The end slope goes into the shared derivBuffer and is then applied per
                // dimension; v must hold at least dim entries.
                slopesAt(knots[0], derivBuffer);
                for (int j = 0; j < dim; j++) {
                    v[j] = values[0][j] + (x - knots[0]) * derivBuffer[j];
                }
                return;
            } else if (x >= knots[n - 1]) {
                slopesAt(knots[n - 1], derivBuffer);
                for (int j = 0; j < dim; j++) {
                    v[j] = values[n - 1][j] + (x - knots[n - 1]) * derivBuffer[j];
                }
                return;
            }
        } else {
            if (x <= knots[0]) {
                for (int j = 0; j < dim; j++) {
                    v[j] = values[0][j];
                }
                return;
            } else if (x >= knots[n - 1]) {
                for (int j = 0; j < dim; j++) {
                    v[j] = values[n - 1][j];
                }
                return;
            }
        }
        // Locate segment
        for (int i = 0; i < n - 1; i++) {
            if (x == knots[i]) {
                for (int j = 0; j < dim; j++) {
                    v[j] = values[i][j];
                }
            }
            if (x < knots[i + 1]) {
                double w = knots[i + 1] - knots[i];
                double t = (x - knots[i]) / w;
                for (int j = 0; j < dim; j++) {
                    double x1 = values[i][j];
                    double y1 = values[i + 1][j];
                    double dx1 = tangents[i][j];
                    double dx2 = tangents[i + 1][j];
                    v[j] = hermiteValueTerm(w, t, x1, y1, dx1, dx2);
                }
                return;
            }
        }
    }

    @Override
    public void floatValuesAt(double x, float[] v) {
        // Same steps as valuesAt, but each result is computed in double and narrowed to float only
        // at the end.
        int n = knots.length;
        int dim = values[0].length;

        if (extrapolate) {
            if (x <= knots[0]) {
                slopesAt(knots[0], derivBuffer);
                for (int j = 0; j < dim; j++) {
                    v[j] = (float) (values[0][j] + (x - knots[0]) * derivBuffer[j]);
                }
                return;
            } else if (x >= knots[n - 1]) {
                slopesAt(knots[n - 1], derivBuffer);
                for (int j = 0; j < dim; j++) {
                    v[j] = (float) (values[n - 1][j] + (x - knots[n - 1]) * derivBuffer[j]);
                }
                return;
            }
        } else {
            if (x <= knots[0]) {

                for (int j = 0; j < dim; j++) {
                    v[j] = (float) values[0][j];
                }
                return;
            } else if (x >= knots[n - 1]) {
                for (int j = 0; j < dim; j++) {
                    v[j] = (float) values[n - 1][j];
                }
                return;
            }
        }
        // Locate segment
        for (int i = 0; i < n - 1; i++) {
            if (x == knots[i]) {
                for (int j = 0; j < dim; j++) {
                    v[j] = (float) values[i][j];
                }
            }
            if (x < knots[i + 1]) {
                double w = knots[i + 1] - knots[i];
                double t = (x - knots[i]) / w;
                for (int j = 0; j < dim; j++) {
                    double x1 = values[i][j];
                    double y1 = values[i + 1][j];
                    double dx1 = tangents[i][j];
                    double dx2 = tangents[i + 1][j];
                    v[j] = (float) hermiteValueTerm(w, t, x1, y1, dx1, dx2);
                }
                return;
            }
        }
    }

    @Override
    public double slopeAt(double x, int dx) {
        int n = knots.length;

        // x is clamped to the knot range, so beyond the ends the slope stays at the end slope,
        // which is what linear extrapolation uses.
        x = x < knots[0] ? knots[0]
                : x >= knots[n - 1] ? knots[n - 1] : x;

        // Locate segment
        for (int i = 0; i < n - 1; i++) {
            // Using <= assigns an interior knot to its left segment at t = 1, where the derivative
            // equals that knot's tangent.
            if (x <= knots[i + 1]) {
                double w = knots[i + 1] - knots[i];
                double t = (x - knots[i]) / w;
                double x1 = values[i][dx];
                double y1 = values[i + 1][dx];
                double dx1 = tangents[i][dx];
                double dx2 = tangents[i + 1][dx];
                // Dividing by w converts the derivative per unit t into a slope per unit x.
                return hermiteSlopeTerm(w, t, x1, y1, dx1, dx2) / w;
            }
        }
        return 0;
    }

    @Override
    public void slopesAt(double x, double[] v) {
        int n = knots.length;
        int dim = values[0].length;

        x = x <= knots[0] ? knots[0]
                : x >= knots[n - 1] ? knots[n - 1] : x;

        // Locate segment
        for (int i = 0; i < n - 1; i++) {
            if (x <= knots[i + 1]) {
                double w = knots[i + 1] - knots[i];
                double t = (x - knots[i]) / w;
                for (int j = 0; j < dim; j++) {
                    double x1 = values[i][j];
                    double y1 = values[i + 1][j];
                    double dx1 = tangents[i][j];
                    double dx2 = tangents[i + 1][j];
                    v[j] = hermiteSlopeTerm(w, t, x1, y1, dx1, dx2) / w;
                }
                return;
            }
        }
    }

    @Override
    public double[] getKnots() {
        // Returns the internal array itself, so changes made by the caller alter the spline.
        return knots;
    }
}
