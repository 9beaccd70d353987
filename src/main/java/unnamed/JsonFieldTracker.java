package unnamed;

import com.fasterxml.jackson.core.JsonGenerator;

import java.util.HashSet;

public class JsonFieldTracker {
   protected String firstFieldName;
   protected String secondFieldName;
   protected HashSet<String> seenFieldNames;
   protected final Object generator;

   private JsonFieldTracker(Object generator) {
      this.generator = generator;
   }

   public static JsonFieldTracker of(JsonGenerator generator) {
      return new JsonFieldTracker(generator);
   }

   /**
    * The copy shares the generator but none of the recorded names.
    */
   public JsonFieldTracker copy() {
      return new JsonFieldTracker(this.generator);
   }

   public Object getGenerator() {
      return this.generator;
   }

   // The first two names live in fields; a set is only allocated once a third name arrives.
   public boolean addFieldName(String name) throws com.fasterxml.jackson.core.JsonParseException {
      if (this.firstFieldName == null) {
         this.firstFieldName = name;
         return false;
      } else if (name.equals(this.firstFieldName)) {
         return true;
      } else if (this.secondFieldName == null) {
         this.secondFieldName = name;
         return false;
      } else if (name.equals(this.secondFieldName)) {
         return true;
      } else {
         if (this.seenFieldNames == null) {
            // Seeds the set with the two stored names so it covers every name seen so far.
            // Example: adding a, b, c returns false three times; adding a again then returns true.
            this.seenFieldNames = new HashSet(16);
            this.seenFieldNames.add(this.firstFieldName);
            this.seenFieldNames.add(this.secondFieldName);
         }

         // add returns false for a name already present, so the negation reports a duplicate.
         return !this.seenFieldNames.add(name);
      }
   }

   public void reset() {
      this.seenFieldNames = null;
      this.firstFieldName = this.secondFieldName = null;
   }
}
