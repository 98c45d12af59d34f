/*
 * Shows each Plan's name in an inflated row and reports taps to the listener by position. The list
 * is held by reference and not observed, so after it changes, the adapter must be notified before
 * rows update.
 */
package com.torrerix.component.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torrerix.R
import com.torrerix.component.bean.Plan

class PlanAdapter(
    private val planList: List<Plan>,
    private val listener: OnItemClickListener // 点击回调，由PlanItemClickListener实现
) : RecyclerView.Adapter<PlanAdapter.PlanHolder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    class PlanHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! throws at holder creation if item_plan has no plan_name view.
         */
        val name: TextView = itemView.findViewById<TextView>(R.id.plan_name)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanHolder {
        // Passing the parent with attachToRoot false gives the row its layout params and lets
        // RecyclerView attach it.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_plan, parent, false)
        return PlanHolder(view)
    }

    override fun onBindViewHolder(holder: PlanHolder, position: Int) {
        holder.name.text = planList[position].name
        // The position is read at click time, so a moved row reports its current place and a row
        // being removed reports NO_POSITION (-1).
        holder.itemView.setOnClickListener { listener.onItemClick(holder.bindingAdapterPosition) }// 传递点击的位置
    }

    override fun getItemCount(): Int = planList.size
}
