/*
 * Holds one plan's display name; two plans with equal names are equal.
 */
package com.torrerix.component.bean

data class Plan(val name: String) // 计划，列表中的一项
