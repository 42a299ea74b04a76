package app.result

import com.prilenor.app.http.json.dto.ResponseDTO

/**
 * The outcome of one request to the server: its data, the server's error answer, a failure to
 * reach it, or (while a request runs) the data the screen already has.
 */
sealed class LoadResult

/** The request succeeded; [data] is what it returned (may be null). */
class SuccessResult(@JvmField val data: Any?) : LoadResult() {
    /** [data], under the name some callers read it by. */
    val value: Any? get() = data
}

/** The server answered with an error code; [response] holds the code and its message. */
class ErrorResult(@JvmField val response: ResponseDTO) : LoadResult()

/** The server could not be reached or its answer could not be read. */
class NetworkErrorResult(@JvmField val exception: Exception) : LoadResult()

/** A request is running; [data] is what the screen already shows, if anything. */
class LoadingResult(@JvmField val data: Any?) : LoadResult()
