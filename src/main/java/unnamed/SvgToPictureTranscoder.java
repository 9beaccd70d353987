package unnamed;

import android.content.res.Resources;
import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import com.caverock.androidsvg.SVG;

public class SvgToPictureTranscoder implements gt2<SVG, PictureDrawable> {
    private final Resources resources;

    public SvgToPictureTranscoder(Resources resources) {
        this.resources = resources;
    }

    @Override // unnamed.gt2
    public Resource2<PictureDrawable> transcode(Resource2<SVG> resource2, Options2 options2) {
        SVG svg = resource2.get();
        svg.s(this.resources.getDisplayMetrics().densityDpi);
        Picture picture = svg.n();
        return new SimpleResource<>(new PictureDrawable(picture));
    }
}
