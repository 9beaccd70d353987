/*
 * Glide decoder that parses a stream into an SVG wrapped in a SimpleResource, ignoring the
 * requested size and options.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

public class SvgDecoder implements ResourceDecoder<InputStream, SVG> {
   @Override
   public Resource<SVG> decode(InputStream stream, int width, int height, Options options) throws IOException {
      try {
         return new SimpleResource<>(SVG.getFromInputStream(stream));
      } catch (SVGParseException e) {
         // Parse failures are rethrown as IOException, the exception type that decode declares.
         throw new IOException("Cannot load SVG from stream", e);
      }
   }

   @Override
   public boolean handles(InputStream stream, Options options) {
      // Every stream is accepted, so invalid input is found only when decode throws.
      return true;
   }
}
