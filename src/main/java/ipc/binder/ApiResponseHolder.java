/*
 * Final subclass of CommonUtils that adds no members of its own.
 */
package ipc.binder;

import app.vas.CommonUtils;

public final class ApiResponseHolder extends CommonUtils {
}
