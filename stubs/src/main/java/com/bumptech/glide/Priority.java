/* Stand-in for Glide (see Glide.java): how urgently a load runs. */
package com.bumptech.glide;

public enum Priority {
    IMMEDIATE, HIGH, NORMAL, LOW
}
