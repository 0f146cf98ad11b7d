package com.mivorio.dev714841.app791279;

import com.bumptech.glide.d.a;
import com.bumptech.glide.f_2;

public class GlideConfiguration implements a {
    /**
     * PREFER_ARGB_8888 uses four bytes per pixel, twice RGB_565, trading memory for quality.
     */
    @Override
    public final void a(f_2 builder) {
        // Use ARGB_8888 to get better image quality
        builder.g = com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888;
    }
}
