/*
 * Pointer button helpers: noButtons packs zero, so both bit-mask checks on it return false.
 */
package unnamed

inline val noButtons: PressedButtons
    get() = PressedButtons(0)

inline val PressedButtons.isPrimaryPressed: Boolean
    get() = (packedValue and 0x21) != 0
inline val PressedButtons.isSecondaryPressed: Boolean
    get() = (packedValue and 0x42) != 0
