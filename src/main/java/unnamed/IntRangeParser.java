package unnamed;

final class IntRangeParser {
   static void parseRange(IntSequence.Builder builder, String text, int start, int end) {
      // An empty slice adds nothing and never reaches substring or parseInt.
      if (start == end) {
         return;
      }

      try {
         builder.add(Integer.parseInt(text.substring(start, end)));
      } catch (NumberFormatException e) {
         // a range that is not a number is skipped
      }
   }
}
