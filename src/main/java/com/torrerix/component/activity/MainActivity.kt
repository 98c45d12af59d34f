/*
 * Hosts the plan list by putting one PlanFragment into the window's content view when the activity
 * is first created.
 */
package com.torrerix.component.activity

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.torrerix.component.fragment.PlanFragment

class MainActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adding it again after recreation would put a second PlanFragment on top of the restored
        // one.
        if (savedInstanceState == null) {// 重建时Fragment由系统恢复
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, PlanFragment())
                .commit()
        }
    }
}
