package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Size;

/**
 * Static helpers for mapping between rects through the [-1, 1] unit rect, and for rotation and
 * size arithmetic. Rotations are whole degrees, and most helpers accept only multiples of 90.
 */
public class TransformUtils {

    /**
     * Normalized rect spanning [-1, 1] on both axes.
     */
    public static final RectF UNIT_RECT = new RectF(-1, -1, 1, 1);

    /**
     * Calculates the angles between two vectors, in -180° < angle ≤ 180°
     */
    public static float angleBetween(float originX, float originY, float targetX, float targetY) {
        // arg1 is the product of the two vector lengths, so dividing by it scales cross and dot to
        // sine and cosine. If either vector is zero, this is 0/0 and the result is NaN.
        double arg1 = Math.sqrt(originX * originX + originY * originY)
                * Math.sqrt(targetX * targetX + targetY * targetY);
        double arg2 = originX * targetX + originY * targetY;
        // The cross product gives the sign. For example, origin (1,0) and target (0,1) give cross
        // 1 and dot 0, so atan2 returns 90; swapping the two vectors gives -90.
        double arg3 = originX * targetY - originY * targetX;
        return (float) Math.toDegrees(Math.atan2(arg3 / arg1, arg2 / arg1));
    }

    /**
     * A matrix that fills the width and height of the container.
     */
    public static Matrix matrixFromRect(Rect containerRect) {
        return fillRectMatrix(new RectF(containerRect));
    }

    /** Create a matrix that maps the [-1, 1] unit rect to the given rect. */
    public static Matrix fillRectMatrix(RectF containerRectF) {
        Matrix matrix = new Matrix();
        // FILL scales x and y independently, so the aspect ratio is not kept. The 2x2 unit rect is
        // stretched to the container exactly.
        matrix.setRectToRect(UNIT_RECT, containerRectF, Matrix.ScaleToFit.FILL);
        return matrix;
    }

    /**
     * Creates a matrix to transform the source rect to the target rect and rotates to the
     * target rotation.
     */
    public static Matrix getRectToRectMatrix(
            RectF cropRectF, RectF containerRectF, int targetRotation) {
        return getRectToRectMatrixMirrored(cropRectF, containerRectF, targetRotation, false);
    }

    public static Matrix getRectToRectMatrixMirrored(RectF sourceRectF, RectF containerRectF,
            int targetRotation, boolean hasCameraTransform) {
        Matrix matrix = new Matrix();
        // Map the source rect to a unit rect and rotate to the target rotation relative
        // to the origin.
        matrix.setRectToRect(sourceRectF, UNIT_RECT, Matrix.ScaleToFit.FILL);
        matrix.postRotate(targetRotation);

        // Mirror the image if there's a camera transform.
        if (hasCameraTransform) {
            // The flip comes after the rotation, so it mirrors x in the rotated frame. Swapping
            // these two steps gives a different result for 90 and 270.
            matrix.postScale(-1, 1);
        }
        // Map the unit rect to the container rect.
        matrix.postConcat(fillRectMatrix(containerRectF));
        return matrix;
    }

    public static Size getRotatedSize(Rect cropRect, int rotationDegrees) {
        return rotateSize(sizeOf(cropRect), rotationDegrees);
    }

    /**
     * Returns the dimensions of the image that's rotated.
     *
     * @return the size of the image after it is rotated.
     */
    public static Size rotateSize(Size size, int rotationDegrees) {
        // Negative values pass this check and are normalized, so -90 becomes 270. For example,
        // 640x480 at 90 or -90 becomes 480x640.
        androidx.core.util.Preconditions.checkArgument(rotationDegrees % 90 == 0, "Invalid rotation degrees: " + rotationDegrees);
        return isRotated90(normalizeDegrees(rotationDegrees))
                ? swapDimensions(size)
                : size;
    }

    /**
     * Return the rotation of the matrix in degrees.
     * @return The rotation in degrees that have to {@code matrix} can be decomposed to, in the
     * range of [0, 360).
     */
    public static int getRotationDegrees(Matrix matrix) {
        float[] matrixValues = new float[9];
        matrix.getValues(matrixValues);
        // MSCALE_X and MSKEW_Y hold the cos and sin of the rotation. For
        // example, a 90° rotation gives atan2(1, 0) = 90.
        float scaleX = matrixValues[Matrix.MSCALE_X];
        float skewY = matrixValues[Matrix.MSKEW_Y];
        double radianAngle = Math.atan2(skewY, scaleX);
        // -90 is normalized to 270. A pure horizontal flip (scaleX -1, skewY 0) reads as 180, so
        // this cannot tell mirroring from rotation.
        return normalizeDegrees((int) Math.round(Math.toDegrees(radianAngle)));
    }

    /**
     * Checks whether the crop rect differs from the full source size.
     */
    public static boolean isCropped(Rect cropRect, Size srcSize) {
        // A rect of full size but offset from the origin still counts as cropped.
        return cropRect.left != 0
                || cropRect.top != 0
                || cropRect.width() != srcSize.getWidth()
                || cropRect.height() != srcSize.getHeight();
    }

    /** Returns whether the {@code degrees} is rotated 90° relative to the origin. */
    public static boolean isRotated90(int degrees) {
        // Only the exact values 0, 90, 180 and 270 are accepted. Anything else, including 360 or
        // -90, throws, so normalize first.
        switch (degrees) {
            case 0:
            case 180:
                return false;
            case 90:
            case 270:
                return true;
            default:
                throw new IllegalArgumentException("Invalid rotation degrees: " + degrees);
        }
    }

    /**
     * Checks if the aspect ratios of two sizes match, allowing a one pixel tolerance on
     * width and height.
     */
    public static boolean isAspectRatioMatch(Size size1, Size size2) {
        return isAspectRatioMatchWithFlags(size1, false, size2, false);
    }

    /**
     * Checks if the aspect ratio ranges of two sizes overlap.
     *
     * @param isSize1Vertical when true, the exact ratio of size1 is used instead of a range
     *                        with a one pixel tolerance on width and height
     */
    public static boolean isAspectRatioMatchWithFlags(Size size1, boolean isSize1Vertical,
            Size size2, boolean isSize2Vertical) {
        float ratioLowerBound;
        float ratioUpperBound;
        // A vertical flag replaces the tolerance range with the single exact ratio for that size.
        if (isSize1Vertical) {
            ratioLowerBound = (float) size1.getWidth() / size1.getHeight();
            ratioUpperBound = ratioLowerBound;
        } else {
            // The one-pixel tolerance widens the range. For example, 1920x1080 gives about 1.7752
            // to 1.7804. A height of 1 makes the upper bound infinite.
            ratioLowerBound = (size1.getWidth() - 1f) / (size1.getHeight() + 1f);
            ratioUpperBound = (size1.getWidth() + 1f) / (size1.getHeight() - 1f);
        }

        float ratioToCompareLowerBound;
        float ratioToCompareUpperBound;
        if (isSize2Vertical) {
            ratioToCompareLowerBound = (float) size2.getWidth() / size2.getHeight();
            ratioToCompareUpperBound = ratioToCompareLowerBound;
        } else {
            ratioToCompareLowerBound = (size2.getWidth() - 1f) / (size2.getHeight() + 1f);
            ratioToCompareUpperBound = (size2.getWidth() + 1f) / (size2.getHeight() - 1f);
        }
        // Two ranges overlap when each lower bound is at or below the other's upper bound.
        return ratioLowerBound <= ratioToCompareUpperBound
                && ratioToCompareLowerBound <= ratioUpperBound;
    }

    /** Returns whether the given 2D transform is mirrored. */
    public static boolean isMirrored(Matrix matrix) {
        // The array holds the unit Y vector (0,1) and then the unit X vector (1,0). mapVectors
        // ignores translation.
        float[] unitVectors = {0f, 1f, 1f, 0f};
        matrix.mapVectors(unitVectors);
        // After mapping, the unit X vector should have a counterclockwise angle to the unit Y
        // vector since the origin has flipped.
        return angleBetween(unitVectors[0], unitVectors[1], unitVectors[2], unitVectors[3]) > 0f;
    }

    /**
     * Normalizes degrees to 0 <= degrees < 360.
     */
    public static int normalizeDegrees(int degree) {
        // Java's % keeps the sign of the dividend, so -90 % 360 is -90. Adding 360 and taking %
        // again gives 270. The sum stays well within int range.
        return ((degree % 360) + 360) % 360;
    }

    /** Converts the size to a Rect that starts from the origin. */
    public static Rect toRect(Size size) {
        return toRect(size, 0, 0);
    }

    /** Converts the size to a Rect with offset. */
    public static Rect toRect(Size size, int xOffset, int yOffset) {
        return new Rect(xOffset, yOffset, size.getWidth() + xOffset, size.getHeight() + yOffset);
    }

    /** Converts the size to a RectF that starts from the origin. */
    public static RectF toRectF(Size size) {
        return toRectF(size, 0, 0);
    }

    /** Converts the size to a RectF with offset. */
    public static RectF toRectF(Size size, int xOffset, int yOffset) {
        return new RectF(xOffset, yOffset, size.getWidth() + xOffset, size.getHeight() + yOffset);
    }

    /**
     * Returns the swapped {@link Size} by swapping width and height.
     */
    public static Size swapDimensions(Size size) {
        return new Size(size.getHeight(), size.getWidth());
    }

    /**
     * Translate the {@link Matrix} so that the upper left corner of the crop rect is mapped
     * to (0, 0).
     */
    public static Matrix translateMatrix(Matrix matrix, Rect cropRect) {
        // Working on a copy leaves the caller's matrix unchanged.
        Matrix translation = new Matrix(matrix);
        // postTranslate applies after the existing transform, so the shift is in output
        // coordinates.
        translation.postTranslate(-cropRect.left, -cropRect.top);
        return translation;
    }

    /** Returns the width and height of the rect as a Size. */
    public static Size sizeOf(Rect rect) {
        return new Size(rect.width(), rect.height());
    }

}
