package textstyle

/** Texts with links (helper.TextViewHelper) under the package some drawer screens import it from. */
typealias TextViewHelper = helper.TextViewHelper
