package au.gov.welsarix.medicare.models

/**
 * The DHS web page screens the app handles itself.
 * Any other page maps to [UNNAMED] and is shown in the web view.
 */
enum class MedicareWebPagesEnum(val isShowWebView: Boolean, val isMenu: Boolean) {
    /**
     * UNNAMED is the only page shown in the web view, and MENU is the only one flagged as the
     * menu.
     */
    UNNAMED(isShowWebView = true, isMenu = false),
    MENU(isShowWebView = false, isMenu = true),
    SNA(isShowWebView = false, isMenu = false),
    PATIENTS(isShowWebView = false, isMenu = false),
    LIMIT_REACHED(isShowWebView = false, isMenu = false),
    FORCE_APP_UPDATE(isShowWebView = false, isMenu = false),
    LOGIN_ROADBLOCK(isShowWebView = false, isMenu = false),
    MULTIPLE_CARDS(isShowWebView = false, isMenu = false),
    LOGOFF(isShowWebView = false, isMenu = false),
    TIMEOUT(isShowWebView = false, isMenu = false)
}
