/*
 * Holds the twenty-two arguments of one NativePagesBottomBar call so that the call can be repeated
 * with a Composer and an int supplied later. The constructor stores each argument in a final field
 * in order. invoke forwards all of them unchanged and adds its two parameters at the end.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final /* synthetic */ class NativePagesBottomBarRestartBlock implements Function2 {
    public final PageProgressState f$0;
    public final boolean f$1;
    public final Function0 f$2;
    public final Function0 f$3;
    public final Function0 f$4;
    public final Function0 f$5;
    public final boolean f$6;
    public final Function0 f$7;
    public final Function0 f$8;
    public final boolean f$9;
    public final Function0 f$10;
    public final boolean f$11;
    public final boolean f$12;
    public final Function0 f$13;
    public final Function0 f$14;
    public final Function0 f$15;
    public final boolean f$16;
    public final MutableValue f$17;
    public final boolean f$18;
    public final boolean f$19;
    public final int f$20;
    public final int f$21;

    /**
     * Parameters map to f$0 through f$21 by position, and invoke passes the fields to
     * NativePagesBottomBar by position. Swapping two parameters of the same type, such as two
     * Function0 values, would compile but change behaviour.
     */
    public /* synthetic */ NativePagesBottomBarRestartBlock(PageProgressState pageProgressState, boolean z, Function0 function0, Function0 function02, Function0 function03, Function0 function04, boolean z2, Function0 function05, Function0 function06, boolean z3, Function0 function07, boolean z4, boolean z5, Function0 function08, Function0 function09, Function0 function010, boolean z6, MutableValue mutableValue, boolean z7, boolean z8, int i, int i2) {
        this.f$0 = pageProgressState;
        this.f$1 = z;
        this.f$2 = function0;
        this.f$3 = function02;
        this.f$4 = function03;
        this.f$5 = function04;
        this.f$6 = z2;
        this.f$7 = function05;
        this.f$8 = function06;
        this.f$9 = z3;
        this.f$10 = function07;
        this.f$11 = z4;
        this.f$12 = z5;
        this.f$13 = function08;
        this.f$14 = function09;
        this.f$15 = function010;
        this.f$16 = z6;
        this.f$17 = mutableValue;
        this.f$18 = z7;
        this.f$19 = z8;
        this.f$20 = i;
        this.f$21 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj must be a Composer and obj2 an Integer: any other type fails with
        // ClassCastException, and a null obj2 fails with NullPointerException when it is unboxed.
        return NativePagesBottomBarKt.NativePagesBottomBar(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, this.f$8, this.f$9, this.f$10, this.f$11, this.f$12, this.f$13, this.f$14, this.f$15, this.f$16, this.f$17, this.f$18, this.f$19, this.f$20, this.f$21, (Composer) obj, ((Integer) obj2).intValue());
    }
}
