/*
 * Shows a list of feature overrides, but only when developer mode is enabled; otherwise the screen
 * closes right after it is created. Dependencies are injected from the application component
 * first. Then the layout, a toolbar with an up arrow and a vertical RecyclerView are set up. The
 * list is driven by a FeatureOverrideAdapter that is handed the injected override manager.
 */
package com.belrelor.android.app.developer.preferences

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrelor.android.app.BaseActivity
import com.belrelor.android.app.R
import com.belrelor.android.app.THApplication
import javax.inject.Inject
import unnamed.DevelopmentManager
import unnamed.FeatureOverrideAdapter
import unnamed.FeatureOverrideManager

class FeatureOverrideActivity : BaseActivity() {
    @Inject
    lateinit var developmentManager: DevelopmentManager
    @Inject
    lateinit var featureOverrideManager: FeatureOverrideManager
    private lateinit var recycler: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first because the developer-mode check below reads a lateinit field,
        // which would throw if it were not yet set.
        THApplication.getInstance().getAppComponent().inject(this)
        super.onCreate(savedInstanceState)
        // Returning right after finish keeps a closing screen from setting a layout or building
        // the list.
        if (!developmentManager.isDeveloperModeEnabled()) {
            finish()
            return
        }

        setContentView(R.layout.activity_feature_override)
        val toolbar = findViewById<Toolbar>(R.id.feature_override_actionbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // set up recyclerview
        val featureOverrideAdapter = FeatureOverrideAdapter(this, featureOverrideManager)
        recycler = findViewById(R.id.feature_override_list_view)
        recycler.setHasFixedSize(true)
        val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(this)
        recycler.layoutManager = layoutManager
        recycler.adapter = featureOverrideAdapter
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow just closes this activity instead of navigating to a parent
        // screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
