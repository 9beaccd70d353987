package com.skydoves.cloudy

import android.graphics.Bitmap

/**
 * The blur state of applying.
 */
public sealed interface CloudyState {

  /**
   * Reported at the start of each draw pass. The node only ever emits Success with a non-null
   * bitmap.
   */
  public data object Loading : CloudyState

  /**
   * The blur application is successfully done.
   *
   * @property bitmap The blurred [Bitmap] which transformed btihmap.
   */
  public data class Success(public val bitmap: Bitmap?) : CloudyState

  /**
   * The blur application has failed.
   *
   * @property throwable The thrown [Throwable] exception.
   */
  public data class Error(public val throwable: Throwable) : CloudyState
}
