/*
 * Every block is an AtomObject that exposes a string id.
 */
package li.yapp.sdk.features.atom.domain.entity.block

import li.yapp.sdk.features.atom.domain.entity.AtomObject

interface Block : AtomObject {
    val id: String
}
