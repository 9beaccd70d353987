package unnamed;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

public class SvgDecoder implements ResourceDecoder<InputStream, SVG> {
   @Override
   public Resource2<SVG> decode(InputStream stream, int width, int height, Options2 options) throws IOException {
      try {
         SimpleResource<SVG> resource = new SimpleResource<>(SVG.getFromInputStream(stream));
         return resource;
      } catch (SVGParseException e) {
         throw new IOException("Cannot load SVG from stream", e);
      }
   }

   @Override
   public boolean handles(InputStream stream, Options2 options) {
      // Claims every stream, so non-SVG input surfaces as an IOException from decode.
      return true;
   }
}
