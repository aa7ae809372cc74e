package ads2

/** The ids of a native ad layout's media and options containers; 0 where the layout has none. */
class ResourceIds(val mediaContentViewId: Int, val optionsContentViewId: Int)
