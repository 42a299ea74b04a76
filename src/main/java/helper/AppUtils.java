package helper;

/** The app's helpers (common.AppUtils) under the package some drawer screens import them from. */
public abstract class AppUtils extends common.AppUtils {
}
