package resource;

/** The app's answer codes and messages (common.ResourceUtils) under the package some drawer screens import them from. */
public abstract class ResourceUtils extends common.ResourceUtils {
}
