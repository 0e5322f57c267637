package app.models

/** A web service answered with a warning. Nothing in this version posts it. */
class WarningWebserviceEvent
