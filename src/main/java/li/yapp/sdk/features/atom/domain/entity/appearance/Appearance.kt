package li.yapp.sdk.features.atom.domain.entity.appearance

/**
 * How a node of the page tree looks; each node kind has its own appearance class.
 */
interface Appearance
