package layout

/** ExtendedFloatingActionButton's Size (stand-in app.fab.FabSize) under the name TaggedHolder uses. */
typealias SizeSpec = app.fab.FabSize
