package helpers;

/** The drawer's form checks (validation.ValidationUtils) under the package some screens import them from. */
public abstract class ValidationUtils extends validation.ValidationUtils {
}
