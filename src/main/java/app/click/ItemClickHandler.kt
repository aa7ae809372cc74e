package app.click

/** A handler that takes one value: a clicked item, a result or a dialog answer. */
interface ItemClickHandler : (Any?) -> Any?
