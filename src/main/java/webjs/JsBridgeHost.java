package webjs;

/**
 * An activity that hosts a page's JavaScript bridge (VasJsBridge); the bridge holds its host by
 * this type.
 */
public interface JsBridgeHost {
}
