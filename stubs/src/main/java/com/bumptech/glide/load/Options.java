/* Stand-in for Glide (see com/bumptech/glide/Glide.java): the options of one load, handed to loaders and decoders. */
package com.bumptech.glide.load;

public final class Options {
}
