/*
 * Full-screen host for SlidesFragment: createIntent packs the assigned flag, presentation id and
 * initial slide index into extras, and onCreate hands them to the fragment. When a module item is
 * opened, the activity returns its id and type to the caller as an OK result and finishes.
 */
package com.belrelor.android.app.slides.full_screen

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.belrelor.android.app.CourseActivity
import com.belrelor.android.app.slides.ui.SlidesFragment
import unnamed.LayoutIds
import unnamed.ModuleItemOpener
import unnamed.ViewIds

class SlidesActivity : CourseActivity(), ModuleItemOpener {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(LayoutIds.activity_slides)
    addSlidesFragment(intent.extras)
  }

  override fun openModuleItem(itemId: String, moduleItemType: String) {
    val intent = Intent()
    intent.putExtra("ITEM_ID", itemId)
    intent.putExtra("MODULE_TEM_TYPE", moduleItemType)
    setResult(Activity.RESULT_OK, intent)
    finish()
  }

  private fun addSlidesFragment(extras: Bundle?) {
    val fragmentTag = SLIDES_ACTIVITY_FRAGMENT_TAG
    val fragmentManager = supportFragmentManager
    val slidesFragment = fragmentManager.findFragmentByTag(fragmentTag)
    // The fragment is created only when none is found by tag, so after recreation, such as
    // rotation, the restored fragment keeps its state instead of being replaced.
    if (slidesFragment == null) {
      val slidesFragment = SlidesFragment.newInstance(
          isFullScreen = true,
          isAssigned = extras?.getBoolean(IS_ASSIGNED_KEY, false) ?: false,
          presentationId = extras?.getString(PRESENTATION_ID_KEY, null),
          initialSlideIndex = extras?.getInt(INITIAL_SLIDE_INDEX_KEY, -1) ?: -1
      )
      fragmentManager.beginTransaction()
          .replace(ViewIds.slides_fragment_container, slidesFragment, fragmentTag)
          .apply { commit() }
    }
  }

  companion object {
    private const val SLIDES_ACTIVITY_FRAGMENT_TAG = "slides_activity_fragment_key"
    private const val IS_ASSIGNED_KEY = "is_assigned_key"
    private const val PRESENTATION_ID_KEY = "presentation_id_key"
    private const val INITIAL_SLIDE_INDEX_KEY = "initial_slide_index_key"

    @JvmStatic
    fun createIntent(context: Context, isAssigned: Boolean, presentationId: String?,
                     initialSlideIndex: Int = -1): Intent {
      return Intent(context, SlidesActivity::class.java)
          .putExtra(IS_ASSIGNED_KEY, isAssigned)
          .putExtra(PRESENTATION_ID_KEY, presentationId)
          .putExtra(INITIAL_SLIDE_INDEX_KEY, initialSlideIndex)
    }
  }
}
