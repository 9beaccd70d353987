/*
 * Lazily builds the ExpandLess icon the first time the extension property is read and caches it in
 * a private file-level variable, so later reads return the same instance. The build passes a
 * builder and a sequence of path commands into RZ0.a.d and then calls f().
 */
package unnamed

public val qY0.a.ExpandLess: RZ0
    get() {
        // Returns the cached value once one exists, so the builder and path below run on the first
        // read only.
        if (cachedExpandLess != null) {
            return cachedExpandLess!!
        }
        val builder = RZ0.a(
            "Filled.ExpandLess",
            dr0.h(24.0f),
            dr0.h(24.0f),
            24.0f,
            24.0f,
            0L,
            0,
            false,
            96,
            null,
        )
        val fillType = vo3.a()
        val fill = iQ2(uL.b.a(), null)
        val strokeCap = fX2.a.a()
        val strokeJoin = gX2.a.a()
        val pathBuilder = x12()
        pathBuilder.i(12.0f, 8.0f)
        pathBuilder.h(-6.0f, 6.0f)
        pathBuilder.h(1.41f, 1.41f)
        pathBuilder.g(12.0f, 10.83f)
        pathBuilder.h(4.59f, 4.58f)
        pathBuilder.g(18.0f, 14.0f)
        pathBuilder.a()
        cachedExpandLess = RZ0.a.d(
            builder,
            pathBuilder.d(),
            fillType,
            "",
            fill,
            1.0f,
            null,
            1.0f,
            1.0f,
            strokeCap,
            strokeJoin,
            1.0f,
            0.0f,
            0.0f,
            0.0f,
            14336,
            null,
        ).f()

        return cachedExpandLess!!
    }

/**
 * Starts as null and is assigned once, by the getter.
 */
private var cachedExpandLess: RZ0? = null
