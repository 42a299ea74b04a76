package app.util

import app.result.LoadResult

/** The results of two requests made together (e.g. the account details and the language saved at once). */
data class ResultPair(val first: LoadResult, val second: LoadResult)
