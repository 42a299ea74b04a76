package util

/** The drawer screens' helpers (helper.FragmentUtils) under the package some screens import them from. */
typealias FragmentUtils = helper.FragmentUtils
