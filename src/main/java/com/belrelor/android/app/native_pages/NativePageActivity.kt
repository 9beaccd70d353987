/*
 * Hosts a NativePageFragment for one page and passes the fragment's callbacks on to the window and
 * to the caller. createIntent stores the page id under "EXTRA_PAGE_ID", and onCreate reads it and
 * swaps a new fragment into the container. The back key and the toolbar home button both hand
 * navigation to fragment.onNavigateBack().
 */
package com.belrelor.android.app.native_pages

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.belrelor.android.app.CourseActivity
import unnamed.BrightnessController
import unnamed.LayoutIds
import unnamed.AppViewIds

class NativePageActivity : CourseActivity(), NativePageFragment.ItemListener,
    NativePageFragment.BrightnessListener {

    companion object {

        @JvmStatic
        fun createIntent(context: Context, pageId: String): Intent {
            val intent = Intent(context, NativePageActivity::class.java)
            val bundle = Bundle()
            bundle.putString("EXTRA_PAGE_ID", pageId)
            intent.putExtras(bundle)
            return intent
        }
    }

    private lateinit var fragment: NativePageFragment


    override fun setBrightness(level: Int) {
        BrightnessController(this).setWindowBrightness(this.window, level)
    }

    /**
     * Returns the chosen item to the starting activity with RESULT_OK under the keys "ITEM_ID" and
     * "MODULE_TEM_TYPE", so the caller must read these exact spellings.
     */
    override fun finishWithResult(itemId: String, moduleItemType: String) {
        val intent = Intent().apply {
            putExtra("ITEM_ID", itemId)
            putExtra("MODULE_TEM_TYPE", moduleItemType)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * The default back handling runs first, and then the fragment is told to navigate back.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        fragment.onNavigateBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.native_page_activity)
        // With no extras or no id string, onCreate returns after setting the layout, so no
        // fragment is assigned or attached.
        val pageId = intent.extras?.run {
            getString("EXTRA_PAGE_ID")
        } ?: return
        fragment = NativePageFragment.newInstance(pageId)
        supportFragmentManager.beginTransaction()
            .replace(AppViewIds.native_page_activity_container, fragment)
            .commit()

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {

            // Returning true consumes home, so the default up handling in super does not run.
            android.R.id.home -> {
                fragment.onNavigateBack()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }


}
