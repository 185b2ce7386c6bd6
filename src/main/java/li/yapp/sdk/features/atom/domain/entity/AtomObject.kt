package li.yapp.sdk.features.atom.domain.entity

/**
 * Any node of a page tree (page, space, group, block); its class picks the blueprint mapper.
 */
interface AtomObject
