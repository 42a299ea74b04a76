package app.settings;

/**
 * The kind of a settings row; SettingsFragment.itemClick acts on it. MY_FILE, CHANGE_PWD and
 * LOGOUT need a logged-in customer (MenuFilterCoroutine drops them otherwise).
 */
public enum SettingType {
    ABOUT_US,
    CHANGE_PWD,
    MY_FILE,
    TNC,
    LOGOUT
}
