/* Stand-in for Glide (see Glide.java): how a request shows its resource once loaded. */
package com.bumptech.glide;

public abstract class TransitionOptions<CHILD extends TransitionOptions<CHILD, TranscodeType>, TranscodeType> {
    /** How long the resource fades in over what the view showed before; 0 for no fade. */
    protected int crossFadeMs;
}
