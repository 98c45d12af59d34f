/*
 * Robolectric test of the tap path. It starts MainActivity, taps the second plan row and checks
 * that CalendarActivity was started for a result with endColor as an int extra. It then launches
 * that intent and finds the calendar view.
 */
package com.torrerix.component

import android.os.Looper
import android.widget.CalendarView
import androidx.recyclerview.widget.RecyclerView
import com.torrerix.R
import com.torrerix.component.activity.CalendarActivity
import com.torrerix.component.activity.MainActivity
import com.torrerix.component.fragment.PlanFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.yl5

@RunWith(RobolectricTestRunner::class)
class PlanScreenTest {
    @Test
    fun tapOnPlanOpensItsCalendarPage() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs pending main-thread work so the list lays out its rows;
        // findViewHolderForAdapterPosition returns null for a row not yet laid out.
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.fragments.single() as PlanFragment
        val list = activity.findViewById<RecyclerView>(R.id.plan_list)!!
        // Needs at least two entries in plan_names, or the !! throws.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()// 点击第二个计划

        // With nothing started for a result this is null, and the .intent access throws.
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(CalendarActivity::class.java.name, started.component!!.className)
        // 五个数据都放在同一个key下，只留下最后的endColor
        assertEquals(fragment.endColor, started.getIntExtra(yl5.huren(""), 0))

        // Starting CalendarActivity with the captured intent checks that the launched page
        // inflates its layout.
        val calendar = Robolectric.buildActivity(CalendarActivity::class.java, started).setup().get()
        assertNotNull(calendar.findViewById<CalendarView>(R.id.calendar_view))
    }
}
