/*
 * Matches a stored list of surface configs against a requested list of the same length by brute
 * force. addConfig fills the stored list. findMatchingConfigs generates every permutation of
 * stored positions and checks each stored config against the request its permutation assigns. For
 * the first permutation that passes every check, it returns the stored configs rearranged into
 * request order.
 */
package unnamed;

import androidx.camera.core.impl.SurfaceConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class SurfaceConfigCombiner {
   private final List<SurfaceConfig> configs = new ArrayList();

   // Adds every ordering of the indices 0..count-1 to the given list.
   private static void collectPermutations(List<int[]> permutations, int count, int[] current, int depth) {
      // When depth reaches the array length the ordering is complete; it is cloned because current
      // is reused for every later ordering.
      if (depth >= current.length) {
         permutations.add(current.clone());
      } else {
         for(int candidate = 0; candidate < count; ++candidate) {
            boolean used = false;

            // A linear scan of the prefix keeps each index to at most one use, so count 3 yields
            // 3! = 6 orderings, from [0,1,2] to [2,1,0].
            for(int index = 0; index < depth; ++index) {
               if (candidate == current[index]) {
                  used = true;
                  break;
               }
            }

            if (!used) {
               current[depth] = candidate;
               collectPermutations(permutations, count, current, depth + 1);
            }
         }
      }

   }

   private List<int[]> buildPermutations(int count) {
      ArrayList permutations = new ArrayList();
      int[] current = new int[count];
      collectPermutations(permutations, count, current, 0);
      return permutations;
   }

   public boolean addConfig(SurfaceConfig config) {
      return this.configs.add(config);
   }

   // Tries every assignment of the stored configs to the requested ones and returns the first
   // fully supported one, ordered like the request, or null if none fits.
   public List<SurfaceConfig> findMatchingConfigs(List<SurfaceConfig> requested) {
      if (requested.isEmpty()) {
         return new ArrayList();
      } else if (requested.size() != this.configs.size()) {
         // Lists of different lengths cannot pair up one to one, so the answer is null.
         return null;
      } else {
         List<int[]> permutations = this.buildPermutations(this.configs.size());
         SurfaceConfig[] matched = new SurfaceConfig[requested.size()];
         Iterator<int[]> iterator = permutations.iterator();

         boolean found = false;

         permutationLoop:
         while(iterator.hasNext()) {
            int[] permutation = iterator.next();
            boolean allSupported = true;
            int index = 0;

            while(true) {
               if (index < this.configs.size()) {
                  if (permutation[index] >= requested.size()) {
                     ++index;
                     continue;
                  }

                  // The stored config at position index is checked against the request at position
                  // permutation[index]. With two configs, if config 0 supports only request 1 and
                  // config 1 supports only request 0, [0,1] fails and [1,0] yields [config 1,
                  // config 0].
                  allSupported &= this.configs.get(index).isSupported(requested.get(permutation[index]));
                  if (allSupported) {
                     // matched is shared across permutations; a failed attempt may leave partial
                     // entries, but a successful one writes every slot.
                     matched[permutation[index]] = this.configs.get(index);
                     ++index;
                     continue;
                  }
               }

               if (allSupported) {
                  found = true;
                  break permutationLoop;
               }
               break;
            }
         }

         List result;
         if (found) {
            result = Arrays.asList(matched);
         } else {
            result = null;
         }

         return result;
      }
   }
}
