/*
 * Collects views of a given class by depth-first search in child order, recursing only into groups
 * that do not match.
 */
package li.yapp.sdk.core.presentation.extension

import android.view.View
import android.view.ViewGroup

import androidx.core.view.children

import kotlin.reflect.KClass
import kotlin.reflect.full.isSubclassOf

/**
 * [ViewGroup] 内に含まれる [clazz] クラスのインスタンス一覧を取得する
 */
fun <T : View> ViewGroup.findDescendantsByClass(clazz: KClass<T>): List<T> {
    return children
        .flatMap {
            // isSubclassOf accepts clazz itself and its subtypes, and a child that neither matches
            // nor is a ViewGroup adds nothing.
            when {
                // 一致したビューの子孫は探索しない
                it::class.isSubclassOf(clazz) -> listOf(it as T)
                it is ViewGroup -> it.findDescendantsByClass(clazz)
                else -> emptyList()
            }
        }
        .toList()
}
