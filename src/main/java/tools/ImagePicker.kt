package tools

/** Photos and permissions (helper.ImagePicker) under the package some drawer screens import them from. */
typealias ImagePicker = helper.ImagePicker
