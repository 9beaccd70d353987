package unnamed;

import com.google.gson.reflect.TypeToken;
import java.util.List;

/**
 * Type token for a list of lists of doubles
 */
class DoubleMatrixTypeToken extends TypeToken<List<List<Double>>> {
}
