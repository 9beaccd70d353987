/*
 * Glide transcoder that turns a decoded SVG into a PictureDrawable rendered at the device's screen
 * density.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.caverock.androidsvg.SVG;

public class SvgToPictureTranscoder implements ResourceTranscoder<SVG, PictureDrawable> {
    private final Resources resources;

    public SvgToPictureTranscoder(Resources resources) {
        this.resources = resources;
    }

    @Override
    public Resource<PictureDrawable> transcode(Resource<SVG> resource2, Options options2) {
        SVG svg = resource2.get();
        // Setting the DPI before rendering makes physical units in the SVG scale to the screen;
        // this changes the SVG held by the incoming resource.
        svg.setRenderDPI(this.resources.getDisplayMetrics().densityDpi);
        Picture picture = svg.renderToPicture();
        return new SimpleResource<>(new PictureDrawable(picture));
    }
}
