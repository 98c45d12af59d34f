/*
 * Turns the plan_names array into Plan items and reads three colors in onCreate. In onViewCreated
 * it then hands the list to a PlanAdapter whose taps go to a PlanItemClickListener built with this
 * fragment. The test expects a tap to start CalendarActivity for a result.
 */
package com.torrerix.component.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torrerix.R
import com.torrerix.component.adapter.PlanAdapter
import com.torrerix.component.bean.Plan
import kotlin.jvm.internal.Ref

class PlanFragment : Fragment(R.layout.fragment_plan) {
    /**
     * Empty and zero until onCreate fills them; PlanScreenTest reads endColor from outside.
     */
    var planList: List<Plan> = emptyList()
    var bg = 0
    var startColor = 0
    var endColor = 0
    /**
     * Registering in a field initializer meets the Activity Result rule that registration happens
     * before the fragment is created.
     */
    val launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}// 日历页面的结果无需处理

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onViewCreated, so the list is ready when the adapter is built;
        // requireContext throws if the fragment is not attached.
        planList = resources.getStringArray(R.array.plan_names).map { Plan(it) }
        bg = ContextCompat.getColor(requireContext(), R.color.plan_bg)
        startColor = ContextCompat.getColor(requireContext(), R.color.plan_start_color)
        endColor = ContextCompat.getColor(requireContext(), R.color.plan_end_color)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The !! throws if fragment_plan has no plan_list view.
        val recyclerView = view.findViewById<RecyclerView>(R.id.plan_list)!!
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = PlanAdapter(planList, PlanItemClickListener(Ref.ObjectRef(), this))
    }
}
