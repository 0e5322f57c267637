package app.login

/** The sign-in reached the login success URL. */
class IsamLoginSuccessEvent
