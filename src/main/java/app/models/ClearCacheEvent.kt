package app.models

/** The user logged out: cached access details are dropped. */
class ClearCacheEvent
