/*
 * Dagger map keys, each wrapping a KClass. Dagger exposes the map keys as Java Class objects, as
 * in Map<Class<out ...>, Provider<...>>.
 */
package li.yapp.sdk.features.atom.di

import dagger.MapKey
import kotlin.reflect.KClass
import li.yapp.sdk.features.atom.domain.entity.AtomObject
import li.yapp.sdk.features.atom.domain.entity.item.Item
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint

@MapKey
annotation class AtomObjectKey(val value: KClass<out AtomObject>)

@MapKey
annotation class ItemKey(val value: KClass<out Item>)

@MapKey
annotation class ViewBlueprintKey(val value: KClass<out ViewBlueprint>)
