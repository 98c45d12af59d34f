/*
 * Handles a tap on a plan row by building an Intent for CalendarActivity, filling it with the
 * tapped plan as JSON, its position and the fragment's background and colours, then launching it
 * through the fragment's launcher; the Intent sits in a shared ObjectRef the caller also holds.
 */
package com.torrerix.component.fragment

import android.content.Intent
import com.google.gson.Gson
import com.torrerix.component.activity.CalendarActivity
import com.torrerix.component.adapter.PlanAdapter
import kotlin.jvm.internal.Ref
import unnamed.yl5

class PlanItemClickListener(
    private val intentRef: Ref.ObjectRef<Intent>,
    private val fragment: PlanFragment // 依赖注入Fragment，便于调用planList等
) : PlanAdapter.OnItemClickListener {//实现PlanAdapter中定义的点击接口
    /**
     * position must be a valid index into fragment.planList.
     */
    override fun onItemClick(position: Int) {
        // Each click replaces the Intent held in the shared reference.
        intentRef.element = Intent(fragment.requireContext(), CalendarActivity::class.java)
        // 传递点击的计划数据
        val planJson = Gson().toJson(fragment.planList[position])
        intentRef.element?.putExtra(yl5.huren(""), planJson)
        // The position travels with the plan.
        intentRef.element?.putExtra(yl5.huren(""), position)
        intentRef.element?.putExtra(yl5.huren(""), fragment.bg)
        intentRef.element?.putExtra(yl5.huren(""), fragment.startColor)
        intentRef.element?.putExtra(yl5.huren(""), fragment.endColor)
        fragment.launcher.launch(intentRef.element)//用launcher启动日历页面
    }
}
