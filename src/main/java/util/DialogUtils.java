package util;

/** The app's dialogs (utils.DialogUtils) under the package some drawer screens import them from. */
public abstract class DialogUtils extends utils.DialogUtils {
}
