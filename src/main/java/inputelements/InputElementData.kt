package inputelements

import com.fenvolia.common.tasker.TaskerVariable

/**
 * The Input action's output: the watch screen's clickable elements, entry i of each array
 * describing the same element.
 */
class InputElementData(
    @get:TaskerVariable(Name = "elementids", Label = "Element Ids", HtmlLabel = "The ids of the watch screen's elements", Multiple = true)
    val ids: Array<String>,
    @get:TaskerVariable(Name = "elementtexts", Label = "Element Texts", HtmlLabel = "The texts of the watch screen's elements", Multiple = true)
    val texts: Array<String>,
    @get:TaskerVariable(Name = "elementpoints", Label = "Element Points", HtmlLabel = "The points of the watch screen's elements", Multiple = true)
    val points: Array<String>
)
