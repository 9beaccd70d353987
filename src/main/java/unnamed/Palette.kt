/*
 * Holds a fixed set of colors in three families, each built once through ColorConverter.rgb from
 * red, green and blue components. A chosen subset is exposed through public read-only properties.
 * Each public property is a getter with no backing field that returns the private value with the
 * same family and index. For example, slate04 yields Slate04, made from rgb(43, 41, 48). The
 * private values are set in declaration order when the object is first used, and nothing changes
 * them afterwards.
 */
package unnamed

/**
 * As an object it has a single instance, and the first access to any of its properties computes
 * every private value below.
 */
object Palette {
    /**
     * Scarlet00 and Scarlet01 have the same components, (0, 0, 0).
     */
    private val Scarlet00: Long = ColorConverter.rgb(0, 0, 0)
    private val Scarlet01: Long = ColorConverter.rgb(0, 0, 0)
    private val Scarlet02: Long = ColorConverter.rgb(65, 14, 11)
    /**
     * Scarlet03 is (255, 255, 255) placed between two dark shades, so index order is not lightness
     * order.
     */
    private val Scarlet03: Long = ColorConverter.rgb(255, 255, 255)
    private val Scarlet04: Long = ColorConverter.rgb(96, 20, 16)
    /**
     * From Scarlet04 through Scarlet13 every component rises at each step. For example, red goes
     * 96, 140, 179, 220, 228 and on up to 255, so within that run a higher index is lighter.
     */
    private val Scarlet05: Long = ColorConverter.rgb(140, 29, 24)
    private val Scarlet06: Long = ColorConverter.rgb(179, 38, 30)
    private val Scarlet07: Long = ColorConverter.rgb(220, 54, 46)
    private val Scarlet08: Long = ColorConverter.rgb(228, 105, 98)
    private val Scarlet09: Long = ColorConverter.rgb(236, 146, 142)
    private val Scarlet10: Long = ColorConverter.rgb(242, 184, 181)
    private val Scarlet11: Long = ColorConverter.rgb(249, 222, 220)
    private val Scarlet12: Long = ColorConverter.rgb(252, 238, 238)
    private val Scarlet13: Long = ColorConverter.rgb(255, 251, 249)
    /**
     * Slate00 to Slate23 form one run with the same layout as Scarlet: (0, 0, 0), a dark shade,
     * (255, 255, 255), then shades that mostly lighten.
     */
    private val Slate00: Long = ColorConverter.rgb(0, 0, 0)
    private val Slate01: Long = ColorConverter.rgb(29, 27, 32)
    private val Slate02: Long = ColorConverter.rgb(255, 255, 255)
    private val Slate03: Long = ColorConverter.rgb(33, 31, 38)
    private val Slate04: Long = ColorConverter.rgb(43, 41, 48)
    private val Slate05: Long = ColorConverter.rgb(50, 47, 53)
    private val Slate06: Long = ColorConverter.rgb(54, 52, 59)
    private val Slate07: Long = ColorConverter.rgb(59, 56, 62)
    private val Slate08: Long = ColorConverter.rgb(72, 70, 76)
    /**
     * Slate09 (15, 13, 19) and Slate12 (20, 18, 24) are darker than the entries around them, so a
     * higher Slate index does not always mean a lighter color.
     */
    private val Slate09: Long = ColorConverter.rgb(15, 13, 19)
    private val Slate10: Long = ColorConverter.rgb(96, 93, 100)
    private val Slate11: Long = ColorConverter.rgb(121, 118, 125)
    private val Slate12: Long = ColorConverter.rgb(20, 18, 24)
    private val Slate13: Long = ColorConverter.rgb(147, 143, 150)
    private val Slate14: Long = ColorConverter.rgb(174, 169, 177)
    private val Slate15: Long = ColorConverter.rgb(202, 197, 205)
    private val Slate16: Long = ColorConverter.rgb(222, 216, 225)
    private val Slate17: Long = ColorConverter.rgb(230, 224, 233)
    private val Slate18: Long = ColorConverter.rgb(236, 230, 240)
    private val Slate19: Long = ColorConverter.rgb(243, 237, 247)
    private val Slate20: Long = ColorConverter.rgb(245, 239, 247)
    private val Slate21: Long = ColorConverter.rgb(247, 242, 250)
    private val Slate22: Long = ColorConverter.rgb(254, 247, 255)
    private val Slate23: Long = ColorConverter.rgb(255, 251, 255)
    /**
     * A second Slate run starts here with the same layout. Slate24 has the components of Slate00,
     * and Slate26 those of Slate02; from Slate27 to Slate36 the red component rises at each step.
     */
    private val Slate24: Long = ColorConverter.rgb(0, 0, 0)
    private val Slate25: Long = ColorConverter.rgb(29, 26, 34)
    private val Slate26: Long = ColorConverter.rgb(255, 255, 255)
    private val Slate27: Long = ColorConverter.rgb(50, 47, 55)
    private val Slate28: Long = ColorConverter.rgb(73, 69, 79)
    private val Slate29: Long = ColorConverter.rgb(96, 93, 102)
    private val Slate30: Long = ColorConverter.rgb(121, 116, 126)
    private val Slate31: Long = ColorConverter.rgb(147, 143, 153)
    private val Slate32: Long = ColorConverter.rgb(174, 169, 180)
    private val Slate33: Long = ColorConverter.rgb(202, 196, 208)
    private val Slate34: Long = ColorConverter.rgb(231, 224, 236)
    private val Slate35: Long = ColorConverter.rgb(245, 238, 250)
    private val Slate36: Long = ColorConverter.rgb(255, 251, 254)
    /**
     * Violet holds three runs with the same layout, starting at Violet00, Violet13 and Violet26.
     * Within each run, the red component of the shades after the (255, 255, 255) entry never
     * falls.
     */
    private val Violet00: Long = ColorConverter.rgb(0, 0, 0)
    private val Violet01: Long = ColorConverter.rgb(33, 0, 93)
    private val Violet02: Long = ColorConverter.rgb(255, 255, 255)
    private val Violet03: Long = ColorConverter.rgb(56, 30, 114)
    private val Violet04: Long = ColorConverter.rgb(79, 55, 139)
    private val Violet05: Long = ColorConverter.rgb(103, 80, 164)
    private val Violet06: Long = ColorConverter.rgb(127, 103, 190)
    private val Violet07: Long = ColorConverter.rgb(154, 130, 219)
    private val Violet08: Long = ColorConverter.rgb(182, 157, 248)
    private val Violet09: Long = ColorConverter.rgb(208, 188, 255)
    private val Violet10: Long = ColorConverter.rgb(234, 221, 255)
    private val Violet11: Long = ColorConverter.rgb(246, 237, 255)
    private val Violet12: Long = ColorConverter.rgb(255, 251, 254)
    private val Violet13: Long = ColorConverter.rgb(0, 0, 0)
    private val Violet14: Long = ColorConverter.rgb(29, 25, 43)
    private val Violet15: Long = ColorConverter.rgb(255, 255, 255)
    private val Violet16: Long = ColorConverter.rgb(51, 45, 65)
    private val Violet17: Long = ColorConverter.rgb(74, 68, 88)
    private val Violet18: Long = ColorConverter.rgb(98, 91, 113)
    private val Violet19: Long = ColorConverter.rgb(122, 114, 137)
    private val Violet20: Long = ColorConverter.rgb(149, 141, 165)
    private val Violet21: Long = ColorConverter.rgb(176, 167, 192)
    private val Violet22: Long = ColorConverter.rgb(204, 194, 220)
    private val Violet23: Long = ColorConverter.rgb(232, 222, 248)
    private val Violet24: Long = ColorConverter.rgb(246, 237, 255)
    private val Violet25: Long = ColorConverter.rgb(255, 251, 254)
    /**
     * The third Violet run; Violet36 to Violet38 all have red 255 and differ only in green and
     * blue.
     */
    private val Violet26: Long = ColorConverter.rgb(0, 0, 0)
    private val Violet27: Long = ColorConverter.rgb(49, 17, 29)
    private val Violet28: Long = ColorConverter.rgb(255, 255, 255)
    private val Violet29: Long = ColorConverter.rgb(73, 37, 50)
    private val Violet30: Long = ColorConverter.rgb(99, 59, 72)
    private val Violet31: Long = ColorConverter.rgb(125, 82, 96)
    private val Violet32: Long = ColorConverter.rgb(152, 105, 119)
    private val Violet33: Long = ColorConverter.rgb(181, 131, 146)
    private val Violet34: Long = ColorConverter.rgb(210, 157, 172)
    private val Violet35: Long = ColorConverter.rgb(239, 184, 200)
    private val Violet36: Long = ColorConverter.rgb(255, 216, 228)
    private val Violet37: Long = ColorConverter.rgb(255, 236, 241)
    private val Violet38: Long = ColorConverter.rgb(255, 251, 250)
    private val Violet39: Long = ColorConverter.rgb(255, 255, 255)

    /**
     * Public access starts here; each property reads its private value on every call, and only the
     * indices listed below can be reached from outside the object.
     */
    public val scarlet02: Long
        get() = Scarlet02

    public val scarlet03: Long
        get() = Scarlet03

    public val scarlet04: Long
        get() = Scarlet04

    public val scarlet05: Long
        get() = Scarlet05

    public val scarlet06: Long
        get() = Scarlet06

    public val scarlet10: Long
        get() = Scarlet10

    public val scarlet11: Long
        get() = Scarlet11

    /**
     * slate00 and slate02 expose the (0, 0, 0) and (255, 255, 255) entries of the first Slate run.
     */
    public val slate00: Long
        get() = Slate00

    public val slate01: Long
        get() = Slate01

    public val slate02: Long
        get() = Slate02

    public val slate03: Long
        get() = Slate03

    public val slate04: Long
        get() = Slate04

    public val slate05: Long
        get() = Slate05

    public val slate06: Long
        get() = Slate06

    public val slate07: Long
        get() = Slate07

    /**
     * slate09 and slate12 come from the darker entries inside the first run, so both are darker
     * than slate07 despite their higher index.
     */
    public val slate09: Long
        get() = Slate09

    public val slate12: Long
        get() = Slate12

    public val slate16: Long
        get() = Slate16

    public val slate17: Long
        get() = Slate17

    public val slate18: Long
        get() = Slate18

    public val slate19: Long
        get() = Slate19

    public val slate20: Long
        get() = Slate20

    public val slate21: Long
        get() = Slate21

    public val slate22: Long
        get() = Slate22

    /**
     * slate28 to slate34 read from the second Slate run; for example, slate28 gives Slate28, built
     * from rgb(73, 69, 79).
     */
    public val slate28: Long
        get() = Slate28

    public val slate30: Long
        get() = Slate30

    public val slate31: Long
        get() = Slate31

    public val slate33: Long
        get() = Slate33

    public val slate34: Long
        get() = Slate34

    /**
     * violet01 to violet10 read from the first Violet run, violet14 to violet23 from the second,
     * and violet27 to violet36 from the third.
     */
    public val violet01: Long
        get() = Violet01

    public val violet02: Long
        get() = Violet02

    public val violet03: Long
        get() = Violet03

    public val violet04: Long
        get() = Violet04

    public val violet05: Long
        get() = Violet05

    public val violet09: Long
        get() = Violet09

    public val violet10: Long
        get() = Violet10

    public val violet14: Long
        get() = Violet14

    public val violet15: Long
        get() = Violet15

    public val violet16: Long
        get() = Violet16

    public val violet17: Long
        get() = Violet17

    public val violet18: Long
        get() = Violet18

    public val violet22: Long
        get() = Violet22

    public val violet23: Long
        get() = Violet23

    public val violet27: Long
        get() = Violet27

    public val violet28: Long
        get() = Violet28

    public val violet29: Long
        get() = Violet29

    public val violet30: Long
        get() = Violet30

    public val violet31: Long
        get() = Violet31

    public val violet35: Long
        get() = Violet35

    public val violet36: Long
        get() = Violet36
}
