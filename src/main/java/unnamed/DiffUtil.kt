/*
 * Computes a Myers-style diff between an old and a new list of given sizes, comparing positions
 * only through the callback's areItemsSame and reporting the result through the same callback.
 * buildDiagonals keeps splitting the pending region with findMiddleSnake, which alternates forward
 * and backward searches over two diagonal-indexed arrays until their paths meet, and records each
 * run of matching items. The runs are sorted and closed with a zero-length run at (oldSize,
 * newSize). walkDiagonals then turns the gaps between runs into removals and insertions and the
 * runs into matches, moving only forward.
 */
package unnamed

import kotlin.math.abs
import androidx.compose.ui.node.DiffCallback

private fun IntArray.swap(i: Int, j: Int) {
  val tmp: Int = this[i]
  this[i] = this[j]
  this[j] = tmp
}

/**
 * Each run is read as three values: end x, end y and length, so the run starts at (endX - length,
 * endY - length). For end (5, 4) with length 2, old items are removed until posOld reaches 3 and
 * new items are inserted until posNew reaches 2, then 2 pairs match. The final zero-length run at
 * (oldSize, newSize) flushes the trailing removals and insertions.
 */
private fun walkDiagonals(diagonals: IntTripleStack, callback: DiffCallback) {
  var posOld: Int = 0
  var posNew: Int = 0

  i@ for (i in 0 until diagonals.size step 3) {
    val endX: Int = diagonals.getAt(i)
    val endY: Int = diagonals.getAt(i + 1)
    val matches: Int = diagonals.getAt(i + 2)

    val removals: Int = endX - diagonals.getAt(i + 2)
    val insertions: Int = endY - diagonals.getAt(i + 2)

    // onRemoved receives the current new position, where the removal happens, and the old index
    // being removed.
    for (o: Int in posOld until removals) {
      callback.onRemoved(posNew, posOld)
      posOld++
    }
    for (n: Int in posNew until insertions) {
      callback.onInserted(posNew)
      posNew++
    }
    for (j: Int in 0 until matches) {
      callback.onMatched(posOld, posNew)
      posOld++
      posNew++
    }
  }
}

private fun searchForward(
  oldStart: Int,
  oldEnd: Int,
  newStart: Int,
  newEnd: Int,
  cb: DiffCallback,
  forward: IntArray,
  backward: IntArray,
  d: Int,
  snake: IntArray
): Boolean {
  // Delta between the list sizes; for example old 5 and new 3 give 2. An odd delta means the paths
  // can first meet during a forward step, and an even one during a backward step.
  val midDiagonal = (oldEnd - oldStart) - (newEnd - newStart)
  val checkInForward = abs(midDiagonal) % 2 == 1

  k@ for (forwardDiagonal in -d..d step 2) {
    val previousX: Int
    var x: Int

    // At -d only diagonal k+1 exists, and at d only k-1 exists. Otherwise the search extends the
    // further-reaching neighbour: from k-1 it steps right (x + 1, a removal), and from k+1 it
    // steps down (same x, an insertion).
    if (forwardDiagonal != -d &&
      (
        forwardDiagonal == d ||
          IntArrayHalves.get(forward, forwardDiagonal + 1) <=
            IntArrayHalves.get(forward, forwardDiagonal - 1)
        )
    ) {
      previousX = IntArrayHalves.get(forward, forwardDiagonal - 1)
      x = previousX + 1
    } else {
      previousX = IntArrayHalves.get(forward, forwardDiagonal + 1)
      x = previousX
    }
    // The diagonal is k = (x - oldStart) - (y - newStart), so y follows from x.
    var y: Int = newStart + (x - oldStart) - forwardDiagonal
    // After a downward step the snake is taken to start one row up, so the recorded snake includes
    // the edit step.
    val y0: Int = if (d != 0 && x == previousX) y - 1 else y

    while (x < oldEnd && y < newEnd && cb.areItemsSame(x, y)) {
      x++
      y++
    }
    IntArrayHalves.set(forward, forwardDiagonal, x)
    if (checkInForward) {
      // Only diagonals the backward pass reached at step d - 1 are checked, which is the range
      // -(d-1) to d-1.
      if (midDiagonal - forwardDiagonal in (-d + 1)..d - 1) {
        // Reaching or passing the backward frontier on the same diagonal means the two paths
        // overlap, so the middle snake is found.
        if (IntArrayHalves.get(backward, midDiagonal - forwardDiagonal) <= x) {
          setSnake(previousX, y0, x, y, false, snake)
          return true
        }
      }
    }
  }

  return false
}

// Stores a snake as start x/y, end x/y and whether it was found in the backward pass
internal fun setSnake(
  startX: Int,
  startY: Int,
  endX: Int,
  endY: Int,
  reverse: Boolean,
  data: IntArray
) {
  data[0] = startX
  data[1] = startY
  data[2] = endX
  data[3] = endY
  data[4] = if (reverse) 1 else 0
}

/**
 * Mirrors searchForward from the bottom-right corner. Each array entry holds the smallest x
 * reached on that diagonal, and items are compared at (rX - 1, rY - 1).
 */
private fun searchBackward(
  oldStart: Int,
  oldEnd: Int,
  newStart: Int,
  newEnd: Int,
  cb: DiffCallback,
  forward: IntArray,
  backward: IntArray,
  d: Int,
  snake: IntArray
): Boolean {
  val midDiagonal = (oldEnd - oldStart) - (newEnd - newStart)
  val checkInBackward = midDiagonal % 2 == 0

  k@ for (backwardDiagonal in -d..d step 2) {
    val previousX: Int
    var rX: Int

    if (backwardDiagonal != -d &&
      (
        backwardDiagonal == d ||
          IntArrayHalves.get(backward, backwardDiagonal + 1) >=
            IntArrayHalves.get(backward, backwardDiagonal - 1)
        )
    ) {
      previousX = IntArrayHalves.get(backward, backwardDiagonal - 1)
      rX = previousX - 1
    } else {
      previousX = IntArrayHalves.get(backward, backwardDiagonal + 1)
      rX = previousX
    }
    // The diagonal is measured from the end, k = (oldEnd - rX) - (newEnd - rY); for example oldEnd
    // 5, newEnd 3, rX 5 and k 0 give rY 3.
    var rY: Int = newEnd - (oldEnd - rX - backwardDiagonal)
    val ry0: Int = if (d != 0 && rX == previousX) rY + 1 else rY

    while (rX > oldStart && rY > newStart && cb.areItemsSame(rX - 1, rY - 1)) {
      rX--
      rY--
    }
    IntArrayHalves.set(backward, backwardDiagonal, rX)
    if (checkInBackward) {
      if (midDiagonal - backwardDiagonal in -d..d) {
        val fx: Int = IntArrayHalves.get(forward, midDiagonal - backwardDiagonal)
        if (fx >= rX) {
          // A backward snake is stored from its lower end (rX, rY) up to where this step began,
          // and is flagged as reversed.
          setSnake(rX, rY, previousX, ry0, true, snake)
          return true
        }
      }
    }
  }

  return false
}

private fun findMiddleSnake(
  oldStart: Int,
  oldEnd: Int,
  newStart: Int,
  newEnd: Int,
  cb: DiffCallback,
  forward: IntArray,
  backward: IntArray,
  snake: IntArray
): Boolean {
  val oldSize = oldEnd - oldStart
  val newSize = newEnd - newStart

  // An empty side has no matches, so nothing is pushed for this region and walkDiagonals handles
  // its items as pure removals or insertions.
  if (oldSize < 1 || newSize < 1) {
    // can't find
    return false
  }

  // Half of the longest possible edit script, rounded up, which is enough for the two searches to
  // meet; for example 5 + 3 gives 4.
  val maxDiagonals = (oldSize + newSize + 1) / 2

  // Seeding diagonal 1 makes the d = 0 step at diagonal 0 take the k+1 branch and begin at
  // (oldStart, newStart), or at oldEnd for the backward search.
  IntArrayHalves.set(forward, 1, oldStart)
  IntArrayHalves.set(backward, 1, oldEnd)

  diag@ for (diagonalReference: Int in 0 until maxDiagonals) {
    if (searchForward(
        oldStart = oldStart,
        oldEnd = oldEnd,
        newStart = newStart,
        newEnd = newEnd,
        cb = cb,
        forward = forward,
        backward = backward,
        d = diagonalReference,
        snake = snake
      )
    ) {
      return true
    }

    if (searchBackward(
        oldStart = oldStart,
        oldEnd = oldEnd,
        newStart = newStart,
        newEnd = newEnd,
        cb = cb,
        forward = forward,
        backward = backward,
        d = diagonalReference,
        snake = snake
      )
    ) {
      return true
    }
  }
  return false
}

private fun buildDiagonals(
  oldSize: Int,
  newSize: Int,
  cb: DiffCallback
): IntTripleStack {
  val diagonalsList: IntTripleStack = IntTripleStack((oldSize + newSize + 1) / 2 * 3)

  val stack: IntTripleStack = IntTripleStack((oldSize + newSize + 1) / 2 * 4)
  stack.pushChange(0, oldSize, 0, newSize)

  val diagonalCount = (oldSize + newSize + 1) / 2
  // Both arrays cover diagonals -D to D, where D is diagonalCount, and are reused for every
  // subregion popped from the stack.
  val diagonalSearchSequences: IntArray = IntArray(diagonalCount * 2 + 1).let(IntArrayHalves::create)
  var find = IntArrayHalves.create(IntArray(diagonalCount * 2 + 1))
  // Five slots, filled by setSnake: start x/y, end x/y and the reverse flag.
  val snakePlacementSwap = LineSegment.initialize(IntArray(5))

  while (stack.isNotEmpty()) {
    // The four bounds come off in the reverse order of pushChange.
    val newListEnd = stack.pop()
    val newListStart = stack.pop()
    val oldListEnd = stack.pop()
    val oldListStart = stack.pop()

    if (findMiddleSnake(
        oldStart = oldListStart,
        oldEnd = oldListEnd,
        newStart = newListStart,
        newEnd = newListEnd,
        cb = cb,
        forward = find,
        backward = diagonalSearchSequences,
        snake = snakePlacementSwap
      )
    ) {
      // A zero-length snake, only the edit step, has no matches to record.
      if (LineSegment.minSpan(snakePlacementSwap) > 0) {
        LineSegment.addDiagonals(snakePlacementSwap, diagonalsList)
      }

      // The region is split into the part before the snake and the part after it; the part pushed
      // last is processed first.
      stack.pushChange(oldListStart, LineSegment.getX1(snakePlacementSwap), newListStart, LineSegment.getY1(snakePlacementSwap))
      stack.pushChange(LineSegment.getX2(snakePlacementSwap), oldListEnd, LineSegment.getY2(snakePlacementSwap), newListEnd)
    }
  }

  // walkDiagonals only moves forward, so the runs must be ordered by position.
  diagonalsList.sort()

  diagonalsList.push(oldSize, newSize, 0)

  return diagonalsList
}

/**
 * Reports the edit script through the callback as removals, insertions and matches, in increasing
 * position order.
 */
internal fun computeDiff(
  oldSize: Int,
  newSize: Int,
  callback: DiffCallback,
) {
  val sections = buildDiagonals(oldSize, newSize, callback)

  walkDiagonals(sections, callback)
}
