/*
 * Base for one axis of a constraint widget's layout solve. Each run holds a start node, an end
 * node and a size node (runGroupNode), and wires them into a dependency graph with connect and
 * connectWithSource. resolveDimension reads the resolved positions of the anchors' targets, sizes
 * the run through applyConstraint when it is MATCH_CONSTRAINT, then places start and end.
 * getTargetNode and getTargetNodeFor map an anchor to the matching node on the target widget's
 * run.
 */
package unnamed;

import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.analyzer.*;

public abstract class WidgetRun implements Visitor {
  protected ConstraintWidget.DimensionBehaviour dimensionBehaviour;
  /**
   * Selects how applyConstraint sizes a MATCH_CONSTRAINT dimension: 0 takes the available space, 1
   * takes the wrap value capped at the available space, 2 takes a percent of the parent, and 3
   * applies the dimension ratio.
   */
  public int runType;
  ConstraintWidget widget;
  RunGroup dependencyGroup;
  /**
   * The size of this run; getResolvedValue reports it and applyConstraint resolves it.
   */
  RunDependencyNode runGroupNode = new RunDependencyNode(this);
  public int groupIndex = 0;
  boolean resolved = false;
  public DependencyNode startDependency = new DependencyNode(this);
  public DependencyNode endDependency = new DependencyNode(this);
  protected ResolutionState resolutionState = ResolutionState.NONE;

  // Links node to dependency, with a margin factor taken from the given dimension node.
  protected final void connectWithSource(DependencyNode node, DependencyNode dependency, int margin, RunDependencyNode runGroupNode) {
    // The parameter runGroupNode shadows the field: targets receives this run's own size node,
    // while marginDependency and the reverse link use the node passed in.
    node.targets.add(dependency);
    node.targets.add(this.runGroupNode);
    node.marginFactor = margin;
    node.marginDependency = runGroupNode;

    // Each link is stored on both ends, in the waiting node's targets and in the source's
    // dependencies, so it can be followed in either direction.
    dependency.dependencies.add(node);
    runGroupNode.dependencies.add(node);
  }

  /**
   * Links node to node2 with a fixed pixel margin, unlike connectWithSource, which takes a factor.
   */
  protected final void connect(DependencyNode node, DependencyNode node2, int margin) {
    node.targets.add(node2);
    node.margin = margin;
    node2.dependencies.add(node);
  }

  enum ResolutionState {
    NONE,
    START,
    END,
    CENTER
  }

  public WidgetRun(ConstraintWidget widget) {
    this.widget = widget;
  }

  @Override public void visit(Visitor visitor) {
  }

  protected void applyChain(
      Visitor visitor) {
  }

  protected void applyBarrier(Visitor visitor) {

  }


  abstract boolean isDependent();

  abstract void resolveInner();

  abstract void applyDirect();

  abstract void applyFinal();

  // A set maximum is applied to the unclamped size and replaces the minimum result.
  protected final int clampSize(int i, int orientation) {
    int delta;
    int size;
    if (orientation == 0) {
      delta = widget.mMatchConstraintMaxWidth;
      size = Math.max(widget.mMatchConstraintMinWidth, i);
      // Example: with min 50, max 200 and i 30, size first becomes 50, then the positive max gives
      // min(200, 30) = 30.
      if (delta > 0) {
        size = Math.min(delta, i);
      }
    } else {
      delta = widget.mMatchConstraintMaxHeight;
      size = Math.max(widget.mMatchConstraintMinHeight, i);
      if (delta > 0) {
        size = Math.min(delta, i);
      }
    }
    return size;
  }

  /**
   * Returns null when the anchor is unconnected; any anchor type not listed below also returns
   * null.
   */
  protected final DependencyNode getTargetNode(ConstraintAnchor anchor) {
    ConstraintAnchor targetAnchor = anchor.mTarget;
    if (targetAnchor == null) {
      return null;
    }

    ConstraintWidget target = targetAnchor.mOwner;
    DependencyNode targetNode = null;

    switch (targetAnchor.mType) {
      case LEFT: {
        targetNode = target.horizontalRun.startDependency;
      } break;
      case RIGHT: {
        targetNode = target.horizontalRun.endDependency;
      } break;
      case TOP: {
        targetNode = target.verticalRun.startDependency;
      } break;
      case BASELINE: {
        targetNode = target.verticalRun.baseline;
      } break;
      case BOTTOM: {
        targetNode = target.verticalRun.endDependency;
      } break;
    }

    return targetNode;
  }

  /**
   * The run is picked by the caller's orientation, not the anchor's, so LEFT and TOP both map to
   * start and RIGHT and BOTTOM to end; BASELINE and other types give null.
   */
  protected final DependencyNode getTargetNodeFor(ConstraintAnchor anchor, int orientation) {
    ConstraintAnchor targetAnchor = anchor.mTarget;
    if (targetAnchor == null) {
      return null;
    }

    ConstraintWidget target = targetAnchor.mOwner;
    WidgetRun targetRun = orientation == 0 ? target.horizontalRun : target.verticalRun;
    DependencyNode targetNode = null;

    switch (targetAnchor.mType) {
      case LEFT:
      case TOP: {
        targetNode = targetRun.startDependency;
      } break;
      case RIGHT:
      case BOTTOM: {
        targetNode = targetRun.endDependency;
      } break;
    }

    return targetNode;
  }

  /**
   * Reports 0 until the size node is resolved, so callers cannot tell an unresolved size from a
   * zero size.
   */
  public long getResolvedValue() { return runGroupNode.resolved ? runGroupNode.value : 0; }

  public boolean isResolved() {
    return this.resolved;
  }

  /**
   * Only ever resolves runGroupNode; a case that lacks its inputs leaves it unresolved, and
   * resolveDimension then places nothing.
   */
  private void applyConstraint(int orientation, int containerSize) {
    switch (runType) {
      case 0: {
        runGroupNode.resolve(clampSize(containerSize, orientation));
      } break;
      case 1: {
        // Example: wrapValue 120 in a 100-pixel space is clamped and then capped by the min,
        // giving 100.
        int dimension = runGroupNode.wrapValue;
        dimension = clampSize(dimension, orientation);
        dimension = Math.min(dimension, containerSize);
        runGroupNode.resolve(dimension);
      } break;
      case 2: {
        ConstraintWidget parent = widget.getParent();
        if (parent != null) {
          WidgetRun dimensionHolder = orientation == 0
              ? parent.horizontalRun
              : parent.verticalRun;

          DependencyNode dimensionDepend = dimensionHolder.runGroupNode;

          // The percent case waits for the parent's size. Example: parent 300 and percent 0.5 give
          // (int)(150 + 0.5) = 150, which is then clamped.
          if (dimensionDepend.resolved) {
            float percent = orientation == 0
                ? widget.mMatchConstraintPercentWidth
                : widget.mMatchConstraintPercentHeight;
            int newSize = (int)(dimensionDepend.value * percent + 0.5f);
            runGroupNode.resolve(clampSize(newSize, orientation));
          }
        }
      } break;
      case 3: {
        // Proceeds unless both axes are MATCH_CONSTRAINT with runType 3; when both are, neither
        // axis can be derived from the other here.
        if (widget.horizontalRun.dimensionBehaviour != ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
            || widget.horizontalRun.runType != 3
            || widget.verticalRun.dimensionBehaviour != ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
            || widget.verticalRun.runType != 3) {
          // Derive this dimension from the other one through the dimension ratio.
          WidgetRun targetRun = orientation == 0 ? widget.verticalRun : widget.horizontalRun;
          DependencyNode parentDimension = targetRun.runGroupNode;
          if (parentDimension.resolved) {
            float ratio = widget.getDimensionRatio();
            // Example: with ratio 2, a vertical run derives (int)(200 / 2 + 0.5) = 100 from width
            // 200, and a horizontal run derives 200 from height 100. The result is not clamped.
            int newSize = (int) ((orientation == 1)
                ? parentDimension.value / ratio + 0.5f
                : parentDimension.value * ratio + 0.5f);
            runGroupNode.resolve(newSize);
          }
        }
      } break;
    }
  }

  // Resolves start and end positions from the targets of the two anchors
  protected void resolveDimension(Visitor visitor, ConstraintAnchor startAnchor, ConstraintAnchor endAnchor, int orientation) {

    // Both anchors must have targets; a null target throws at the resolved check below.
    DependencyNode startTarget = getTargetNode(startAnchor);
    DependencyNode endTarget = getTargetNode(endAnchor);

    if (startTarget.resolved && endTarget.resolved) {
      // Margins move the start target inward and the end target inward. Example: targets at 0 and
      // 120 with margins 10 give x1 10, x2 110, and dist 100.
      int x1 = startTarget.value + startAnchor.getMargin();
      int x2 = endTarget.value - endAnchor.getMargin();
      int dist = x2 - x1;

      // The run is sized here only when it is MATCH_CONSTRAINT and not yet sized; any other size
      // must be resolved earlier or nothing is placed.
      if (!runGroupNode.resolved
          && dimensionBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
        applyConstraint(orientation, dist);
      }

      if (runGroupNode.resolved) {
        // When the size fills the gap exactly, start and end take the margin-adjusted target
        // positions directly.
        if (runGroupNode.value == dist) {
          startDependency.resolve(x1);
          endDependency.resolve(x2);
        } else {
          float bias = orientation == 0 ? widget.getHorizontalBiasPercent() : widget.getVerticalBiasPercent();

          // When both anchors target the same node, the margins are dropped and the bias is forced
          // to 0.5, centring the run on that point.
          if (startTarget == endTarget) {
            x1 = startTarget.value;
            x2 = endTarget.value;
            bias = 0.5f;
          }
          // Example: x1 10, x2 110, size 60 and bias 0.5 give (int)(10 + 0.5 + 40 * 0.5) = 30.
          x1 = (int) (x1 + 0.5f + (x2 - x1 - runGroupNode.value) * bias);
          startDependency.resolve(x1);
          // The end is computed as start plus size, so rounding at the start never changes the
          // resolved size.
          endDependency.resolve(startDependency.value + runGroupNode.value);

        }
      }
    }
  }
}
