package v6

/** The drawer's navigation helpers (nav.NavHelper) under the package some screens import them from. */
typealias NavHelper = nav.NavHelper
