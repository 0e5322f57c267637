package models

/** The login finished (terms accepted or a card chosen). */
class LoginCompleteEvent
