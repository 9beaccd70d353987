package unnamed;

import java.util.List;

/**
 * Type token for a list of lists of doubles
 */
class DoubleMatrixTypeToken extends TypeToken<List<List<Double>>> {
}
