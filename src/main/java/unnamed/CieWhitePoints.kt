package unnamed

/**
 * A subset of the CIE-defined white points.
 */
object CieWhitePoints {
    /**
     * D65
     */
    val D65: WhitePoint = WhitePoint(x = 0.31271f, y = 0.32902f)

    /**
     * D55
     */
    val D55: WhitePoint = WhitePoint(x = 0.33242f, y = 0.34743f)

    /**
     * D60
     */
    val D60: WhitePoint = WhitePoint(x = 0.32168f, y = 0.33767f)

    /**
     * D75
     */
    val D75: WhitePoint = WhitePoint(x = 0.29902f, y = 0.31485f)

    /**
     * A
     */
    val A: WhitePoint =
        WhitePoint(
            x = 0.44757f,
            y = 0.40745f,
        )

    /**
     * B
     */
    val B: WhitePoint =
        WhitePoint(
            x = 0.34842f,
            y = 0.35161f,
        )

    /**
     * C
     */
    val C: WhitePoint = WhitePoint(x = 0.31006f, y = 0.31616f)

    /**
     * D50
     */
    val D50: WhitePoint = WhitePoint(x = 0.34567f, y = 0.35850f)

    /**
     * E
     */
    val E: WhitePoint =
        WhitePoint(
            x = 0.33333f,
            y = 0.33333f,
        )

    /**
     * White Point XYZ
     */
    val whitePointXyz: FloatArray = floatArrayOf(0.964212f, 1.000000f, 0.825188f)
}
