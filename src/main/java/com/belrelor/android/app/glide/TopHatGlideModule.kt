/*
 * Configures the app-wide Glide instance. applyOptions sets default request options built from a
 * RequestSetting. registerComponents adds an SVG pipeline plus the session-aware loader for
 * ImageModel. Together, an ImageModel is fetched as an InputStream, which can then be decoded to
 * SVG and transcoded into a PictureDrawable.
 */
package com.belrelor.android.app.glide

import android.content.Context
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.caverock.androidsvg.SVG
import java.io.InputStream
import com.bumptech.glide.Registry
import com.bumptech.glide.module.AppGlideModule
import unnamed.GlideRequestOptions
import unnamed.ImageModel
import unnamed.RequestSetting
import unnamed.SvgDecoder
import unnamed.SvgToPictureTranscoder

/**
 * Used to override [Glide] global configurations
 */
class TopHatGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // These defaults apply to every Glide request that does not set its own options.
        builder.setDefaultRequestOptions(GlideRequestOptions().withSetting(RequestSetting()))
    }

    /**
     * Each registry call returns the registry, so the chain registers all three components. The
     * decoder and transcoder together let an InputStream become a PictureDrawable when a request
     * asks for one.
     */
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Adds SVG decoding and the session-aware image loader
        registry
            .registerTranscoder(SVG::class.java, PictureDrawable::class.java, SvgToPictureTranscoder(context.resources))
            .registerDecoder(InputStream::class.java, SVG::class.java, SvgDecoder())
            .registerModelLoader(ImageModel::class.java, InputStream::class.java, SessionGlideLoader.Factory(context))
    }
}
