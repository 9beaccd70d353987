/*
 * Holds one int per balloon animation variant; the fields are static but not final, so any code
 * can reassign them.
 */
package unnamed;

public final class BalloonAnimations {

    public static int Balloon_Elastic_Anim = 2131886091;
    public static int Balloon_Fade_Anim = 2131886092;
    public static int Balloon_None_Anim = 2131886093;
    public static int Balloon_Normal_Anim = 2131886094;
    public static int Balloon_Normal_Dispose_Anim = 2131886095;
    public static int Balloon_Overshoot_Anim = 2131886096;
}
